// Intermediary stand-in for Minecraft's client.
package net.minecraft;

import net.minecraft.client.renderer.GameRenderer;

public class class_310 {
    public class_638 field_1687;
    public class_1657 field_1724;
    public GameRenderer field_1773 = new GameRenderer();
    public float partialTick;

    /**
     * Returns a settable field that is 0 unless set, unlike the client, which computes it.
     */
    public float method_1488() { return partialTick; }
}
