/*
 * Keeps static volatile copies of client objects and view values that update refreshes and clear
 * resets, so other code can read them without holding the client.
 */
package waves.client;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;

public final class ClientState {
    public static volatile class_310 minecraft;
    public static volatile class_638 level;
    public static volatile class_1657 player;
    public static volatile class_4184 camera;
    public static volatile float partialTick;
    /**
     * Starts at 70 and returns to 70 on clear, so readers get a usable value before any update.
     */
    public static volatile double playerFov = 70.0D;

    private ClientState() {}

    public static void update(class_310 client) {
        // When the client or either required field is null nothing changes, so readers keep values
        // from an earlier call.
        if (client == null || client.field_1687 == null || client.field_1724 == null) return;

        minecraft = client;
        level = client.field_1687;
        player = client.field_1724;
        camera = client.field_1773.method_19418();
        partialTick = client.method_1488();
        playerFov = ClientHelpers.getFov(camera, partialTick, 40.0) * ClientHelpers.getFieldOfViewModifier(player);
    }

    public static void clear() {
        minecraft = null;
        level = null;
        player = null;
        camera = null;
        partialTick = 0.0F;
        playerFov = 70.0D;
    }
}
