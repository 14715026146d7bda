/*
 * Entity renderer for Wave that adds nothing to the base renderer; the test expects it registered
 * for WAVES.
 */
package waves.client.render;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import waves.common.entities.Wave;

public class WaveRenderer extends EntityRenderer<Wave> {
    public WaveRenderer(EntityRendererProvider.Context context) { super(context); }
}
