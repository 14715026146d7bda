/*
 * Connects wave logic to NeoForge events, with all state held in static managers. After every
 * server tick, wave state is reconciled and distant waves cleaned up using the overworld's game
 * time, and, when caching is enabled, helper caches are wiped at a configured interval. Player
 * ticks may spawn waves. Level unload clears data, caches and manager state, while level load
 * re-reads configs. init must run before anything is registered.
 */
package waves;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import waves.common.entities.WaveManager;
import waves.config.Config;
import waves.util.WaveDataManager;
import waves.util.WaveHelpers;

public class EventHandler {

    /**
     * Method references take their event type from the handler's parameter, while the lambda names
     * ServerTickEvent.Post.class explicitly so the bus knows its event.
     */
    public static void init() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(EventHandler::updateCaches);
        bus.addListener(EventHandler::resetWaveData);
        bus.addListener(EventHandler::loadWaveData);
        bus.addListener(EventHandler::handleWavesServer);
        bus.addListener(ServerTickEvent.Post.class, event -> {
            long gameTime = event.getServer().getLevel(Level.OVERWORLD).getGameTime();
            WaveManager.reconcile(event.getServer(), gameTime);
            WaveManager.cleanupDistant(event.getServer(), gameTime);
        });
    }

    /**
     * Fires for any level unloading, and clears global state shared by all levels.
     */
    public static void resetWaveData(LevelEvent.Unload event) {
        WaveDataManager.WAVE_DATA.clearData();
        WaveHelpers.wipeCaches();
        WaveManager.clear();
    }

    public static void loadWaveData(LevelEvent.Load event) {
        WaveDataManager.WAVE_DATA.initConfigs();
        WaveHelpers.wipeCaches();
    }

    public static void handleWavesServer(final PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();
        // only attempt spawning once every 20 ticks
        if (level.getGameTime() % 20 == 0) {
            // Spawning needs positive frequency and amount settings plus non-empty wave data, and
            // the pattern matches restrict it to server-side players and levels.
            if (!level.isClientSide() && Config.COMMON.waveSpawnFrequency.get() > 0 && Config.COMMON.waveSpawnAmount.get() > 0.0D && !WaveDataManager.WAVE_DATA.get().isEmpty() && player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                WaveHelpers.spawnWaves(serverLevel, serverPlayer, Config.COMMON.toggleWaveEntities.get());
            }
        }
    }

    public static void updateCaches(final ServerTickEvent.Post event) {
        if (Config.COMMON.useCaches.get()) {
            Level level = event.getServer().getLevel(Level.OVERWORLD);
            // With a frequency of 100, caches are wiped at game times 0, 100 and 200.
            if (level != null && level.getGameTime() % Config.COMMON.cacheUpdateFrequency.get() == 0) {
                WaveHelpers.wipeCaches();
            }
        }
    }
}
