// Stand-in for the Fabric loader: registers the mixins' @Inject handlers, then calls the entrypoints.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import com.google.gson.*;

import net.fabricmc.api.*;

import org.spongepowered.asm.mixin.injection.Inject;

public class ModLoader {
    private static final Map<String, List<Method>> INJECTORS = new HashMap<>();

    public static void load() throws ReflectiveOperationException {
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("mixins")) {
                String mixin = mixins.get("package").getAsString() + "." + name.getAsString();
                for (Method handler : Class.forName(mixin).getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    handler.setAccessible(true);
                    for (String target : inject.method()) INJECTORS.computeIfAbsent(target, k -> new ArrayList<>()).add(handler);
                }
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // Fabric runs client entrypoints only on a client; this stub always runs them, after the
        // main ones.
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** Runs the static handlers injected at the head of method; args end with the CallbackInfo. */
    public static void injectHead(String method, Object... args) {
        // Mixin weaves handlers into the target's bytecode at their @At point; here every handler
        // is called reflectively at the head.
        for (Method handler : INJECTORS.getOrDefault(method, List.of())) {
            try {
                handler.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(ModLoader.class.getResourceAsStream("/" + resource))).getAsJsonObject();
    }
}
