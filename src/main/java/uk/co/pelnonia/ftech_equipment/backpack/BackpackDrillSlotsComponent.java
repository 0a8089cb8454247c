/*
 * Keeps one stack per backpack arm, one record component for each BackpackArm constant.
 * getDrillForArm and setDrillForArm map an arm to its component with exhaustive switches, and
 * setDrillForArm returns a new record rather than changing this one. toNbt and fromNbt store each
 * slot as a nested compound under its own key, and asList and hasAnyDrills read all eight slots.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

/**
 * Stores robotic drills currently equipped on the backpack's 8 arms.
 */
public record BackpackDrillSlotsComponent(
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
     * All eight slots start with class_1799.field_8037, the same value BackpackArmComponent.idle()
     * puts in its holding stack.
     */
    public static final BackpackDrillSlotsComponent EMPTY = new BackpackDrillSlotsComponent(
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037
    );

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        // Key names must match those read in fromNbt one for one; each slot is written into a
        // fresh compound.
        nbt.method_10566("topLeft", this.topLeft.method_7953(new class_2487()));
        nbt.method_10566("topLeftUpper", this.topLeftUpper.method_7953(new class_2487()));
        nbt.method_10566("topLeftLower", this.topLeftLower.method_7953(new class_2487()));
        nbt.method_10566("left", this.left.method_7953(new class_2487()));
        nbt.method_10566("topRight", this.topRight.method_7953(new class_2487()));
        nbt.method_10566("topRightUpper", this.topRightUpper.method_7953(new class_2487()));
        nbt.method_10566("topRightLower", this.topRightLower.method_7953(new class_2487()));
        nbt.method_10566("right", this.right.method_7953(new class_2487()));
        return nbt;
    }

    public static BackpackDrillSlotsComponent fromNbt(class_2487 nbt) {
        // Argument order here must follow the record's component order, since the constructor is
        // positional; swapping two lines would move drills between arms.
        return new BackpackDrillSlotsComponent(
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

    public class_1799 getDrillForArm(BackpackArm arm) {
        // A switch expression over the enum with no default must name every constant, so adding an
        // arm to BackpackArm stops compilation here until it is mapped.
        return switch (arm) {
            case TOP_LEFT -> this.topLeft;
            case TOP_LEFT_UPPER -> this.topLeftUpper;
            case TOP_LEFT_LOWER -> this.topLeftLower;
            case LEFT -> this.left;
            case TOP_RIGHT -> this.topRight;
            case TOP_RIGHT_UPPER -> this.topRightUpper;
            case TOP_RIGHT_LOWER -> this.topRightLower;
            case RIGHT -> this.right;
        };
    }

    /**
     * Only the named slot is replaced and this record is left as it was, so callers must keep the
     * returned value.
     */
    public BackpackDrillSlotsComponent setDrillForArm(BackpackArm arm, class_1799 drill) {
        return switch (arm) {
            case TOP_LEFT -> new BackpackDrillSlotsComponent(drill, this.topLeftUpper, this.topLeftLower, this.left, this.topRight, this.topRightUpper, this.topRightLower, this.right);
            case TOP_LEFT_UPPER -> new BackpackDrillSlotsComponent(this.topLeft, drill, this.topLeftLower, this.left, this.topRight, this.topRightUpper, this.topRightLower, this.right);
            case TOP_LEFT_LOWER -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, drill, this.left, this.topRight, this.topRightUpper, this.topRightLower, this.right);
            case LEFT -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, this.topLeftLower, drill, this.topRight, this.topRightUpper, this.topRightLower, this.right);
            case TOP_RIGHT -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, this.topLeftLower, this.left, drill, this.topRightUpper, this.topRightLower, this.right);
            case TOP_RIGHT_UPPER -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, this.topLeftLower, this.left, this.topRight, drill, this.topRightLower, this.right);
            case TOP_RIGHT_LOWER -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, this.topLeftLower, this.left, this.topRight, this.topRightUpper, drill, this.right);
            case RIGHT -> new BackpackDrillSlotsComponent(this.topLeft, this.topLeftUpper, this.topLeftLower, this.left, this.topRight, this.topRightUpper, this.topRightLower, drill);
        };
    }

    public List<class_1799> asList() {
        // The order follows BackpackArm's declaration order, so index i holds the stack for
        // BackpackArm.values()[i]; List.of gives an unmodifiable list and rejects null slots.
        return List.of(this.topLeft, this.topLeftUpper, this.topLeftLower, this.left, this.topRight, this.topRightUpper, this.topRightLower, this.right);
    }

    public boolean hasAnyDrills() {
        // True when method_7960 is false for at least one of the eight slots; evaluation stops at
        // the first such slot.
        return !this.topLeft.method_7960() || !this.topLeftUpper.method_7960() || !this.topLeftLower.method_7960() ||
               !this.left.method_7960() || !this.topRight.method_7960() || !this.topRightUpper.method_7960() ||
               !this.topRightLower.method_7960() || !this.right.method_7960();
    }
}
