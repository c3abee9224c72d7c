// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }

    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }

    public DamageSource m_269548_() { return new DamageSource("lightningBolt", null, null); }

    public DamageSource onFire() { return new DamageSource("onFire", null, null); }
}
