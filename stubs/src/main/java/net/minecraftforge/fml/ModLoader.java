// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The loader. It finds the mods on the class path
 * by META-INF/mods.toml and their @Mod class, registers each @Mod.EventBusSubscriber class of theirs on
 * its bus, constructs the @Mod class with the mod bus current, then posts the loading events in order.
 */
public final class ModLoader {
    /**
     * Unlike Forge, every mod here shares one mod bus and loading always runs as the client; Forge
     * gives each mod its own bus and uses the side actually running.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static ModLoader loaded;
    private final EventBus modBus = new EventBus();
    private final Map<String, Object> mods = new LinkedHashMap<>();

    /** Loads the mods, with a client, once per process. */
    public static synchronized ModLoader load() {
        if (loaded == null) {
            loaded = new ModLoader();
            try {
                loaded.run(Dist.CLIENT);
            } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        return loaded;
    }

    public EventBus modBus() { return modBus; }

    public Map<String, Object> mods() { return mods; }

    private void run(Dist dist) throws IOException, ReflectiveOperationException, URISyntaxException {
        Objects.requireNonNull(EntityType.f_20568_);
        Objects.requireNonNull(Items.f_42386_);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<String> modIds = new HashSet<>();
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) modIds.add(matcher.group(1));
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (String file : files.map(p -> root.relativize(p).toString()).filter(f -> f.endsWith(".class")).sorted().toList()) {
                    classes.add(Class.forName(file.substring(0, file.length() - 6).replace(root.getFileSystem().getSeparator(), "."), false, loader));
                }
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber is only registered when it names its modid; Forge treats an empty modid
            // as the id of the mod containing the class.
            if (subscriber != null && modIds.contains(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !modIds.contains(mod.value())) continue;
            FMLJavaModLoadingContext.setCurrent(modBus);
            try {
                mods.put(mod.value(), type.getConstructor().newInstance());
            } finally {
                FMLJavaModLoadingContext.setCurrent(null);
            }
        }
        // Only these three registries get a RegisterEvent; Forge posts one for every registry.
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        // Forge dispatches setup to mods in parallel; here listeners run one after another on this
        // thread.
        modBus.post(setup);
        setup.runEnqueuedWork();
        CreativeModeTabs.TABS.forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab.getDisplayItems())));
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }
}
