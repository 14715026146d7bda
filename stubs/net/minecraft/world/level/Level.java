// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class Level {
    public static final class_5321<class_1937> OVERWORLD = new class_5321<>();

    /**
     * A plain unseeded java.util.Random here, not the game's RandomSource.
     */
    public final Random random = new Random();
    private final class_5321<class_1937> dimension;
    private long gameTime;

    public Level(class_5321<class_1937> dimension) { this.dimension = dimension; }

    public class_5321<class_1937> dimension() { return dimension; }
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
}
