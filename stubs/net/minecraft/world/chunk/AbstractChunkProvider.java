// Stand-in for the game's AbstractChunkProvider.
package net.minecraft.world.chunk;

import net.minecraft.world.lighting.WorldLightManager;

public class AbstractChunkProvider {
    private final WorldLightManager lightManager = new WorldLightManager();

    /**
     * Abstract in the game.
     */
    public WorldLightManager func_212863_j_() {
        return lightManager;
    }
}
