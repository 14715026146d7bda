// Stand-in for weather2's TornadoHelper.
package weather2.weathersystem.storm;

import net.minecraft.world.entity.Entity;

public class TornadoHelper {
    public boolean canGrabEntity(Entity entity) { return true; }
}
