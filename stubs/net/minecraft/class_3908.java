// Stand-in for Minecraft's NamedScreenHandlerFactory (intermediary class_3908): plain working replacement, not the real game.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

// Makes the menu a player opens, and names its screen.
public interface class_3908 {
    @Nullable
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);

    // getDisplayName
    class_2561 method_5476();
}
