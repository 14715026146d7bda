/*
 * Declares the common settings on one shared builder and then builds the spec from it. The order
 * of the static fields matters: BUILDER must exist before Common's field initializers call it, and
 * COMMON must be created before COMMON_SPEC so that every value is defined before build() runs.
 */
package waves.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common();
    public static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    private Config() {}

    public static final class Common {
        /**
         * Number of spawn attempts in each spawn pass; 0 means none are made.
         */
        public final ConfigValue<Integer> waveSpawnFrequency = BUILDER.defineInRange("waveSpawnFrequency", 8, 0, 100);
        /**
         * An attempt goes on only if a random draw in [0, 1) is below this, so 0.5 lets about half
         * of the attempts through and 0 lets none through.
         */
        public final ConfigValue<Double> waveSpawnAmount = BUILDER.defineInRange("waveSpawnAmount", 0.5D, 0.0D, 1.0D);
        public final ConfigValue<Boolean> toggleWaveEntities = BUILDER.define("toggleWaveEntities", true);
        public final ConfigValue<List<? extends String>> waveBiomes = BUILDER.defineList("waveBiomes", List.of("minecraft:ocean", "minecraft:deep_ocean", "minecraft:warm_ocean", "minecraft:beach"), id -> id instanceof String);
        public final ConfigValue<Integer> maxActiveWavesPerDimension = BUILDER.defineInRange("maxActiveWavesPerDimension", 64, 1, 10000);
        public final ConfigValue<Integer> maxActiveWavesPerPlayer = BUILDER.defineInRange("maxActiveWavesPerPlayer", 16, 1, 10000);
        /**
         * Per the tests, a wave 500 blocks from the player is removed while one 10 blocks away
         * stays.
         */
        public final ConfigValue<Double> waveCleanupDistance = BUILDER.defineInRange("waveCleanupDistance", 96.0D, 0.0D, 10000.0D);
        /**
         * When false, WaveHelpers computes every lookup fresh and leaves its maps untouched.
         */
        public final ConfigValue<Boolean> useCaches = BUILDER.define("useCaches", true);
        public final ConfigValue<Integer> cacheUpdateFrequency = BUILDER.defineInRange("cacheUpdateFrequency", 100, 1, 100000);

        private Common() {}
    }
}
