// Stand-in for Minecraft's SwordItem (intermediary class_1829): plain working replacement, not the real game.
package net.minecraft;

// A weapon: in the main hand it adds (base + material) attack damage and its attack speed.
public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1793 settings) {
        super(material, attackDamage, attackSpeed, settings);
    }

    /**
     * Unlike the game's SwordItem, cobwebs are not mined faster and mining does not wear the
     * sword.
     */
    @Override
    public boolean postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(1, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }
}
