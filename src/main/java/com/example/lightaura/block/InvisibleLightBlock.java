/*
 * Defines a block type whose properties are fixed in its constructor, and which answers two
 * per-position queries with constant results that ignore state, world, position and context.
 */
package com.example.lightaura.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

public class InvisibleLightBlock extends Block {
    public InvisibleLightBlock() {
        // The lambda returns 15 for every block state, so that property never varies between
        // states of this block.
        super(AbstractBlock.Properties.func_200945_a(Material.field_151579_a)
                .func_200942_a()
                .func_226896_b_()
                .func_200948_a(-1.0F, 3600000.0F)
                .func_235838_a_(state -> 15)
                .func_222380_e());
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        // Returns the same shape on every call, regardless of arguments.
        return VoxelShapes.func_197880_a();
    }

    @Override
    public boolean func_200123_i(BlockState state, IBlockReader reader, BlockPos pos) {
        // Always true, whatever the state, reader or position.
        return true;
    }
}
