/*
 * Fabric client entry point; its initializer registers nothing and runs no code.
 */
package samq.magictorch.client;

import net.fabricmc.api.ClientModInitializer;

public class MagicTorchClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
