// Stand-in for the game's Items.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item field_221657_bQ = register("torch");
    public static final Item field_222111_pQ = register("lantern");
    public static final Item field_221695_cJ = register("glowstone");
    public static final Item field_221944_gd = register("sea_lantern");
    public static final Item field_222113_pS = register("campfire");
    public static final Item field_234791_rn_ = register("soul_torch");
    public static final Item field_234790_rk_ = register("soul_lantern");
    public static final Item field_221764_cr = register("redstone_torch");
    public static final Item field_221697_cK = register("jack_o_lantern");
    public static final Item field_221659_bR = register("end_rod");
    public static final Item field_221749_dK = register("beacon");
    public static final Item field_221958_gk = register("magma_block");
    public static final Item field_151072_bj = register("blaze_rod");
    public static final Item field_151129_at = register("lava_bucket");

    /**
     * Only these items exist here, each a plain Item; in the game several of them are block items
     * or other subclasses.
     */
    private static Item register(String id) {
        Item item = new Item(new Item.Properties()).setRegistryName(new ResourceLocation(id));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
