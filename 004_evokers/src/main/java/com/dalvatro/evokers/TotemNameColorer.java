package com.dalvatro.evokers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Item whose display name is shown in a fixed dark red colour.
 */
public class TotemNameColorer extends Item {
    public TotemNameColorer(Item.Properties props) {
        super(props);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // A literal rather than a translation key, so it reads the same in every language;
        // 0x8B0000 is RGB 139, 0, 0.
        return Component.m_237113_("Brutal Totem of Undying").m_130938_(s -> s.m_178520_(0x8B0000));
    }
}
