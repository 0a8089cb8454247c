// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

// An open menu: its slots, the stack on the cursor and the synced integer properties.
public abstract class class_1703 {
    // slots
    public final class_2371<class_1735> field_7761 = class_2371.of();
    public final int syncId;
    @Nullable
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() {
        if (type == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return type;
    }

    // addSlot
    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 getSlot(int index) {
        return field_7761.get(index);
    }

    // addProperties
    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    // Property ids run across every added delegate in order, as the game numbers them.
    public int getProperty(int id) {
        for (class_3913 delegate : properties) {
            if (id < delegate.size()) {
                return delegate.method_17390(id);
            }
            id -= delegate.size();
        }
        throw new IndexOutOfBoundsException("No property " + id);
    }

    // What the client does when the server sends a property value.
    public void setProperty(int id, int value) {
        for (class_3913 delegate : properties) {
            if (id < delegate.size()) {
                delegate.method_17391(id, value);
                return;
            }
            id -= delegate.size();
        }
        throw new IndexOutOfBoundsException("No property " + id);
    }

    public int propertyCount() {
        int n = 0;
        for (class_3913 delegate : properties) {
            n += delegate.size();
        }
        return n;
    }

    // getCursorStack
    public class_1799 method_34255() {
        return cursorStack;
    }

    // setCursorStack
    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    // quickMove: shift-click on a slot; returns what moved, EMPTY to stop.
    public abstract class_1799 method_7601(class_1657 player, int slot);

    // canUse
    public abstract boolean method_7597(class_1657 player);

    // A shift-click as the game runs it: quick-move again while the same item is left in the slot.
    public void quickMoveSlot(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 moved = method_7601(player, slotIndex);
        while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
            moved = method_7601(player, slotIndex);
        }
    }

    // Closing hands the cursor stack back to the player (or drops what does not fit).
    public void onClosed(class_1657 player) {
        class_1799 cursor = cursorStack;
        cursorStack = class_1799.field_8037;
        if (!cursor.method_7960()) {
            // The stack is always offered to the inventory; the game drops it instead when the
            // player is dead or disconnected.
            player.method_31548().offerOrDrop(cursor);
        }
    }
}
