/*
 * JUnit 5 tests that start the mod once through Start.start and then check, tick by tick, which
 * positions hold the invisible light block and which were sent to the light manager to be
 * rechecked. load writes a small TOML file, starts the mod and keeps the player, world and checked
 * set in static fields that all tests share. reset runs before each test and puts back an empty
 * in-memory config, empty hands, the spawn point and a world holding only the player. Each test
 * then changes config values, items or positions and calls expectLights.
 */
package com.example.lightaura;

import static com.example.lightaura.DynamicLightingConfig.*;
import static example.Start.*;
import static net.minecraft.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.electronwill.nightconfig.core.Config;
import com.example.lightaura.block.InvisibleLightBlock;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** No light item in the config is usable, so the handler takes its built-in list. */
class ClientLightTest {
    static final ItemStack EMPTY = ItemStack.field_190927_a;
    @TempDir
    static Path dir;
    static ClientPlayerEntity player;
    static World world;
    static Set<BlockPos> checked;
    /**
     * Its material does not block movement, yet it is not the air block, so it stands for a block
     * that lights must neither replace nor remove.
     */
    static Block plant = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151579_a));

    @BeforeAll
    static void load() throws Exception {
        Path file = dir.resolve("client.toml");
        Files.write(file, "[items]\nlightItems = [\"minecraft:torch\", \"minecraft:nothing=3\"]\n".getBytes());
        player = start(file);
        world = player.field_70170_p;
        checked = world.func_72863_F().func_212863_j_().checked;
    }

    @BeforeEach
    void reset() {
        // A fresh in-memory config drops values set by the previous test, so every entry reads its
        // default until a test sets it.
        CLIENT_CONFIG.setConfig(Config.inMemory());
        player.mainHand = player.offHand = EMPTY;
        player.setPosition(0.5, 64, 0.5);
        world.entities.removeIf(entity -> entity != player);
        // Two ticks with nothing held or dropped come before the block map and checked set are
        // wiped, so the previous test's lights are gone either way.
        tick(world, 2);
        world.blocks.clear();
        checked.clear();
    }

    static void expectLights(int ticks, String expected) {
        tick(world, ticks);
        assertEquals(expected, lights(world));
    }

    static ItemEntity drop(Item item, double x, double y) {
        ItemEntity entity = new ItemEntity(world, x, y, 2.5, new ItemStack(item));
        world.entities.add(entity);
        return entity;
    }

    @Test
    void loadingRegistersConfigSetupListenersAndTickHandler() {
        assertEquals(ModConfig.Type.CLIENT, ModLoadingContext.get().configs.get(CLIENT_CONFIG));
        assertTrue(FMLJavaModLoadingContext.get().getModEventBus().listeners.values()
                .containsAll(Arrays.asList(FMLCommonSetupEvent.class, FMLClientSetupEvent.class)));
        assertTrue(MinecraftForge.EVENT_BUS.listeners.containsValue(TickEvent.ClientTickEvent.class));
    }

    @Test
    void registersTheLightBlockAndItsItem() {
        ResourceLocation id = new ResourceLocation("lightaura:invisible_light");
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        assertTrue(block instanceof InvisibleLightBlock);
        assertSame(block, DynamicLightingMod.INVISIBLE_LIGHT_BLOCK);
        assertSame(block, ((BlockItem) ForgeRegistries.ITEMS.getValue(id)).getBlock());
    }

    @Test
    void lightItemMapSkipsBadEntriesAndTakesTheLaterLevel() {
        // Later entries overwrite earlier ones, so torch ends at 9. " glowstone = 12" must count
        // despite its spaces and missing namespace. Lantern without a level, the unknown
        // minecraft:nothing and campfire's non-numeric level must be left out.
        LIGHT_ITEMS.set(Arrays.asList("minecraft:torch=3", " glowstone = 12", "minecraft:torch=9",
                "minecraft:lantern", "minecraft:nothing=5", "minecraft:campfire=high"));
        Map<Item, Integer> expected = new HashMap<>();
        expected.put(field_221657_bQ, 9);
        expected.put(field_221695_cJ, 12);
        assertEquals(expected, getLightItemMap());
    }

    @Test
    void theBlockGivesFullLightNoShapeAndLetsSkylightThrough() {
        Block block = DynamicLightingMod.INVISIBLE_LIGHT_BLOCK;
        BlockState state = block.func_176223_P();
        assertEquals(15, state.func_185906_d());
        // In this base class the shape method returns a new shape and the second method returns
        // false, so both asserts pass only if the light block overrides them.
        assertSame(VoxelShapes.func_197880_a(), block.func_220053_a(state, world, null, null));
        assertTrue(block.func_200123_i(state, world, null));
    }

    @Test
    void heldLightFollowsThePlayerAndChangesWithTheItem() {
        player.offHand = new ItemStack(field_234790_rk_);
        // The player at 0.5 64 0.5 stands in block 0 64 0, and light is expected there and in the
        // block above.
        expectLights(2, "0 64 0, 0 65 0");
        player.setPosition(3.5, 64, 0.5);
        expectLights(2, "3 64 0, 3 65 0");
        checked.clear();
        player.offHand = EMPTY;
        player.mainHand = new ItemStack(field_221764_cr);
        expectLights(2, "3 64 0, 3 65 0");
        // Only the item changed, yet both unchanged positions must be rechecked.
        assertEquals("3 64 0, 3 65 0", sorted(checked));
        player.mainHand = EMPTY;
        expectLights(2, "");
    }

    @Test
    void offsetsAndUpdateFrequencyAreHonoured() {
        ENABLE_PLAYER_LIGHTING_OFFSETS.set(false);
        UPDATE_FREQUENCY.set(5);
        // This moves gameTime to the next multiple of 5: gameTime 7 needs 3 ticks to reach 10, and
        // an aligned time needs a full 5. After that only the fifth tick may place light, and only
        // at the feet, because offsets are off.
        tick(world, (int) (5 - world.gameTime % 5));
        player.mainHand = new ItemStack(field_221764_cr);
        expectLights(4, "");
        expectLights(1, "0 64 0");
    }

    @Test
    void droppedLightItemsInRangeAreLitAtTheirScaledLevel() {
        drop(field_221695_cJ, 5.5, 64);
        ItemEntity glowstone = drop(field_221695_cJ, 2.5, 64);
        drop(new Item(new Item.Properties()), 4.5, 64);
        drop(field_221657_bQ, 30.5, 64);
        // The plain Item is not a light item, and the torch at x 30.5 must be out of range, so
        // only the two glowstone drops are lit.
        expectLights(2, "2 64 2, 5 64 2");
        glowstone.setPosition(5.5, 64, 2.5);
        expectLights(2, "5 64 2");
        glowstone.setPosition(8.5, 64, 2.5);
        expectLights(2, "5 64 2, 8 64 2");
        drop(field_221695_cJ, 2.5, 64);
        DROPPED_ITEM_LIGHT_MULTIPLIER.set(0.06);
        expectLights(2, "");
    }

    @Test
    void onlyStaleSourcesAreCleanedUpAndEveryChangeIsChecked() {
        CLEANUP_DELAY.set(1);
        drop(field_221695_cJ, 2.5, 64);
        player.mainHand = new ItemStack(field_221764_cr);
        expectLights(2, "0 64 0, 0 65 0, 2 64 2");
        world.func_180501_a(new BlockPos(0, 65, 0), plant.func_176223_P(), 3);
        checked.clear();
        // The plant overwrote 0 65 0, so that position is not listed, and nothing may be rechecked
        // for 20 ticks; two ticks later 0 65 0 must be checked.
        expectLights(20, "0 64 0, 2 64 2");
        assertEquals("", sorted(checked));
        expectLights(2, "0 64 0, 2 64 2");
        assertEquals("0 65 0", sorted(checked));
    }

    @Test
    void lightsGoOnlyWhereTheyMayAndRemovalKeepsOtherBlocks() {
        Block solid = new Block(AbstractBlock.Properties.func_200945_a(new Material(true)));
        world.func_180501_a(new BlockPos(0, 65, 0), solid.func_176223_P(), 3);
        world.func_180501_a(new BlockPos(1, 64, 0), plant.func_176223_P(), 3);
        drop(field_221695_cJ, 2.5, 64);
        drop(field_221695_cJ, 2.5, 65);
        player.mainHand = new ItemStack(field_221764_cr);
        expectLights(2, "0 64 0, 2 64 2, 2 65 2");
        player.setPosition(1.5, 64, 0.5);
        // The plant fills the feet block 1 64 0, so only the head light is placed.
        expectLights(2, "1 65 0, 2 64 2, 2 65 2");
        checked.clear();
        player.setPosition(2.5, 64, 2.5);
        expectLights(2, "2 64 2, 2 65 2");
        // Only the freed position 1 65 0 is checked, because the player's new positions were
        // already lit by the drops.
        assertEquals("1 65 0", sorted(checked));
        checked.clear();
        player.setPosition(3.5, 64, 2.5);
        expectLights(2, "2 64 2, 2 65 2, 3 64 2, 3 65 2");
        assertEquals("3 64 2, 3 65 2", sorted(checked));
        player.setPosition(3.5, 255, 0.5);
        // The head block 3 256 0 is outside the 0 to 255 height range that World accepts, so a
        // single light remains.
        expectLights(2, "3 255 0");
        world.func_180501_a(new BlockPos(3, 255, 0), plant.func_176223_P(), 3);
        player.mainHand = EMPTY;
        tick(world, 2);
        assertSame(plant, world.func_180495_p(new BlockPos(3, 255, 0)).func_177230_c());
    }
}
