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

    default int getMaxCountPerStack() {
        return 64;
    }
}
