// Stand-in for the Minecraft server: loads the mod, ticks a Magic Torch at x y z (0 64 0) for ticks (200).
package net.minecraft.server;

import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;

import samq.magictorch.MagicTorch;

/**
 * Unlike Minecraft's server entry point, this builds one flat level, ticks a torch, and prints
 * light counts and spawn checks; the arguments are x, y, z and ticks.
 */
public class Main {
    public static void main(String[] args) throws ReflectiveOperationException {
        int[] values = {0, 64, 0, 200};
        for (int i = 0; i < args.length; i++) values[i] = Integer.parseInt(args[i]);
        ModLoader.load();
        ServerLevel level = new ServerLevel(Level.OVERWORLD, 64, 1000);
        BlockPos torch = new BlockPos(values[0], values[1], values[2]);
        level.setBlock(torch, MagicTorch.MAGIC_TORCH_BLOCK.defaultBlockState(), 3);
        for (int i = 0; i < values[3]; i++) level.tick();
        System.out.println("Magic lights: " + countLights(level, torch));
        for (int dx : new int[] {10, 128, 129}) {
            BlockPos pos = new BlockPos(torch.getX() + dx, torch.getY(), torch.getZ());
            System.out.println("MONSTER " + dx + " blocks east may spawn: "
                    + NaturalSpawner.canSpawnMobAt(level, null, null, MobCategory.MONSTER, null, pos));
        }
        System.out.println("CREATURE beside the torch may spawn: "
                + NaturalSpawner.canSpawnMobAt(level, null, null, MobCategory.CREATURE, null, torch.below()));
        level.setBlock(torch, Blocks.AIR.defaultBlockState(), 3);
        System.out.println("Magic lights after breaking the torch: " + countLights(level, torch));
    }

    /** Counts the lights within 64 blocks of the torch. */
    private static int countLights(Level level, BlockPos torch) {
        int count = 0;
        for (int dx = -64; dx <= 64; dx++) {
            for (int dy = -64; dy <= 64; dy++) {
                for (int dz = -64; dz <= 64; dz++) {
                    BlockPos pos = new BlockPos(torch.getX() + dx, torch.getY() + dy, torch.getZ() + dz);
                    if (level.getBlockState(pos).is(MagicTorch.MAGIC_LIGHT_BLOCK)) count++;
                }
            }
        }
        return count;
    }
}
