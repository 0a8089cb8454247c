// Stand-in for Minecraft's Narratable (intermediary class_6383): plain working replacement, not the real game.
package net.minecraft;

public interface class_6383 {
    /** appendNarrations */
    void method_37020(class_6382 builder);
}
