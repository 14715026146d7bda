/*
 * Mod entry point: registers the common config spec with the mod container, then calls
 * EventHandler.init.
 */
package waves;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import waves.config.Config;

@Mod("waves")
public class Waves {
    public Waves(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        EventHandler.init();
    }
}
