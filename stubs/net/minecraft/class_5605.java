// Stand-in for Minecraft's Dilation (intermediary class_5605): plain working replacement, not the real game.
package net.minecraft;

/** How far a cuboid grows on each side, per axis. */
public final class class_5605 {
    public final float radiusX;
    public final float radiusY;
    public final float radiusZ;

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605(float radiusX, float radiusY, float radiusZ) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
    }
}
