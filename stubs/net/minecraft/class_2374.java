// Stand-in for Minecraft's Position (intermediary class_2374): plain working replacement, not the real game.
package net.minecraft;

public interface class_2374 {
    double getX();

    double getY();

    double getZ();
}
