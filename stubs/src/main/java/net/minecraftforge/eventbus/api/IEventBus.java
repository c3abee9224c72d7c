// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class: its static @SubscribeEvent methods listen. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Returns whether the event was canceled. */
    boolean post(Event event);
}
