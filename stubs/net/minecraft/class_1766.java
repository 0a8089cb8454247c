// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): plain working replacement, not the real game.
package net.minecraft;

// A tool of a material that mines the blocks of its tag faster, with main-hand attack modifiers.
public class class_1766 extends class_1831 {
    private final class_6862<class_2248> effectiveBlocks;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks, class_1793 settings) {
        super(material, attackDamage, attackSpeed, settings);
        this.effectiveBlocks = effectiveBlocks;
    }

    @Override
    public float method_7865(class_1799 stack, class_2680 state) {
        return state.method_26164(effectiveBlocks) ? material.method_8027() : 1.0f;
    }

    @Override
    public boolean method_7856(class_2680 state) {
        return state.method_26164(effectiveBlocks);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (!world.field_9236 && state.method_26214(world, pos) != 0.0f) {
            stack.method_7956(1, miner, e -> e.method_20235(class_1304.field_6173));
        }
        return true;
    }

    @Override
    public boolean postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }
}
