// Stand-in for Minecraft's ToolMaterials (intermediary class_1834): plain working replacement, not the real game.
package net.minecraft;

import java.util.function.Supplier;

/**
 * Only IRON and DIAMOND exist, unlike Minecraft's six tool materials, and each repair call builds
 * a new ingredient, which Minecraft caches.
 */
public enum class_1834 implements class_1832 {
    IRON(2, 250, 6.0f, 2.0f, 14, () -> class_1856.method_8091(class_1802.IRON_INGOT)),
    DIAMOND(3, 1561, 8.0f, 3.0f, 10, () -> class_1856.method_8091(class_1802.DIAMOND));

    private final int miningLevel;
    private final int durability;
    private final float speed;
    private final float attackDamage;
    private final int enchantability;
    private final Supplier<class_1856> repair;

    class_1834(int miningLevel, int durability, float speed, float attackDamage, int enchantability, Supplier<class_1856> repair) {
        this.miningLevel = miningLevel;
        this.durability = durability;
        this.speed = speed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
        this.repair = repair;
    }

    @Override
    public int method_8025() {
        return durability;
    }

    @Override
    public float method_8027() {
        return speed;
    }

    @Override
    public float method_8028() {
        return attackDamage;
    }

    @Override
    public int method_8024() {
        return miningLevel;
    }

    @Override
    public int method_8026() {
        return enchantability;
    }

    @Override
    public class_1856 method_8023() {
        return repair.get();
    }
}
