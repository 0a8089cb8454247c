// Stand-in for Minecraft's MathHelper (intermediary class_3532): plain working replacement, not the real game.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** clamp */
    public static int method_15340(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp */
    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp from start to end by delta */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
