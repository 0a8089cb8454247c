// Stand-in for Fabric Loader's EnvType (client or dedicated server): plain working replacement, not the real loader.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
