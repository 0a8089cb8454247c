// Stand-in for Minecraft's BlockPos (intermediary class_2338): plain working replacement, not the real game.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored */
    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.getX()), (int) Math.floor(pos.getY()), (int) Math.floor(pos.getZ()));
    }

    @Override
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** offset one step towards a direction */
    public class_2338 method_10093(class_2350 dir) {
        return method_10079(dir, 1);
    }

    /** offset n steps towards a direction */
    public class_2338 method_10079(class_2350 dir, int n) {
        class_2382 v = dir.method_10163();
        return method_10069(v.method_10263() * n, v.method_10264() * n, v.method_10260() * n);
    }

    /** down by n */
    public class_2338 method_10087(int n) {
        return method_10069(0, -n, 0);
    }

    /** toCenterPos */
    public class_243 method_46558() {
        return class_243.method_24953(this);
    }
}
