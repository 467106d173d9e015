// Stand-in for the game's Item.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}
