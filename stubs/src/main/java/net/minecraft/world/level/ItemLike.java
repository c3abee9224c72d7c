package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public interface ItemLike {
    Item asItem();
}
