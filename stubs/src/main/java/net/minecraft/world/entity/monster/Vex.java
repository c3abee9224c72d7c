// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A vex that stays where it is put; with a limited life it leaves when that runs out. */
public class Vex extends Monster {
    private Mob owner;
    private BlockPos boundOrigin;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); }

    public void m_33994_(Mob owner) { this.owner = owner; }

    public Mob getOwner() { return owner; }

    public void m_34033_(BlockPos pos) { this.boundOrigin = pos; }

    public BlockPos getBoundOrigin() { return boundOrigin; }

    public void m_33987_(int ticks) { this.limitedLifeTicks = ticks; }

    public int getLimitedLifeTicks() { return limitedLifeTicks; }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (limitedLifeTicks > 0 && --limitedLifeTicks == 0) m_146870_();
    }
}
