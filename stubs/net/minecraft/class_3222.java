// Intermediary stand-in for Minecraft's ServerPlayer.
package net.minecraft;

import net.minecraft.world.level.Level;

public class class_3222 extends class_1657 {
    public class_3222(Level level) { super(level); }
}
