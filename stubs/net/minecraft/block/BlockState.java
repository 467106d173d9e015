// Stand-in for the game's BlockState.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Material func_185904_a() {
        return block.properties.material;
    }

    /**
     * Counts this air block only, unlike the game.
     */
    public boolean func_196958_f() {
        return block == Blocks.field_150350_a;
    }

    public Block func_177230_c() {
        return block;
    }

    public int func_185906_d() {
        return block.properties.lightLevel.applyAsInt(this);
    }
}
