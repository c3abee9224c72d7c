// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Evoker;

/** The attribute set of each living entity type. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.f_20568_, Evoker.m_32657_().m_22265_(),
            EntityType.f_20491_, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22276_, 14.0).m_22265_(),
            EntityType.SHEEP, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22276_, 8.0).m_22265_(),
            EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22265_()));

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return Objects.requireNonNull(SUPPLIERS.get(type), () -> "No attribute set for " + type);
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    /**
     * Vanilla has no such method; Forge gathers mod attribute sets through
     * EntityAttributeCreationEvent.
     */
    public static void register(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
