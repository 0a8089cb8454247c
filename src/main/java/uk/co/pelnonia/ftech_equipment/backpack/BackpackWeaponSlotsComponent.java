/*
 * Holds one item stack per BackpackArm in an immutable record and converts it to and from NBT.
 * getWeaponForArm maps each arm to its field, and setWeaponForArm returns a new record with one
 * field replaced and leaves this one unchanged, so callers must keep the returned value. toNbt
 * writes each slot under a key named after its field, and fromNbt reads those same eight keys
 * back. isValidWeapon looks only at the stack it is given, not at the stored slots.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

/**
 * Component storing the 8 weapon/tool slots for the backpack arms,
 * one slot per arm.
 * 
 * Left side arms: topLeft, topLeftUpper, topLeftLower, left
 * Right side arms: topRight, topRightUpper, topRightLower, right
 * 
 * isValidWeapon checks for an attack damage modifier of at least 1.
 */
public record BackpackWeaponSlotsComponent(
    class_1799 topLeft,
    class_1799 topLeftUpper,
    class_1799 topLeftLower,
    class_1799 left,
    class_1799 topRight,
    class_1799 topRightUpper,
    class_1799 topRightLower,
    class_1799 right
) {
    /**
     * Every slot starts as field_8037 rather than null, because toNbt and hasAnyWeapons call
     * methods on each field.
     */
    public static final BackpackWeaponSlotsComponent EMPTY = new BackpackWeaponSlotsComponent(
        class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,class_1799.field_8037,
        class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,class_1799.field_8037
    );

    /**
     * Inclusive lower bound on a modifier value: exactly 1.0 qualifies, 0.5 does not.
     */
    private static final double MIN_ATTACK_DAMAGE = 1.0;

    /**
     * Check if an ItemStack is a valid weapon (has attack damage modifier >= 1)
     * @param stack The ItemStack to check
     * @return true if the item has a weapon damage modifier of at least 1
     */
    public static boolean isValidWeapon(class_1799 stack) {
        // A null stack, or one for which method_7960 is true, is rejected before any modifier
        // lookup.
        if (stack == null || stack.method_7960()) {
            return false;
        }

        // Only modifiers reported for the field_6173 slot under the field_23721 attribute are
        // considered; other slots and attributes are ignored.
        Multimap<class_1320, class_1322> modifiers = stack.method_7926(class_1304.field_6173);
        Collection<class_1322> damageModifiers = modifiers.get(class_5134.field_23721);

        for (class_1322 modifier : damageModifiers) {
            // Modifiers with any other operation are skipped whatever their value, so 3.0 under a
            // different operation still fails.
            if (modifier.method_6182() == class_1322.class_1323.field_6328) {
                if (modifier.method_6186() >= MIN_ATTACK_DAMAGE) {
                    // The first qualifying modifier ends the search and values are not summed, so
                    // two field_6328 modifiers of 0.6 each give false.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Empty slots are written too, so the result always holds all eight keys.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("topLeft", topLeft.method_7953(new class_2487()));
        nbt.method_10566("topLeftUpper", topLeftUpper.method_7953(new class_2487()));
        nbt.method_10566("topLeftLower", topLeftLower.method_7953(new class_2487()));
        nbt.method_10566("left", left.method_7953(new class_2487()));
        nbt.method_10566("topRight", topRight.method_7953(new class_2487()));
        nbt.method_10566("topRightUpper", topRightUpper.method_7953(new class_2487()));
        nbt.method_10566("topRightLower", topRightLower.method_7953(new class_2487()));
        nbt.method_10566("right", right.method_7953(new class_2487()));
        return nbt;
    }

    /**
     * Must use the same key strings as toNbt; renaming a key in only one of the two methods loses
     * that slot on reload.
     */
    public static BackpackWeaponSlotsComponent fromNbt(class_2487 nbt) {
        return new BackpackWeaponSlotsComponent(
            class_1799.method_7915(nbt.method_10562("topLeft")),
            class_1799.method_7915(nbt.method_10562("topLeftUpper")),
            class_1799.method_7915(nbt.method_10562("topLeftLower")),
            class_1799.method_7915(nbt.method_10562("left")),
            class_1799.method_7915(nbt.method_10562("topRight")),
            class_1799.method_7915(nbt.method_10562("topRightUpper")),
            class_1799.method_7915(nbt.method_10562("topRightLower")),
            class_1799.method_7915(nbt.method_10562("right"))
        );
    }

    /**
     * The switch expression has no default, so adding a BackpackArm constant stops compilation
     * here until it is mapped.
     */
    public class_1799 getWeaponForArm(BackpackArm arm) {
        return switch (arm) {
            case TOP_LEFT -> topLeft;
            case TOP_LEFT_UPPER -> topLeftUpper;
            case TOP_LEFT_LOWER -> topLeftLower;
            case LEFT -> left;
            case TOP_RIGHT -> topRight;
            case TOP_RIGHT_UPPER -> topRightUpper;
            case TOP_RIGHT_LOWER -> topRightLower;
            case RIGHT -> right;
        };
    }

    /**
     * Arms are grouped by side so the other side's four fields are copied unchanged, and each
     * ternary swaps in weapon only for the matching arm. For TOP_LEFT_LOWER, the third argument
     * becomes weapon and the other seven are kept.
     */
    public BackpackWeaponSlotsComponent setWeaponForArm(BackpackArm arm, class_1799 weapon) {
        return switch (arm) {
            case TOP_LEFT,
                TOP_LEFT_UPPER,
                TOP_LEFT_LOWER,
                LEFT -> new BackpackWeaponSlotsComponent(
                arm == BackpackArm.TOP_LEFT ? weapon : topLeft,
                arm == BackpackArm.TOP_LEFT_UPPER ? weapon : topLeftUpper,
                arm == BackpackArm.TOP_LEFT_LOWER ? weapon : topLeftLower,
                arm == BackpackArm.LEFT ? weapon : left,
                topRight,
                topRightUpper,
                topRightLower,
                right
            );
            case TOP_RIGHT,
                TOP_RIGHT_UPPER,
                TOP_RIGHT_LOWER,
                RIGHT -> new BackpackWeaponSlotsComponent(
                topLeft,
                topLeftUpper,
                topLeftLower,
                left,
                arm == BackpackArm.TOP_RIGHT ? weapon : topRight,
                arm == BackpackArm.TOP_RIGHT_UPPER ? weapon : topRightUpper,
                arm == BackpackArm.TOP_RIGHT_LOWER ? weapon : topRightLower,
                arm == BackpackArm.RIGHT ? weapon : right
            );
        };
    }

    /**
     * Get all weapon/tool slots as a list
     * @return List of ItemStacks (8 items)
     */
    public List<class_1799> asList() {
        // Order matches the record components, left side first; List.of gives an unmodifiable list
        // and throws if any field is null.
        return List.of(
            topLeft,
            topLeftUpper,
            topLeftLower,
            left,
            topRight,
            topRightUpper,
            topRightLower,
            right
        );
    }
    
    /**
     * Check if any weapon slots contain items
     * @return true if any slot contains an item
     */
    public boolean hasAnyWeapons() {
        // Stops at the first non-empty slot and returns false only when all eight are empty, as
        // for EMPTY.
        return !topLeft.method_7960() ||
            !topLeftUpper.method_7960() ||
            !topLeftLower.method_7960() ||
            !left.method_7960() ||
            !topRight.method_7960() ||
            !topRightUpper.method_7960() ||
            !topRightLower.method_7960() ||
            !right.method_7960();
    }
}
