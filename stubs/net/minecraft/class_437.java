// Stand-in for Minecraft's Screen (intermediary class_437): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** A screen: keeps its child widgets, passes input to them and records their drawing. */
public class class_437 extends class_362 implements class_4068 {
    private static final class_2960 OPTIONS_BACKGROUND = new class_2960("minecraft", "textures/gui/options_background.png");

    /** title */
    public final class_2561 field_22785;
    /** client */
    public class_310 field_22787;
    /** textRenderer */
    public class_327 field_22793;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;

    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Plain: opens the screen at a size: sets the client, text renderer and size, clears the children and runs init. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        dragging = false;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        // Unlike the game's Screen, no list of selectable children is kept, so the child is only
        // drawn and given input.
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** remove */
    protected void method_37066(class_364 child) {
        if (child instanceof class_4068 drawable) {
            drawables.remove(drawable);
        }
        children.remove(child);
        if (focused == child) {
            focused = null;
        }
    }

    /** render: draws every drawable child in order. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : new ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground: a dark veil over the world, or the options background without one. */
    public void method_25420(class_332 context) {
        if (field_22787 != null && field_22787.field_1687 != null) {
            context.fillGradient(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        } else {
            context.method_25290(OPTIONS_BACKGROUND, 0, 0, 0.0F, 0.0F, field_22789, field_22790, 32, 32);
        }
    }

    /** keyPressed: Escape closes the screen, other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** Plain: whether Escape closes this screen. */
    public boolean shouldCloseOnEsc() {
        return true;
    }

    /** close */
    public void method_25419() {
        // The game's close calls setScreen(null) without checking the client; here a screen never
        // initialised closes as a no-op.
        if (field_22787 != null) {
            field_22787.method_1507(null);
        }
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** hasShiftDown: either shift key is held. */
    public static boolean method_25442() {
        return class_3675.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** Plain: one client tick while the screen is open. */
    public void tick() {
    }

    /** Plain: called when the client replaces or closes this screen. */
    public void removed() {
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }
}
