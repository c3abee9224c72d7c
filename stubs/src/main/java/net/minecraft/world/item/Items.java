// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42386_ = register("iron_axe");
    public static final Item f_42388_ = register("iron_sword");

    private static Item register(String id) {
        // Plain stack-of-one items, without Minecraft's tool tiers or durability.
        Item item = new Item(new Item.Properties().m_41487_(1));
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
