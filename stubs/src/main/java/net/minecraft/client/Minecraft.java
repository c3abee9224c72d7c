// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The client: its level, its game renderer, its main thread's queue and the drawing of entities. */
public class Minecraft implements Executor {
    public record Draw(RenderType renderType, Matrix4f pose) {}

    private static Minecraft instance;
    public final ClientLevel f_91073_ = new ClientLevel();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Set<ResourceLocation> missingTextures = new LinkedHashSet<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    /** Queues the task for the client's main thread. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** One client tick: the queued tasks run, then the client level ticks. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        f_91073_.tick();
    }

    /** Draws the entity with the renderer bound to its type; a texture the resources do not hold is reported as missing. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<Draw> render(T entity, float partialTicks) {
        EntityRenderer<T> renderer = (EntityRenderer<T>) renderers.computeIfAbsent(entity.m_6095_(), EntityRenderers::create);
        List<Draw> draws = new ArrayList<>();
        renderer.m_7392_(entity, entity.m_146908_(), partialTicks, new PoseStack(), type -> {
            ResourceLocation texture = type.texture();
            if (texture != null && Thread.currentThread().getContextClassLoader()
                    .getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null && missingTextures.add(texture)) {
                System.out.println("[client] missing texture " + texture);
            }
            return (pose, x, y, z) -> draws.add(new Draw(type, new Matrix4f(pose)));
        }, 0xF000F0);
        return draws;
    }
}
