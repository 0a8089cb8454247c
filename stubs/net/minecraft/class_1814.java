// Stand-in for Minecraft's Rarity (intermediary class_1814): plain working replacement, not the real game.
package net.minecraft;

/**
 * Unlike the game's Rarity, these constants carry no text colour.
 */
public enum class_1814 {
    /** COMMON */
    field_8903,
    /** UNCOMMON */
    field_8906,
    /** RARE */
    field_8907,
    /** EPIC */
    field_8904
}
