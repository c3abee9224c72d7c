// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    /**
     * Gives null for an empty stack, where Minecraft gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }

    public void m_41774_(int amount) { count -= amount; }

    public boolean m_150930_(Item other) { return getItem() == other; }

    public CompoundTag getOrCreateTag() { return tag == null ? tag = new CompoundTag() : tag; }

    /**
     * Minecraft also needs a non-empty enchantment list.
     */
    public boolean isEnchanted() { return tag != null && tag.contains("Enchantments"); }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item) + (isEnchanted() ? " (enchanted)" : "");
    }
}
