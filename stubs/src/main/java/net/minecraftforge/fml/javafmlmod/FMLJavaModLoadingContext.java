// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The loader makes a mod's context current while it constructs the mod. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() { return current; }

    public IEventBus getModEventBus() { return modEventBus; }

    /** Sets the current mod bus, or none with null. */
    public static void setCurrent(IEventBus modEventBus) {
        current = modEventBus == null ? null : new FMLJavaModLoadingContext(modEventBus);
    }
}
