// Stand-in for the game's WorldLightManager.
package net.minecraft.world.lighting;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;

public class WorldLightManager {
    public final Set<BlockPos> checked = new LinkedHashSet<>();

    public void func_215568_a(BlockPos pos) {
        // This only records the position; the game queues a light update for it.
        checked.add(pos);
    }
}
