/*
 * Registers the mod's seven entity types under the dalvatro_evokers namespace through a deferred
 * register. On the mod event bus it also supplies attribute sets and natural spawn rules for the
 * four evoker types. register() must be called with the mod event bus before the handlers run,
 * because they read the RegistryObject fields with get(), which needs the entries to be
 * registered.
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

@Mod.EventBusSubscriber(modid = "dalvatro_evokers", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    /**
     * Holds each entity type supplier until the mod bus registration runs; the supplier lambdas
     * run only then, not when the field is created.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dalvatro_evokers");

    /**
     * The evoker types are in the MONSTER category and get attributes and spawn rules below. The
     * fangs and lightning types are MISC and get neither.
     */
    public static final RegistryObject<EntityType<BrutalEvokerEntity>> BRUTAL_EVOKER =
            ENTITIES.register("brutal_evoker", () ->
                    EntityType.Builder.m_20704_(BrutalEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.66F, 2.145F)
                            .m_20712_("dalvatro_evokers:brutal_evoker"));

    public static final RegistryObject<EntityType<BrutalFangsEntity>> BRUTAL_FANGS =
            ENTITIES.register("brutal_fangs", () ->
                    EntityType.Builder.<BrutalFangsEntity>m_20704_(BrutalFangsEntity::new, MobCategory.MISC)
                            .m_20699_(0.625F, 1.0F)
                            .m_20712_("brutal_fangs"));

    public static final RegistryObject<EntityType<EliteEvokerEntity>> ELITE_EVOKER =
            ENTITIES.register("elite_evoker", () ->
                    EntityType.Builder.m_20704_(EliteEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_("dalvatro_evokers:elite_evoker"));

    public static final RegistryObject<EntityType<LightEvokerEntity>> LIGHT_EVOKER =
            ENTITIES.register("light_evoker", () ->
                    EntityType.Builder.m_20704_(LightEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.54F, 1.755F)
                            .m_20712_("dalvatro_evokers:light_evoker"));

    public static final RegistryObject<EntityType<LightningEvokerEntity>> LIGHTNING_EVOKER =
            ENTITIES.register("lightning_evoker", () ->
                    EntityType.Builder.m_20704_(LightningEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("dalvatro_evokers:lightning_evoker"));

    // Internal entities
    public static final RegistryObject<EntityType<SpecialLightningEntity>> SPECIAL_LIGHTNING =
            ENTITIES.register("special_lightning", () ->
                    EntityType.Builder.<SpecialLightningEntity>m_20704_(SpecialLightningEntity::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F)
                            .m_20712_("special_lightning"));

    // Light fangs
    public static final RegistryObject<EntityType<LightFangsEntity>> LIGHT_FANGS =
            ENTITIES.register("light_fangs", () ->
                    EntityType.Builder.<LightFangsEntity>m_20704_(LightFangsEntity::new, MobCategory.MISC)
                            .m_20699_(0.45F, 0.72F)
                            .m_20712_("light_fangs"));

    /**
     * Must be called with the mod event bus during mod construction, before anything calls get()
     * on the fields above.
     */
    public static void register() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Each evoker type gets the built result of its own class's m_32657_ builder; a new evoker
        // type needs its own put here.
        event.put(BRUTAL_EVOKER.get(), BrutalEvokerEntity.m_32657_().m_22265_());
        event.put(ELITE_EVOKER.get(), EliteEvokerEntity.m_32657_().m_22265_());
        event.put(LIGHT_EVOKER.get(), LightEvokerEntity.m_32657_().m_22265_());
        event.put(LIGHTNING_EVOKER.get(), LightningEvokerEntity.m_32657_().m_22265_());
    }

    @SubscribeEvent
    public static void onSetup(FMLCommonSetupEvent event) {
        // Natural spawns: on the ground, with the standard monster spawn checks
        event.enqueueWork(() -> {
            // All four evokers share the same placement type, heightmap and spawn check, with
            // Monster::m_219013_ deciding each attempt.
            SpawnPlacements.m_21754_(
                    BRUTAL_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_);
            SpawnPlacements.m_21754_(
                    ELITE_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_);
            SpawnPlacements.m_21754_(
                    LIGHT_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_);
            SpawnPlacements.m_21754_(
                    LIGHTNING_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_);
        });
    }
}
