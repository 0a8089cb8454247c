// Stand-in for Minecraft's Direction (intermediary class_2350, with Axis class_2351): plain working replacement, not the real game.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final class_2382 vector;

    class_2350(int x, int y, int z) {
        this.vector = new class_2382(x, y, z);
    }

    /** getVector */
    public class_2382 method_10163() {
        return vector;
    }

    /** getAxis */
    public class_2351 method_10166() {
        return vector.method_10263() != 0 ? class_2351.field_11048
            : vector.method_10264() != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** The horizontal direction an entity with this yaw (degrees, 0 = south) faces. */
    public static class_2350 fromYaw(double yaw) {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[i];
    }

    /** The direction along an axis, positive or negative. */
    public static class_2350 from(class_2351 axis, boolean positive) {
        return switch (axis) {
            case field_11048 -> positive ? field_11034 : field_11039;
            case field_11052 -> positive ? field_11036 : field_11033;
            case field_11051 -> positive ? field_11035 : field_11043;
        };
    }

    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051;

        public double choose(double x, double y, double z) {
            return this == field_11048 ? x : this == field_11052 ? y : z;
        }
    }
}
