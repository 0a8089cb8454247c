// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects cuboids for one part; uv and mirror apply to the cuboids added after them. */
public class class_5606 {
    private final List<CuboidData> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    /** A cuboid as declared: texture offset, origin and size in model units, dilation, mirror flag. */
    public record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                             class_5605 dilation, boolean mirror) {
    }

    /** create */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** mirrored */
    public class_5606 method_32096() {
        return method_32106(true);
    }

    /** mirrored */
    public class_5606 method_32106(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** cuboid */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new CuboidData(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }

    /** Plain: the declared cuboids. */
    public List<CuboidData> build() {
        return Collections.unmodifiableList(cuboids);
    }
}
