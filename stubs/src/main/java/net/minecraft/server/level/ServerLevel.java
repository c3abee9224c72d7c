// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** It keeps a record of the entity events it broadcasts. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public record EntityEvent(Entity entity, byte id) {}

    public final List<EntityEvent> entityEvents = new ArrayList<>();

    public ServerLevel(long seed) { super(false, seed); }

    /**
     * Only records the particles and returns count; Minecraft returns how many players it sent
     * them to.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) particles.add(type);
        return count;
    }

    public Entity m_8791_(UUID uuid) {
        return getEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public void m_7605_(Entity entity, byte id) { entityEvents.add(new EntityEvent(entity, id)); }
}
