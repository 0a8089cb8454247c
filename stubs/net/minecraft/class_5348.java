// Stand-in for Minecraft's StringVisitable (intermediary class_5348): plain working replacement, not the real game.
package net.minecraft;

public interface class_5348 {
    String getString();
}
