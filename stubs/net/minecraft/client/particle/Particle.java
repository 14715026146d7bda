// Stand-in for Minecraft's Particle.
package net.minecraft.client.particle;

import net.minecraft.class_638;

public abstract class Particle {
    protected Particle(class_638 level) {}
}
