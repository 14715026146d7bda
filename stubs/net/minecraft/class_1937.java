// Intermediary stand-in for Minecraft's Level.
package net.minecraft;

import net.minecraft.world.level.Level;

/**
 * Built from one dimension key alone, while Minecraft's Level takes several arguments.
 */
public class class_1937 extends Level {
    public class_1937(class_5321<class_1937> dimension) { super(dimension); }

    public class_5321<class_1937> method_27983() { return dimension(); }
}
