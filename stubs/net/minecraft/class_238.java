// Stand-in for Minecraft's Box (intermediary class_238): plain working replacement, not the real game.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    /** of: a box centred on a point with the given full sizes */
    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
        return new class_238(center.field_1352 - dx / 2, center.field_1351 - dy / 2, center.field_1350 - dz / 2,
            center.field_1352 + dx / 2, center.field_1351 + dy / 2, center.field_1350 + dz / 2);
    }

    /** offset by a block position */
    public class_238 method_996(class_2338 pos) {
        return offset(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_238 offset(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    /** getCenter */
    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
    }

    /** expand on every side */
    public class_238 method_1014(double d) {
        return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d);
    }

    public boolean intersects(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325
            && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }

    public boolean contains(class_243 p) {
        return p.field_1352 >= field_1323 && p.field_1352 < field_1320 && p.field_1351 >= field_1322
            && p.field_1351 < field_1325 && p.field_1350 >= field_1321 && p.field_1350 < field_1324;
    }

    /**
     * Bounds are compared with ==, so 0.0 and -0.0 count as equal and a NaN bound never matches,
     * unlike Minecraft's Box, which compares each bound with Double.compare.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322
            && b.field_1321 == field_1321 && b.field_1320 == field_1320 && b.field_1325 == field_1325
            && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
    }

    @Override
    public String toString() {
        return "Box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + " -> " + field_1320 + ", " + field_1325
            + ", " + field_1324 + "]";
    }
}
