// Stand-in for Minecraft's ToolMaterial (intermediary class_1832): plain working replacement, not the real game.
package net.minecraft;

public interface class_1832 {
    // getDurability
    int method_8025();

    // getMiningSpeedMultiplier
    float method_8027();

    // getAttackDamage
    float method_8028();

    // getMiningLevel
    int method_8024();

    // getEnchantability
    int method_8026();

    // getRepairIngredient
    class_1856 method_8023();
}
