// Plays the game's part: loads the mod as Forge does, then drives a player from standard input.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Comparator;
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
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

public class Start {
    public static void main(String[] args) throws Exception {
        String modId = DynamicLightingMod.class.getAnnotation(Mod.class).value();
        ClientPlayerEntity player = start(Paths.get("config", modId + "-client.toml"));
        World world = player.field_70170_p;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "hold":
                        player.mainHand = words.length > 1 ? new ItemStack(item(words[1])) : ItemStack.field_190927_a;
                        break;
                    case "offhand":
                        player.offHand = words.length > 1 ? new ItemStack(item(words[1])) : ItemStack.field_190927_a;
                        break;
                    case "move":
                        player.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                        break;
                    case "drop":
                        world.entities.add(new ItemEntity(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                                Double.parseDouble(words[4]), new ItemStack(item(words[1]))));
                        break;
                    case "pickup":
                        world.entities.removeIf(entity -> entity instanceof ItemEntity);
                        break;
                    case "tick":
                        tick(world, words.length > 1 ? Integer.parseInt(words[1]) : 1);
                        System.out.println("lights: " + lights(world));
                        System.out.println("checked: " + sorted(world.func_72863_F().func_212863_j_().checked));
                        world.func_72863_F().func_212863_j_().checked.clear();
                        break;
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + line);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(e.getMessage() != null && e.getMessage().startsWith("unknown item") ? e.getMessage() : "bad command: " + line);
            }
        }
    }

    /** Loads the mod and its config as Forge does, then puts a player with empty hands in a client world. */
    public static ClientPlayerEntity start(Path configFile) throws Exception {
        Class.forName("net.minecraft.item.Items");
        new DynamicLightingMod();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.register(DynamicLightingMod.RegistryEvents.class);
        modBus.register(DynamicLightingConfig.class);
        Config config = new TomlParser().parse(configFile, FileNotFoundAction.READ_NOTHING);
        ModLoadingContext.get().configs.forEach((spec, type) -> {
            if (type == ModConfig.Type.CLIENT) {
                spec.setConfig(config);
            }
        });
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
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

    public static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            world.gameTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** The positions of every invisible light block, sorted, as "X Y Z, X Y Z". */
    public static String lights(World world) {
        return sorted(world.blocks.entrySet().stream()
                .filter(entry -> entry.getValue().func_177230_c() == DynamicLightingMod.INVISIBLE_LIGHT_BLOCK)
                .map(entry -> entry.getKey()).collect(Collectors.toList()));
    }

    public static String sorted(Collection<BlockPos> positions) {
        return positions.stream().sorted(Comparator.comparingInt(BlockPos::func_177958_n)
                .thenComparingInt(BlockPos::func_177956_o).thenComparingInt(BlockPos::func_177952_p))
                .map(BlockPos::toString).collect(Collectors.joining(", "));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("unknown item: " + id);
        }
        return item;
    }
}
