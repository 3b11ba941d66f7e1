/*
 * Stops hostile mobs from spawning naturally near a magic torch by hooking the spawner's position
 * check. Monster-category spawns that the torch manager reports as nearby get false, and every
 * other spawn runs the normal check.
 */
package samq.magictorch.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import samq.magictorch.block.MagicTorchManager;

@Mixin(NaturalSpawner.class)
public class NaturalSpawnerMixin {

    @Inject(method = "canSpawnMobAt",
            at = @At("HEAD"), cancellable = true)
    private static void magictorch$cancelMonsterSpawn(
            ServerLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
            MobCategory category, MobSpawnSettings.SpawnerData spawnerData, BlockPos pos,
            CallbackInfoReturnable<Boolean> cir) {
        // The category test comes first, so spawns in other categories never trigger the torch
        // lookup.
        if (category == MobCategory.MONSTER && MagicTorchManager.isNearMagicTorch(level, pos)) {
            // On this cancellable HEAD injection, setting a return value skips the vanilla method
            // body.
            cir.setReturnValue(false);
        }
    }
}
