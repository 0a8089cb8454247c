// Stand-in for Minecraft's Item (intermediary class_1792): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    // Block -> its block item, filled by class_1747's constructor (read by class_2248.method_8389).
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isDamageable() {
        return maxDamage > 0;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.getId(this);
        return id == null ? "item.unregistered" : "item." + id.toString().replace(':', '.');
    }

    public class_2561 getName(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    // use
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    // useOnBlock
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    // getEnchantability
    public int method_7837() {
        return 0;
    }

    // isEnchantable
    public boolean method_7870(class_1799 stack) {
        return maxCount == 1 && isDamageable();
    }

    // appendTooltip
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    // getDefaultStack
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    // isSuitableFor
    public boolean method_7856(class_2680 state) {
        return false;
    }

    // getMiningSpeedMultiplier
    public float method_7865(class_1799 stack, class_2680 state) {
        return 1.0f;
    }

    // postMine
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    // Called by class_1799.postHit when the stack hits an entity.
    public boolean postHit(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
        return ImmutableMultimap.of();
    }

    @Override
    public String toString() {
        // Gives the full namespaced id, or the class's simple name when the item is not
        // registered, unlike the game, which gives only the id's path.
        class_2960 id = class_7923.field_41178.getId(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        // maxCount
        public class_1793 method_7889(int maxCount) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxCount = maxCount;
            return this;
        }

        // maxDamage; a damageable item never stacks
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 maxDamageIfAbsent(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        // rarity: nothing reads it here
        public class_1793 method_7894(class_1814 rarity) {
            // Unlike the game's settings, which keep the rarity for the item to use, this stub
            // ignores the argument.
            return this;
        }
    }
}
