// Stand-in for Minecraft's HandledScreen (intermediary class_465): plain working replacement, not the real game.
package net.minecraft;

import java.util.function.Consumer;

/** A screen showing a menu (screen handler): a background panel centred on the screen, children, then the foreground. */
public abstract class class_465<T extends class_1703> extends class_437 {
    /** Plain hook: told when a handled screen closes (the host closes the menu on the server side). */
    public static Consumer<class_465<?>> closeListener;
    /** Plain hook: told when a slot is clicked (the host passes the click to the server's menu). */
    public static SlotClickListener slotClickListener;

    /** Plain: a click on a menu slot, by the slot's id in the menu. */
    @FunctionalInterface
    public interface SlotClickListener {
        void onSlotClick(class_1703 handler, int slotId, int button, boolean shift);
    }

    /** handler */
    public final T field_2797;
    /** backgroundWidth */
    public int field_2792 = 176;
    /** backgroundHeight */
    public int field_2779 = 166;
    /** x: left edge of the background panel */
    public int field_2776;
    /** y: top edge of the background panel */
    public int field_2800;
    /** playerInventoryTitleY */
    public int field_25270;
    public int titleX = 8;
    public int titleY = 6;
    public int playerInventoryTitleX = 8;
    protected final class_2561 playerInventoryTitle;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventoryTitle = class_2561.method_43471("container.inventory");
        this.field_25270 = this.field_2779 - 94;
    }

    /** init: centres the background panel. */
    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    /** render: background, children, the slots' items, then the foreground; slots and foreground are relative to the panel. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.getMatrices().method_22903();
        context.getMatrices().method_46416(field_2776, field_2800, 0.0F);
        // The game also draws the hovered slot's highlight and the cursor stack; here only each
        // slot's item and count are drawn.
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            context.method_51427(stack, slot.x, slot.y);
            context.method_51431(field_22793, stack, slot.x, slot.y);
        }
        method_2388(context, mouseX, mouseY);
        context.getMatrices().method_22909();
    }

    /** Plain: the slot under a point (screen coordinates), or null. */
    public class_1735 getSlotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double sx = mouseX - field_2776;
            double sy = mouseY - field_2800;
            // Disabled slots count too, unlike the game, which skips them.
            if (sx >= slot.x - 1 && sx < slot.x + 17 && sy >= slot.y - 1 && sy < slot.y + 17) {
                return slot;
            }
        }
        return null;
    }

    /** mouseClicked: children first; otherwise a click on a slot goes to the slot click listener. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        class_1735 slot = getSlotAt(mouseX, mouseY);
        if (slot == null) {
            return false;
        }
        if (slotClickListener != null) {
            slotClickListener.onSlotClick(field_2797, slot.id, button, method_25442());
        }
        return true;
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** drawForeground: the title and the player inventory title, relative to the panel. */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, titleX, titleY, 0x404040, false);
        context.method_51439(field_22793, playerInventoryTitle, playerInventoryTitleX, field_25270, 0x404040, false);
    }

    /** drawMouseoverTooltip: the item tooltip of the slot under the mouse, when nothing is on the cursor. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        class_1735 slot = getSlotAt(mouseX, mouseY);
        if (slot != null && slot.method_7681() && field_2797.method_34255().method_7960()) {
            context.method_51446(field_22793, slot.method_7677(), mouseX, mouseY);
        }
    }

    /** handledScreenTick */
    protected void method_37432() {
    }

    /** Plain: a client tick runs handledScreenTick. */
    @Override
    public void tick() {
        super.tick();
        // Runs unconditionally; the game first checks that the player is alive.
        method_37432();
    }

    /** keyPressed: Escape or the inventory key closes; every key counts as handled. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // No hotbar number-key swap or drop key here, unlike the game.
        if (field_22787 != null && field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** close: tells the close listener, then closes the screen. */
    @Override
    public void method_25419() {
        if (closeListener != null) {
            closeListener.accept(this);
        }
        super.method_25419();
    }
}
