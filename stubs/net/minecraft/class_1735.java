// Stand-in for Minecraft's Slot (intermediary class_1735): plain working replacement, not the real game.
package net.minecraft;

// One menu slot showing one index of an inventory at a screen position.
public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x;
    public final int y;
    // Position in the menu's slot list; set by ScreenHandler.addSlot.
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    // getStack
    public class_1799 method_7677() {
        return inventory.getStack(index);
    }

    // hasStack
    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    // setStackNoCallbacks
    public void method_7673(class_1799 stack) {
        // The game also marks the inventory dirty here.
        inventory.method_5447(index, stack);
    }
}
