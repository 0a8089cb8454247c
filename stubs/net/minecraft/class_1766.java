// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): plain working replacement, not the real game.
package net.minecraft;

// A tool of a material for the blocks of its tag, with main-hand attack modifiers.
public class class_1766 extends class_1831 {
    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks, class_1793 settings) {
        // The block tag is ignored; the game mines tagged blocks faster.
        super(material, attackDamage, attackSpeed, settings);
    }

    @Override
    public boolean postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }
}
