// Stand-in for Minecraft: one state a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.*;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return this.block; }
    /**
     * Only AIR counts here, not cave or void air.
     */
    public boolean isAir() { return this.block == Blocks.AIR; }
    public boolean is(Block block) { return this.block == block; }
    /**
     * Here canOcclude alone decides, not the block's shape.
     */
    public boolean isSolidRender() { return this.block.properties.canOcclude; }
    public FluidState getFluidState() { return new FluidState(this.block != Blocks.WATER); }
    public int getLightEmission() { return this.block.properties.lightEmission.applyAsInt(this); }
    public boolean isRandomlyTicking() { return this.block.properties.isRandomlyTicking; }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        this.block.randomTick(this, level, pos, random);
    }

    public record FluidState(boolean isEmpty) { }
}
