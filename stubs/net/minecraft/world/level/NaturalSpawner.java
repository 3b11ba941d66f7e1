// Stand-in for Minecraft: only the check that mixins inject into; no biome spawn lists.
package net.minecraft.world.level;

import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class NaturalSpawner {
    public static boolean canSpawnMobAt(ServerLevel level, StructureManager structureManager, ChunkGenerator generator,
            MobCategory category, MobSpawnSettings.SpawnerData data, BlockPos pos) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canSpawnMobAt", true);
        ModLoader.injectHead("canSpawnMobAt", level, structureManager, generator, category, data, pos, cir);
        // Any call that no handler cancels gives true, whatever the level or position.
        return cir.isCancelled() ? cir.getReturnValue() : true;
    }
}
