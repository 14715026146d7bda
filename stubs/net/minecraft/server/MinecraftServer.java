// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public final Map<class_5321<class_1937>, ServerLevel> levels = new LinkedHashMap<>();

    public ServerLevel getLevel(class_5321<class_1937> key) { return levels.get(key); }
    public Iterable<class_3218> method_3738() { return new ArrayList<>(levels.values()); }
    /**
     * Returns a new object on each call, unlike the server's single player list.
     */
    public class_3324 method_3760() { return new class_3324(); }
}
