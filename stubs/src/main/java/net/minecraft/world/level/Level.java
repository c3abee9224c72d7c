// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A world of flat solid ground, its top face at y = 64, that keeps a record of the sounds and particles played in it. */
public abstract class Level implements LevelAccessor {
    public record PlayedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    private static final BlockState GROUND = new BlockState(true);
    private static final BlockState AIR = new BlockState(false);
    public static final int GROUND_TOP = 64;

    public final boolean f_46443_;
    public final RandomSource random;
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    protected Level(boolean isClientSide, long seed) {
        this.f_46443_ = isClientSide;
        this.random = RandomSource.create(seed);
    }

    @Override
    public boolean m_5776_() { return f_46443_; }

    public DamageSources m_269111_() { return damageSources; }

    public GameRules getGameRules() { return gameRules; }

    @Override
    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    /**
     * Built from the global difficulty alone; Minecraft also weighs day time, moon phase and time
     * players spent in the chunk.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }

    @Override
    public BlockState m_8055_(BlockPos pos) { return pos.m_123342_() < GROUND_TOP ? GROUND : AIR; }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).isAir(); }

    /** Posts EntityJoinLevelEvent; the entity joins unless it is canceled. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    public <T extends LivingEntity> List<T> m_45971_(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        return m_45976_(type, box).stream().filter(e -> conditions.test(source, e)).toList();
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, volume, pitch));
    }

    /**
     * Records the sound even on a server level, whereas Minecraft plays local sounds only on the
     * client.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new PlayedSound(sound, source, volume, pitch));
    }

    /**
     * Also records on a server level, where Minecraft shows such particles only on the client.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    /**
     * Does nothing here; Minecraft's server level sends the event id to clients tracking the
     * entity.
     */
    public void m_7605_(Entity entity, byte id) {
    }

    /** Ticks every entity in it; removed entities leave it. */
    public void tick() {
        for (Entity entity : getEntities()) {
            if (entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
