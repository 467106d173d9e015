/*
 * Builds the client-side Forge config spec in a static initializer and exposes each setting as a
 * public static handle that other code reads with get(). Every define call in setupConfig has to
 * run before CLIENT_CONFIG is built, because build() only captures the keys defined up to that
 * point. getLightItemMap turns the lightItems strings into a map from Item to light level and
 * drops entries that fail to parse or resolve.
 */
package com.example.lightaura;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DynamicLightingMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DynamicLightingConfig {
    /**
     * This builder is shared by every define call, so the push/pop pairs in setupConfig decide
     * whether each key sits under the general or the items section.
     */
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec CLIENT_CONFIG;

    public static ForgeConfigSpec.IntValue UPDATE_FREQUENCY;
    public static ForgeConfigSpec.IntValue CLEANUP_DELAY;
    public static ForgeConfigSpec.IntValue DROPPED_ITEM_SCAN_RADIUS;
    public static ForgeConfigSpec.DoubleValue DROPPED_ITEM_LIGHT_MULTIPLIER;
    public static ForgeConfigSpec.BooleanValue ENABLE_PLAYER_LIGHTING_OFFSETS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_ITEMS;

    static {
        // This has to come before build(), since it assigns every handle and defines every key
        // that the built spec contains.
        setupConfig();
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    }

    private static void setupConfig() {
        CLIENT_BUILDER.comment("General settings")
                .push("general");

        UPDATE_FREQUENCY = CLIENT_BUILDER
                .comment("Update interval in ticks (20 ticks = 1 second)")
                .defineInRange("updateFrequency", 2, 1, 40);

        CLEANUP_DELAY = CLIENT_BUILDER
                .comment("How long to keep lights after source disappears (in ticks)")
                .defineInRange("cleanupDelay", 5, 1, 200);

        ENABLE_PLAYER_LIGHTING_OFFSETS = CLIENT_BUILDER
                .comment("Enable separate light sources at head and feet positions")
                .define("enableLightingOffsets", true);

        CLIENT_BUILDER.pop();

        CLIENT_BUILDER.comment("Item-related settings")
                .push("items");

        DROPPED_ITEM_SCAN_RADIUS = CLIENT_BUILDER
                .comment("Radius to scan for dropped items around player")
                .defineInRange("scanRadius", 16, 4, 64);

        DROPPED_ITEM_LIGHT_MULTIPLIER = CLIENT_BUILDER
                .comment("Brightness multiplier for dropped items (0.0-1.0)")
                .defineInRange("lightMultiplier", 0.7, 0.0, 1.0);

        LIGHT_ITEMS = CLIENT_BUILDER
                .comment("List of light-emitting items (modid:item=level)")
                .defineList("lightItems", getDefaultLightItems(),
                        entry -> entry instanceof String && ((String)entry).contains("="));

        CLIENT_BUILDER.pop();
    }

    private static List<String> getDefaultLightItems() {
        return Arrays.asList(
                "minecraft:torch=14",
                "minecraft:lantern=15",
                "minecraft:glowstone=15",
                "minecraft:lava_bucket=15",
                "minecraft:campfire=15",
                "minecraft:end_rod=14",
                "minecraft:sea_lantern=15",
                "minecraft:shroomlight=15"
        );
    }

    /**
     * The map is rebuilt from the current list on each call. For "minecraft:torch=14" the split
     * gives id minecraft:torch and level 14, and if an item appears twice the later entry's level
     * wins.
     */
    public static Map<Item, Integer> getLightItemMap() {
        Map<Item, Integer> lightItemsMap = new HashMap<>();
        for (String entry : LIGHT_ITEMS.get()) {
            try {
                // "foo=" splits into a single part, so parts[1] throws, and "a=b=3" gives parts[1]
                // "b", which fails parseInt. An invalid id also throws, and the catch below skips
                // all of these.
                String[] parts = entry.split("=");
                ResourceLocation itemId = new ResourceLocation(parts[0].trim());
                int lightLevel = Integer.parseInt(parts[1].trim());

                Item item = ForgeRegistries.ITEMS.getValue(itemId);
                // Only ids for which the registry returns a non-null Item are kept.
                if (item != null) {
                    lightItemsMap.put(item, lightLevel);
                }
            } catch (Exception e) {
                // Ignore invalid entries
            }
        }
        return lightItemsMap;
    }
}
