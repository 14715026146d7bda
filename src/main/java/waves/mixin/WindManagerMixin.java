/*
 * Stops weather2's wind from pushing WaveParticle instances by cancelling
 * WindManager.applyWindForceNew at its start for them. The mixin is applied only when the weather2
 * mod is loaded.
 */
package waves.mixin;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import waves.client.particle.WaveParticle;

import weather2.weathersystem.wind.WindManager;

@Mixin(value = WindManager.class, priority = 99999)
public abstract class WindManagerMixin implements IMixinConfigPlugin {
    @Inject(method = "applyWindForceNew(Ljava/lang/Object;FFZ)V", at = @At("HEAD"), remap = false, cancellable = true)
    private void inject$applyWindForceNew(Object ent, float multiplier, float maxSpeed, boolean dynamicWind, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body, so the particle's motion is left as it
        // was. Other objects still get the wind force.
        if (ent instanceof WaveParticle) ci.cancel();
    }
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) { return ModList.get().isLoaded("weather2"); }
}
