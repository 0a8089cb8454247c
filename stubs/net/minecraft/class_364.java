// Stand-in for Minecraft's Element (intermediary class_364): plain working replacement, not the real game.
package net.minecraft;

/** Something on a screen that takes mouse and key input; every handler declines by default. */
public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** isMouseOver */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    /** setFocused */
    void method_25365(boolean focused);

    /** isFocused */
    boolean method_25370();
}
