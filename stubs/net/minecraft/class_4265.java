// Stand-in for Minecraft's ElementListWidget (intermediary class_4265): plain working replacement, not the real game.
package net.minecraft;

import java.util.List;

/** A list whose rows hold their own child elements. */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    protected class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    /** Entry: a row that is itself a parent element. */
    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private class_364 focused;
        private boolean dragging;

        /** selectableChildren */
        public abstract List<? extends class_6379> method_37025();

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
}
