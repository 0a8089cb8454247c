/*
 * Turns the arm's direction and progress into four hooks. While direction is 1, it calls
 * onExtending until progress reaches 0.99, then onArrived on every tick after that. Any other
 * direction calls onRetracting until progress falls to 0.01, then onRetracted.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;

/**
 * Base class for actions that follow a linear extend → arrive → retract cycle.
 */
public abstract class SimpleExtendRetractAction implements ArmAction {

    @Override
    public ArmMotion getMotion() {
        return ArmMotion.EXTEND_RETRACT;
    }

    @Nullable
    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();

        if (arm.direction() == 1) {
            if (arm.progress() >= 0.99f) {
                return onArrived(ctx);
            }
            return onExtending(ctx);
        }

        if (arm.progress() <= 0.01f) {
            return onRetracted(ctx);
        }
        return onRetracting(ctx);
    }

    @Nullable
    protected BackpackArmComponent onExtending(ArmActionContext ctx) {
        return null;
    }

    /**
     * Called on every tick that the arm stays arrived and extending, not just once, so multi-tick
     * work can run here until the hook starts retracting.
     */
    @Nullable
    protected abstract BackpackArmComponent onArrived(ArmActionContext ctx);

    @Nullable
    protected BackpackArmComponent onRetracting(ArmActionContext ctx) {
        return null;
    }

    @Nullable
    protected abstract BackpackArmComponent onRetracted(ArmActionContext ctx);
}
