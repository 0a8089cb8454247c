package uk.co.pelnonia.ftech_equipment.backpack.action;

/**
 * Describes the visual/physical motion an arm should perform.
 */
public enum ArmMotion {
    /**
     * Standard extend-and-retract motion.
     */
    EXTEND_RETRACT,

    /**
     * Swing motion at a target.
     */
    SWING_AT_TARGET,

    /**
     * Arm remains idle.
     */
    IDLE
}
