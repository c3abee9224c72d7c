// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Raider extends Monster {
    private Raid raid;
    private int wave;

    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    /** Declared for the raiders that override it; this stand-in gives it no use. */
    public boolean m_37882_() { return false; }

    public Raid m_37885_() { return raid; }

    public int m_37887_() { return wave; }

    void setRaid(Raid raid, int wave) {
        this.raid = raid;
        this.wave = wave;
    }
}
