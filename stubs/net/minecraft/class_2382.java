// Stand-in for Minecraft's Vec3i (intermediary class_2382): plain working replacement, not the real game.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int method_10263() {
        return x;
    }

    /** getY */
    public int method_10264() {
        return y;
    }

    /** getZ */
    public int method_10260() {
        return z;
    }

    /** add */
    public class_2382 method_10069(int dx, int dy, int dz) {
        // Always builds a new vector, even for a zero offset, where Minecraft's Vec3i returns
        // itself.
        return new class_2382(x + dx, y + dy, z + dz);
    }

    /** getManhattanDistance */
    public int method_19455(class_2382 o) {
        return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 o) {
        if (y != o.y) {
            return Integer.compare(y, o.y);
        }
        return z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
