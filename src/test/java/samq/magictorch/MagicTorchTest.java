/*
 * Exercises the Magic Torch mod end to end: the mod loads once, then each test builds flat worlds
 * with world(), places and ticks a torch with lit(), and checks light blocks with isLight or
 * monster spawning with canSpawn.
 */
package samq.magictorch;

import static org.junit.jupiter.api.Assertions.*;
import static samq.magictorch.MagicTorch.*;

import java.util.*;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.*;

import org.junit.jupiter.api.*;

import samq.magictorch.block.MagicTorchBlockEntity;

/** Each world is a dimension of its own, since the torch list is static. */
class MagicTorchTest {
    private static final BlockPos TORCH = new BlockPos(0, 64, 0);
    private static int worlds;

    /**
     * Loads the mod once: hooks its mixin handlers into canSpawnMobAt and runs its entrypoints,
     * which the registry and tab checks rely on.
     */
    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        ModLoader.load();
    }

    /** A flat world with ground below groundY, loaded within 60 blocks of x = z = 0. */
    private static ServerLevel world(int groundY) {
        // Loaded only where |x| and |z| are at most 60, so x = 61, 70 or 100 is unloaded.
        return new ServerLevel(ResourceKey.create(Registries.DIMENSION, id("test" + worlds++)), groundY, 60);
    }

    /** Places a torch at TORCH and ticks; 100 ticks sweep its whole grid. */
    private static ServerLevel lit(ServerLevel level, int ticks) {
        set(level, 0, 64, 0, MAGIC_TORCH_BLOCK);
        for (int i = 0; i < ticks; i++) level.tick();
        return level;
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    private static boolean isLight(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).is(MAGIC_LIGHT_BLOCK);
    }

    private static boolean canSpawn(ServerLevel level, MobCategory category, int x, int y) {
        return NaturalSpawner.canSpawnMobAt(level, null, null, category, null, new BlockPos(x, y, 0));
    }

    @Test
    void loadingRegistersTheBlocksAndFillsTheCreativeTab() {
        assertSame(MAGIC_TORCH_BLOCK, BuiltInRegistries.BLOCK.getValue(id("magic_torch")));
        assertSame(MAGIC_LIGHT_BLOCK, BuiltInRegistries.BLOCK.getValue(id("magic_light")));
        assertSame(MAGIC_TORCH_ITEM, BuiltInRegistries.ITEM.getValue(id("magic_torch")));
        assertSame(MAGIC_TORCH_BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("magic_torch")));
        // Gathers what the mod's listeners add to the functional blocks tab; only the torch item
        // may arrive.
        List<Object> items = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.fromNamespaceAndPath("minecraft", "functional_blocks"))).forEach(l -> l.accept(items::add));
        assertEquals(List.of(MAGIC_TORCH_ITEM), items);
    }

    @Test
    void torchLightsDimGridPointsOnly() {
        ServerLevel level = lit(world(64), 100);
        // Here the torch alone gives 15 less a distance of 8, or 7, below the 10 that keeps (1,
        // -4) dark.
        assertTrue(isLight(level, -4, 64, -4));
        // Block light from the torch: 13 at (1, 1), exactly 10 at (1, -4).
        assertFalse(isLight(level, 1, 64, 1));
        assertFalse(isLight(level, 1, 64, -4));
    }

    @Test
    void breakingTheTorchRemovesItsLightsButNotThoseInUnloadedChunks() {
        ServerLevel level = lit(world(64), 100);
        set(level, 0, 64, 0, Blocks.AIR);
        assertFalse(isLight(level, -4, 64, -4));
        // A new, unticked torch loads one saved light at (70, 64, 0), in unloaded ground.
        lit(level, 0).getBlockEntity(TORCH).loadWithComponents(new ValueInput(Map.of("lights", new int[] {70, 64, 0})));
        set(level, 70, 64, 0, MAGIC_LIGHT_BLOCK);
        set(level, 0, 64, 0, Blocks.AIR);
        // Breaking the torch leaves that unloaded light in place.
        assertTrue(isLight(level, 70, 64, 0));
    }

    @Test
    void loadedTorchStillRemovesTheSavedLights() {
        ServerLevel level = lit(world(64), 100);
        Map<String, int[]> data = new HashMap<>();
        level.getBlockEntity(TORCH).saveWithoutMetadata(new ValueOutput(data));
        MagicTorchBlockEntity loaded = new MagicTorchBlockEntity(TORCH, MAGIC_TORCH_BLOCK.defaultBlockState());
        loaded.loadWithComponents(new ValueInput(data));
        // A second load, with no lights key, comes last before the entity enters the level.
        loaded.loadWithComponents(new ValueInput(Map.of()));
        level.setBlockEntity(loaded);
        set(level, 0, 64, 0, Blocks.AIR);
        assertFalse(isLight(level, -4, 64, -4));
    }

    @Test
    void monsterSpawnsAreRefusedNearAnActiveTorchOnly() {
        ServerLevel level = lit(world(64), 1);
        // Positions are (x, y, 0), with the torch at (0, 64, 0): 128 east and 64 up is still
        // refused, even though x = 128 is unloaded.
        assertFalse(canSpawn(level, MobCategory.MONSTER, 128, 128));
        // 129 east here and 65 up below are each one block past the refused range.
        assertTrue(canSpawn(level, MobCategory.MONSTER, 129, 64));
        assertTrue(canSpawn(level, MobCategory.MONSTER, 0, 129));
        // Only monsters are refused.
        assertTrue(canSpawn(level, MobCategory.CREATURE, 0, 65));
        assertTrue(canSpawn(world(64), MobCategory.MONSTER, 0, 65));
    }

    @Test
    void lightsWithNoActiveTorchNearAreRemovedOnTick() {
        ServerLevel orphan = world(64);
        set(orphan, 5, 64, 5, MAGIC_LIGHT_BLOCK);
        // Each tick random-ticks every light here, so one tick settles it.
        orphan.tick();
        assertFalse(isLight(orphan, 5, 64, 5));
        ServerLevel level = lit(world(64), 1);
        set(level, 100, 64, 0, MAGIC_LIGHT_BLOCK);
        level.tick();
        // Though 100 blocks away and unloaded, this light counts as covered and survives the tick.
        assertTrue(isLight(level, 100, 64, 0));
    }

    @Test
    void surfaceSearchTakesLiquidsAndTheHeightmapAndSkipsUnloadedColumns() {
        ServerLevel level = world(30);
        // Water under a roof out of the heightmap's reach; ground 34 below the torch.
        set(level, -4, 60, -4, Blocks.WATER);
        set(level, -4, 129, -4, Blocks.STONE);
        lit(level, 100);
        // The light sits on the water, so a liquid counts as surface, and the stone 65 above the
        // torch is passed over.
        assertTrue(isLight(level, -4, 61, -4));
        // The heightmap gives 30 here, one above the top stone.
        assertTrue(isLight(level, 1, 30, 1));
        // x = 61 is just past the loaded range, so no light is placed there.
        assertFalse(isLight(level, 61, 30, 1));
    }
}
