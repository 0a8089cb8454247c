/*
 * Bundles an arm's target position, the stack it holds and an action-state compound.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;

public record ArmTask(
    class_243 targetPos,
    class_1799 holdingStack,
    class_2487 actionState
) {
    /**
     * Each task built this way gets its own new empty compound.
     */
    public ArmTask(class_243 targetPos, class_1799 holdingStack) {
        this(targetPos, holdingStack, new class_2487());
    }
}
