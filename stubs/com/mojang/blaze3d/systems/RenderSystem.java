// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d.systems): plain working replacement that keeps the state, not the real game.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

/** Keeps the depth-test and blend switches and records each call; nothing reaches a GPU. */
public final class RenderSystem {
    /** Plain: every call, in order ("disableDepthTest", "enableBlend", ...). */
    public static final List<String> calls = new ArrayList<>();
    private static boolean depthTest = true;
    private static boolean blend;

    private RenderSystem() {
    }

    public static void disableDepthTest() {
        depthTest = false;
        calls.add("disableDepthTest");
    }

    public static void enableDepthTest() {
        depthTest = true;
        calls.add("enableDepthTest");
    }

    public static void enableBlend() {
        blend = true;
        calls.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        calls.add("disableBlend");
    }

    /** Plain: whether the depth test is on. */
    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    /** Plain: whether blending is on. */
    public static boolean isBlendEnabled() {
        return blend;
    }
}
