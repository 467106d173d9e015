// Stand-in for the game's ClientPlayerEntity.
package net.minecraft.client.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ClientPlayerEntity extends Entity {
    /**
     * The hands are public fields here; the game keeps held items in the inventory.
     */
    public ItemStack mainHand = ItemStack.field_190927_a;
    public ItemStack offHand = ItemStack.field_190927_a;

    public ClientPlayerEntity(World world) {
        super(world);
    }

    public ItemStack func_184614_ca() {
        return mainHand;
    }

    public ItemStack func_184592_cb() {
        return offHand;
    }
}
