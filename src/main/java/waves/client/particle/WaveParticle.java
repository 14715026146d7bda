/*
 * Particle subclass that only hands the client level to its parent; the wind test uses it.
 */
package waves.client.particle;

import net.minecraft.class_638;
import net.minecraft.client.particle.Particle;

public class WaveParticle extends Particle {
    public WaveParticle(class_638 level) { super(level); }
}
