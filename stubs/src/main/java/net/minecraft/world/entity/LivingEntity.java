// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.MOVEMENT_SPEED, 0.25);
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }

    public float getHealth() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && !dead && health > 0.0F; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public boolean m_6779_(LivingEntity target) { return !target.m_20147_(); }

    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    /** At zero health LivingDeathEvent is posted; unless it is canceled, the entity dies. */
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, hit cooldown, or attack and hurt events here, all of which Minecraft's hurt
        // applies; only death posts an event.
        if (m_20147_() || !m_6084_() || m_9236_().f_46443_) return false;
        m_21153_(health - amount);
        if (health > 0.0F) {
            m_5496_(m_7975_(source), 1.0F, 1.0F);
        } else if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            m_5496_(m_5592_(), 1.0F, 1.0F);
            die();
        }
        return true;
    }

    /** A dead entity leaves the level. */
    protected void die() {
        // Removed at once here; Minecraft keeps a dead entity for a short death animation first.
        dead = true;
        m_146870_();
    }

    @Override
    protected void burn() { m_6469_(m_9236_().m_269111_().onFire(), 1.0F); }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (m_6084_()) m_8107_();
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
    }

    protected void serverAiStep() {
    }
}
