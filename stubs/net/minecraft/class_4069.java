// Stand-in for Minecraft's ParentElement (intermediary class_4069): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** An element holding child elements: input goes to the children as in the game. */
public interface class_4069 extends class_364 {
    /** children */
    List<? extends class_364> method_25396();

    /** isDragging */
    boolean method_25397();

    /** setDragging */
    void method_25398(boolean dragging);

    /** getFocused */
    class_364 method_25399();

    /** setFocused */
    void method_25395(class_364 focused);

    /** hoveredElement: the first child under the mouse. */
    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : method_25396()) {
            if (child.method_25405(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    /** mouseClicked: the first child that accepts the click takes focus (and the drag, for the left button). */
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(method_25396())) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) {
                    method_25398(true);
                }
                return true;
            }
        }
        return false;
    }

    /** mouseReleased: ends a drag and passes the release to the child under the mouse. */
    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        method_25398(false);
        return method_19355(mouseX, mouseY).filter(child -> child.method_25406(mouseX, mouseY, button)).isPresent();
    }

    /** mouseDragged: goes to the focused child while a left-button drag is on. */
    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        class_364 focused = method_25399();
        if (focused != null && method_25397() && button == 0) {
            return focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        }
        return false;
    }

    /** keyPressed: goes to the focused child. */
    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        class_364 focused = method_25399();
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default void method_25365(boolean focused) {
    }

    @Override
    default boolean method_25370() {
        return method_25399() != null;
    }
}
