// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static int counter;
    protected final RandomSource f_19796_;
    public int f_19797_;
    public float f_19859_;
    private final int id = ++counter;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean silent;
    private boolean invulnerable;
    private int remainingFireTicks;
    private Team team;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random, so a fixed level seed repeats each entity's randoms and
        // UUID; Minecraft gives each entity an unseeded random.
        this.f_19796_ = RandomSource.create(level.random.nextLong());
        this.uuid = new UUID(f_19796_.nextLong(), f_19796_.nextLong());
        m_8097_();
    }

    /** Synced data, and the entity's own part of its saved data: none unless an entity type has some. */
    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public void m_8119_() {
        f_19859_ = yRot;
        // Counts down before the test, so burning hits at 19, …, 0 for a start of 20; Minecraft
        // tests first, hits at 20, and skips fire-immune entities.
        if (remainingFireTicks > 0 && --remainingFireTicks % 20 == 0) burn();
    }

    /** One second of burning has passed. */
    protected void burn() {
    }

    public void m_7822_(byte id) {
    }

    public void m_146870_() { removed = true; }

    public boolean isRemoved() { return removed; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.getX() + 0.5, pos.m_123342_(), pos.getZ() + 0.5, yRot, xRot);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        this.f_19859_ = yRot;
    }

    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_20067_() { return silent; }

    public void m_20225_(boolean silent) { this.silent = silent; }

    public boolean m_20147_() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public UUID m_20148_() { return uuid; }

    public int getId() { return id; }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public float m_20205_() { return type.getWidth(); }

    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Team m_5647_() { return team; }

    public void setTeam(Team team) { this.team = team; }

    /** Entities on one team are allied. */
    public boolean m_7307_(Entity other) { return team != null && team == other.m_5647_(); }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null && !silent) level.m_5594_(null, m_20183_(), sound, m_5720_(), volume, pitch);
    }

    public boolean m_6084_() { return !removed; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public RandomSource m_217043_() { return f_19796_; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Saves only the UUID and ForgeData; Minecraft also saves position, rotation, fire, flags and
     * more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.put("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    /**
     * Restores only these two; other state stays as it was.
     */
    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        persistentData = tag.getCompound("ForgeData").copy();
        m_7378_(tag);
    }
}
