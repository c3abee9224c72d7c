// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

/** It prints what it shows. */
public class GameRenderer {
    private ItemStack itemActivationItem;

    public void m_109113_(ItemStack stack) {
        itemActivationItem = stack;
        System.out.println("[client] shows the item activation of " + stack.getItem().m_7626_(stack).getString());
    }

    public ItemStack getItemActivationItem() { return itemActivationItem; }
}
