/*
 * Registers the client config and an invisible light block, and on the client runs a tick handler
 * that places that block where the player holds a light-emitting item or where such a dropped item
 * lies nearby. activeLights records each placed block and its owner. playerLightPositions and
 * entityLights record which of those entries each owner still claims. Each processed tick places
 * and refreshes lights, removes those for moved or vanished sources, sweeps out unclaimed or stale
 * entries, and then flushes every position queued in pendingUpdates.
 */
package com.example.lightaura;

import com.example.lightaura.block.InvisibleLightBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

@Mod(DynamicLightingMod.MOD_ID)
public class DynamicLightingMod {
    public static final String MOD_ID = "lightaura";

    /**
     * Forge fills this from the registry after the block below is registered, and both item
     * registration and placeLight read it.
     */
    @ObjectHolder(MOD_ID + ":invisible_light")
    public static Block INVISIBLE_LIGHT_BLOCK;

    public DynamicLightingMod() {
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT,
                DynamicLightingConfig.CLIENT_CONFIG
        );

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
    }

    private void onCommonSetup(final FMLCommonSetupEvent event) {}

    private void onClientSetup(final FMLClientSetupEvent event) {
        // ClientProxy is only constructed on the client distribution, so the tick handler is never
        // registered on a server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ClientProxy::new);
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents {
        @SubscribeEvent
        public static void onBlocksRegistry(final RegistryEvent.Register<Block> event) {
            event.getRegistry().register(new InvisibleLightBlock()
                    .setRegistryName(new ResourceLocation(MOD_ID, "invisible_light")));
        }

        @SubscribeEvent
        public static void onItemsRegistry(final RegistryEvent.Register<Item> event) {
            // This relies on Forge firing block registration before item registration, so that the
            // holder above is already populated.
            event.getRegistry().register(new BlockItem(INVISIBLE_LIGHT_BLOCK, new Item.Properties())
                    .setRegistryName(INVISIBLE_LIGHT_BLOCK.getRegistryName()));
        }
    }

    public static class ClientProxy {
        public ClientProxy() {
            MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        }
    }

    private static class ClientEventHandler {
        private final Map<BlockPos, LightSource> activeLights = new ConcurrentHashMap<>();
        /**
         * Maps each item entity to the position of its light from the last processed tick. The
         * whole map is replaced every tick.
         */
        private final Map<Entity, BlockPos> entityLights = new ConcurrentHashMap<>();
        private final Set<BlockPos> pendingUpdates = ConcurrentHashMap.newKeySet();
        private final Set<BlockPos> playerLightPositions = ConcurrentHashMap.newKeySet();
        /**
         * Both of these keep the previous processed tick's values, so a change in held light or a
         * player move can be detected.
         */
        private int previousPlayerLightLevel = 0;
        private BlockPos lastPlayerPos = BlockPos.field_177992_a;
        private Map<Item, Integer> lightItems = new HashMap<>();

        public ClientEventHandler() {
            // The item map is read once. Nothing else here calls updateLightItemsFromConfig, so
            // later edits to lightItems do not reach this instance.
            updateLightItemsFromConfig();
        }

        private void updateLightItemsFromConfig() {
            lightItems = DynamicLightingConfig.getLightItemMap();
            // An empty result, including one where every entry failed to parse, falls back to the
            // fixed table below.
            if (lightItems.isEmpty()) {
                initDefaultLightItems();
            }
        }

        private void initDefaultLightItems() {
            lightItems.put(Items.field_221657_bQ, 14);
            lightItems.put(Items.field_222111_pQ, 15);
            lightItems.put(Items.field_221695_cJ, 15);
            lightItems.put(Items.field_221944_gd, 15);
            lightItems.put(Items.field_222113_pS, 15);
            lightItems.put(Items.field_234791_rn_, 10);
            lightItems.put(Items.field_234790_rk_, 10);
            lightItems.put(Items.field_221764_cr, 7);
            lightItems.put(Items.field_221697_cK, 15);
            lightItems.put(Items.field_221659_bR, 14);
            lightItems.put(Items.field_221749_dK, 15);
            lightItems.put(Items.field_221958_gk, 3);
            lightItems.put(Items.field_151072_bj, 10);
            lightItems.put(Items.field_151129_at, 15);
        }

        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so the work runs at most once per client tick.
            if (event.phase != TickEvent.Phase.END) return;

            ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
            World world = player != null ? player.field_70170_p : null;
            if (player == null || world == null) return;

            int updateFrequency = DynamicLightingConfig.UPDATE_FREQUENCY.get();
            // With the default frequency of 2, the rest of the method runs only when func_82737_E
            // is even. The same value is later stored as lastUpdate.
            if (world.func_82737_E() % updateFrequency != 0) return;

            BlockPos currentPos = player.func_233580_cy_();
            int currentLight = Math.max(
                    getLightLevel(player.func_184614_ca()),
                    getLightLevel(player.func_184592_cb()));

            // Remove old player light positions if light level changed
            if (previousPlayerLightLevel > 0 && currentLight != previousPlayerLightLevel) {
                // A level change clears every old player light before placing again. Without this,
                // a drop from 14 to 10 would only refresh the existing entry, because placeLight
                // keeps an equal or higher level for the same owner, and the light would stay at
                // 14.
                for (BlockPos pos : playerLightPositions) {
                    removeLight(world, pos);
                }
                playerLightPositions.clear();
            }

            // Add new player lights
            if (currentLight > 0) {
                // At a position already lit by this player this refreshes the stored lastUpdate.
                boolean placed = placeLight(world, currentPos, currentLight, true, null);

                // The head position is one block up and is claimed only if placeLight accepts it.
                if (DynamicLightingConfig.ENABLE_PLAYER_LIGHTING_OFFSETS.get()) {
                    BlockPos headPos = new BlockPos(currentPos.func_177958_n(), currentPos.func_177956_o() + 1, currentPos.func_177952_p());
                    if (!headPos.equals(currentPos)) {
                        if (placeLight(world, headPos, currentLight, true, null)) {
                            playerLightPositions.add(headPos);
                        }
                    }
                }

                if (placed) {
                    playerLightPositions.add(currentPos);
                }

                // Clean up positions if player moved
                if (!currentPos.equals(lastPlayerPos)) {
                    // The loop iterates over a copy because it removes entries from the set as it
                    // goes. After a move, only the current and head positions are kept.
                    for (BlockPos pos : new ArrayList<>(playerLightPositions)) {
                        if (!pos.equals(currentPos) &&
                                !pos.equals(new BlockPos(currentPos.func_177958_n(), currentPos.func_177956_o() + 1, currentPos.func_177952_p()))) {
                            removeLight(world, pos);
                            playerLightPositions.remove(pos);
                        }
                    }
                }
            } else if (previousPlayerLightLevel > 0) {
                // Remove all player lights if light source was removed
                for (BlockPos pos : playerLightPositions) {
                    removeLight(world, pos);
                }
                playerLightPositions.clear();
            }

            // Process dropped items
            int radius = DynamicLightingConfig.DROPPED_ITEM_SCAN_RADIUS.get();
            double multiplier = DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.get();
            List<ItemEntity> items = world.func_217357_a(ItemEntity.class,
                    player.func_174813_aQ().func_186662_g(radius));

            Map<Entity, BlockPos> newMap = new HashMap<>();
            for (ItemEntity item : items) {
                BlockPos itemPos = item.func_233580_cy_();
                // The level is scaled and then truncated: a level-14 stack with the default
                // multiplier 0.7 gives (int) 9.8 = 9, and a level-1 stack gives 0, so it places
                // nothing.
                int lightLevel = (int)(getLightLevel(item.func_92059_d()) * multiplier);
                if (lightLevel > 0) {
                    // At an unchanged position placeLight refreshes the item's lastUpdate.
                    if (entityLights.containsKey(item)) {
                        // If an item has moved, its previous light is taken down before the new
                        // position is tried.
                        BlockPos old = entityLights.get(item);
                        if (!old.equals(itemPos)) {
                            removeLight(world, old);
                        }
                    }
                    // If placement is refused, either because the spot is blocked or because
                    // another owner holds an equal or higher level, the item stays out of newMap
                    // and owns no light this tick.
                    if (placeLight(world, itemPos, lightLevel, false, item)) {
                        newMap.put(item, itemPos);
                    }
                }
            }

            // Remove lights for items that are gone
            entityLights.forEach((entity, lightPos) -> {
                LightSource source = activeLights.get(lightPos);
                // The light is removed only if this item still owns it, so a position that another
                // source has taken over is left alone.
                if (!newMap.containsKey(entity) && source != null && source.entity == entity) {
                    removeLight(world, lightPos);
                }
            });
            // After the swap, entityLights holds only the items lit on this tick, and the sweep
            // below depends on that.
            entityLights.clear();
            entityLights.putAll(newMap);

            // Clean up old lights
            long now = world.func_82737_E();
            // The configured delay is multiplied by 20 before it is compared with differences of
            // func_82737_E values, so the default of 5 allows a gap of 100.
            long cleanupDelay = DynamicLightingConfig.CLEANUP_DELAY.get() * 20;
            activeLights.entrySet().removeIf(entry -> {
                LightSource source = entry.getValue();
                BlockPos lightPos = entry.getKey();

                // An entry is dropped when its player position is no longer claimed, when its item
                // is missing from entityLights, or when it is stale. For example, an entry placed
                // at 1000 with a delay of 100 is kept through 1100 and removed from 1101.
                boolean shouldRemove =
                        (source.isPlayerLight && !playerLightPositions.contains(lightPos)) ||
                                (source.entity != null && !entityLights.containsKey(source.entity)) ||
                                now - source.lastUpdate > cleanupDelay;

                if (shouldRemove) {
                    removeLight(world, lightPos);
                }
                return shouldRemove;
            });

            // Process pending updates
            for (BlockPos pos : pendingUpdates) {
                // This runs after every placement and removal of the tick, and because
                // pendingUpdates is a set, each changed position is passed only once.
                world.func_72863_F().func_212863_j_().func_215568_a(pos);
            }
            pendingUpdates.clear();

            // These are saved last, so the next processed tick compares against this tick's level
            // and position.
            previousPlayerLightLevel = currentLight;
            lastPlayerPos = currentPos;
        }

        private int getLightLevel(ItemStack stack) {
            if (stack.func_190926_b()) return 0;
            return lightItems.getOrDefault(stack.func_77973_b(), 0);
        }

        private boolean placeLight(World world, BlockPos pos, int level, boolean isPlayer, Entity entity) {
            // Placement is refused where func_195588_v fails or func_76230_c is true. It is also
            // refused on any state that neither passes func_196958_f nor is already the light
            // block, so other blocks are never overwritten.
            if (!world.func_195588_v(pos)) return false;
            if (world.func_180495_p(pos).func_185904_a().func_76230_c()) return false;

            BlockState state = world.func_180495_p(pos);
            if (!state.func_196958_f() && state.func_177230_c() != INVISIBLE_LIGHT_BLOCK) {
                return false;
            }

            // Check if we already have a higher or equal light level; if it is the caller's own,
            // refresh it
            LightSource old = activeLights.get(pos);
            // An equal or stronger light wins. Its own owner (same player flag and the same entity
            // reference) gets lastUpdate refreshed and true, while anyone else gets false. A
            // weaker entry is replaced below and passes to the caller, so an item at 9 cannot take
            // a player's 14, but an item at 15 can.
            if (old != null && old.level >= level) {
                if (old.isPlayerLight != isPlayer || old.entity != entity) return false;
                old.lastUpdate = world.func_82737_E();
                return true;
            }

            activeLights.put(pos, new LightSource(level, world.func_82737_E(), isPlayer, entity));
            // The block is written only when field_72995_K is true, while the entry and the
            // pending update are recorded either way.
            if (world.field_72995_K) {
                world.func_180501_a(pos, INVISIBLE_LIGHT_BLOCK.func_176223_P(), 3);
            }
            pendingUpdates.add(pos);
            return true;
        }

        /**
         * Nothing changes when no light is recorded at pos. The block is reset only if it is still
         * the light block.
         */
        private boolean removeLight(World world, BlockPos pos) {
            if (activeLights.remove(pos) != null) {
                if (world.field_72995_K && world.func_180495_p(pos).func_177230_c() == INVISIBLE_LIGHT_BLOCK) {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
                }
                pendingUpdates.add(pos);
                return true;
            }
            return false;
        }

        /**
         * lastUpdate is the time the source was placed or last refreshed by its owner.
         */
        private static class LightSource {
            final int level;
            long lastUpdate;
            final boolean isPlayerLight;
            /**
             * Holds the item entity that owns the light, or null for a player light, and is
             * compared by reference.
             */
            final Entity entity;

            LightSource(int lightLevel, long time, boolean player, Entity owner) {
                level = lightLevel;
                lastUpdate = time;
                isPlayerLight = player;
                entity = owner;
            }
        }
    }
}
