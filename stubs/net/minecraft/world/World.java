// Stand-in for the game's World.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.AbstractChunkProvider;

public class World implements IBlockReader {
    public final boolean field_72995_K;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    private final AbstractChunkProvider chunkProvider = new AbstractChunkProvider();

    public World(boolean isRemote) {
        field_72995_K = isRemote;
    }

    public long func_82737_E() {
        return gameTime;
    }

    /**
     * This checks height only; the game also bounds x and z.
     */
    public boolean func_195588_v(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() <= 255;
    }

    public BlockState func_180495_p(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P());
    }

    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and the state is only stored, with no neighbour or light updates
        // as in the game.
        blocks.put(pos, state);
        return true;
    }

    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.func_174813_aQ().intersects(box))
                .map(e -> (T) e).collect(Collectors.toList());
    }

    public AbstractChunkProvider func_72863_F() {
        return chunkProvider;
    }
}
