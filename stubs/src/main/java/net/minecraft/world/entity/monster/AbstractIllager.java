// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    /** Illagers with no team are allied with each other. */
    @Override
    public boolean m_7307_(Entity other) {
        return super.m_7307_(other) || (other instanceof AbstractIllager && m_5647_() == null && other.m_5647_() == null);
    }
}
