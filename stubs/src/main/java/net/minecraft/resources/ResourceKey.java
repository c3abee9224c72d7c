// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }

    public static <T> ResourceKey<T> create(ResourceLocation location) { return new ResourceKey<>(location); }

    /**
     * Only the location; Minecraft also prints the registry.
     */
    @Override
    public String toString() { return location.toString(); }
}
