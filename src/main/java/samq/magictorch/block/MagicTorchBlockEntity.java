/*
 * Lights the area around a torch. Each server tick it visits a few points of a fixed grid of
 * horizontal offsets, ordered nearest first, finds a floor near the torch's height at each one,
 * and places a light block there when block light is below the threshold. Every placed position
 * goes into placedLights, which is saved as a flat int array and read back on load, so
 * cleanupLights can later remove exactly those blocks. The torch registers with MagicTorchManager
 * on its first tick, and setRemoved on the server unregisters it and clears its lights.
 */
package samq.magictorch.block;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import samq.magictorch.MagicTorch;

public class MagicTorchBlockEntity extends BlockEntity {
    /**
     * Positions of the lights this torch placed, stored immutable so later changes to a mutable
     * position cannot alter set entries.
     */
    private final Set<BlockPos> placedLights = new HashSet<>();
    /**
     * Not saved, so after a reload the torch registers again on its next tick, and the manager's
     * set ignores the duplicate.
     */
    private boolean registered = false;
    /**
     * Index of the next grid offset to scan. It wraps to 0 after the last offset and starts at 0
     * again whenever the entity is recreated.
     */
    private int scanIndex = 0;
    public static final int RADIUS = 64;
    public static final int STEP = 5;
    public static final int MIN_LIGHT_LEVEL = 10;
    public static final int POINTS_PER_TICK = 6;
    private static final List<Offset2D> GRID_OFFSETS = new ArrayList<>();

    static {
        // Each axis runs -64, -59, ..., 61, which is 26 values, so 0 is never hit and the distSq >
        // 0 test never fails. Only points inside the radius-64 circle are kept.
        for (int dx = -RADIUS; dx <= RADIUS; dx += STEP) {
            for (int dz = -RADIUS; dz <= RADIUS; dz += STEP) {
                int distSq = dx * dx + dz * dz;
                if (distSq <= RADIUS * RADIUS && distSq > 0) {
                    GRID_OFFSETS.add(new Offset2D(dx, dz, distSq));
                }
            }
        }
        // Sorting by squared distance makes the scan sweep outward from the torch, starting at
        // (1,1) with distSq 2. Equal distances keep loop order because List.sort is stable.
        GRID_OFFSETS.sort(Comparator.comparingInt(Offset2D::distSq));
    }

    record Offset2D(int dx, int dz, int distSq) {
    }

    public MagicTorchBlockEntity(BlockPos pos, BlockState state) {
        super(MagicTorch.MAGIC_TORCH_BLOCK_ENTITY_TYPE, pos, state);
    }

    public void tickServer(ServerLevel level) {
        if (!this.registered) {
            MagicTorchManager.register(level, this.getBlockPos());
            this.registered = true;
        }

        // Nothing to scan if the grid is empty
        if (GRID_OFFSETS.isEmpty()) return;

        // Scan a few points per tick using a static precomputed grid offsets list
        for (int i = 0; i < POINTS_PER_TICK; i++) {
            // With 6 points per tick the cursor moves 6 offsets each tick and loops back to the
            // first offset after the last, so the grid is swept over and over.
            Offset2D offset = GRID_OFFSETS.get(this.scanIndex);
            this.scanIndex = (this.scanIndex + 1) % GRID_OFFSETS.size();
            spreadToOffset(level, offset);
        }
    }

    private void spreadToOffset(ServerLevel level, Offset2D offset) {
        BlockPos center = this.getBlockPos();
        int targetX = center.getX() + offset.dx();
        int targetZ = center.getZ() + offset.dz();

        // Null means the column is unloaded or has no usable floor nearby, so this offset is
        // skipped until the next pass.
        BlockPos surfacePos = findSurfacePos(level, targetX, targetZ, center.getY());
        if (surfacePos == null) return;

        if (!level.isLoaded(surfacePos)) return;

        BlockState current = level.getBlockState(surfacePos);
        // Only air is replaced, so solid, fluid and other non-air blocks are never overwritten.
        if (!current.isAir()) return;

        int blockLight = level.getBrightness(LightLayer.BLOCK, surfacePos);
        // Only block light counts, not sky light. Block light 9 gets a light and 10 or more does
        // not. Flag 3 updates neighbours and sends the change to clients.
        if (blockLight < MIN_LIGHT_LEVEL) {
            // Place a light only where the block light is too low
            level.setBlock(surfacePos, MagicTorch.MAGIC_LIGHT_BLOCK.defaultBlockState(), 3);
            // Recording the position lets cleanupLights and saving find this light later.
            this.placedLights.add(surfacePos.immutable());
        }
    }

