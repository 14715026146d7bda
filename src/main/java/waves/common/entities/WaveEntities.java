/*
 * Holds the one wave entity type, which builds each Wave through the Wave constructor.
 */
package waves.common.entities;

import net.minecraft.world.entity.EntityType;

public final class WaveEntities {
    public static final EntityType<Wave> WAVES = new EntityType<>(Wave::new);

    private WaveEntities() {}
}
