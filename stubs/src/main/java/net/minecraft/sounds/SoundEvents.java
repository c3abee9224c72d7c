// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11861_ = of("entity.evoker.ambient");
    public static final SoundEvent f_11866_ = of("entity.evoker.hurt");
    public static final SoundEvent f_11864_ = of("entity.evoker.death");
    public static final SoundEvent f_11865_ = of("entity.evoker_fangs.attack");
    public static final SoundEvent f_11867_ = of("entity.evoker.prepare_attack");
    public static final SoundEvent f_11868_ = of("entity.evoker.prepare_summon");
    public static final SoundEvent f_11869_ = of("entity.evoker.prepare_wololo");
    public static final SoundEvent f_12089_ = of("entity.lightning_bolt.impact");
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");

    /**
     * This only builds the event; Minecraft's SoundEvents also registers each event in the sound
     * registry.
     */
    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
