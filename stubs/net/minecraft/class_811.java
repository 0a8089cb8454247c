// Stand-in for Minecraft's ModelTransformationMode (intermediary class_811): plain working replacement, not the real game.
package net.minecraft;

/** Where an item is being shown. */
public enum class_811 {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    GUI,
    GROUND,
    /** FIXED */
    field_4319
}
