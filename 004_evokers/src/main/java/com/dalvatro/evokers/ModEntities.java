/*
 * Declares the mod's two entity types in a deferred register. It then uses the mod bus to supply
 * attributes for the brutal evoker and to set its spawn placement. The get() calls in both
 * handlers rely on register() having attached ENTITIES to the bus earlier, so that the registry
 * objects are filled before these events fire. Only the evoker type gets attributes and placement
 * rules.
 */
package com.dalvatro.evokers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, DalvatroEvokersMod.MOD_ID);

    public static final RegistryObject<EntityType<BrutalEvokerEntity>> BRUTAL_EVOKER =
            ENTITIES.register("brutal_evoker",
                    () -> EntityType.Builder.m_20704_(BrutalEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.66F, 2.145F)
                            .m_20712_(DalvatroEvokersMod.MOD_ID + ":brutal_evoker"));

    public static final RegistryObject<EntityType<BrutalFangsEntity>> BRUTAL_FANGS =
            ENTITIES.register("brutal_fangs",
                    () -> EntityType.Builder.<BrutalFangsEntity>m_20704_(BrutalFangsEntity::new, MobCategory.MISC)
                            .m_20699_(0.625F, 1.0F)
                            .m_20712_("brutal_fangs"));

    /**
     * Must run while the mod is being constructed, before registry events fire; DalvatroEvokersMod
     * calls it there.
     */
    public static void register() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // The attribute set comes from BrutalEvokerEntity.m_32657_(), and it is built once each
        // time this event fires.
        event.put(BRUTAL_EVOKER.get(), BrutalEvokerEntity.m_32657_().m_22265_());
    }

    @SubscribeEvent
    public static void onSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the placement registration on the main thread instead of the parallel
        // setup thread.
        event.enqueueWork(() -> {
            // The brutal evoker spawns ON_GROUND, with its height taken from
            // MOTION_BLOCKING_NO_LEAVES. Whether a spawn is allowed is left to Monster::m_219013_.
            SpawnPlacements.m_21754_(BRUTAL_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_);
        });
    }
}
