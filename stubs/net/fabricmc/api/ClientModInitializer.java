// Stand-in for Fabric Loader's ClientModInitializer (client entrypoint): plain working replacement, not the real loader.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
