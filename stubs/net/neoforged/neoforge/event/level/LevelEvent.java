// Stand-in for NeoForge's LevelEvent.
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

/**
 * Holds no level, unlike NeoForge's getLevel().
 */
public abstract class LevelEvent extends Event {
    public static class Load extends LevelEvent {}
    public static class Unload extends LevelEvent {}
}
