// Stand-in for Minecraft's ServerLevel; water and biomes are functions of position.
package net.minecraft.server.level;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends class_3218 {
    private final Predicate<BlockPos> water;
    private final Function<BlockPos, String> biome;

    public ServerLevel(MinecraftServer server, class_5321<class_1937> dimension, Predicate<BlockPos> water, Function<BlockPos, String> biome) {
        super(server, dimension);
        this.water = water;
        this.biome = biome;
        server.levels.put(dimension, this);
    }

    public int getSeaLevel() { return 63; }
    public boolean isWaterAt(BlockPos pos) { return water.test(pos); }
    public Holder<Biome> getBiome(BlockPos pos) { return () -> biome.apply(pos); }
    /**
     * Accepts every entity and returns true, whereas the game can refuse an add and return false.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add((class_1297) entity); }
}
