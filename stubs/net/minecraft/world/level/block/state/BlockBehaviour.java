// Stand-in for Minecraft; Properties keeps what the stand-in world uses.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean canOcclude = true;
        boolean isRandomlyTicking;

        public static Properties of() { return new Properties(); }
        /**
         * setId, strength, sound, replaceable, instabreak and noLootTable record nothing here;
         * Minecraft stores each.
         */
        public Properties setId(ResourceKey<Block> key) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties sound(SoundType soundType) { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
        /**
         * Records nothing here; Minecraft's also turns canOcclude off.
         */
        public Properties noCollision() { return this; }
        public Properties replaceable() { return this; }
        public Properties instabreak() { return this; }
        public Properties noLootTable() { return this; }
        public Properties randomTicks() { this.isRandomlyTicking = true; return this; }
    }
}
