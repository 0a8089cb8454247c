// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): plain working replacement, not the real game.
package net.minecraft;

/** Packs overlay texture coordinates: u in the low 16 bits, v in the high 16 bits. */
public final class class_4608 {
    /** DEFAULT_UV: no hurt flash (u 0), no white flash (v 10). */
    public static final int field_21444 = packUv(0, 10);

    private class_4608() {
    }

    /** Plain: packUv */
    public static int packUv(int u, int v) {
        return u | v << 16;
    }
}
