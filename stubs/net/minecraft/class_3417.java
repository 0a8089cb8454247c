// Stand-in for Minecraft's SoundEvents (intermediary class_3417): plain working replacement, not the real game.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14934 = class_3414.method_47908(new class_2960("minecraft", "block.grass.break"));

    private class_3417() {
    }
}
