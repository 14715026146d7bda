/*
 * Shared set of biome ids that allow waves. It is empty until initConfigs copies the configured
 * list, and clearData empties it again. Each call swaps in a whole immutable set, so readers never
 * see a set that is only partly built.
 */
package waves.util;

import java.util.Set;

import waves.config.Config;

public final class WaveDataManager {
    public static final WaveDataManager WAVE_DATA = new WaveDataManager();

    private volatile Set<String> waveBiomes = Set.of();

    private WaveDataManager() {}

    public Set<String> get() { return waveBiomes; }
    public void initConfigs() { waveBiomes = Set.copyOf(Config.COMMON.waveBiomes.get()); }
    public void clearData() { waveBiomes = Set.of(); }
}
