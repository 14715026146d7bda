/*
 * Tracks the waves of each dimension on the server and decides how many more a player may spawn.
 * Waves enter and leave the per-dimension sets through registerSpawned and unregister. reconcile
 * rebuilds a dimension's set from the level's entities once at least 200 ticks have passed since
 * its last rebuild. Every 20 ticks, cleanupDistant calls method_31472 on waves with no player
 * within the cleanup distance. createSpawnBudget reads the same sets to build a SpawnBudget that
 * caps a player by global, per-player and fair-share limits. The outer maps are concurrent, but
 * each set inside them is a plain identity set.
 */
package waves.common.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import waves.config.Config;

public final class WaveManager {
    // Live waves per dimension, held in identity-based sets.
    private static final Map<class_5321<class_1937>, Set<Wave>> ACTIVE_WAVES = new ConcurrentHashMap<>();
    /**
     * Game time of the last rebuild per dimension; a missing entry means the next reconcile call
     * rebuilds that dimension at once.
     */
    private static final Map<class_5321<class_1937>, Long> LAST_RECONCILE = new ConcurrentHashMap<>();

    // Full reconciliation runs only sparsely; normal add/remove goes through registerSpawned/unregister.
    private static final long RECONCILE_INTERVAL_TICKS = 200L;
    /**
     * cleanupDistant acts only when the game time is a multiple of this, e.g. at 1000 and 1020 but
     * not at 1010.
     */
    private static final long CLEANUP_INTERVAL_TICKS = 20L;

    private WaveManager() {}

    /**
     * Dropping the rebuild times as well makes the next reconcile call rebuild every dimension.
     */
    public static void clear() {
        ACTIVE_WAVES.clear();
        LAST_RECONCILE.clear();
    }

    private static Set<Wave> setFor(class_3218 level) {
        // Membership is by reference, so two distinct wave objects are always tracked separately;
        // the set is created on first use and stays in the map until unregister empties it.
        return ACTIVE_WAVES.computeIfAbsent(level.method_27983(), ignored -> Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    public static void registerSpawned(Wave wave) {
        // Waves whose level is not a class_3218 are never tracked.
        if (wave.method_37908() instanceof class_3218 level) setFor(level).add(wave);
    }

    public static void unregister(Wave wave) {
        if (!(wave.method_37908() instanceof class_3218 level)) return;
        Set<Wave> waves = ACTIVE_WAVES.get(level.method_27983());
        if (waves == null) return;
        waves.remove(wave);
        // The two-argument remove drops the mapping only if it still holds this set, so a set that
        // reconcile put in meanwhile is kept.
        if (waves.isEmpty()) ACTIVE_WAVES.remove(level.method_27983(), waves);
    }

    public static int getActiveCount(class_3218 level) {
        Set<Wave> waves = ACTIVE_WAVES.get(level.method_27983());
        return waves == null ? 0 : waves.size();
    }

    /**
     * Counts are a snapshot taken at call time, and the dimension's set is created if absent.
     */
    public static SpawnBudget createSpawnBudget(class_3218 level, class_3222 player) {
        Set<Wave> waves = setFor(level);
        // global counts every tracked wave, including those for which method_31481 is true, while
        // the per-player counts below skip them.
        int global = waves.size();
        // Both limits are at least 1, even when configured as zero or negative.
        int globalLimit = Math.max(1, Config.COMMON.maxActiveWavesPerDimension.get().intValue());
        int playerLimit = Math.max(1, Config.COMMON.maxActiveWavesPerPlayer.get().intValue());
        List<class_3222> players = new ArrayList<>(level.method_18456());
        // indexOf gives -1 when the player is not in this level's list, which yields a player
        // count of 0, and every listed player is then checked against the fair share.
        int playerIndex = players.indexOf(player);
        int[] playerCounts = new int[players.size()];

        // Count waves within the larger of the cleanup distance and the simulation distance of each player.
        double areaDistance = Math.max(Config.COMMON.waveCleanupDistance.get().doubleValue(), getSimulationDistanceBlocks(level));
        // Squared so it can be compared with squared distances without a square root; only the two
        // horizontal offsets are used.
        double areaDistanceSq = areaDistance * areaDistance;

        for (Wave wave : waves) {
            if (wave.method_31481()) continue;
            double wx = wave.method_23317();
            double wz = wave.method_23321();
            for (int i = 0; i < players.size(); i++) {
                class_3222 other = players.get(i);
                double dx = wx - other.method_23317();
                double dz = wz - other.method_23321();
                // A wave near several players counts for each of them, so the per-player counts
                // can add up to more than global.
                if (dx * dx + dz * dz <= areaDistanceSq) playerCounts[i]++;
            }
        }

        int playerCount = playerIndex >= 0 ? playerCounts[playerIndex] : 0;
        int playerCountForFairShare = Math.max(1, players.size());
        // Ceiling of globalLimit divided by the player count, capped by playerLimit and kept at
        // least 1: globalLimit 10 with 3 players gives (10+2)/3 = 4, and with playerLimit 3 the
        // share becomes 3.
        int fairShare = Math.max(1, Math.min(playerLimit, (globalLimit + playerCountForFairShare - 1) / playerCountForFairShare));
        boolean anotherPlayerBelowFairShare = false;
        // Stops at the first other player below the share, because only whether such a player
        // exists matters.
        for (int i = 0; i < players.size(); i++) {
            if (i == playerIndex) continue;
            if (playerCounts[i] < fairShare) {
                anotherPlayerBelowFairShare = true;
                break;
            }
        }

        return new SpawnBudget(global, playerCount, playerLimit, globalLimit, fairShare, anotherPlayerBelowFairShare);
    }

    private static int getSimulationDistanceBlocks(class_3218 level) {
        // Multiplies the server value, floored at 1, by 16; e.g. 10 gives 160.
        return Math.max(1, level.method_8503().method_3760().method_38651()) * 16;
    }

    public static void reconcile(MinecraftServer server, long gameTime) {
        for (class_3218 level : server.method_3738()) {
            class_5321<class_1937> key = level.method_27983();
            Long last = LAST_RECONCILE.get(key);
            // Per-dimension throttle: after a rebuild at 1000, a call at 1199 is skipped and one
            // at 1200 rebuilds.
            if (last != null && gameTime - last < RECONCILE_INTERVAL_TICKS) continue;

            Set<Wave> set = Collections.newSetFromMap(new IdentityHashMap<>());
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof Wave wave && !wave.method_31481()) set.add(wave);
            }
            // The set is replaced, not merged, so tracked waves not found among the level's
            // entities are dropped and untracked ones found there are added.
            ACTIVE_WAVES.put(key, set);
            LAST_RECONCILE.put(key, gameTime);
        }
    }

