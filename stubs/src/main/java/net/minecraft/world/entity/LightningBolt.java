// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A bolt that flashes for a few ticks and is gone. */
public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    /** This bolt never strikes on its own, so it is always only seen. */
    public void m_20874_(boolean visualOnly) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--life < 0) m_146870_();
    }
}