    /**
     * Returns the air or magic-light position closest to originY that sits directly above a solid
     * or fluid block, searching 28 blocks up and down. If that finds nothing it falls back to the
     * heightmap. It returns null if the column is unloaded or nothing qualifies.
     */
    private BlockPos findSurfacePos(ServerLevel level, int x, int z, int originY) {
        if (!level.isLoaded(new BlockPos(x, originY, z))) {
            return null;
        }

        BlockPos bestPos = null;
        int minDiff = Integer.MAX_VALUE;

        // Search +/-28 blocks around the origin Y with 1-block granularity
        for (int y = originY + 28; y >= originY - 28; y--) {
            BlockPos testPos = new BlockPos(x, y, z);
            BlockState state = level.getBlockState(testPos);

            // We are looking for air or our own light block
            if (state.isAir() || state.is(MagicTorch.MAGIC_LIGHT_BLOCK)) {
                BlockPos below = testPos.below();
                BlockState belowState = level.getBlockState(below);
                
                // Surface if the block below is solid or liquid
                if (!belowState.isAir() && (belowState.isSolidRender() || !belowState.getFluidState().isEmpty())) {
                    // The scan runs top-down, so it stops at the first candidate within 2 blocks.
                    // With origin 70, y=72 is taken even if y=70 also qualifies.
                    int diff = Math.abs(y - originY);
                    // The strict < means that at equal distance the higher position, found first,
                    // wins: with origin 70, y=73 beats y=67.
                    if (diff < minDiff) {
                        minDiff = diff;
                        bestPos = testPos;
                        
                        // If we find one very close to origin, we can stop early
                        if (diff <= 2) break;
                    }
                }
            }
        }

        if (bestPos != null) return bestPos;

        // Fallback: if the scan didn't find anything, try a heightmap query.
        try {
            // MOTION_BLOCKING gives the first Y above the highest motion-blocking block in the
            // column. It is used only when above the world's minimum Y and within 64 blocks of the
            // torch's height.
            int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
            if (surfaceY > level.getMinY() && Math.abs(surfaceY - originY) <= 64) {
                BlockPos surfacePos = new BlockPos(x, surfaceY, z);
                // Ensure the found surface position is actually air (or our light) so we can place a light block there
                if (level.getBlockState(surfacePos).isAir() || level.getBlockState(surfacePos).is(MagicTorch.MAGIC_LIGHT_BLOCK)) {
                    return surfacePos;
                }
            }
        } catch (Exception ignored) {
            // Safety catch for heightmap issues
        }

        return null;
    }

    /**
     * Runs only on the server. It sets back to air each recorded position that is loaded and still
     * a magic light, and leaves blocks that replaced a light alone. The set is cleared afterwards,
     * so lights in unloaded chunks stay in the world untracked.
     */
    public void cleanupLights() {
        if (this.level == null || this.level.isClientSide()) return;
        for (BlockPos p : this.placedLights) {
            if (this.level.isLoaded(p) && this.level.getBlockState(p).is(MagicTorch.MAGIC_LIGHT_BLOCK)) {
                this.level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        this.placedLights.clear();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Both steps run only on the server, after super.setRemoved, and the manager entry is
        // dropped before the lights are removed.
        if (this.level != null && !this.level.isClientSide()) {
            MagicTorchManager.unregister(this.level, this.getBlockPos());
            cleanupLights();
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Three ints per light in x, y, z order, so two lights give a six-element array.
        int[] arr = new int[this.placedLights.size() * 3];
        int i = 0;
        for (BlockPos p : this.placedLights) {
            arr[i++] = p.getX();
            arr[i++] = p.getY();
            arr[i++] = p.getZ();
        }
        output.putIntArray("lights", arr);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.getIntArray("lights").ifPresent(arr -> {
            this.placedLights.clear();
            // The i + 2 < length test reads only whole triples, so a 7-element array yields two
            // positions and drops the extra value. A missing key leaves the current set unchanged.
            for (int i = 0; i + 2 < arr.length; i += 3) {
                this.placedLights.add(new BlockPos(arr[i], arr[i + 1], arr[i + 2]));
            }
        });
    }
}
