/*
 * Registers this mod's items and places them in creative tabs. The items are three spawn eggs,
 * each bound to an entity from ModEntities, and one totem built as a TotemNameColorer. Each item
 * is created through a supplier held by the deferred register ITEMS, so nothing is built until
 * register() has attached ITEMS to the mod event bus and the item registry event fires. The
 * class-level annotation subscribes addItemsToCreativeTab on the mod bus. It puts the eggs in one
 * tab and the totem in another.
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

@Mod.EventBusSubscriber(modid = "dalvatro_evokers", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {
    /**
     * Every item below goes through this one register, under the same mod id as the entities and
     * the event subscriber.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dalvatro_evokers");

    /**
     * The entity is passed as a RegistryObject rather than resolved here, so the egg can be built
     * before the entity type itself exists. All three eggs use the same two colour values and
     * differ only in their entity.
     */
    public static final RegistryObject<Item> BRUTAL_EVOKER_SPAWN_EGG = ITEMS.register("brutal_evoker_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BRUTAL_EVOKER, 0x3A2F1F, 0x7A5B3A, new Item.Properties()));

    public static final RegistryObject<Item> ELITE_EVOKER_SPAWN_EGG = ITEMS.register("elite_evoker_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ELITE_EVOKER, 0x3A2F1F, 0x7A5B3A, new Item.Properties()));

    public static final RegistryObject<Item> LIGHT_EVOKER_SPAWN_EGG = ITEMS.register("light_evoker_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LIGHT_EVOKER, 0x3A2F1F, 0x7A5B3A, new Item.Properties()));

    /**
     * Must be called once during mod setup, before registry events fire. Without it none of the
     * suppliers run, and get() on these RegistryObjects fails.
     */
    public static void register() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    /**
     * Although this field is declared after register(), it is still added to ITEMS during static
     * initialisation, which finishes before register() can run.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BRUTAL_TOTEM_OF_UNDYING =
            ITEMS.register("brutal_totem_of_undying",
                    () -> new TotemNameColorer(new net.minecraft.world.item.Item.Properties()
                            .m_41487_(1)
                            .m_41497_(net.minecraft.world.item.Rarity.UNCOMMON)));

    /**
     * This runs once for each tab being built. The two separate checks let each group land in
     * exactly one tab, and tabs matching neither key get nothing.
     */
    @SubscribeEvent
    public static void addItemsToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(BRUTAL_EVOKER_SPAWN_EGG);
            event.accept(ELITE_EVOKER_SPAWN_EGG);
            event.accept(LIGHT_EVOKER_SPAWN_EGG);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(BRUTAL_TOTEM_OF_UNDYING);
        }
    }

}
