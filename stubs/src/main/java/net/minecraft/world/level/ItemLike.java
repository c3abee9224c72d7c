// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
