/*
 * Defines the Magic Torch block: each placed torch gets a MagicTorchBlockEntity, and on the server
 * the block hands that entity's per-tick work to its tickServer method.
 */
package samq.magictorch.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import samq.magictorch.MagicTorch;

/**
 * The Magic Torch block; its block entity does the lighting.
 */
public class MagicTorchBlock extends Block implements EntityBlock {

    public MagicTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MagicTorchBlockEntity(pos, state);
    }

    /**
     * Ticks the torch's block entity on the server only.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null for a client level or for any type other than the torch's, so the ticker
        // below is built only for torch entities on the server, which both of its casts assume.
        if (level.isClientSide() || type != MagicTorch.MAGIC_TORCH_BLOCK_ENTITY_TYPE) return null;
        return (tickLevel, pos, tickState, blockEntity) -> ((MagicTorchBlockEntity) blockEntity).tickServer((ServerLevel) tickLevel);
    }
}
