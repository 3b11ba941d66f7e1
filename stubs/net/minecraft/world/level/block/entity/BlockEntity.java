// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    protected Level level;

    /**
     * The state is dropped here; Minecraft keeps it.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
    }

    public BlockPos getBlockPos() { return this.worldPosition; }
    public BlockEntityType<?> getType() { return this.type; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Empty here; Minecraft marks the entity removed.
     */
    public void setRemoved() { }
    protected void saveAdditional(ValueOutput output) { }
    protected void loadAdditional(ValueInput input) { }
    public void saveWithoutMetadata(ValueOutput output) { this.saveAdditional(output); }
    public void loadWithComponents(ValueInput input) { this.loadAdditional(input); }
}
