/*
 * Drives one backpack arm to clear positions that carry a break instruction, meaning one whose
 * target state is class_2246.field_10369. findTask scans a cube around the player for such a
 * position that is in sight and not claimed by another arm, then sends the arm there holding a
 * copy of the drill. The base tick calls onArrived on every tick while the arm stays extended, so
 * onArrived advances a per-block tick counter kept in the arm's action state until completeMining
 * breaks the block. Distance, a missing drill or an obsolete instruction ends the task early and
 * retracts the arm.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;

/**
 * Mines blocks marked for clearing by a build instruction, progressively,
 * using the drill fitted to the arm.
 */
public class MiningAction extends SimpleExtendRetractAction {
    public static final class_2960 ID = new class_2960("f_tech_equipment", "mining");

    /**
     * Both counters live in the arm's action state. A task starts with an empty compound, so a
     * total of 0 means mining of the current block has not begun yet.
     */
    public static final String KEY_MINING_PROGRESS = "miningProgress";
    public static final String KEY_MINING_TOTAL_TICKS = "miningTotalTicks";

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
        // Without a RoboticDrillItem in the drill slot, no mining task is offered at all.
        class_1799 drill = ctx.getDrill();
        if (drill == null || drill.method_7960() || !(drill.method_7909() instanceof RoboticDrillItem)) {
            return null;
        }

        class_2338 playerPos = ctx.getPlayerPos();

