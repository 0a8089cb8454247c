// Stand-in for Minecraft's AbstractParentElement (intermediary class_362): plain working replacement, not the real game.
package net.minecraft;

/** A parent element that keeps its focused child and whether a drag is on. */
public abstract class class_362 implements class_4069 {
    // Package-private: Screen and EntryListWidget reset them without the focus callbacks.
    class_364 focused;
    boolean dragging;

    @Override
    public boolean method_25397() {
        return dragging;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        if (this.focused != null && this.focused != focused) {
            this.focused.method_25365(false);
        }
        if (focused != null) {
            focused.method_25365(true);
        }
        this.focused = focused;
    }
}
