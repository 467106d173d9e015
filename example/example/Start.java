// Plays the game's part: loads the mod as Forge does, then drives a player from standard input.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.example.lightaura.DynamicLightingConfig;
import com.example.lightaura.DynamicLightingMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

public class Start {
    public static void main(String[] args) throws Exception {
        // The config path is config/<MOD_ID>-client.toml under the working directory; if the file
        // is missing, start reads it as an empty config.
        ClientPlayerEntity player = start(Paths.get("config", DynamicLightingMod.MOD_ID + "-client.toml"));
        World world = player.field_70170_p;
        // The light manager adds each position the mod asks it to recheck to this set; each tick
        // command prints the set and then clears it.
        Set<BlockPos> checked = world.func_72863_F().func_212863_j_().checked;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The line is trimmed first so that leading spaces do not give an empty first word; a
            // blank line still gives one empty word and is ignored by the last branch.
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("hold")) {
                    player.mainHand = stack(words);
                } else if (words[0].equals("offhand")) {
                    player.offHand = stack(words);
                } else if (words[0].equals("move")) {
                    player.setPosition(number(words[1]), number(words[2]), number(words[3]));
                } else if (words[0].equals("drop")) {
                    // The form is drop <item> <x> <y> <z>: stack reads words[1], and the
                    // coordinates are words 2 to 4, so drop glowstone 2.5 64 2.5 puts glowstone in
                    // block 2 64 2.
                    world.entities.add(new ItemEntity(world, number(words[2]), number(words[3]), number(words[4]), stack(words)));
                } else if (words[0].equals("pickup")) {
                    world.entities.removeIf(entity -> entity instanceof ItemEntity);
                } else if (words[0].equals("tick")) {
                    tick(world, words.length > 1 ? Integer.parseInt(words[1]) : 1);
                    System.out.println("lights: " + lights(world));
                    System.out.println("checked: " + sorted(checked));
                    // The set is cleared after printing, so each report lists only the positions
                    // checked during that command.
                    checked.clear();
                } else if (!line.trim().isEmpty()) {
                    throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("cannot " + line + ": " + e.getMessage());
            }
        }
    }

    /** Loads the mod as Forge does; returns a player with empty hands in a client world. */
    public static ClientPlayerEntity start(Path configFile) throws Exception {
        // Loading Items runs its static registrations, which puts the vanilla items in
        // ForgeRegistries.ITEMS before the config or any command looks them up.
        Class.forName("net.minecraft.item.Items");
        new DynamicLightingMod();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.register(DynamicLightingMod.RegistryEvents.class);
        modBus.register(DynamicLightingConfig.class);
        // READ_NOTHING makes a missing file parse as an empty config instead of failing, so every
        // entry then reads its default.
        Config config = new TomlParser().parse(configFile, FileNotFoundAction.READ_NOTHING);
        ModLoadingContext.get().configs.forEach((spec, type) -> {
            if (type == ModConfig.Type.CLIENT) {
                spec.setConfig(config);
            }
        });
        // Blocks are registered before the @ObjectHolder fields are filled and before items, so
        // item listeners can already use the mod's block through those fields.
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
        // Each public @ObjectHolder field is filled from the block registry by its annotation
        // value; set(null, …) needs the fields to be static.
        for (Field field : DynamicLightingMod.class.getFields()) {
            if (field.isAnnotationPresent(ObjectHolder.class)) {
                field.set(null, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(field.getAnnotation(ObjectHolder.class).value())));
            }
        }
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        World world = new World(true);
        ClientPlayerEntity player = new ClientPlayerEntity(world);
        player.setPosition(0.5, 64, 0.5);
        world.entities.add(player);
        Minecraft.func_71410_x().field_71439_g = player;
        return player;
    }

    /**
     * Each tick posts START, adds one to gameTime, then posts END, so START listeners see the old
     * time and END listeners the new one; a count of zero or less runs nothing.
     */
    public static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            world.gameTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public static String lights(World world) {
        return sorted(world.blocks.keySet().stream()
                .filter(pos -> world.func_180495_p(pos).func_177230_c() == DynamicLightingMod.INVISIBLE_LIGHT_BLOCK)
                .collect(Collectors.toList()));
    }

    /**
     * Positions are sorted by x, then y, then z and joined with ", ", so {0 65 0, 0 64 0} becomes
     * "0 64 0, 0 65 0" and an empty collection gives "". This makes the output independent of
     * HashMap order.
     */
    public static String sorted(Collection<BlockPos> positions) {
        return positions.stream().sorted(Comparator.comparingInt(BlockPos::func_177958_n)
                .thenComparingInt(BlockPos::func_177956_o).thenComparingInt(BlockPos::func_177952_p))
                .map(BlockPos::toString).collect(Collectors.joining(", "));
    }

    /**
     * Without an item word the result is the empty stack, so a bare hold or offhand empties that
     * hand.
     */
    private static ItemStack stack(String[] words) {
        if (words.length < 2) {
            return ItemStack.field_190927_a;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1]));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + words[1]);
        }
        return new ItemStack(item);
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }
}
