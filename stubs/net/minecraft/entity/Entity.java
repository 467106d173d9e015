// Stand-in for the game's Entity.
package net.minecraft.entity;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    private double x, y, z;

    public Entity(World world) {
        field_70170_p = world;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public AxisAlignedBB func_174813_aQ() {
        // Every entity here, items included, gets a 0.6 by 1.8 box; the game sizes the box by
        // entity type.
        return new AxisAlignedBB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }
}
