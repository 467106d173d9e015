// Stand-in for Forge's ForgeRegistry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends ForgeRegistryEntry<V>> {
    public final Class<V> type;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(Class<V> type) {
        this.type = type;
    }

    public void register(V entry) {
        // Duplicate names silently replace, unlike Forge, which throws.
        entries.put(entry.getRegistryName(), entry);
    }

    public V getValue(ResourceLocation name) {
        return entries.get(name);
    }
}
