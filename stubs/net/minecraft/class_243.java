// Stand-in for Minecraft's Vec3d (intermediary class_243): plain working replacement, not the real game.
package net.minecraft;

import org.joml.Vector3f;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** ofCenter */
    public static class_243 method_24953(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5);
    }

    /** of */
    public static class_243 method_24954(class_2382 v) {
        return new class_243(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public double getX() {
        return field_1352;
    }

    public double getY() {
        return field_1351;
    }

    public double getZ() {
        return field_1350;
    }

    /** add */
    public class_243 method_1019(class_243 o) {
        return method_1031(o.field_1352, o.field_1351, o.field_1350);
    }

    /** add */
    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    /** subtract */
    public class_243 method_1020(class_243 o) {
        return method_1031(-o.field_1352, -o.field_1351, -o.field_1350);
    }

    /** multiply */
    public class_243 method_1021(double f) {
        return method_18805(f, f, f);
    }

    /** multiply */
    public class_243 method_18805(double fx, double fy, double fz) {
        return new class_243(field_1352 * fx, field_1351 * fy, field_1350 * fz);
    }

    /** distanceTo */
    public double method_1022(class_243 o) {
        return Math.sqrt(method_1025(o));
    }

    /** squaredDistanceTo */
    public double method_1025(class_243 o) {
        double dx = o.field_1352 - field_1352;
        double dy = o.field_1351 - field_1351;
        double dz = o.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /** dotProduct */
    public double method_1026(class_243 o) {
        return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
    }

    /** crossProduct */
    public class_243 method_1036(class_243 o) {
        return new class_243(field_1351 * o.field_1350 - field_1350 * o.field_1351,
            field_1350 * o.field_1352 - field_1352 * o.field_1350,
            field_1352 * o.field_1351 - field_1351 * o.field_1352);
    }

    /** lengthSquared */
    public double method_1027() {
        return method_1026(this);
    }

    /** length */
    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    /** horizontalLength */
    public double method_37267() {
        return Math.sqrt(method_37268());
    }

    /** horizontalLengthSquared */
    public double method_37268() {
        return field_1352 * field_1352 + field_1350 * field_1350;
    }

    /** normalize: zero for (near) zero vectors */
    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-4 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    /** rotateY by an angle in radians */
    public class_243 method_1024(float angle) {
        // Uses exact Math.cos and Math.sin on the angle, unlike Minecraft's Vec3d, which takes
        // both from its own table-based float sine, so results can differ in the last digits.
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    /** rotateZ by an angle in radians */
    public class_243 method_31033(float angle) {
        // Exact Math.cos and Math.sin here too, where Minecraft uses its table-based float values.
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1351 * s, field_1351 * c - field_1352 * s, field_1350);
    }

    /** lerp towards o by delta */
    public class_243 method_35590(class_243 o, double delta) {
        return new class_243(field_1352 + (o.field_1352 - field_1352) * delta,
            field_1351 + (o.field_1351 - field_1351) * delta,
            field_1350 + (o.field_1350 - field_1350) * delta);
    }

    /** toVector3f */
    public Vector3f method_46409() {
        return new Vector3f((float) field_1352, (float) field_1351, (float) field_1350);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
            && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
