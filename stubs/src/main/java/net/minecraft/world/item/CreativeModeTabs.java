// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create(new ResourceLocation("spawn_eggs"));
    public static final ResourceKey<CreativeModeTab> f_256797_ = ResourceKey.create(new ResourceLocation("combat"));
    /**
     * Holds just these two tabs, unlike Minecraft's full set of creative tabs.
     */
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>(Map.of(
            f_256731_, new CreativeModeTab(), f_256797_, new CreativeModeTab()));
}
