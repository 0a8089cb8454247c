// Stand-in for Minecraft's SwordItem (intermediary class_1829): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

// A weapon: in the main hand it adds (base + material) attack damage and its attack speed.
public class class_1829 extends class_1792 {
    static final UUID ATTACK_DAMAGE_MODIFIER_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final class_1832 material;
    private final float attackDamage;
    private final Multimap<class_1320, class_1322> mainHandModifiers;

    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
        this.material = material;
        this.attackDamage = attackDamage + material.method_8028();
        this.mainHandModifiers = weaponModifiers(this.attackDamage, attackSpeed);
    }

    static Multimap<class_1320, class_1322> weaponModifiers(double attackDamage, double attackSpeed) {
        return ImmutableMultimap.of(
            class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Weapon modifier", attackDamage, class_1322.class_1323.field_6328),
            class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, "Weapon modifier", attackSpeed, class_1322.class_1323.field_6328));
    }

    public class_1832 getMaterial() {
        return material;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    @Override
    public boolean postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(1, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (state.method_26214(world, pos) != 0.0f) {
            stack.method_7956(2, miner, e -> e.method_20235(class_1304.field_6173));
        }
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
