/*
 * JUnit tests that drive the mod through its events and check spawning, budgets, cleanup, caches,
 * mixins and client hooks. The static block builds the mod and client once for the class, so all
 * tests share the registered listeners and the static config, caches and wave manager. JUnit makes
 * a fresh instance for each test, which gives each test a new level, player and client. set()
 * records every config change, and reset() undoes them newest first, posts Unload and empties the
 * mod list, so no state carries into the next test.
 */
package waves;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import waves.client.ClientState;
import waves.client.WavesClient;
import waves.client.particle.WaveParticle;
import waves.client.render.WaveRenderer;
import waves.common.entities.Wave;
import waves.common.entities.WaveEntities;
import waves.common.entities.WaveManager;
import waves.config.Config;
import waves.mixin.TornadoHelperMixin;
import waves.mixin.WindManagerMixin;
import waves.util.WaveDataManager;
import waves.util.WaveHelpers;

class WavesTest {
    /**
     * A Mockito mock, so the registerConfig call can be verified later.
     */
    static final ModContainer MOD = mock(ModContainer.class);
    static {
        // Runs once when the class loads, so listeners are registered a single time rather than
        // once per test instance.
        new Waves(MOD);
        new WavesClient().onInitializeClient();
    }

    /**
     * Undo actions for config changes, newest at the front.
     */
    final List<Runnable> restore = new ArrayList<>();
    final Config.Common config = Config.COMMON;
    final MinecraftServer server = new MinecraftServer();
    // Water east of x = 0, a wave biome north of z = 0, the player at the origin.
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD, p -> p.getX() >= 0, p -> p.getZ() >= 0 ? "minecraft:ocean" : "minecraft:river");
    final ServerPlayer player = new ServerPlayer(level);
    final class_310 client = new class_310();

    <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        // The undo is inserted at the front, so a value set twice ends at its original. For
        // example, 8 set to 100 and then to 200 gives the list [set 100, set 8], and running it in
        // order leaves 8.
        T old = value.get();
        restore.add(0, () -> value.set(old));
        value.set(to);
    }

    /**
     * Unload is posted after the config is restored. Per loadFillsWaveDataAndUnloadClearsAll, it
     * empties the biome set, the caches and the active count. Clearing the mod list removes the
     * weather2 entry that handler adds.
     */
    @AfterEach void reset() {
        restore.forEach(Runnable::run);
        post(new LevelEvent.Unload());
        ModList.get().loaded.clear();
    }

    static void post(Event event) { NeoForge.EVENT_BUS.post(event); }

    /**
     * Places a wave at y 63 and registers it directly, skipping every spawn check, so a test
     * controls exactly where its waves are.
     */
    Wave wave(double x, double z) {
        Wave wave = WaveEntities.WAVES.create(level);
        wave.setPos(x, 63, z);
        level.addFreshEntity(wave);
        WaveManager.registerSpawned(wave);
        return wave;
    }

    /**
     * Sets the game time before posting, then returns the active wave count as it stands after the
     * event.
     */
    int tick(long time, Event event) {
        level.setGameTime(time);
        post(event);
        return WaveManager.getActiveCount(level);
    }

    int spawn(long time) { return tick(time, new PlayerTickEvent.Post(player)); }
    int serverTick(long time) { return tick(time, new ServerTickEvent.Post(server)); }
    /**
     * Puts one marker entry in SHORE_CACHE so that a test can tell whether something cleared the
     * cache.
     */
    void cacheShore() { WaveHelpers.SHORE_CACHE.put(new BlockPos(0, 0, 0), true); }
    /**
     * Builds a fresh budget and asks whether it has room, without reserving anything.
     */
    boolean canCreate(ServerPlayer player) { return WaveManager.createSpawnBudget(level, player).canCreate(); }

    /**
     * Checks that the config was registered on the mod container and that a Load event fills the
     * biome set.
     */
    @Test void modStartRegistersConfigAndListeners() {
        verify(MOD).registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        post(new LevelEvent.Load());
        assertFalse(WaveDataManager.WAVE_DATA.get().isEmpty());
    }

    /**
     * Valid spots are x blocks 0 to 6 and z blocks 0 to 32, about 7 × 33 of the 65 × 65 grid.
     * After the 0.5 draw, roughly 137 of 5000 attempts qualify, so the count stops at the default
     * per-player cap of 16. A wave's x is its block plus 0.5, which gives 0.5 to 6.5, and its z is
     * at least 0.5.
     */
    @Test void wavesSpawnOnWaterInWaveBiomesNearShore() {
        set(config.waveSpawnFrequency, 5000);
        post(new LevelEvent.Load());
        assertEquals(16, spawn(20));
        level.method_27909().forEach(e -> assertTrue(e.getX() > 0 && e.getX() < 7 && e.getZ() > 0));
    }

    /**
     * The three spawns give 0 for three reasons: before Load the biome set is empty, tick 21
     * spawns nothing even after Load, and at tick 40 wave entities are switched off.
     */
    @Test void noSpawnWithoutDataOffTickOrWithEntitiesOff() {
        set(config.waveSpawnFrequency, 1000);
        assertEquals(0, spawn(20));
        post(new LevelEvent.Load());
        assertEquals(0, spawn(21));
        set(config.toggleWaveEntities, false);
        assertEquals(0, spawn(40));
    }

    /**
     * The asserts show that with a dimension cap of 10, once the second player is 1000 blocks
     * away, the 5 waves by the first player use up its room. Five more waves by the second player
     * then use up that player's room as well.
     */
    @Test void budgetCapsDimensionAndKeepsFairShares() {
        set(config.maxActiveWavesPerDimension, 10);
        ServerPlayer other = new ServerPlayer(level);
        for (int i = 0; i < 5; i++) wave(1, i);
        assertTrue(canCreate(player));
        other.setPos(0, 63, 1000);
        assertFalse(canCreate(player));
        for (int i = 0; i < 5; i++) wave(1, 1000 + i);
        assertFalse(canCreate(other));
    }

    /**
     * -3 is below the declared minimum of 1, but the config value stores it as given. The budget
     * still allows exactly one reserve, so it acts as a limit of 1, and two releases after one
     * reserve leave the count at 0, not -1.
     */
    @Test void budgetClampsLimitsAndReleaseFloorsAtZero() {
        set(config.maxActiveWavesPerPlayer, -3);
        WaveManager.SpawnBudget budget = WaveManager.createSpawnBudget(level, player);
        assertTrue(budget.reserve() && !budget.reserve());
        budget.release();
        budget.release();
        assertEquals(0, budget.getPlayerCount());
    }

    /**
     * discard goes through Wave.remove, which unregisters the wave.
     */
    @Test void aDiscardedWaveLeavesTheCount() {
        wave(1, 1).discard();
        assertEquals(0, WaveManager.getActiveCount(level));
    }

    /**
     * Waves added without registerSpawned are found only by a rescan. The one present at tick 0 is
     * counted, the one added later is missed at tick 199 and counted at tick 200.
     */
    @Test void reconcileRescansAtMostEvery200Ticks() {
        level.addFreshEntity(WaveEntities.WAVES.create(level));
        assertEquals(1, serverTick(0));
        level.addFreshEntity(WaveEntities.WAVES.create(level));
        assertEquals(1, serverTick(199));
        assertEquals(2, serverTick(200));
    }

    /**
     * The player stands at the origin. At tick 19 nothing is removed; at tick 20 the wave 500
     * blocks away goes, beyond the default cleanup distance of 96. With no players left, the wave
     * 10 blocks away is removed at tick 40.
     */
    @Test void distantWavesAreDiscardedOnMultiplesOf20() {
        wave(10, 0);
        wave(500, 0);
        assertEquals(2, serverTick(19));
        assertEquals(1, serverTick(20));
        level.method_18456().clear();
        assertEquals(0, serverTick(40));
    }

    /**
     * Load both fills the biome set and wipes the caches; Unload empties the biome set, the caches
     * and the active count.
     */
    @Test void loadFillsWaveDataAndUnloadClearsAll() {
        cacheShore();
        post(new LevelEvent.Load());
        assertTrue(WaveHelpers.SHORE_CACHE.isEmpty() && WaveDataManager.WAVE_DATA.get().containsAll(config.waveBiomes.get()));
        wave(1, 1);
        cacheShore();
        post(new LevelEvent.Unload());
        assertTrue(WaveDataManager.WAVE_DATA.get().isEmpty() && WaveHelpers.SHORE_CACHE.isEmpty() && WaveManager.getActiveCount(level) == 0);
    }

    /**
     * With the default cacheUpdateFrequency of 100, tick 150 keeps the marker and tick 200 clears
     * it. With useCaches off, tick 300 keeps it, so wiping happens only while caches are in use.
     */
    @Test void cachesWipeEveryCacheUpdateFrequencyWhileUsed() {
        cacheShore();
        serverTick(150);
        assertFalse(WaveHelpers.SHORE_CACHE.isEmpty());
        serverTick(200);
        assertTrue(WaveHelpers.SHORE_CACHE.isEmpty());
        set(config.useCaches, false);
        cacheShore();
        serverTick(300);
        assertFalse(WaveHelpers.SHORE_CACHE.isEmpty());
    }

    /**
     * Checks that the plugin applies only once weather2 is in the mod list. It then looks on the
     * mock's superclass, the mixin class itself, for a declared method whose name starts with
     * inject$, and makes it callable.
     */
    Method handler(IMixinConfigPlugin mixin) {
        assertFalse(mixin.shouldApplyMixin(null, null));
        ModList.get().loaded.add("weather2");
        assertTrue(mixin.shouldApplyMixin(null, null));
        Method method = Arrays.stream(mixin.getClass().getSuperclass().getDeclaredMethods()).filter(m -> m.getName().startsWith("inject$")).findFirst().get();
        method.setAccessible(true);
        return method;
    }

    /**
     * The callback starts cancellable with return value true. A player leaves it alone, while a
     * wave cancels it and sets the return value to false.
     */
    @Test void tornadoesNeverGrabWaves() throws Exception {
        TornadoHelperMixin mixin = mock(TornadoHelperMixin.class, CALLS_REAL_METHODS);
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canGrabEntity", true);
        Method grab = handler(mixin);
        grab.invoke(mixin, player, cir);
        assertFalse(cir.isCancelled());
        grab.invoke(mixin, wave(0, 0), cir);
        assertTrue(cir.isCancelled() && !cir.getReturnValue());
    }

    /**
     * A player leaves the wind callback uncancelled, while a wave particle cancels it.
     */
    @Test void windNeverPushesWaveParticles() throws Exception {
        WindManagerMixin mixin = mock(WindManagerMixin.class, CALLS_REAL_METHODS);
        CallbackInfo ci = new CallbackInfo("applyWindForceNew", true);
        Method push = handler(mixin);
        push.invoke(mixin, player, 1F, 1F, false, ci);
        assertFalse(ci.isCancelled());
        push.invoke(mixin, new WaveParticle(null), 1F, 1F, false, ci);
        assertTrue(ci.isCancelled());
    }

    /**
     * The renderer provider is called with a null context. Join clears the caches, and disconnect
     * both clears them and sets ClientState.minecraft to null.
     */
    @Test void clientStartRegistersRendererAndClearsOnJoinAndDisconnect() {
        assertInstanceOf(WaveRenderer.class, EntityRendererRegistry.PROVIDERS.get(WaveEntities.WAVES).create(null));
        cacheShore();
        ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(null, null, client));
        assertTrue(WaveHelpers.SHORE_CACHE.isEmpty());
        ClientState.minecraft = client;
        cacheShore();
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(null, client));
        assertTrue(ClientState.minecraft == null && WaveHelpers.SHORE_CACHE.isEmpty());
    }

    /**
     * With a modifier of 0.5 and a renderer fov of 1.5, the renderer returns 70 × 1.5 = 105, and
     * the recorded FOV is 105 × 0.5 = 52.5. The second tick has no client level, so the value
     * stays 52.5 even though the modifier is now 1.0.
     */
    @Test void clientTickRecordsStateAndKeepsItWithoutLevel() {
        client.field_1687 = new class_638();
        client.field_1724 = new class_1657(client.field_1687);
        client.field_1724.fieldOfViewModifier = 0.5F;
        client.field_1773.fov = 1.5F;
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
        assertTrue(ClientState.playerFov == 52.5D && ClientState.camera == client.field_1773.method_19418());
        client.field_1724.fieldOfViewModifier = 1.0F;
        client.field_1687 = null;
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
        assertEquals(52.5D, ClientState.playerFov);
    }
}
