// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    /** The item's registry name. */
    public Component m_7626_(ItemStack stack) { return Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(this))); }

    public int getMaxStackSize() { return maxStackSize; }

    /**
     * Ignores the stack; Minecraft raises enchanted stacks, common and uncommon to rare, rare to
     * epic.
     */
    public Rarity getRarity(ItemStack stack) { return rarity; }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
