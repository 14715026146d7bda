// Stand-in for Minecraft's ServerPlayer; it joins its level's players.
package net.minecraft.server.level;

import net.minecraft.class_3222;

public class ServerPlayer extends class_3222 {
    public ServerPlayer(ServerLevel level) {
        super(level);
        level.method_18456().add(this);
    }
}