        // Scans a 21 by 21 by 21 cube, the player position plus or minus 10 on each axis, with x
        // outermost. It returns the first position that passes every check, so lower coordinates
        // win ties.
        for (int x = playerPos.method_10263() - 10; x <= playerPos.method_10263() + 10; x++) {
            for (int y = playerPos.method_10264() - 10; y <= playerPos.method_10264() + 10; y++) {
                for (int z = playerPos.method_10260() - 10; z <= playerPos.method_10260() + 10; z++) {
                    class_2338 pos = new class_2338(x, y, z);

                    // This lookup also removes any obsolete instruction it meets, so the scan
                    // itself prunes the instruction list.
                    Optional<class_2680> buildInstruction = getBuildTargetBlockState(ctx, pos);
                    if (buildInstruction.isEmpty()) {
                        continue;
                    }

                    if (!buildInstruction.get().method_27852(class_2246.field_10369)) {
                        continue;
                    }

                    if (!ctx.hasLineOfSight(pos)) {
                        continue;
                    }

                    if (ctx.isPositionTargetedByOtherArm(pos)) {
                        continue;
                    }

                    // The arm aims at the block centre and holds a copy of the drill while it
                    // works. The empty compound leaves both mining counters at 0.
                    return new ArmTask(
                        pos.method_46558(),
                        drill.method_7972(),
                        new class_2487()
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
        // The limit of 20 leaves room beyond the scan radius of 10, so the task is abandoned only
        // after the player has moved well away from the target.
        if (ctx.armData().extendedPos().method_1022(playerPos.method_46558()) > 20.0) {
            return cancelMining(ctx);
        }
        return null;
    }

    @Nullable
    @Override
    protected BackpackArmComponent onArrived(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        class_2338 blockPos = class_2338.method_49638(arm.extendedPos());
        class_1937 level = ctx.level();

        // The instruction is checked again on arrival because it may have been removed or pruned
        // since findTask chose this position. A vanished instruction or one that is not a break
        // instruction cancels the task.
        Optional<class_2680> buildInstruction = getBuildTargetBlockState(ctx, blockPos);
        if (buildInstruction.isEmpty() || !buildInstruction.get().method_27852(class_2246.field_10369)) {
            return cancelMining(ctx);
        }

        class_1799 drill = ctx.getDrill();
        // If the drill has left the slot mid-task, the instruction is dropped rather than retried,
        // and the arm retracts with a fresh state.
        if (drill == null || drill.method_7960() || !(drill.method_7909() instanceof RoboticDrillItem drillItem)) {
            ctx.removeBuildInstruction(blockPos, buildInstruction.get());
            return arm.startRetracting().withActionState(new class_2487());
        }

        class_2680 currentBlock = level.method_8320(blockPos);

        // A current block of field_10382 or field_10164 is not mined; its instruction is dropped
        // as if it were done.
        if (currentBlock.method_27852(class_2246.field_10382) || currentBlock.method_27852(class_2246.field_10164)) {
            ctx.removeBuildInstruction(blockPos, buildInstruction.get());
            return arm.startRetracting().withActionState(new class_2487());
        }

        if (currentBlock.method_26215()) {
            ctx.removeBuildInstruction(blockPos, buildInstruction.get());
            return arm.startRetracting().withActionState(new class_2487());
        }

        class_2487 state = arm.actionState().method_10553();
        int miningProgress = state.method_10550(KEY_MINING_PROGRESS);
        int miningTotalTicks = state.method_10550(KEY_MINING_TOTAL_TICKS);

        // On the first tick at the block, the drill turns the block's hardness into a tick count.
        // A negative count means the drill cannot break the block, so the instruction is dropped.
        // A count of 0 or 1 breaks the block at once. Any other count, for example 30, stores
        // progress 1 and total 30.
        if (miningTotalTicks == 0) {
            float hardness = currentBlock.method_26214(level, blockPos);
            int ticksToMine = drillItem.getBreakingTicks(currentBlock, hardness, drill);
            if (ticksToMine < 0) {
                ctx.removeBuildInstruction(blockPos, buildInstruction.get());
                return arm.startRetracting().withActionState(new class_2487());
            }
            if (ticksToMine <= 1) {
                completeMining(ctx, blockPos, currentBlock, drill, drillItem, buildInstruction.get());
                return arm.startRetracting().withHolding(drill.method_7972()).withActionState(new class_2487());
            }
            state.method_10569(KEY_MINING_PROGRESS, 1);
            state.method_10569(KEY_MINING_TOTAL_TICKS, ticksToMine);
            return arm.withActionState(state);
        }

        // Each later tick adds one, so with a total of 30 the block breaks on the 29th tick after
        // the first, when progress reaches 30.
        miningProgress++;

        if (level instanceof class_3218 serverLevel) {
            // Maps progress to a crack stage from 0 to 9. Progress 15 of 30 gives 5, and 29 of 30
            // gives 9.67, which truncates to 9. Progress 30 of 30 would give 10, which the cap
            // turns into 9 on the completing tick.
            int stage = (int)((float)miningProgress / miningTotalTicks * 10.0f);
            stage = Math.min(stage, 9);
            // The id is the arm's ordinal plus 1000, one per arm, so each arm reports its progress
            // separately. cancelMining and completeMining send -1 under the same id.
            serverLevel.method_8517(ctx.arm().ordinal() + 1000, blockPos, stage);

            // On the server, the block's sound plays on every fourth tick, for example at progress
            // 4, 8 and 12, with volume and pitch taken from its sound type.
            if (miningProgress % 4 == 0) {
                class_2498 soundType = currentBlock.method_26231();
                level.method_8396(null, blockPos, soundType.method_10596(),
                    class_3419.field_15245,
                    (soundType.method_10597() + 1.0f) / 8.0f,
                    soundType.method_10599() * 0.5f);
            }
        }

        // On completion the arm retracts holding a copy of the drill taken after completeMining
        // has run, and the action state is reset.
        if (miningProgress >= miningTotalTicks) {
            completeMining(ctx, blockPos, currentBlock, drill, drillItem, buildInstruction.get());
            return arm.startRetracting().withHolding(drill.method_7972()).withActionState(new class_2487());
        }

        state.method_10569(KEY_MINING_PROGRESS, miningProgress);
        return arm.withActionState(state);
    }

    @Nullable
    @Override
    protected BackpackArmComponent onRetracted(ArmActionContext ctx) {
        return ctx.armData().idle();
    }

    /**
     * Abandons the task. It reports -1 for this arm's id only if mining had started (total above
     * 0), stores any held item that is not a drill, keeps a held drill in the arm while it
     * retracts, and resets the action state.
     */
    private BackpackArmComponent cancelMining(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        if (ctx.level() instanceof class_3218 serverLevel
            && arm.actionState().method_10550(KEY_MINING_TOTAL_TICKS) > 0) {
            serverLevel.method_8517(
                ctx.arm().ordinal() + 1000,
                class_2338.method_49638(arm.extendedPos()),
                -1
            );
        }
        class_1799 holding = arm.holdingStack();
        if (!holding.method_7960() && !(holding.method_7909() instanceof RoboticDrillItem)) {
            ctx.storeItem(holding);
        }
        class_1799 retractingStack = (holding.method_7909() instanceof RoboticDrillItem) ? holding : class_1799.field_8037;
        return arm.startRetracting().withHolding(retractingStack).withActionState(new class_2487());
    }

    private void completeMining(ArmActionContext ctx, class_2338 blockPos, class_2680 minedBlock,
                                 class_1799 drill, RoboticDrillItem drillItem, class_2680 buildInstruction) {
        class_1937 level = ctx.level();

        if (level instanceof class_3218 serverLevel) {
            serverLevel.method_8517(
                ctx.arm().ordinal() + 1000,
                blockPos,
                -1
            );
        }

        List<class_1799> drops = class_2248.method_9609(
            minedBlock,
            (class_3218) level,
            blockPos,
            level.method_8321(blockPos),
            null,
            drill
        );

        for (class_1799 drop : drops) {
            int remainder = ctx.storeItem(drop);
            // Whatever storage will not take is spawned as an item entity at the block centre with
            // only the leftover count. For example, a drop of 4 with remainder 1 spawns 1.
            if (remainder > 0) {
                class_1799 toDrop = drop.method_7972();
                toDrop.method_7939(remainder);
                class_1542 itemEntity = new class_1542(level,
                    blockPos.method_10263() + 0.5,
                    blockPos.method_10264() + 0.5,
                    blockPos.method_10260() + 0.5,
                    toDrop);
                level.method_8649(itemEntity);
            }
        }

        level.method_20290(2001, blockPos, class_2248.method_9507(minedBlock));

        // A block that holds a fluid leaves that fluid's state behind instead of field_10124.
        if (!minedBlock.method_26227().method_15769()) {
            level.method_8501(blockPos,
                minedBlock.method_26227().method_15759());
        } else {
            level.method_8501(blockPos, class_2246.field_10124.method_9564());
        }

        // damageAfterMining reports whether the drill can still be used. A worn-out drill empties
        // the arm's drill slot, so the next findTask offers no mining.
        boolean drillStillUsable = drillItem.damageAfterMining(drill);

        if (!drillStillUsable) {
            BackpackItem.setDrillForArm(ctx.backpack(), ctx.arm(), class_1799.field_8037);
        } else {
            BackpackItem.setDrillForArm(ctx.backpack(), ctx.arm(), drill);
        }

        ctx.removeBuildInstruction(blockPos, buildInstruction);
    }

    /**
     * Returns the target state of the build instruction at the position, removing
     * the instruction instead when the world already makes it obsolete.
     */
    private Optional<class_2680> getBuildTargetBlockState(ArmActionContext ctx, class_2338 pos) {
        List<BackpackBuildInstructionComponent> instructions = ctx.buildInstructions();
        class_2680 currentBlockState = ctx.level().method_8320(pos);
        // Only the first instruction at this position counts; any later duplicates are ignored.
        for (BackpackBuildInstructionComponent instruction : instructions) {
            if (FTechEquipment.blockPosesEqual(instruction.blockPos(), pos)) {
                boolean breakInstruction = instruction.targetBlockState().method_27852(class_2246.field_10369);

                // A break instruction whose block is already method_26215 is done. A placing
                // instruction whose spot is neither method_26215 nor method_45474 can no longer be
                // placed. Both kinds are removed and reported as absent.
                if(breakInstruction) {
                    if(currentBlockState.method_26215()) {
                        ctx.removeBuildInstruction(pos, instruction.targetBlockState());
                        return Optional.empty();
                    }
                }
                else {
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
