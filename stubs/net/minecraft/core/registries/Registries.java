// Stand-in for Minecraft: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public class Registries {
    public static final ResourceKey<?> BLOCK = key("block");
    public static final ResourceKey<?> ITEM = key("item");
    public static final ResourceKey<?> CREATIVE_MODE_TAB = key("creative_mode_tab");
    public static final ResourceKey<?> DIMENSION = key("dimension");

    private static ResourceKey<?> key(String path) {
        // Keys here have a null parent instead of Minecraft's root registry.
        return new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
