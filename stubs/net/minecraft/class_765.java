// Stand-in for Minecraft's LightmapTextureManager (intermediary class_765): plain working replacement, not the real game.
package net.minecraft;

/** Packs block and sky light (0..15) into one int the way vertices carry it. */
public final class class_765 {
    private class_765() {
    }

    /** pack */
    public static int method_23687(int block, int sky) {
        return block << 4 | sky << 20;
    }
}
