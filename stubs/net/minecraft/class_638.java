// Intermediary stand-in for Minecraft's ClientLevel.
package net.minecraft;

import net.minecraft.world.level.Level;

/**
 * Always in the overworld, unlike Minecraft's ClientLevel, which takes its dimension.
 */
public class class_638 extends class_1937 {
    public class_638() { super(Level.OVERWORLD); }

    @Override public boolean isClientSide() { return true; }
}
