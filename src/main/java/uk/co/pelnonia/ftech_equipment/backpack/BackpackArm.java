/*
 * Names the eight backpack arms, four per side; leftArms and rightArms return fresh arrays in
 * matching declaration order, so index i on the left pairs with index i on the right.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.List;

public enum BackpackArm {
    TOP_LEFT,
    TOP_LEFT_UPPER,
    TOP_LEFT_LOWER,
    LEFT,
    TOP_RIGHT,
    TOP_RIGHT_UPPER,
    TOP_RIGHT_LOWER,
    RIGHT;

    public boolean isLeftSide() {
        return this == TOP_LEFT || this == TOP_LEFT_UPPER || this == TOP_LEFT_LOWER || this == LEFT;
    }

    public static BackpackArm[] leftArms() {
        return new BackpackArm[]{TOP_LEFT, TOP_LEFT_UPPER, TOP_LEFT_LOWER, LEFT};
    }

    public static BackpackArm[] rightArms() {
        return new BackpackArm[]{TOP_RIGHT, TOP_RIGHT_UPPER, TOP_RIGHT_LOWER, RIGHT};
    }

    // Balanced order: alternates between left and right arms
    public static List<BackpackArm> balancedOrder() {
        List<BackpackArm> result = new java.util.ArrayList<>();
        BackpackArm[] left = leftArms();
        BackpackArm[] right = rightArms();
        // The loop assumes both arrays hold exactly four arms; the result reads TOP_LEFT,
        // TOP_RIGHT, TOP_LEFT_UPPER, TOP_RIGHT_UPPER, and so on down to LEFT, RIGHT.
        for (int i = 0; i < 4; i++) {
            result.add(left[i]);
            result.add(right[i]);
        }
        return result;
    }
}
