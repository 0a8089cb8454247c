// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

// A tool of a material that mines the blocks of its tag faster, with main-hand attack modifiers.
public class class_1766 extends class_1792 {
    private final class_1832 material;
    private final class_6862<class_2248> effectiveBlocks;
    private final float attackDamage;
    private final Multimap<class_1320, class_1322> mainHandModifiers;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks, class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
        this.material = material;
        this.effectiveBlocks = effectiveBlocks;
        this.attackDamage = attackDamage + material.method_8028();
        this.mainHandModifiers = class_1829.weaponModifiers(this.attackDamage, attackSpeed);
    }

    public class_1832 getMaterial() {
        return material;
    }

    public float getAttackDamage() {
        return attackDamage;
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

    @Override
    public int method_7837() {
        return material.method_8026();
    }

    @Override
    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
        return slot == class_1304.field_6173 ? mainHandModifiers : ImmutableMultimap.of();
    }
}
