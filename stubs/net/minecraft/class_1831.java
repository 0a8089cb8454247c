// Stand-in for Minecraft's ToolItem (intermediary class_1831): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

// An item of a tool material: its durability, and in the main hand it adds
// (base + material) attack damage and its attack speed.
public class class_1831 extends class_1792 {
    private static final UUID ATTACK_DAMAGE_MODIFIER_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final Multimap<class_1320, class_1322> mainHandModifiers;

    public class_1831(class_1832 material, float attackDamage, float attackSpeed, class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
        this.mainHandModifiers = ImmutableMultimap.of(
            class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Weapon modifier", attackDamage + material.method_8028(), class_1322.class_1323.field_6328),
            class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, "Weapon modifier", attackSpeed, class_1322.class_1323.field_6328));
    }

    /**
     * The game's ToolItem adds no attribute modifiers; its SwordItem does.
     */
    @Override
    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
        return slot == class_1304.field_6173 ? mainHandModifiers : ImmutableMultimap.of();
    }
}
