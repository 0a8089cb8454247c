// Stand-in for Minecraft's Selectable (intermediary class_6379): plain working replacement, not the real game.
package net.minecraft;

public interface class_6379 extends class_6383 {
    /** getType */
    class_6380 method_37018();

    /** SelectionType */
    enum class_6380 {
        field_33784,
        HOVERED,
        FOCUSED
    }
}
