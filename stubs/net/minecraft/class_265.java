// Stand-in for Minecraft's VoxelShape (intermediary class_265): plain working replacement, not the real game.
// A shape is one box in block-local coordinates, or empty.
package net.minecraft;

public class class_265 {
    private static final class_265 EMPTY = new class_265(null);
    private static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1));

    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public static class_265 fullCube() {
        return FULL;
    }

    public static class_265 empty() {
        return EMPTY;
    }

    /** isEmpty */
    public boolean method_1110() {
        return box == null;
    }

    /** getBoundingBox */
    public class_238 method_1107() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape");
        }
        return box;
    }

    /** getMax along an axis (negative infinity when empty) */
    public double method_1105(class_2350.class_2351 axis) {
        if (box == null) {
            return Double.NEGATIVE_INFINITY;
        }
        return axis.choose(box.field_1320, box.field_1325, box.field_1324);
    }
}
