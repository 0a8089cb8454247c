// Stand-in for Minecraft's Nameable (intermediary class_1275): plain working replacement, not the real game.
package net.minecraft;

public interface class_1275 {
    // getDisplayName
    class_2561 method_5476();
}
