/*
 * Runs a three-phase cycle kept in the arm's action state under KEY_PHASE. The arm extends until
 * progress reaches 0.99, then swings by adding getSwingSpeed per tick to a stored value until it
 * reaches 1, then retracts. onSwingComplete fires once when the swing ends, just before direction
 * is set to 0 and the phase moves to retract.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;

/**
 * Base class for actions that extend the arm toward a target, swing once at
 * it, then retract.
 */
public abstract class SwingAction implements ArmAction {
    public static final String KEY_PHASE = "phase";
    public static final String KEY_SWING_PROGRESS = "swingProgress";

    public static final int PHASE_EXTEND = 0;
    public static final int PHASE_SWING = 1;
    public static final int PHASE_RETRACT = 2;

    @Override
    public ArmMotion getMotion() {
        return ArmMotion.SWING_AT_TARGET;
    }

    @Nullable
    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        class_2487 state = arm.actionState().method_10553();
        int phase = state.method_10550(KEY_PHASE);

        switch (phase) {
            case PHASE_EXTEND -> {
                if (arm.progress() >= 0.99f) {
                    state.method_10569(KEY_PHASE, PHASE_SWING);
                    state.method_10548(KEY_SWING_PROGRESS, 0.0f);
                    return arm.withActionState(state);
                }
                return onExtending(ctx);
            }
            case PHASE_SWING -> {
                // With the default speed of 0.15, the value goes 0.15, 0.30 and so on up to 0.90,
                // then reaches 1.05 on the seventh swing tick, which completes the swing. The
                // stored value is then pinned at 1.0.
                float swing = state.method_10583(KEY_SWING_PROGRESS) + getSwingSpeed();
                if (swing >= 1.0f) {
                    onSwingComplete(ctx);
                    state.method_10569(KEY_PHASE, PHASE_RETRACT);
                    state.method_10548(KEY_SWING_PROGRESS, 1.0f);
                    return arm.withDirection(0).withActionState(state);
                }
                state.method_10548(KEY_SWING_PROGRESS, swing);
                return arm.withActionState(state);
            }
            case PHASE_RETRACT -> {
                if (arm.progress() <= 0.01f) {
                    return onRetracted(ctx);
                }
                return onRetracting(ctx);
            }
        }

        // A phase other than the three constants changes nothing.
        return null;
    }

    @Override
    public float getSwingProgress(class_2487 actionState) {
        return actionState.method_10583(KEY_SWING_PROGRESS);
    }

    protected float getSwingSpeed() {
        return 0.15f;
    }

    @Nullable
    protected BackpackArmComponent onExtending(ArmActionContext ctx) {
        return null;
    }

    protected abstract void onSwingComplete(ArmActionContext ctx);

    @Nullable
    protected BackpackArmComponent onRetracting(ArmActionContext ctx) {
        return null;
    }

    @Nullable
    protected abstract BackpackArmComponent onRetracted(ArmActionContext ctx);
}
