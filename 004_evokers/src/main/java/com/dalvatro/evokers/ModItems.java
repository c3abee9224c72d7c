/*
 * Declares the mod's items in a deferred register: a spawn egg for the brutal evoker and a totem
 * built on TotemNameColorer. A creative-tab handler on the mod bus puts each item into one tab.
 * All registry objects are created when the class initialises, and register() then attaches the
 * register to the bus.
 */
package com.dalvatro.evokers;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, DalvatroEvokersMod.MOD_ID);

    /**
     * The egg receives the registry object itself instead of a resolved entity type, so it does
     * not call get() while it is being built.
     */
    public static final RegistryObject<Item> BRUTAL_EVOKER_SPAWN_EGG =
            ITEMS.register("brutal_evoker_spawn_egg",
                    () -> new ForgeSpawnEggItem(
                            ModEntities.BRUTAL_EVOKER,
                            0x3A2F1F,   // dark brown background
                            0x7A5B3A,   // light brown foreground
                            new Item.Properties()
                    ));

    /**
     * The totem field declared below is still registered, because every static field initialises
     * when the class loads, before this method body runs.
     */
    public static void register() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    // Custom totem item instance
    public static final RegistryObject<Item> BRUTAL_TOTEM_OF_UNDYING = ITEMS.register("brutal_totem_of_undying",
            () -> new TotemNameColorer(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    @SubscribeEvent
    public static void addItemsToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference. Each check is separate, so every item goes only into
        // the tab matched here.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(BRUTAL_EVOKER_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(BRUTAL_TOTEM_OF_UNDYING);
        }
    }
}
