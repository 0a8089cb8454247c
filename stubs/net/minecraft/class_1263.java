// Stand-in for Minecraft's Inventory (intermediary class_1263): plain working replacement, not the real game.
package net.minecraft;

// Numbered item stack slots.
public interface class_1263 {
    int size();

    class_1799 getStack(int slot);

    // setStack
    void method_5447(int slot, class_1799 stack);

    default boolean isEmpty() {
        for (int i = 0; i < size(); i++) {
            if (!getStack(i).method_7960()) {
                return false;
            }
        }
        return true;
    }

    // Takes up to count items out of the slot and returns them.
    default class_1799 removeStack(int slot, int count) {
        class_1799 stack = getStack(slot);
        if (stack.method_7960() || count <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7972();
        int n = Math.min(count, stack.method_7947());
        taken.method_7939(n);
        stack.method_7934(n);
        if (stack.method_7960()) {
            method_5447(slot, class_1799.field_8037);
        }
        markDirty();
        return taken;
    }

    default int getMaxCountPerStack() {
        return 64;
    }

    default void markDirty() {
    }
}
