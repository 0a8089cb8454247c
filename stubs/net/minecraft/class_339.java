// Stand-in for Minecraft's ClickableWidget (intermediary class_339): plain working replacement, not the real game.
package net.minecraft;

/** A rectangular widget with a message; a left click inside an active, visible widget calls onClick. */
public abstract class class_339 implements class_4068, class_364, class_6379 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    /** active */
    public boolean field_22763 = true;
    public boolean visible = true;
    protected boolean hovered;
    private boolean focused;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** render: remembers hover, draws the widget and, when hovered, its tooltip. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        hovered = isInside(mouseX, mouseY);
        renderWidget(context, mouseX, mouseY, delta);
        if (hovered && tooltip != null) {
            context.method_51438(class_310.method_1551().field_1772, tooltip.getContent(), mouseX, mouseY);
        }
    }

    /** Plain: draws the widget itself. */
    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    /** Plain: a left click landed on the widget. */
    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !visible || button != 0 || !isInside(mouseX, mouseY)) {
            return false;
        }
        // No click sound plays here. Minecraft plays the button press sound before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && visible && isInside(mouseX, mouseY);
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** setFocused */
    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public class_6380 method_37018() {
        if (focused) {
            return class_6380.FOCUSED;
        }
        return hovered ? class_6380.HOVERED : class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
        builder.put(class_327.plain(message));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setTooltip(class_7919 tooltip) {
        this.tooltip = tooltip;
    }
}
