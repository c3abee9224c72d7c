/*
 * Registers five entity types through a Forge deferred register, and sets up their attributes and
 * spawn rules on the mod event bus. The RegistryObject fields resolve only after register()
 * attaches the deferred register and Forge has run its registry phase. For that reason the
 * attribute and spawn setup read them inside event handlers. Each of the three evoker types gets
 * its attribute map from its class's static builder and the same ground spawn placement.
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
     * All entity types go into one deferred register under the mod id; it does nothing until
     * register() hooks it to the mod event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dalvatro_evokers");

    /**
     * Each supplier builds its type lazily when the registry fires; the floats passed to m_20699_
     * differ per type, e.g. 0.54 and 1.755 for the light evoker against 0.66 and 2.145 for the
     * brutal one.
     */
    public static final RegistryObject<EntityType<BrutalEvokerEntity>> BRUTAL_EVOKER =
            ENTITIES.register("brutal_evoker", () ->
                    EntityType.Builder.m_20704_(BrutalEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.66F, 2.145F)
                            .m_20712_("dalvatro_evokers:brutal_evoker"));

    public static final RegistryObject<EntityType<BrutalFangsEntity>> BRUTAL_FANGS =
            ENTITIES.register("brutal_fangs", () ->
                    EntityType.Builder.m_20704_(BrutalFangsEntity::new, MobCategory.MISC)
                            .m_20699_(0.625F, 1.0F)
                            .m_20712_("brutal_fangs"));

    public static final RegistryObject<EntityType<EliteEvokerEntity>> ELITE_EVOKER =
            ENTITIES.register("elite_evoker", () ->
                    EntityType.Builder.m_20704_(EliteEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("dalvatro_evokers:elite_evoker"));

    public static final RegistryObject<EntityType<LightEvokerEntity>> LIGHT_EVOKER =
            ENTITIES.register("light_evoker", () ->
                    EntityType.Builder.m_20704_(LightEvokerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.54F, 1.755F)
                            .m_20712_("dalvatro_evokers:light_evoker"));

    /**
     * This is the type that LightFangsEntity's short constructor looks up.
     */
    public static final RegistryObject<EntityType<LightFangsEntity>> LIGHT_FANGS =
            ENTITIES.register("light_fangs", () ->
                    EntityType.Builder.m_20704_(LightFangsEntity::new, MobCategory.MISC)
                            .m_20699_(0.45F, 0.72F)
                            .m_20712_("light_fangs"));

    /**
     * Must run before Forge's registry phase, or none of the RegistryObjects will resolve.
     */
    public static void register() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(BRUTAL_EVOKER.get(), BrutalEvokerEntity.m_32657_().m_22265_());
        event.put(ELITE_EVOKER.get(), EliteEvokerEntity.m_32657_().m_22265_());
        event.put(LIGHT_EVOKER.get(), LightEvokerEntity.m_32657_().m_22265_());
    }

    @SubscribeEvent
    public static void onSetup(FMLCommonSetupEvent event) {
        // Spawn placement registration is queued to run on the main thread after parallel setup,
        // since it writes to a shared static map.
        event.enqueueWork(() -> {
            // Each evoker spawns on the ground at the motion-blocking-no-leaves heightmap and must
            // pass Monster::m_219013_.
            SpawnPlacements.m_21754_(
                    BRUTAL_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_
            );
            SpawnPlacements.m_21754_(
                    ELITE_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_
            );
            SpawnPlacements.m_21754_(
                    LIGHT_EVOKER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::m_219013_
            );
        });
    }
}
