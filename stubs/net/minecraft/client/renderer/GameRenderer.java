// Stand-in for Minecraft's GameRenderer, accessor mixin applied; the FOV setting is 70.
package net.minecraft.client.renderer;

import net.minecraft.class_4184;
import net.minecraft.client.Camera;

import waves.mixin.client.GameRendererAccessor;

public class GameRenderer implements GameRendererAccessor {
    public float fov = 1.0F;
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }
    @Override public float getFov() { return fov; }
    /**
     * Ignores camera, partial ticks and useFOVSetting, and returns 70 times fov.
     */
    @Override public double getFov(Camera camera, float partialTicks, boolean useFOVSetting) { return 70.0D * fov; }
}
