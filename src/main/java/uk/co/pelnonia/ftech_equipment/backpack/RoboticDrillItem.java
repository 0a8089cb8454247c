package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_1309;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_6862;

/**
 * Robotic drill item used by the backpack arms.
 * Block breaking time is computed by the drill itself via getBreakingTicks
 * rather than by the vanilla mining logic.
 */
public class RoboticDrillItem extends class_1766 {

    /**
     * Fixed speed of 1 for every block, so normal mining gives no speedup; actual timing comes
     * from getBreakingTicks.
     */
    public float method_7865(class_1799 stack, class_2680 state) {
        return 1f;
    }

    /**
     * Reports no block as suitable, so the drill never counts as the correct tool for vanilla
     * drops.
     */
    public boolean method_7856(class_2680 state) {
        return false;
    }

    /**
     * Returns false without damaging the stack; durability is handled by damageAfterMining
     * instead.
     */
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    // Robotic drill tool material
    public static final class_1832 ROBOTIC_DRILL_MATERIAL = new class_1832() {
        @Override
        public int method_8025() {
            // Durability ceiling; damageAfterMining reports the drill finished once damage reaches
            // this value.
            return 1561;
        }

        @Override
        public float method_8027() {
            // Base mining speed used by getBreakingTicks.
            return 8.0f;
        }

        @Override
        public float method_8028() {
            return 3.0f;
        }

        @Override
        public int method_8024() {
            return 3;
        }

        @Override
        public int method_8026() {
            return 22;
        }

        @Override
        public class_1856 method_8023() {
            return class_1856.method_8091(new class_1935[]{class_1802.field_8603});
        }
    };

    // Mineable blocks tag
    public static final class_6862<class_2248> DRILL_MINEABLE = class_3481.field_33715;

    public RoboticDrillItem(class_1792.class_1793 settings) {
        // Zero attack damage and speed, so the drill is not meant as a weapon.
        super(0.0f, 0.0f, ROBOTIC_DRILL_MATERIAL, DRILL_MINEABLE, settings);
    }

    /**
     * Calculate breaking ticks for a block.
     * 
     * @param blockState The block being mined
     * @param hardness The block's hardness
     * @param stack The tool stack (for enchantments)
     * @return Number of ticks to break the block (minimum 1), or -1 for unbreakable blocks
     */
    public int getBreakingTicks(class_2680 blockState, float hardness, class_1799 stack) {
        // A negative hardness marks a block as unbreakable, the same test canMine uses.
        if (hardness < 0) {
            return -1; // Unbreakable blocks
        }
        
        // Returning early also avoids dividing by zero below.
        if (hardness == 0) {
            return 1; // Instant break for 0 hardness blocks
        }

        float effectiveMiningSpeed = ROBOTIC_DRILL_MATERIAL.method_8027();
        
        // Apply efficiency enchantment if present
        int efficiencyLevel = class_1890.method_8225(class_1893.field_9131, stack);
        if (efficiencyLevel > 0) {
            // Efficiency adds level squared plus one; level 2 raises speed from 8 to 13.
            effectiveMiningSpeed += efficiencyLevel * efficiencyLevel + 1;
        }
        
        // Base: (miningSpeed / hardness) / 30
        float damagePerTick = effectiveMiningSpeed / hardness / 30.0f;
        
        // Calculate ticks needed (1.0 is max damage, break completes at 1.0)
        int ticks = (int) Math.ceil(1.0f / damagePerTick);
        
        // Minimum 1 tick
        return Math.max(1, ticks);
    }

    /**
     * Overload using an empty tool stack (no enchantments)
     */
    public int getBreakingTicks(class_2680 blockState, float hardness) {
        return getBreakingTicks(blockState, hardness, class_1799.field_8037);
    }

    /**
     * Check if the drill can mine the block (i.e. the block is not unbreakable)
     */
    public boolean canMine(class_2680 blockState) {
        // Hardness is read with no world or position, so blocks whose hardness depends on location
        // use their default value.
        return blockState.method_26214(null, null) >= 0;
    }

    /**
     * Get whether the drill has Silk Touch enchantment applied
     * @param stack The drill stack
     * @return true if Silk Touch is enchanted
     */
    public boolean hasSilkTouch(class_1799 stack) {
        return class_1890.method_8225(class_1893.field_9099, stack) > 0;
    }

    /**
     * Get Fortune enchantment level for the drill
     * @param stack The drill stack
     * @return Fortune level
     */
    public int getFortuneLevel(class_1799 stack) {
        return class_1890.method_8225(class_1893.field_9130, stack);
    }

    /**
     * Handle durability after mining.
     * @param stack The drill stack
     * @return true if the drill should continue working
     */
    public boolean damageAfterMining(class_1799 stack) {
        // Only decrease durability if the stack can take damage
        if (stack.method_7963()) {
            // Check if Unbreaking enchantment reduces durability loss
            int unbreakingLevel = class_1890.method_8225(class_1893.field_9119, stack);
            if (unbreakingLevel > 0) {
                // 1/(level+1) chance to take damage
                double chance = 1.0 / (unbreakingLevel + 1);
                // With level 1 the chance is 0.5, so about half of all uses cost no durability.
                if (Math.random() >= chance) {
                    return true; // No damage this time
                }
            }
            
            // Apply 1 point of damage
            stack.method_7974(stack.method_7919() + 1);
            // False once damage reaches the maximum, telling the caller the drill is spent; the
            // stack itself is not removed here.
            return stack.method_7919() < stack.method_7936();
        }
        return true;
    }
}
