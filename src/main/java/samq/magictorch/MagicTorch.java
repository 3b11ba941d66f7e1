/*
 * Defines and registers the mod's content. The content is a torch block that gives off full light,
 * a light block with no collision, no drops and instant breaking that other placements can
 * replace, the torch's item, and the block entity type bound to the torch. The static fields are
 * built when the class loads. onInitialize then registers each one in this mod's namespace, adds
 * the item to the vanilla functional blocks creative tab and logs once. The block entity type
 * refers to MAGIC_TORCH_BLOCK, so that field must be declared above it.
 */
package samq.magictorch;

import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import samq.magictorch.block.MagicLightBlock;
import samq.magictorch.block.MagicTorchBlock;
import samq.magictorch.block.MagicTorchBlockEntity;

/**
 * Magic Torch: a torch block that lights up nearby surfaces by placing temporary light blocks.
 */
public class MagicTorch implements ModInitializer {
    public static final String MOD_ID = "magictorch";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The torch block and its item share the path magic_torch in separate registries. These keys
     * go to setId below and are reused in onInitialize, so both places name the same entry.
     */
    public static final ResourceKey<Block> MAGIC_TORCH_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, id("magic_torch"));
    public static final ResourceKey<Block> MAGIC_LIGHT_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, id("magic_light"));
    public static final ResourceKey<Item> MAGIC_TORCH_ITEM_KEY = ResourceKey.create(Registries.ITEM, id("magic_torch"));

    /**
     * Hardness 1.5 and blast resistance 6 with stone sounds, and lightLevel returns 15, the
     * maximum, for every state.
     */
    public static final MagicTorchBlock MAGIC_TORCH_BLOCK = new MagicTorchBlock(
            BlockBehaviour.Properties.of()
                    .setId(MAGIC_TORCH_BLOCK_KEY)
                    .strength(1.5F, 6.0F)
                    .sound(SoundType.STONE)
                    .lightLevel(state -> 15)
                    .noOcclusion()
    );

    /**
     * Light block that entities pass through, that placing another block overwrites, and that
     * breaks at once and drops nothing. randomTicks lets the world send it random ticks.
     */
    public static final MagicLightBlock MAGIC_LIGHT_BLOCK = new MagicLightBlock(
            BlockBehaviour.Properties.of()
                    .setId(MAGIC_LIGHT_BLOCK_KEY)
                    .noCollision()
                    .noOcclusion()
                    .lightLevel(state -> 15)
                    .replaceable()
                    .instabreak()
                    .noLootTable()
                    .randomTicks()
    );

    public static final BlockItem MAGIC_TORCH_ITEM = new BlockItem(MAGIC_TORCH_BLOCK,
            new Item.Properties()
                    .setId(MAGIC_TORCH_ITEM_KEY)
                    .useBlockDescriptionPrefix()
    );

    public static final BlockEntityType<MagicTorchBlockEntity> MAGIC_TORCH_BLOCK_ENTITY_TYPE =
            new BlockEntityType<>(MagicTorchBlockEntity::new, Set.of(MAGIC_TORCH_BLOCK));

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.BLOCK, MAGIC_TORCH_BLOCK_KEY, MAGIC_TORCH_BLOCK);
        Registry.register(BuiltInRegistries.BLOCK, MAGIC_LIGHT_BLOCK_KEY, MAGIC_LIGHT_BLOCK);
        Registry.register(BuiltInRegistries.ITEM, MAGIC_TORCH_ITEM_KEY, MAGIC_TORCH_ITEM);

        // The block entity type reuses the path magic_torch, giving magictorch:magic_torch in the
        // block entity registry.
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("magic_torch"), MAGIC_TORCH_BLOCK_ENTITY_TYPE);

        ResourceKey<CreativeModeTab> functionalBlocks =
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("minecraft", "functional_blocks"));
        // Appends the torch item to the existing vanilla functional blocks tab rather than
        // creating a tab of its own.
        CreativeModeTabEvents.modifyOutputEvent(functionalBlocks).register(entries -> entries.accept(MAGIC_TORCH_ITEM));

        LOGGER.info("MagicTorch mod initialized successfully!");
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("magic_light") gives
     * magictorch:magic_light.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
