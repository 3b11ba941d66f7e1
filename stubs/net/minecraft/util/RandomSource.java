// Stand-in for Minecraft.
package net.minecraft.util;

public class RandomSource {
    public static RandomSource create() { return new RandomSource(); }
}
