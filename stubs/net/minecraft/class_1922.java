// Stand-in for Minecraft's BlockView (intermediary class_1922): plain working replacement, not the real game.
package net.minecraft;

public interface class_1922 {
    // getBlockState
    class_2680 method_8320(class_2338 pos);

    // getBlockEntity
    class_2586 method_8321(class_2338 pos);

    // raycast: walks the block grid from start to end (Amanatides-Woo) and stops at the first block
    // whose shape the ray enters; a miss reports the end point, its block and the side facing back.
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart();
        class_243 end = context.getEnd();
        double sx = start.field_1352, sy = start.field_1351, sz = start.field_1350;
        double dx = end.field_1352 - sx, dy = end.field_1351 - sy, dz = end.field_1350 - sz;
        class_3965 miss = class_3965.createMissed(end, facing(-dx, -dy, -dz), class_2338.method_49638(end));
        if (dx == 0 && dy == 0 && dz == 0) {
            return miss;
        }
        int x = (int) Math.floor(sx), y = (int) Math.floor(sy), z = (int) Math.floor(sz);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double deltaY = stepY == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double deltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        double maxX = boundary(sx, x, dx, deltaX);
        double maxY = boundary(sy, y, dy, deltaY);
        double maxZ = boundary(sz, z, dz, deltaZ);
        while (true) {
            class_2338 pos = new class_2338(x, y, z);
            // Only the block shape is tested; the game also raycasts the fluid shape the context
            // asks for.
            class_265 shape = context.getShape(method_8320(pos), this, pos);
            if (!shape.method_1110()) {
                // This tests the shape's bounding box, not its separate boxes, so stairs or fences
                // are hit where the game's raycast would pass through gaps.
                class_3965 hit = hitBox(shape.method_1107().method_996(pos), pos, sx, sy, sz, dx, dy, dz);
                if (hit != null) {
                    return hit;
                }
            }
            if (maxX <= maxY && maxX <= maxZ) {
                if (maxX > 1) {
                    return miss;
                }
                x += stepX;
                maxX += deltaX;
            } else if (maxY <= maxZ) {
                if (maxY > 1) {
                    return miss;
                }
                y += stepY;
                maxY += deltaY;
            } else {
                if (maxZ > 1) {
                    return miss;
                }
                z += stepZ;
                maxZ += deltaZ;
            }
        }
    }

    // Fraction of the ray at which it first leaves the starting cell along one axis.
    private static double boundary(double s, int cell, double d, double delta) {
        if (d > 0) {
            return (cell + 1 - s) * delta;
        }
        if (d < 0) {
            return (s - cell) * delta;
        }
        return Double.POSITIVE_INFINITY;
    }

    // Slab test of the segment against the box; null when it does not reach the box.
    private static class_3965 hitBox(class_238 box, class_2338 pos, double sx, double sy, double sz,
                                     double dx, double dy, double dz) {
        double[] s = {sx, sy, sz};
        double[] d = {dx, dy, dz};
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double near = Double.NEGATIVE_INFINITY, far = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (s[i] < min[i] || s[i] > max[i]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[i] - s[i]) / d[i];
            double t2 = (max[i] - s[i]) / d[i];
            if (t1 > t2) {
                double swap = t1;
                t1 = t2;
                t2 = swap;
            }
            if (t1 > near) {
                near = t1;
                axis = i;
            }
            far = Math.min(far, t2);
        }
        if (near > far || far < 0 || near > 1) {
            return null;
        }
        if (near < 0) {
            // Started inside the shape: the hit is the start itself.
            return new class_3965(new class_243(sx, sy, sz), facing(-dx, -dy, -dz), pos, true);
        }
        class_2350 side;
        if (axis == 0) {
            side = dx > 0 ? class_2350.field_11039 : class_2350.field_11034;
        } else if (axis == 1) {
            side = dy > 0 ? class_2350.field_11033 : class_2350.field_11036;
        } else {
            side = dz > 0 ? class_2350.field_11043 : class_2350.field_11035;
        }
        return new class_3965(new class_243(sx + dx * near, sy + dy * near, sz + dz * near), side, pos, false);
    }

    // The direction closest to the vector (its largest component).
    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x > 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        if (ay >= az) {
            return y > 0 ? class_2350.field_11036 : class_2350.field_11033;
        }
        return z > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
