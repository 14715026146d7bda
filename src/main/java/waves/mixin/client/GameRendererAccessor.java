package waves.mixin.client;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin to access Game Renderer's private {@code getFov} method.
 */
@Mixin(value = GameRenderer.class, priority = 100)
public interface GameRendererAccessor {
    /**
     * Accessor of Game Renderer's private {@code fov} field.
     *
     * @return fov number
     */
    @Accessor("fov")
    float getFov();

    /**
     * Invoker of Game Renderer's private {@code getFov} method.
     *
     * @param activeRenderInfo current active render info
     * @param partialTicks passed partial render ticks
     * @param useFOVSetting if {@code true} then vanilla player's fov setting is used
     *
     * @return fov
     */
    @Invoker("getFov")
    double getFov(Camera activeRenderInfo, float partialTicks, boolean useFOVSetting);
}
