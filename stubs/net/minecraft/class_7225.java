// Stand-in for Minecraft's RegistryWrapper (intermediary class_7225, with Impl class_7226): plain working replacement, not the real game.
package net.minecraft;

public interface class_7225<T> {
    interface class_7226<T> extends class_7225<T>, class_7871<T> {
    }
}
