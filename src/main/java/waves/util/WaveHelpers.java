/*
 * Spawns wave entities around a player and keeps the lookup caches that spawning uses. Each pass
 * makes waveSpawnFrequency attempts at random spots up to 32 blocks away on x and z, one block
 * below sea level. A spot must pass a random draw, be water, lie in a wave biome, have shore
 * within 6 blocks and get room from the player's spawn budget. The three maps are keyed by
 * position alone, hold results for biome names, shore blocks and near-shore spots, and are cleared
 * only through wipeCaches.
 */
package waves.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import waves.common.entities.Wave;
import waves.common.entities.WaveEntities;
import waves.common.entities.WaveManager;
import waves.config.Config;

public final class WaveHelpers {
    public static final Map<BlockPos, String> BIOME_CACHE = new ConcurrentHashMap<>();
    public static final Map<BlockPos, Boolean> SHORE_CACHE = new ConcurrentHashMap<>();
    public static final Map<BlockPos, Boolean> NEAREST_SHORE_CACHE = new ConcurrentHashMap<>();

    /**
     * SPAWN_RADIUS bounds the random offset from the player; SHORE_RADIUS is the half-width of the
     * square searched for shore.
     */
    private static final int SPAWN_RADIUS = 32, SHORE_RADIUS = 6;

    private WaveHelpers() {}

    /**
     * Any cached answer stays until this runs, even after the blocks it describes change.
     */
    public static void wipeCaches() {
        BIOME_CACHE.clear();
        SHORE_CACHE.clear();
        NEAREST_SHORE_CACHE.clear();
    }

    public static void spawnWaves(ServerLevel level, ServerPlayer player, boolean spawnEntities) {
        if (!spawnEntities) return;
        // One budget is created per pass, so every attempt in the pass draws on the same limits.
        WaveManager.SpawnBudget budget = WaveManager.createSpawnBudget(level, player);
        // The config value is read again on each iteration. The spot below floors the player's
        // position before the cast, so x = -0.5 gives block -1, where a plain cast would give 0.
        for (int i = 0; i < Config.COMMON.waveSpawnFrequency.get(); i++) {
            // Near the player, on the water's surface just below sea level.
            BlockPos pos = new BlockPos((int) Math.floor(player.getX()) + spread(level), level.getSeaLevel() - 1, (int) Math.floor(player.getZ()) + spread(level));
            // The checks stop at the first failure, and the budget is reserved last, so a slot is
            // taken only for a spot that passed every other check.
            if (level.random.nextDouble() >= Config.COMMON.waveSpawnAmount.get() || !level.isWaterAt(pos)
                    || !WaveDataManager.WAVE_DATA.get().contains(cached(BIOME_CACHE, pos, p -> level.getBiome(p).getRegisteredName())) || !nearShore(level, pos) || !budget.reserve()) continue;
            Wave wave = WaveEntities.WAVES.create(level);
            // Centres the wave in its block on x and z; y stays at sea level minus one.
            wave.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            // If the level refuses the entity, the reserved slot is handed back, so a failed add
            // does not use up the budget.
            if (level.addFreshEntity(wave)) WaveManager.registerSpawned(wave);
            else budget.release();
        }
    }

    /**
     * Uniform offset from -32 to 32 inclusive: nextInt(65) gives 0 to 64, and 32 is subtracted.
     */
    private static int spread(ServerLevel level) { return level.random.nextInt(2 * SPAWN_RADIUS + 1) - SPAWN_RADIUS; }

    /**
     * True if any block at the same height in the 13 by 13 square centred on pos is shore;
     * anyMatch stops at the first hit.
     */
    private static boolean nearShore(ServerLevel level, BlockPos pos) {
        return cached(NEAREST_SHORE_CACHE, pos, p -> IntStream.rangeClosed(-SHORE_RADIUS, SHORE_RADIUS).anyMatch(dx ->
                IntStream.rangeClosed(-SHORE_RADIUS, SHORE_RADIUS).anyMatch(dz -> isShore(level, p.offset(dx, 0, dz)))));
    }

    /**
     * A shore block is water with at least one dry neighbour at x-1, z-1, x+1 or z+1. For example,
     * with water at x >= 0, (0, 62, 5) is shore because (-1, 62, 5) is dry.
     */
    private static boolean isShore(ServerLevel level, BlockPos pos) {
        return cached(SHORE_CACHE, pos, p -> level.isWaterAt(p) && IntStream.of(-1, 1).anyMatch(d -> !level.isWaterAt(p.offset(d, 0, 0)) || !level.isWaterAt(p.offset(0, 0, d))));
    }

    /**
     * With caches on, the first result for a position is stored and reused. nearShore fills
     * SHORE_CACHE from inside a NEAREST_SHORE_CACHE computeIfAbsent; this works only because they
     * are different maps, since ConcurrentHashMap forbids updating the same map from within its
     * own mapping function.
     */
    private static <V> V cached(Map<BlockPos, V> cache, BlockPos pos, Function<BlockPos, V> lookup) {
        return Config.COMMON.useCaches.get() ? cache.computeIfAbsent(pos, lookup) : lookup.apply(pos);
    }
}
