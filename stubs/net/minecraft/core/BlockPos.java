// Stand-in for Minecraft.
package net.minecraft.core;

/**
 * A record here; Minecraft's BlockPos is a Vec3i class.
 */
public record BlockPos(int x, int y, int z) {
    public int getX() { return this.x; }
    public int getY() { return this.y; }
    public int getZ() { return this.z; }
    public BlockPos below() { return new BlockPos(this.x, this.y - 1, this.z); }
    public BlockPos immutable() { return this; }
}
