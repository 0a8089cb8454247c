// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): plain working replacement, not the real game.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** A button: a click calls its press action. */
public class class_4185 extends class_339 {
    private static final class_2960 WIDGETS = new class_2960("minecraft", "textures/gui/widgets.png");

    protected final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Plain: presses the button (what a click does). */
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    /** keyPressed: Enter or Space presses an active, visible button (it has focus when it gets keys). */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !visible) {
            return false;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // No click sound plays here, unlike a key press in the game.
            onPress();
            return true;
        }
        return false;
    }

    /** Draws the button face and its label centred on it; grey text when inactive. */
    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        // One texture region is used whatever the state; the game picks a hovered, normal or
        // disabled face.
        context.method_25290(WIDGETS, x, y, 0.0F, 0.0F, width, height, 256, 256);
        int color = field_22763 ? 0xFFFFFF : 0xA0A0A0;
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.drawCenteredText(textRenderer, message, x + width / 2, y + (height - 8) / 2, color);
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** tooltip */
        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.setTooltip(tooltip);
            return button;
        }
    }
}
