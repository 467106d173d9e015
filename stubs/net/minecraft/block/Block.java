// Stand-in for the game's Block.
package net.minecraft.block;

public class Block extends AbstractBlock {
    /**
     * Each block here has one state; in the game a block can have several.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState func_176223_P() {
        return defaultState;
    }
}
