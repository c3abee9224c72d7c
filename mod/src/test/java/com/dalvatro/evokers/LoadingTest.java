/*
 * Checks what mod loading leaves in place: registry entries, the network channel, event
 * subscribers, attributes, spawn rules, creative tabs and the totem item. Main.start sets up the
 * test world, and only the first test also calls ModLoader.load to construct the mod. The other
 * tests use the registered objects after Main.start alone.
 */
package com.dalvatro.evokers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest {
    /**
     * Counts only the registry keys in the mod's namespace, so vanilla entries do not affect the
     * expected 7 entity types and 5 items.
     */
    private static long ours(Map<ResourceLocation, ?> entries) {
        return entries.keySet().stream().filter(k -> k.getNamespace().equals(DalvatroEvokersMod.MOD_ID)).count();
    }

    @Test
    void j1LoadConstructsTheModFillsItsRegistriesAndListens() {
        Main.start();
        ModLoader loader = ModLoader.load();
        assertInstanceOf(DalvatroEvokersMod.class, loader.mods().get(DalvatroEvokersMod.MOD_ID));
        assertEquals(7, ours(ForgeRegistries.ENTITY_TYPES.getEntries()));
        assertEquals(5, ours(ForgeRegistries.ITEMS.getEntries()));
        // The channel named "net" must use protocol "1" and register exactly one message,
        // TotemPopPacket, at index 0.
        SimpleChannel channel = NetworkRegistry.channels().get(new ResourceLocation(DalvatroEvokersMod.MOD_ID, "net"));
        assertEquals("1", channel.protocolVersion());
        assertEquals(1, channel.messages().size());
        assertEquals(0, channel.messages().get(0).index());
        assertEquals(TotemPopPacket.class, channel.messages().get(0).type());
        // Mod-bus subscribers are compared as an ordered list, while the Forge bus only has to
        // contain the three handlers.
        assertEquals(List.of(ClientSetup.class, ModEntities.class, ModItems.class), loader.modBus().subscribers());
        assertTrue(((EventBus) MinecraftForge.EVENT_BUS).subscribers()
                .containsAll(List.of(BrutalTotemHandler.class, EvokerGoalFixer.class, ZEvokerReplacer.class)));
    }

    @Test
    void j2AttributeSetsAndSpawnPlacements() {
        Main world = Main.start();
        // Maps each evoker type to its max health and its f_22277_ value, so the brutal evoker
        // expects 48 and 15. Every type must also share the vanilla evoker's movement speed and
        // start at full health.
        Map<EntityType<?>, double[]> expected = Map.of(ModEntities.BRUTAL_EVOKER.get(), new double[] {48, 15},
                ModEntities.ELITE_EVOKER.get(), new double[] {32, 13}, ModEntities.LIGHT_EVOKER.get(), new double[] {19, 18},
                ModEntities.LIGHTNING_EVOKER.get(), new double[] {25, 18});
        double evokerSpeed = DefaultAttributes.getSupplier(EntityType.f_20568_).getValue(Attributes.MOVEMENT_SPEED);
        expected.forEach((type, values) -> {
            assertEquals(values[0], DefaultAttributes.getSupplier(type).getValue(Attributes.f_22276_));
            assertEquals(values[1], DefaultAttributes.getSupplier(type).getValue(Attributes.f_22277_));
            assertEquals(evokerSpeed, DefaultAttributes.getSupplier(type).getValue(Attributes.MOVEMENT_SPEED));
            assertEquals(values[0], ((LivingEntity) type.m_20615_(world.level)).getHealth());
            assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.get(type).placement());
            assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SpawnPlacements.get(type).heightmap());
            // A RandomSource seeded with 1 makes the checks repeatable. Natural spawning must pass
            // at y 64 and fail at y 70, with the same random reused for both checks.
            RandomSource random = RandomSource.create(1L);
            assertTrue(SpawnPlacements.checkSpawnRules(type, world.level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), random));
            assertFalse(SpawnPlacements.checkSpawnRules(type, world.level, MobSpawnType.NATURAL, new BlockPos(0, 70, 0), random));
        });
        // On peaceful difficulty, the light evoker's natural spawn check fails at y 64, the spot
        // that passed before.
        world.level.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.LIGHT_EVOKER.get(), world.level, MobSpawnType.NATURAL,
                new BlockPos(0, 64, 0), RandomSource.create(1L)));
    }

    @Test
    void j3CreativeTabsHoldTheEggsAndTheTotemAndEachEggSpawnsItsEvoker() {
        Main world = Main.start();
        // The f_256731_ tab must list exactly the four eggs in this order, and the f_256797_ tab
        // must hold only the totem.
        List<Item> eggs = CreativeModeTabs.TABS.get(CreativeModeTabs.f_256731_).getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModItems.BRUTAL_EVOKER_SPAWN_EGG.get(), ModItems.ELITE_EVOKER_SPAWN_EGG.get(),
                ModItems.LIGHT_EVOKER_SPAWN_EGG.get(), ModItems.LIGHTNING_EVOKER_SPAWN_EGG.get()), eggs);
        assertEquals(List.of(ModItems.BRUTAL_TOTEM_OF_UNDYING.get()),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_256797_).getDisplayItems().stream().map(ItemStack::getItem).toList());
        // Each egg's type, looked up with a null tag, must create an entity of the matching evoker
        // class, in egg order.
        List<Class<?>> spawned = eggs.stream().<Class<?>>map(egg -> ((ForgeSpawnEggItem) egg).getType(null).m_20615_(world.level).getClass()).toList();
        assertEquals(List.of(BrutalEvokerEntity.class, EliteEvokerEntity.class, LightEvokerEntity.class, LightningEvokerEntity.class), spawned);
    }

    @Test
    void j4TheTotemStacksToOneIsUncommonAndNamedInDarkRed() {
        Main.start();
        Item totem = ModItems.BRUTAL_TOTEM_OF_UNDYING.get();
        ItemStack stack = new ItemStack(totem);
        // The totem stacks to 1 and is uncommon, and the colour in its name's style must equal
        // 0x8B0000.
        assertEquals(1, totem.getMaxStackSize());
        assertEquals(Rarity.UNCOMMON, totem.getRarity(stack));
        assertEquals("Brutal Totem of Undying", totem.m_7626_(stack).getString());
        assertEquals(0x8B0000, totem.m_7626_(stack).getStyle().getColor());
    }
}
