// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d.systems): plain working replacement that records the calls, not the real game.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

/** Records each call; nothing reaches a GPU. */
public final class RenderSystem {
    /** Plain: every call, in order ("disableDepthTest", "enableBlend", ...). */
    public static final List<String> calls = new ArrayList<>();

    private RenderSystem() {
    }

    /**
     * Only records the name; the real call changes GL state.
     */
    public static void disableDepthTest() {
        calls.add("disableDepthTest");
    }

    public static void enableDepthTest() {
        calls.add("enableDepthTest");
    }

    public static void enableBlend() {
        calls.add("enableBlend");
    }

    public static void disableBlend() {
        calls.add("disableBlend");
    }
}
