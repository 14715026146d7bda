// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.class_1297;
import net.minecraft.world.level.Level;

public class Player extends class_1297 {
    public float fieldOfViewModifier = 1.0F;

    /**
     * Passes a null entity type.
     */
    public Player(Level level) { super(null, level); }

    public float getFieldOfViewModifier() { return fieldOfViewModifier; }
}
