/*
 * Wave entity that first completes the normal removal and then unregisters itself from
 * WaveManager, so a wave removed for any reason leaves the active count.
 */
package waves.common.entities;

import net.minecraft.class_1297;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Wave extends class_1297 {
    public Wave(EntityType<? extends Wave> type, Level level) { super(type, level); }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        WaveManager.unregister(this);
    }
}
