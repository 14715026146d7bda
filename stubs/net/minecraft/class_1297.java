// Intermediary stand-in for Minecraft's Entity.
package net.minecraft;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class class_1297 extends Entity {
    public class_1297(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Casts level(), so a plain Level that is not a class_1937 throws here.
     */
    public class_1937 method_37908() { return (class_1937) level(); }
    public double method_23317() { return getX(); }
    public double method_23321() { return getZ(); }
    public boolean method_31481() { return isRemoved(); }
    public void method_31472() { discard(); }
}
