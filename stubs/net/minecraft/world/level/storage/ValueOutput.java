// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.Map;

public record ValueOutput(Map<String, int[]> data) {
    /**
     * Only int arrays are stored, unlike Minecraft's ValueOutput.
     */
    public void putIntArray(String key, int[] value) { this.data.put(key, value); }
}
