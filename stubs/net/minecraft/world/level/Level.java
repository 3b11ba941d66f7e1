// Stand-in for Minecraft: a flat world, stone below groundY, loaded within loadedRange of x = z = 0.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final int groundY;
    private final int loadedRange;

    public Level(ResourceKey<Level> dimension, int groundY, int loadedRange) {
        this.dimension = dimension;
        this.groundY = groundY;
        this.loadedRange = loadedRange;
    }

    public ResourceKey<Level> dimension() { return this.dimension; }

    public boolean isClientSide() { return false; }

    public boolean isLoaded(BlockPos pos) {
        return Math.abs(pos.getX()) <= this.loadedRange && Math.abs(pos.getZ()) <= this.loadedRange;
    }

    /**
     * Fixed here; Minecraft takes it from the dimension type.
     */
    public int getMinY() { return -64; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState set = this.blocks.get(pos);
        if (set != null) return set;
        return (pos.getY() < this.groundY ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and the block entity is always replaced, even for an unchanged state,
        // which Minecraft leaves alone and answers with false.
        BlockEntity old = this.blockEntities.remove(pos);
        this.blocks.put(pos, state);
        if (old != null) old.setRemoved();
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            this.setBlockEntity(entityBlock.newBlockEntity(pos, state));
        }
        return true;
    }

    /** Block light: the strongest emission less its Manhattan distance; nothing occludes. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        int light = 0;
        for (var entry : this.blocks.entrySet()) {
            BlockPos p = entry.getKey();
            int distance = Math.abs(p.getX() - pos.getX()) + Math.abs(p.getY() - pos.getY()) + Math.abs(p.getZ() - pos.getZ());
            light = Math.max(light, entry.getValue().getLightEmission() - distance);
        }
        return light;
    }

    /** One above the column's highest solid or liquid block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type is ignored and the column is rescanned from 319; Minecraft reads a per-chunk
        // heightmap of that type.
        for (int y = 319; y >= this.getMinY(); y--) {
            BlockState state = this.getBlockState(new BlockPos(x, y, z));
            if (state.isSolidRender() || !state.getFluidState().isEmpty()) return y + 1;
        }
        return this.getMinY();
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return this.blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        this.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }
}