    public static void cleanupDistant(MinecraftServer server, long gameTime) {
        if (gameTime % CLEANUP_INTERVAL_TICKS != 0L) return;

        // A negative configured distance becomes 0, so only a wave at exactly a player's
        // horizontal position counts as nearby.
        double cleanupDistance = Math.max(0.0, Config.COMMON.waveCleanupDistance.get().doubleValue());
        double cleanupDistanceSq = cleanupDistance * cleanupDistance;

        for (class_3218 level : server.method_3738()) {
            Set<Wave> set = ACTIVE_WAVES.get(level.method_27983());
            if (set == null || set.isEmpty()) continue;

            // Collect first and discard afterwards, outside the iteration over the set.
            List<Wave> remove = new ArrayList<>();
            for (Wave wave : set) {
                if (wave.method_31481()) {
                    remove.add(wave);
                    continue;
                }

                double wx = wave.method_23317();
                double wz = wave.method_23321();
                boolean nearby = false;
                // With no players in the level no wave is nearby, so every tracked wave is
                // collected.
                for (class_1657 player : level.method_18456()) {
                    double dx = wx - player.method_23317();
                    double dz = wz - player.method_23321();
                    if (dx * dx + dz * dz <= cleanupDistanceSq) {
                        nearby = true;
                        break;
                    }
                }
                if (!nearby) remove.add(wave);
            }

            // Entries are not removed from the set here; they stay until unregister or the next
            // reconcile.
            for (Wave wave : remove) wave.method_31472();
        }
    }

    /** Mutable spawn budget for one player in one dimension. */
    public static final class SpawnBudget {
        /**
         * The two counts change through reserve and release, while the limits and the fair-share
         * outcome are fixed when the budget is made.
         */
        private int globalCount;
        private int playerCount;
        private final int playerLimit;
        private final int globalLimit;
        private final int fairShare;
        private final boolean anotherPlayerBelowFairShare;

        private SpawnBudget(int globalCount, int playerCount, int playerLimit, int globalLimit, int fairShare, boolean anotherPlayerBelowFairShare) {
            this.globalCount = globalCount;
            this.playerCount = playerCount;
            this.playerLimit = playerLimit;
            this.globalLimit = globalLimit;
            this.fairShare = fairShare;
            this.anotherPlayerBelowFairShare = anotherPlayerBelowFairShare;
        }

        public boolean canCreate() {
            // With share 3 and another player below it, a count of 3 returns false and a count of
            // 2 returns true.
            if (globalCount >= globalLimit || playerCount >= playerLimit) return false;
            // Below its share a player creates freely; at/above the share it may only
            // go on while no other player is still below theirs.
            if (playerCount < fairShare) return true;
            // This flag is never refreshed, so it keeps its creation value even after reserve
            // raises this player's count.
            return !anotherPlayerBelowFairShare;
        }

        public boolean reserve() {
            if (!canCreate()) return false;
            globalCount++; playerCount++;
            return true;
        }

        public void release() {
            // Floored at zero, so extra release calls never drive the counts negative.
            if (globalCount > 0) globalCount--;
            if (playerCount > 0) playerCount--;
        }

        public int getGlobalCount() { return globalCount; }
        public int getPlayerCount() { return playerCount; }
    }
}
