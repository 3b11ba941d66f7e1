/*
 * Keeps, for each dimension, the set of registered torch positions, and answers whether a position
 * lies inside a vertical cylinder around any of them. Both the outer map and each set are
 * ConcurrentHashMap-backed. Torch block entities add their position on their first tick and remove
 * it when removed.
 */
package samq.magictorch.block;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Tracks active Magic Torches per dimension for mob spawn suppression.
 */
public class MagicTorchManager {
    private static final Map<ResourceKey<Level>, Set<BlockPos>> ACTIVE_TORCHES = new ConcurrentHashMap<>();

    // Protection radius: torches prevent spawns within 128 blocks horizontally and +/-64 vertically
    public static final double PREVENT_SPAWN_RADIUS_XZ = 128.0;
    public static final double PREVENT_SPAWN_RADIUS_Y = 64.0;

    public static void register(Level level, BlockPos pos) {
        // Creates the dimension's set on first use. Adding a position already present leaves the
        // set unchanged.
        ACTIVE_TORCHES.computeIfAbsent(level.dimension(), k -> Collections.newSetFromMap(new ConcurrentHashMap<>()))
                .add(pos.immutable());
    }

    public static void unregister(Level level, BlockPos pos) {
        Set<BlockPos> set = ACTIVE_TORCHES.get(level.dimension());
        // A dimension with no set is a no-op, and an emptied set stays in the map.
        if (set != null) set.remove(pos);
    }

    public static boolean isNearMagicTorch(LevelAccessor levelAccessor, BlockPos checkPos) {
        // Any accessor that is not a Level returns false without a lookup.
        if (!(levelAccessor instanceof Level level)) return false;
        Set<BlockPos> set = ACTIVE_TORCHES.get(level.dimension());
        if (set == null || set.isEmpty()) return false;

        // Both points use block centres, so the 0.5 offsets cancel and each difference is a whole
        // number of blocks.
        double px = checkPos.getX() + 0.5;
        double py = checkPos.getY() + 0.5;
        double pz = checkPos.getZ() + 0.5;

        double maxDistSqXZ = PREVENT_SPAWN_RADIUS_XZ * PREVENT_SPAWN_RADIUS_XZ;

        for (BlockPos torchPos : set) {
            double dx = torchPos.getX() + 0.5 - px;
            double dy = Math.abs((torchPos.getY() + 0.5) - py);
            double dz = torchPos.getZ() + 0.5 - pz;
            // E.g. a torch at (0,64,0) and a check at (90,10,90) give 8100+8100=16200 ≤ 16384 and
            // a height gap of 54 ≤ 64, so the result is true. The loop returns at the first match.
            if (dy <= PREVENT_SPAWN_RADIUS_Y && dx * dx + dz * dz <= maxDistSqXZ) {
                return true;
            }
        }
        return false;
    }
}
