// Intermediary stand-in for Minecraft's ServerLevel.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    protected final List<class_1297> entities = new ArrayList<>();
    private final List<class_3222> players = new ArrayList<>();
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }
    public List<class_3222> method_18456() { return players; }
    /**
     * Discarded entities stay in this list, unlike the game, which drops removed entities.
     */
    public Iterable<class_1297> method_27909() { return entities; }
}
