// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.item.enchantment;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Enchanting records the level on the stack; which enchantments come of it is not modelled. */
public class EnchantmentHelper {
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean treasure) {
        stack.getOrCreateTag().m_128405_("Enchantments", level);
        return stack;
    }
}
