// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The runner. It loads the mods through the
 * host's loader, prints what they registered, then reads commands from standard input until its end:
 * summon, give, tick and list, on a server level of flat ground with a client beside it.
 */
public class Main {
    /**
     * Minecraft's client Main has no instances, fields or world methods; this one owns a client
     * and a server level and offers summon, give, tick and list.
     */
    public final Minecraft client = new Minecraft();
    public final ServerLevel level = new ServerLevel(0L);

    /** Loads the mods (once per process) and opens a new world with its client. */
    public static Main start() {
        ModLoader.load();
        return new Main();
    }

    public Entity summon(String id, double x, double y, double z, String colour) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        if (type == null) throw new IllegalArgumentException("unknown entity " + id);
        Entity entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        if (colour != null) {
            if (!(entity instanceof Sheep sheep)) throw new IllegalArgumentException("only a sheep takes a colour");
            sheep.m_29855_(DyeColor.valueOf(colour.toUpperCase(Locale.ROOT)));
        }
        if (!level.m_7967_(entity)) throw new IllegalStateException(id + " did not join the level");
        return entity;
    }

    /** Puts one of the item in the first player's main hand. */
    public ItemStack give(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        Player player = level.getEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).findFirst()
                .orElseThrow(() -> new IllegalStateException("no player to give it to"));
        ItemStack stack = new ItemStack(item);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /** Each tick the server level ticks, then the client. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            client.tick();
        }
    }

    public List<String> list() { return level.getEntities().stream().map(Main::describe).toList(); }

    public static String describe(Entity entity) {
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "#%d %s at (%.2f, %.2f, %.2f)",
                entity.getId(), entity.m_6095_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        if (entity instanceof LivingEntity living) {
            line.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
            if (!living.m_6084_()) line.append(" dead");
            if (living instanceof Mob mob && mob.m_5448_() != null) line.append(" target #").append(mob.m_5448_().getId());
            line.append(" main-hand ").append(living.getItemBySlot(EquipmentSlot.MAINHAND));
        }
        if (entity instanceof Sheep sheep) line.append(" colour ").append(sheep.m_29874_().name().toLowerCase(Locale.ROOT));
        if (entity instanceof Vex vex && vex.getOwner() != null) line.append(" owner #").append(vex.getOwner().getId());
        return line.toString();
    }

    private static void printRegistrations(ModLoader loader) {
        loader.mods().forEach((id, mod) -> System.out.println("mod " + id + ": " + mod.getClass().getName()));
        ForgeRegistries.ENTITY_TYPES.getEntries().forEach((key, type) -> {
            if (key.getNamespace().equals("minecraft")) return;
            System.out.println("entity type " + key);
            if (DefaultAttributes.hasSupplier(type)) {
                System.out.println("  attributes " + DefaultAttributes.getSupplier(type).values());
            }
            if (SpawnPlacements.get(type) != null) {
                System.out.println("  spawn placement " + SpawnPlacements.get(type).placement() + " " + SpawnPlacements.get(type).heightmap());
            }
            if (EntityRenderers.providers().containsKey(type)) {
                System.out.println("  renderer " + EntityRenderers.create(type).getClass().getName());
            }
        });
        ForgeRegistries.ITEMS.getEntries().forEach((key, item) -> {
            if (key.getNamespace().equals("minecraft")) return;
            System.out.println("item " + key + " in tabs " + CreativeModeTabs.TABS.entrySet().stream()
                    .filter(tab -> tab.getValue().getDisplayItems().stream().anyMatch(stack -> stack.getItem() == item))
                    .map(tab -> tab.getKey().toString()).collect(Collectors.joining(", ", "[", "]")));
        });
        NetworkRegistry.channels().forEach((name, channel) -> channel.messages().forEach(message -> System.out.println(
                "network channel " + name + " protocol " + channel.protocolVersion() + ": message " + message.index() + " " + message.type().getName())));
        System.out.println("mod bus listeners " + loader.modBus().subscribers().stream().map(Class::getSimpleName).toList());
        System.out.println("game bus listeners " + ((EventBus) MinecraftForge.EVENT_BUS).subscribers().stream().map(Class::getSimpleName).toList());
    }

    /**
     * Minecraft's Main.main parses launch options and opens the game window, with no command loop.
     */
    public static void main(String[] args) throws IOException {
        Main main = start();
        printRegistrations(ModLoader.load());
        System.out.println("ready: summon <entity id> <x> <y> <z> [colour] | give <item id> | tick <n> | list");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "summon" -> System.out.println("summoned " + describe(main.summon(words[1], Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), Double.parseDouble(words[4]), words.length > 5 ? words[5] : null)));
                    case "give" -> System.out.println("gave " + main.give(words[1]));
                    case "tick" -> {
                        main.tick(Integer.parseInt(words[1]));
                        System.out.println("ticked " + words[1]);
                    }
                    case "list" -> main.list().forEach(System.out::println);
                    default -> System.out.println("error: unknown command " + words[0]);
                }
            } catch (IndexOutOfBoundsException e) {
                System.out.println("error: " + words[0] + " is missing an argument");
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
