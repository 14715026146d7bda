/*
 * FOV helpers for the client. getFov asks the game renderer, through its accessor, for the FOV
 * with the FOV setting applied and never returns less than minFov. It needs ClientState.minecraft
 * to be set.
 */
package waves.client;

import net.minecraft.class_1657;
import net.minecraft.client.Camera;

import waves.mixin.client.GameRendererAccessor;

public final class ClientHelpers {
    private ClientHelpers() {}

    public static double getFov(Camera camera, float partialTick, double minFov) {
        return Math.max(minFov, ((GameRendererAccessor) ClientState.minecraft.field_1773).getFov(camera, partialTick, true));
    }

    public static float getFieldOfViewModifier(class_1657 player) { return player.getFieldOfViewModifier(); }
}
