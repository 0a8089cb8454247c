package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;

/**
 * Strategy interface for arm actions. Each action defines what an arm should do
 * when assigned to it, using context from ArmActionContext.
 */
public interface ArmAction {
    /**
     * Get the unique identifier for this action
     * @return Identifier of this action
     */
    class_2960 getId();

    /**
     * Default motion for actions that do not override it; swing-based actions return
     * SWING_AT_TARGET and also supply getSwingProgress.
     */
    default ArmMotion getMotion() {
        return ArmMotion.EXTEND_RETRACT;
    }

    /**
     * Execute one tick of this action for the given arm and context.
     * This method should handle all state updates for the arm (position, state, etc.)
     * based on the action's logic.
     *
     * @param context The execution context containing all necessary data
     * @return Updated ArmData, or null if this action doesn't apply (allows fallback to lower priority actions)
     */
    @Nullable
    BackpackArmComponent tick(ArmActionContext context);

    /**
     * Find a suitable task for this action. Does not mutate the passed arm data.
     *
     * @param context The execution context containing all necessary data
     * @return An ArmTask containing target position, holding stack and action state, or null if no task available
     */
    @Nullable
    ArmTask findTask(ArmActionContext context);

    /**
     * Get the priority of this action when choosing between multiple available actions.
     * Higher numbers = higher priority.
     *
     * @return Priority value (default 0)
     */
    default int getPriority() {
        // ArmActionRegistry sorts by this value, highest first; actions with equal priority have
        // no guaranteed order.
        return 0;
    }

    /**
     * Get the swing progress for the given action state.
     * This is only relevant for actions that use SWING_AT_TARGET motion.
     * Non-swing actions should return 0 (they don't use swing progress).
     *
     * @param actionState The action state NBT compound
     * @return The swing progress value, or 0 if not applicable
     */
    default float getSwingProgress(class_2487 actionState) {
        return 0;
    }
}
