/*
 * Keeps Wave entities out of weather2 tornadoes by making TornadoHelper.canGrabEntity return false
 * for them. The mixin is applied only when the weather2 mod is loaded.
 */
package waves.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import waves.common.entities.Wave;

import weather2.weathersystem.storm.TornadoHelper;

@Mixin(value = TornadoHelper.class, priority = 99999)
public abstract class TornadoHelperMixin implements IMixinConfigPlugin {
    @Inject(method = "canGrabEntity", at = @At("HEAD"), remap = false, cancellable = true)
    private void inject$canGrabEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable HEAD injection ends canGrabEntity at once. Any
        // non-Wave entity falls through to the original check unchanged.
        if (entity instanceof Wave) cir.setReturnValue(false);
    }
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) { return ModList.get().isLoaded("weather2"); }
}
