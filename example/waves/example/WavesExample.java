/*
 * Runs the mod's server and client hooks without the game. It builds both initializers, a level
 * whose water lies at x >= 0 and whose biome everywhere is "minecraft:ocean", and two players. It
 * then drives 1000 ticks of player and server tick events and prints the active wave count every
 * 100 ticks. Last, it gives a client object a level and a player, fires the join, end-tick and
 * disconnect listeners in that order, and prints the recorded FOV.
 */
package waves.example;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import waves.Waves;
import waves.client.ClientState;
import waves.client.WavesClient;
import waves.common.entities.WaveManager;

// Does the game's part: a coast, two players, then a client.
public final class WavesExample {
    public static void main(String[] args) {
        // Both initializers must run before any event is posted below, or the posts and listener
        // loops would reach no listeners.
        new Waves(new ModContainer());
        new WavesClient().onInitializeClient();
        MinecraftServer server = new MinecraftServer();
        // "minecraft:ocean" is in the default waveBiomes list, so the biome check passes at every
        // spot and only water and shore decide.
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, p -> p.getX() >= 0, p -> "minecraft:ocean");
        // This player stays at the origin, on the x = 0 edge of the water, where shore blocks lie.
        new ServerPlayer(level);
        ServerPlayer bob = new ServerPlayer(level);
        // Bob starts 1000 blocks north of the first player, far from any wave near the origin.
        bob.setPos(0, 63, 1000);
        // In the tests, no wave spawns until a level Load event has been posted, so Load comes
        // before the first tick.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load());
        for (int tick = 1; tick <= 1000; tick++) {
            // The game time is set before the events are posted, so handlers reading it see the
            // current tick.
            level.setGameTime(tick);
            level.method_18456().forEach(player -> NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player)));
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            // From tick 700 Bob stands at x = -5000, where no position is water.
            if (tick == 700) bob.setPos(-5000, 63, 5000);
            // Printed at ticks 100, 200 and so on up to 1000, ten lines in all.
            if (tick % 100 == 0) System.out.println("tick " + tick + ": " + WaveManager.getActiveCount(level) + " waves");
        }
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_1657(client.field_1687);
        ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(null, null, client));
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
        System.out.println("client FOV: " + ClientState.playerFov);
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(null, client));
    }
}
