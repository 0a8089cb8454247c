// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): plain working replacement, not the real game.
package net.minecraft;

/**
 * Holds five shared attribute constants, each built from a translation key and three numbers.
 */
public class class_5134 {
    public static final class_1320 GENERIC_MAX_HEALTH = new class_1320("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_1320 GENERIC_KNOCKBACK_RESISTANCE = new class_1320("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_1320 GENERIC_MOVEMENT_SPEED = new class_1320("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    // GENERIC_ATTACK_DAMAGE
    public static final class_1320 field_23721 = new class_1320("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    // GENERIC_ATTACK_SPEED
    public static final class_1320 field_23723 = new class_1320("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0);
}
