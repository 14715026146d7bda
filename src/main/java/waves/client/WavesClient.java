/*
 * Client entry point: registers the wave entity renderer, refreshes ClientState at the end of each
 * client tick, and empties the three WaveHelpers caches on both joining and leaving a server. On
 * disconnect ClientState is also cleared, so no values from the old session stay readable.
 */
package waves.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import waves.client.render.WaveRenderer;
import waves.common.entities.WaveEntities;
import waves.util.WaveHelpers;

public final class WavesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(WaveEntities.WAVES, WaveRenderer::new);

        ClientTickEvents.END_CLIENT_TICK.register(client -> ClientState.update(client));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clearCaches());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientState.clear();
            clearCaches();
        });
    }

    private static void clearCaches() {
        WaveHelpers.BIOME_CACHE.clear();
        WaveHelpers.SHORE_CACHE.clear();
        WaveHelpers.NEAREST_SHORE_CACHE.clear();
    }
}
