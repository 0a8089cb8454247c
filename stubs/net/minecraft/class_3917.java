// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917, Factory class_3918): plain working replacement, not the real game.
package net.minecraft;

// The registered kind of a menu; it builds the client's copy of the menu from its factory.
public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        // requiredFeatures is dropped here; the game keeps it.
        this.factory = factory;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
