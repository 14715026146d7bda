// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private double x, z;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getZ() { return z; }
    /**
     * Drops y and stores only x and z, unlike the game.
     */
    public void setPos(double x, double y, double z) { this.x = x; this.z = z; }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { removalReason = reason; }

    public enum RemovalReason { DISCARDED }
}
