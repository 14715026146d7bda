// Intermediary stand-in for Minecraft's Player.
package net.minecraft;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class class_1657 extends Player {
    public class_1657(Level level) { super(level); }
}
