// Stand-in for Minecraft's SoundCategory (intermediary class_3419): plain working replacement, not the real game.
package net.minecraft;

public enum class_3419 {
    /**
     * Only three of the game's sound categories.
     */
    MASTER,
    /** BLOCKS */
    field_15245,
    /** PLAYERS */
    field_15248
}
