// Stand-in for the game's Material.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false);
    /**
     * Only movement blocking is kept here; the game's Material carries more properties.
     */
    private final boolean blocksMovement;

    public Material(boolean blocksMovement) {
        this.blocksMovement = blocksMovement;
    }

    public boolean func_76230_c() {
        return blocksMovement;
    }
}
