// Stand-in for Minecraft's EntryListWidget (intermediary class_350): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list of rows, each itemHeight tall. Rows are centred in the list, getRowWidth wide;
 * row i starts at top + 4 + headerHeight + i * itemHeight - scrollAmount.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068, class_6379 {
    /** client */
    public final class_310 field_22740;
    /** width */
    public int field_22742;
    public int height;
    /** top */
    public int field_19085;
    /** bottom */
    public int field_19086;
    /** left */
    public int field_19088;
    public int right;
    public final int itemHeight;
    protected int headerHeight;
    protected boolean renderHeader;
    protected boolean renderBackground = true;
    protected boolean renderHorizontalShadows = true;

    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    private boolean scrolling;
    private boolean hovered;

    protected class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.height = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.itemHeight = itemHeight;
        this.field_19088 = 0;
        this.right = width;
    }

    /** setRenderBackground */
    public void method_31322(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    /** setRenderHorizontalShadows */
    public void method_31323(boolean renderHorizontalShadows) {
        this.renderHorizontalShadows = renderHorizontalShadows;
    }

    /** setRenderHeader */
    protected void method_25315(boolean renderHeader, int headerHeight) {
        this.renderHeader = renderHeader;
        this.headerHeight = renderHeader ? headerHeight : 0;
    }

    /** setLeftPos */
    public void method_25333(int left) {
        this.field_19088 = left;
        this.right = left + field_22742;
    }

    /** addEntry: returns the row index. */
    protected int method_25321(E entry) {
        entries.add(entry);
        entry.parentList = this;
        return entries.size() - 1;
    }

    /** getRowWidth */
    public int method_25322() {
        return 220;
    }

    /** getScrollbarPositionX */
    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    /** Plain: left edge of the rows. */
    public int getRowLeft() {
        return field_19088 + field_22742 / 2 - method_25322() / 2 + 2;
    }

    /** Plain: top edge of a row. */
    public int getRowTop(int index) {
        return field_19085 + 4 - (int) scrollAmount + index * itemHeight + headerHeight;
    }

    /** Plain: how far the list can scroll. */
    public int getMaxScroll() {
        return Math.max(0, entries.size() * itemHeight + headerHeight - (field_19086 - field_19085 - 4));
    }

    /** getScrollAmount */
    public double method_25341() {
        return scrollAmount;
    }

    /** setScrollAmount: kept within 0..max scroll. */
    public void method_25307(double amount) {
        scrollAmount = Math.max(0.0, Math.min(amount, getMaxScroll()));
    }

    /** getEntryAtPosition: the row under a point, or null (outside the rows or on the scrollbar). */
    public final E method_25308(double x, double y) {
        int half = method_25322() / 2;
        int center = field_19088 + field_22742 / 2;
        int offset = (int) Math.floor(y - field_19085) - headerHeight + (int) scrollAmount - 4;
        if (x >= method_25329() || x < center - half || x > center + half || offset < 0) {
            return null;
        }
        int index = offset / itemHeight;
        return index < entries.size() ? entries.get(index) : null;
    }

    /** updateScrollingState: a left press on the scrollbar strip starts scrolling. */
    protected void method_25318(double mouseX, double mouseY, int button) {
        int bar = method_25329();
        scrolling = button == 0 && mouseX >= bar && mouseX < bar + 6;
    }

    /** renderBackground: drawn under the rows; nothing by default. */
    protected void method_25325(class_332 context) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background and edge-shadow flags are ignored here, and neither is drawn; the game
        // draws them when the flags are set.
        method_25325(context);
        hovered = method_25405(mouseX, mouseY);
        E hoveredEntry = hovered ? method_25308(mouseX, mouseY) : null;
        int rowLeft = getRowLeft();
        int rowWidth = method_25322();
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = getRowTop(i);
            int rowBottom = rowTop + itemHeight;
            if (rowBottom >= field_19085 && rowTop <= field_19086) {
                E entry = entries.get(i);
                entry.method_25343(context, i, rowTop, rowLeft, rowWidth, itemHeight - 4, mouseX, mouseY,
                    entry == hoveredEntry, delta);
            }
        }
        int maxScroll = getMaxScroll();
        if (maxScroll > 0) {
            int bar = method_25329();
            int span = field_19086 - field_19085;
            int thumb = Math.max(32, Math.min(span - 8, span * span / (span + maxScroll)));
            int thumbTop = (int) scrollAmount * (span - thumb) / maxScroll + field_19085;
            context.method_25294(bar, field_19085, bar + 6, field_19086, 0xFF000000);
            context.method_25294(bar, thumbTop, bar + 6, thumbTop + thumb, 0xFF808080);
        }
    }

    /** mouseClicked: a row that accepts the click takes focus; otherwise the scrollbar may take it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        method_25318(mouseX, mouseY, button);
        if (!method_25405(mouseX, mouseY)) {
            return false;
        }
        E entry = method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            method_25395(entry);
            method_25398(true);
            return true;
        }
        return scrolling;
    }

    /** mouseDragged: moves the scroll with a drag on the scrollbar, else passes it to the focused row. */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0 || !scrolling) {
            return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        }
        if (mouseY < field_19085) {
            method_25307(0.0);
        } else if (mouseY > field_19086) {
            method_25307(getMaxScroll());
        } else {
            int span = field_19086 - field_19085;
            int thumb = Math.max(32, Math.min(span - 8, span * span / (span + Math.max(1, getMaxScroll()))));
            double perPixel = Math.max(1.0, getMaxScroll() / (double) Math.max(1, span - thumb));
            method_25307(scrollAmount + deltaY * perPixel);
        }
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= field_19085 && mouseY <= field_19086 && mouseX >= field_19088 && mouseX <= right;
    }

    /** children: the rows. */
    @Override
    public List<E> method_25396() {
        // Rows added through this list get no parentList here. The game's list sets it on every
        // add and set.
        return entries;
    }

    /** getFocused, typed as a row. */
    @SuppressWarnings("unchecked")
    public E method_25336() {
        return (E) focused;
    }

    @Override
    public class_6380 method_37018() {
        if (method_25370()) {
            return class_6380.FOCUSED;
        }
        return hovered ? class_6380.HOVERED : class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
    }

    /** Entry: one row. */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        protected class_350<E> parentList;

        /** render */
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public void method_25365(boolean focused) {
        }

        @Override
        public boolean method_25370() {
            return parentList != null && parentList.method_25399() == this;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return parentList != null && parentList.method_25308(mouseX, mouseY) == this;
        }
    }
}
