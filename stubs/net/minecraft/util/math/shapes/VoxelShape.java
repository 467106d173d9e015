// Stand-in for the game's VoxelShape.
package net.minecraft.util.math.shapes;

public class VoxelShape {
}
