// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.*;

public record ValueInput(Map<String, int[]> data) {
    /**
     * Only int arrays exist here; Minecraft's ValueInput reads many types.
     */
    public Optional<int[]> getIntArray(String key) { return Optional.ofNullable(this.data.get(key)); }
}
