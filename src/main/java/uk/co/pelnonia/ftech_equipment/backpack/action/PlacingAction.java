/*
 * Fulfils placing instructions, meaning those whose target state is not class_2246.field_10369,
 * through one arm. findTask scans the cube around the player for an unclaimed position in sight
 * whose block item can be retrieved from storage, and sends the arm there holding that stack.
 * onArrived sets the target state, plays its placing sound and removes the instruction. If the arm
 * passes the 20 block limit or the instruction no longer matches, any held non-drill item goes
 * back to storage and the arm retracts empty.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;

/**
 * Retrieves a block item matching a build instruction and places it.
 */
public class PlacingAction extends SimpleExtendRetractAction {
    public static final class_2960 ID = new class_2960("f_tech_equipment", "placing");

    @Override
    public class_2960 getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Nullable
    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        class_2338 playerPos = ctx.getPlayerPos();

        // Uses the same 21-block cube scan as MiningAction, where the first passing position wins.
        // Break instructions are skipped here because MiningAction handles them.
        for (int x = playerPos.method_10263() - 10; x <= playerPos.method_10263() + 10; x++) {
            for (int y = playerPos.method_10264() - 10; y <= playerPos.method_10264() + 10; y++) {
                for (int z = playerPos.method_10260() - 10; z <= playerPos.method_10260() + 10; z++) {
                    class_2338 pos = new class_2338(x, y, z);

                    Optional<class_2680> buildInstruction = getBuildTargetBlockState(ctx, pos);
                    if (buildInstruction.isEmpty()) {
                        continue;
                    }

                    if (buildInstruction.get().method_27852(class_2246.field_10369)) {
                        continue;
                    }

                    if (!ctx.hasLineOfSight(pos)) {
                        continue;
                    }

                    if (ctx.isPositionTargetedByOtherArm(pos)) {
                        continue;
                    }

                    // The block's item form is looked up from the target state and requested from
                    // storage. A position whose item is not stocked is passed over, and the scan
                    // continues.
                    class_1799 blockToPlace = buildInstruction.get().method_26204().method_8389().method_7854();
                    class_1799 retrieved = ctx.retrieveItem(blockToPlace);
                    if (retrieved == null || retrieved.method_7960()) {
                        continue;
                    }

                    // The retrieved stack is what the arm carries out; every path that abandons
                    // the task stores it back.
                    return new ArmTask(
                        pos.method_46558(),
                        retrieved
                    );
                }
            }
        }

        return null;
    }

    @Nullable
    @Override
    protected BackpackArmComponent onExtending(ArmActionContext ctx) {
        class_2338 playerPos = ctx.getPlayerPos();
        // Beyond 20 blocks from the player, the held stack is returned to storage before the arm
        // retracts empty. The action state is left as it is.
        if (ctx.armData().extendedPos().method_1022(playerPos.method_46558()) > 20.0) {
            class_1799 holding = ctx.armData().holdingStack();
            if (!holding.method_7960() && !(holding.method_7909() instanceof RoboticDrillItem)) {
                ctx.storeItem(holding);
            }
            return ctx.armData().startRetracting().withHolding(class_1799.field_8037);
        }
        return null;
    }

    @Override
    @Nullable
    protected BackpackArmComponent onArrived(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        class_2338 blockPos = class_2338.method_49638(arm.extendedPos());

        Optional<class_2680> buildInstruction = getBuildTargetBlockState(ctx, blockPos);
        // Arrival rechecks three things: the instruction still exists, it is a placing
        // instruction, and its block's item is the item the arm holds. Any mismatch returns the
        // held stack to storage.
        boolean instructionInvalid = buildInstruction.isEmpty()
            || buildInstruction.get().method_27852(class_2246.field_10369)
            || buildInstruction.get().method_26204().method_8389() != arm.holdingStack().method_7909();

        if (instructionInvalid) {
            class_1799 holding = arm.holdingStack();
            if (!holding.method_7960() && !(holding.method_7909() instanceof RoboticDrillItem)) {
                ctx.storeItem(holding);
            }
            return arm.startRetracting().withHolding(class_1799.field_8037);
        }

        // The held stack is not stored again after placing, so the item taken in findTask is used
        // up by the placed block.
        ctx.level().method_8501(blockPos, buildInstruction.get());
        ctx.level().method_8396(
            null,
            blockPos,
            buildInstruction.get().method_26231().method_10598(),
            class_3419.field_15245,
            1.0f,
            1.0f
        );
        ctx.removeBuildInstruction(blockPos, buildInstruction.get());

        return arm.startRetracting().withHolding(class_1799.field_8037);
    }

    @Nullable
    @Override
    protected BackpackArmComponent onRetracted(ArmActionContext ctx) {
        return ctx.armData().idle();
    }

    /**
     * Returns the target state of the build instruction at the position, removing
     * a placing instruction instead when the spot is already occupied.
     */
    private Optional<class_2680> getBuildTargetBlockState(ArmActionContext ctx, class_2338 pos) {
        List<BackpackBuildInstructionComponent> instructions = ctx.buildInstructions();
        class_2680 currentBlockState = ctx.level().method_8320(pos);
        for (BackpackBuildInstructionComponent instruction : instructions) {
            if (FTechEquipment.blockPosesEqual(instruction.blockPos(), pos)) {
                boolean breakInstruction = instruction.targetBlockState().method_27852(class_2246.field_10369);

                // Unlike the MiningAction version, a break instruction is returned without
                // checking the current block; findTask and onArrived discard it anyway.
                if(breakInstruction) {
                    return Optional.of(instruction.targetBlockState());
                }
                else {
                    // A placing instruction whose spot is neither method_26215 nor method_45474 is
                    // removed, since nothing can go there.
                    if(!currentBlockState.method_26215() && !currentBlockState.method_45474()) {
                        ctx.removeBuildInstruction(pos, instruction.targetBlockState());
                        return Optional.empty();
                    }
                }

                return Optional.of(instruction.targetBlockState());
            }
        }
        return Optional.empty();
    }
}
