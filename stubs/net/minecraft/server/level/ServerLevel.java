// Stand-in for Minecraft: ticks block entities, then random-ticks the blocks that ask for it.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final RandomSource random = RandomSource.create();

    public ServerLevel(ResourceKey<Level> dimension, int groundY, int loadedRange) {
        super(dimension, groundY, loadedRange);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(this.blockEntities.values())) {
            BlockState state = this.getBlockState(blockEntity.getBlockPos());
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
        for (var entry : List.copyOf(this.blocks.entrySet())) {
            // Every randomly ticking block is ticked on each call here; Minecraft picks a few
            // random positions per chunk section each tick.
            if (entry.getValue().isRandomlyTicking()) entry.getValue().randomTick(this, entry.getKey(), this.random);
        }
    }
}
