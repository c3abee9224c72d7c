/*
 * Checks the client side of the mod in a started Main world: what the renderers draw for each
 * entity, and how the totem pop travels from server to client. drawn renders an entity once and
 * turns its single draw into a "texture scale" string, so a whole draw can be compared as one
 * value. Totem tests read the item activation on world.client.f_91063_, which is set only after a
 * world tick delivers the packet.
 */
package com.dalvatro.evokers;

import static com.dalvatro.evokers.Probe.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;

class ClientTest {
    private static final String TEXTURES = "dalvatro_evokers:textures/";

    /** The one draw of the entity: its texture (or render type) and scale. */
    private static String drawn(Minecraft client, Entity entity) {
        // Renders at partial tick 0. An empty draw list becomes "nothing" so that fangs not yet
        // biting can be checked, and more than one draw fails the test.
        List<Minecraft.Draw> draws = client.render(entity, 0.0F);
        if (draws.isEmpty()) return "nothing";
        assertEquals(1, draws.size());
        Minecraft.Draw draw = draws.get(0);
        // Render types without a texture are reported by name instead. The scale's x value is
        // rounded to four places, so 0.9375 stays exact.
        Object what = draw.renderType().texture() == null ? draw.renderType().name() : draw.renderType().texture();
        return what + " " + Math.round(draw.pose().getScale(new Vector3f()).x * 10000) / 10000.0;
    }

    @Test
    void j14RenderersDrawEachEvokerWithItsTextureAndScaleAndFangsOnlyWhileTheyBite() {
        Main world = Main.start();
        ClientLevel level = world.client.f_91073_;
        // Each type is checked on a fresh client-side entity. The lightning evoker uses the
        // vanilla evoker texture, and special lightning draws as the untextured "lightning" type
        // at scale 1.
        assertEquals(TEXTURES + "entity/brutal_evoker/brutal_evoker.png 1.05", drawn(world.client, ModEntities.BRUTAL_EVOKER.get().m_20615_(level)));
        assertEquals(TEXTURES + "entity/elite_evoker/elite_evoker.png 0.9375", drawn(world.client, ModEntities.ELITE_EVOKER.get().m_20615_(level)));
        assertEquals(TEXTURES + "entity/light_evoker/light_evoker.png 0.85", drawn(world.client, ModEntities.LIGHT_EVOKER.get().m_20615_(level)));
        assertEquals("minecraft:textures/entity/illager/evoker.png 0.9375", drawn(world.client, ModEntities.LIGHTNING_EVOKER.get().m_20615_(level)));
        assertEquals("lightning 1.0", drawn(world.client, ModEntities.SPECIAL_LIGHTNING.get().m_20615_(level)));
        // Both fang kinds draw nothing until entity event 4 arrives. One client tick later they
        // show the light fang texture at scale 0.9, and after 13 more ticks at 0.6, so brutal
        // fangs look exactly like light fangs.
        for (LightFangsEntity fang : List.of(new LightFangsEntity(level, 0, 64, 0, 0, 0, null), new BrutalFangsEntity(level, 0, 64, 0, 0, 0, null))) {
            level.m_7967_(fang);
            assertEquals("nothing", drawn(world.client, fang));
            fang.m_7822_((byte) 4);
            world.client.tick();
            assertEquals(TEXTURES + "fangs/light_fang.png 0.9", drawn(world.client, fang));
            for (int tick = 0; tick < 13; tick++) world.client.tick();
            assertEquals(TEXTURES + "fangs/light_fang.png 0.6", drawn(world.client, fang));
        }
        // None of the textures the renderers asked for may be missing.
        assertTrue(world.client.missingTextures.isEmpty());
    }

    @Test
    void j15TheTotemPopReachesThePlayersClientWhichShowsTheBrutalTotem() {
        Main world = Main.start();
        ServerPlayer player = summon(world, "minecraft:player", 0, 0);
        // Sending the packet changes nothing right away; the client shows the brutal totem only
        // after one world tick.
        ModNetworking.sendTotemPop(player);
        assertNull(world.client.f_91063_.getItemActivationItem());
        world.tick(1);
        assertSame(ModItems.BRUTAL_TOTEM_OF_UNDYING.get(), world.client.f_91063_.getItemActivationItem().getItem());
    }

    @Test
    void j16TheBrutalTotemSavesAPlayerTheBrutalEvokerWouldKill() {
        Main world = Main.start();
        ServerPlayer player = summon(world, "minecraft:player", 0, 0);
        world.give("dalvatro_evokers:brutal_totem_of_undying");
        summon(world, "dalvatro_evokers:brutal_evoker", 2, 0);
        // The given totem ends up in the main hand, and a brutal evoker stands 2 blocks away. Up
        // to 2000 ticks run until that hand empties, which is the moment the totem is used.
        for (int i = 0; i < 2000 && !player.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty(); i++) world.tick(1);
        assertTrue(player.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
        world.tick(1);
        assertSame(ModItems.BRUTAL_TOTEM_OF_UNDYING.get(), world.client.f_91063_.getItemActivationItem().getItem());
    }

    @Test
    void theTotemSavesFromEitherHandOnceAndOnlyAPlayerHoldingIt() {
        Main world = Main.start();
        // For each equipment slot in turn, a new player holding the totem there takes 30 damage.
        // The player must be left alive at 1 health with that slot empty, and a second hit must
        // kill, so one totem saves only once.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ServerPlayer player = summon(world, "minecraft:player", 0, 0);
            player.m_8061_(slot, new ItemStack(ModItems.BRUTAL_TOTEM_OF_UNDYING.get()));
            player.m_6469_(world.level.m_269111_().m_269425_(), 30.0F);
            assertTrue(player.m_6084_(), slot.name());
            assertEquals(1.0F, player.getHealth());
            assertTrue(player.getItemBySlot(slot).isEmpty());
            player.m_6469_(world.level.m_269111_().m_269425_(), 30.0F);
            assertFalse(player.m_6084_(), slot.name());
        }
        world.tick(1);
        assertSame(ModItems.BRUTAL_TOTEM_OF_UNDYING.get(), world.client.f_91063_.getItemActivationItem().getItem());

        // A separate world checks that a player without the totem and a sheep holding one both
        // die, and that its client never shows a totem activation.
        Main other = Main.start();
        ServerPlayer bare = summon(other, "minecraft:player", 0, 0);
        bare.m_6469_(other.level.m_269111_().m_269425_(), 30.0F);
        Sheep sheep = summon(other, "minecraft:sheep", 3, 0);
        sheep.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.BRUTAL_TOTEM_OF_UNDYING.get()));
        sheep.m_6469_(other.level.m_269111_().m_269425_(), 30.0F);
        other.tick(1);
        for (LivingEntity dead : List.of(bare, sheep)) assertFalse(dead.m_6084_());
        assertNull(other.client.f_91063_.getItemActivationItem());
    }
}
