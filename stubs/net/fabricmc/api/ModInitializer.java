// Stand-in for Fabric Loader's ModInitializer (main entrypoint): plain working replacement, not the real loader.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
