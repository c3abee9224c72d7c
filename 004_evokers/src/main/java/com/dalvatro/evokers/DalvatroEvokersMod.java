/*
 * Mod entry point. Its constructor gets the mod event bus, hands it to the sound register, has
 * entities and items register themselves, and then sets up the network channel.
 */
package com.dalvatro.evokers;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dalvatro_evokers")
public class DalvatroEvokersMod {
    public static final String MOD_ID = "dalvatro_evokers";

    public DalvatroEvokersMod() {
        // Only the sound register uses this bus directly, because the entity and item register
        // methods look the bus up themselves.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register Sound Events
        ModSounds.SOUND_EVENTS.register(modEventBus);

        // Register Entities and Items
        ModEntities.register();
        ModItems.register();

        // Register networking
        ModNetworking.register();
    }
}
