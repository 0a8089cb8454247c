// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): plain working replacement, not the real game.
package net.minecraft;

public enum class_1304 {
    /** MAINHAND */
    field_6173,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
