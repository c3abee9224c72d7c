// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** A raid's waves and their raiders. */
public class Raid {
    private final Map<Integer, Set<Raider>> waves = new HashMap<>();

    /**
     * Ignores pos and recruited; Minecraft adds an unrecruited raider to the level at pos.
     */
    public void joinRaid(int wave, Raider raider, BlockPos pos, boolean recruited) {
        raider.setRaid(this, wave);
        getRaidersInWave(wave).add(raider);
    }

    public void m_37740_(Raider raider, boolean wanderedOff) {
        getRaidersInWave(raider.m_37887_()).remove(raider);
        raider.setRaid(null, 0);
    }

    public Set<Raider> getRaidersInWave(int wave) { return waves.computeIfAbsent(wave, w -> new LinkedHashSet<>()); }
}
