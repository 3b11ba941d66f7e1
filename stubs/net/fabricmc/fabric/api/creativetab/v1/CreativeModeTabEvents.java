// Stand-in for Fabric API; the host runs a tab's listeners from its Event.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event> EVENTS = new HashMap<>();

    public static Event modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, k -> new Event());
    }

    public static class Event extends ArrayList<Consumer<CreativeModeTab.Output>> {
        /**
         * Only appends; Fabric's Event also supports phases and an invoker.
         */
        public void register(Consumer<CreativeModeTab.Output> listener) { this.add(listener); }
    }
}
