package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_4760;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.GrabSurfaceDetector;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.GrabTarget;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.GrabType;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;

/**
 * Arm action for locomotion via arms that grab surfaces.
 * Arms extend toward grabbable surfaces, hold on once fully extended,
 * switch to closer surfaces while holding, and release when the grab
 * block is gone or the grab point is out of range.
 */
public class LocomotionAction implements ArmAction {

    public static final class_2960 ID = new class_2960("f_tech_equipment", "locomotion");

    /** NBT keys for the action state */
    public static final String KEY_IS_GRABBING = "isGrabbing";
    public static final String KEY_GRAB_BLOCK_X = "grabBlockX";
    public static final String KEY_GRAB_BLOCK_Y = "grabBlockY";
    public static final String KEY_GRAB_BLOCK_Z = "grabBlockZ";
    public static final String KEY_FINGER_ANGLE = "fingerAngle";
    public static final String KEY_HOLD_TICKS = "holdTicks";

    @Override
    public class_2960 getId() {
        return ID;
    }

    @Override
    public ArmMotion getMotion() {
        return ArmMotion.EXTEND_RETRACT;
    }

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    @Nullable
    public ArmTask findTask(ArmActionContext ctx) {
        // Must have locomotion upgrade and it must be enabled
        if (!ctx.hasUpgrade(FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) return null;
        if (!BackpackItem.isLocomotionEnabled(ctx.backpack())) return null;

        // Check if player needs locomotion at all
        if (!needsLocomotion(ctx)) return null;

        // Check if any higher-priority action needs this arm
        if (shouldYieldArm(ctx)) return null;

        // Scan for grabbable surface within range
        GrabTarget target = GrabSurfaceDetector.findGrabSurface(
                ctx.entity(), ctx.arm(), LocomotionController.GRAB_RANGE, ctx.backpack());
        // Every check that can reject a target must pass before the state is built. The same
        // checks are repeated when a holding arm looks for a new target.
        if (target == null) return null;

        // Check line of sight
        if (!ctx.hasLineOfSight(target.position())) return null;

        // Don't target positions another arm is already using
        if (ctx.isPositionTargetedByOtherArm(target.blockPos())) return null;

        // Check if this target would be too close to targets from other arms doing locomotion
        if (isTargetTooCloseToOtherArms(ctx, target.position())) return null;

        // Store grab info in action state for the state machine
        class_2487 state = new class_2487();
        // A new task starts as not grabbing; isGrabbing is set only once extension completes in
        // tick. Hold ticks count from zero.
        state.method_10556(KEY_IS_GRABBING, false);
        state.method_10569(KEY_GRAB_BLOCK_X, target.blockPos().method_10263());
        state.method_10569(KEY_GRAB_BLOCK_Y, target.blockPos().method_10264());
        state.method_10569(KEY_GRAB_BLOCK_Z, target.blockPos().method_10260());
        // The finger angle is fixed when the target is chosen: a corner grab uses
        // CORNER_GRAB_FINGER_ANGLE and any other grab type uses SIDE_GRAB_FINGER_ANGLE.
        state.method_10548(KEY_FINGER_ANGLE, target.type() == GrabType.CORNER
                ? LocomotionController.CORNER_GRAB_FINGER_ANGLE
                : LocomotionController.SIDE_GRAB_FINGER_ANGLE);
        state.method_10569(KEY_HOLD_TICKS, 0);

        // Extend arm toward the grab target
        return new ArmTask(target.position(), class_1799.field_8037, state);
    }

    @Override
    @Nullable
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        // Work on a copy so the arm's stored action state is changed only through the returned
        // component. Returning null leaves the arm as it is.
        class_2487 state = arm.actionState().method_10553();

        // Release if locomotion has been disabled
        if (!BackpackItem.isLocomotionEnabled(ctx.backpack())) {
            return startRelease(arm);
        }

        // Validate the grab block still exists
        class_2338 grabBlock = new class_2338(
                state.method_10550(KEY_GRAB_BLOCK_X),
                state.method_10550(KEY_GRAB_BLOCK_Y),
                state.method_10550(KEY_GRAB_BLOCK_Z));
        class_2680 blockState = ctx.level().method_8320(grabBlock);
        // Release when the block is air or is no longer solid and grabbable. The hold lasts only
        // as long as the block it started on.
        if (blockState.method_26215() || !GrabSurfaceDetector.isSolidGrabbable(blockState, ctx.level(), grabBlock)) {
            // Block broken/removed — release
            return startRelease(arm);
        }

        // Extension phase (direction == 1): when fully extended, mark as grabbing
        if (arm.direction() == 1) {
            // Treat 0.99 as fully extended, because float progress steps may never land exactly on
            // 1.0.
            if (arm.progress() >= 0.99f) {
                state.method_10556(KEY_IS_GRABBING, true);
                state.method_10569(KEY_HOLD_TICKS, 0);

                // Play grab sound at extended position
                if (!ctx.level().field_9236) {
                    class_243 extPos = arm.extendedPos();
                    ctx.level().method_43128(null,
                            extPos.field_1352, extPos.field_1351, extPos.field_1350,
                            blockState.method_26231().method_10594(),
                            class_3419.field_15248, 0.1f, 1.0f);
                }

                // Hold at full extension (stay at progress 1.0)
                return arm.withDirection(2).withProgress(1.0f).withActionState(state);
            }
            // Still extending — continue
            return null;
        }

        // Hold phase (direction == 2): monitor grab state
        boolean isGrabbing = state.method_10577(KEY_IS_GRABBING);

        // Reached only when direction is not 1, which covers retracting arms (direction 0) and
        // holds that are not yet marked as grabbing. Only a full hold with direction 2, isGrabbing
        // set and progress at least 0.99 goes on to the hold logic below.
        if (!isGrabbing || arm.direction() != 2 || arm.progress() < 0.99f) {
            // Not holding — go idle once fully retracted
            if (arm.direction() == 0 && arm.progress() <= 0.01f) {
                return arm.idle();
            }
            return null;
        }

        int holdTicks = state.method_10550(KEY_HOLD_TICKS) + 1;
        state.method_10569(KEY_HOLD_TICKS, holdTicks);

        // Check higher-priority actions
        int otherGrabbingArms = countOtherGrabbingArms(ctx);
        int tier = getArmTier(ctx.arm());

        // Tier 0-1 arms yield to other pending actions when enough other arms are grabbing
        if (otherGrabbingArms >= 4 && tier <= 1) {
            if (otherActionsHavePendingTasks(ctx)) {
                return startRelease(arm);
            }
        }

        // Check range
        double distance = ctx.entity().method_33571().method_1022(arm.extendedPos());
        // Release margin of 30%: the arm lets go only past 1.3 times GRAB_RANGE, so a grab taken
        // at the edge of GRAB_RANGE is not dropped as soon as the player drifts slightly.
        boolean outOfRange = distance > LocomotionController.GRAB_RANGE * 1.3;

        // When the arm goes out of range, it first tries to swing straight to a new valid target
        // in the same tick. It retracts only when no such target is found.
        if (outOfRange) {
            // Before releasing, try to find a new target.
            // If found, transition to swinging to the new target in a single tick.
            GrabTarget holdTarget = GrabSurfaceDetector.findGrabSurface(
                    ctx.entity(), ctx.arm(), LocomotionController.GRAB_RANGE, ctx.backpack());
            if (holdTarget != null && ctx.hasLineOfSight(holdTarget.position()) &&
                    !ctx.isPositionTargetedByOtherArm(holdTarget.blockPos()) &&
                    !isTargetTooCloseToOtherArms(ctx, holdTarget.position())) {
                double holdDist = arm.extendedPos().method_1022(holdTarget.position());
                // Start partway along the swing so the arm does not retract fully first: with the
                // hold distance d in blocks, progress is 0.5 - (d / GRAB_RANGE) * 0.3, floored at
                // 0.1. A zero-length swing starts at 0.5, and a swing of a full GRAB_RANGE starts
                // at 0.2.
                float startProgress = (float) Math.max(0.1, 0.5 - (holdDist / LocomotionController.GRAB_RANGE) * 0.3);
                class_2487 newState = new class_2487();
                newState.method_10556(KEY_IS_GRABBING, false);
                newState.method_10569(KEY_GRAB_BLOCK_X, holdTarget.blockPos().method_10263());
                newState.method_10569(KEY_GRAB_BLOCK_Y, holdTarget.blockPos().method_10264());
                newState.method_10569(KEY_GRAB_BLOCK_Z, holdTarget.blockPos().method_10260());
                newState.method_10548(KEY_FINGER_ANGLE, holdTarget.type() == GrabType.CORNER
                        ? LocomotionController.CORNER_GRAB_FINGER_ANGLE
                        : LocomotionController.SIDE_GRAB_FINGER_ANGLE);
                newState.method_10569(KEY_HOLD_TICKS, 0);
                return arm.withExtendedPos(holdTarget.position()).withProgress(startProgress).withDirection(1).withActionState(newState);
            }
            // No new target found, release normally
            return startRelease(arm);
        }

        // Adjustment logic — try to switch to a better target with tier-based check intervals
        int checkInterval;
        // Tier 0 and 1 arms re-check every tick; higher tiers re-check every second tick.
        switch (tier) {
            case 0:
                checkInterval = 1;
                break;
            case 1:
                checkInterval = 1;
                break;
            case 2:
                checkInterval = 2;
                break;
            default:
                checkInterval = 2;
        }
        double distanceThreshold;
        // Lower tiers switch targets more readily: the threshold rises from 0.05 to 0.75 of
        // GRAB_RANGE as the tier goes up.
        switch (tier) {
            case 0:
                distanceThreshold = 0.05;
                break;
            case 1:
                distanceThreshold = 0.25;
                break;
            case 2:
                distanceThreshold = 0.5;
                break;
            default:
                distanceThreshold = 0.75;
        }

        // Because holdTicks starts at 1 on the first hold tick, tier 0 and 1 arms re-check every
        // tick, and tier 2 and 3 arms re-check every second tick.
        if (holdTicks % checkInterval == 0 && holdTicks > 0) {
            // Only switch targets when enough other arms are holding on
            if (otherGrabbingArms >= LocomotionController.MIN_ARMS_FOR_LOCOMOTION - 1
                    && distance > LocomotionController.GRAB_RANGE * distanceThreshold) {
                GrabTarget newTarget = GrabSurfaceDetector.findGrabSurface(
                        ctx.entity(), ctx.arm(), LocomotionController.GRAB_RANGE, ctx.backpack());
                if (newTarget != null &&
                        ctx.hasLineOfSight(newTarget.position()) &&
                        !ctx.isPositionTargetedByOtherArm(newTarget.blockPos()) &&
                        !isTargetTooCloseToOtherArms(ctx, newTarget.position())) {
                    double newDistance = ctx.entity().method_33571().method_1022(newTarget.position());
                    // Switch if new target is significantly closer (>15% improvement)
                    if (newDistance < distance * 0.85) {
                        // Swing to the new target, starting from a partly retracted position
                        double transitionDistance = arm.extendedPos().method_1022(newTarget.position());
                        float startProgress = (float) Math.max(0.1, 0.5 - (transitionDistance / LocomotionController.GRAB_RANGE) * 0.3);
                        class_2487 newState = new class_2487();
                        newState.method_10556(KEY_IS_GRABBING, false);
                        newState.method_10569(KEY_GRAB_BLOCK_X, newTarget.blockPos().method_10263());
                        newState.method_10569(KEY_GRAB_BLOCK_Y, newTarget.blockPos().method_10264());
                        newState.method_10569(KEY_GRAB_BLOCK_Z, newTarget.blockPos().method_10260());
                        newState.method_10548(KEY_FINGER_ANGLE, newTarget.type() == GrabType.CORNER
                                ? LocomotionController.CORNER_GRAB_FINGER_ANGLE
                                : LocomotionController.SIDE_GRAB_FINGER_ANGLE);
                        newState.method_10569(KEY_HOLD_TICKS, 0);
                        return arm.withExtendedPos(newTarget.position()).withProgress(startProgress).withDirection(1).withActionState(newState);
                    }
                }
            }
        }

        // Continue holding — return updated state with incremented holdTicks
        return arm.withActionState(state);
    }

    /** Starts retracting the arm and clears the grab state. */
    private BackpackArmComponent startRelease(BackpackArmComponent arm) {
        class_2487 newState = new class_2487();
        newState.method_10556(KEY_IS_GRABBING, false);
        return arm.startRetracting().withActionState(newState);
    }

    /**
     * Whether the player needs locomotion; currently always true.
     */
    private boolean needsLocomotion(ArmActionContext ctx) {
        return true;
    }

    /**
     * Whether this arm should be left for other actions; currently never.
     */
    private boolean shouldYieldArm(ArmActionContext ctx) {
        return false;
    }

    /**
     * Checked in a fixed order: attack, mining, placing, pickup. The result is true as soon as any
     * one of them has more targets than arms assigned to it.
     */
    private boolean otherActionsHavePendingTasks(ArmActionContext ctx) {
        if (hasPendingAttackTargets(ctx)) {
            return true;
        }
        if (hasPendingMiningTasks(ctx)) {
            return true;
        }
        if (hasPendingPlacingTasks(ctx)) {
            return true;
        }
        if (hasPendingPickupItems(ctx)) {
            return true;
        }
        return false;
    }

    private boolean hasPendingAttackTargets(ArmActionContext ctx) {
        if (!ctx.hasUpgrade(FTechEquipment.COMBAT_UPGRADE_ITEM.get())) {
            return false;
        }

        if (!ctx.isAttackEnabled()) {
            return false;
        }

        // Check if there are free arms with valid weapons
        int availableWeaponArms = 0;
        int armsDoingAttack = 0;
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, ctx.backpack());

            if (AttackAction.ID.equals(armData.actionType())) {
                armsDoingAttack++;
                continue;
            }

            class_1799 weapon = BackpackItem.getWeaponForArm(ctx.backpack(), arm);
            if (weapon != null && !weapon.method_7960() && BackpackWeaponSlotsComponent.isValidWeapon(weapon)) {
                availableWeaponArms++;
            }
        }

        // Attacking is pending only if some arm not already attacking holds a valid weapon.
        if (availableWeaponArms == 0) {
            return false;
        }

        // Count hostile mobs in range and in sight
        int validTargets = 0;
        double attackRange = 10.0;
        class_243 playerPos = ctx.entity().method_19538();

        List<class_1308> nearbyMobs = ctx.level().method_8390(
                class_1308.class,
                new class_238(playerPos.field_1352 - attackRange, playerPos.field_1351 - attackRange, playerPos.field_1350 - attackRange,
                        playerPos.field_1352 + attackRange, playerPos.field_1351 + attackRange, playerPos.field_1350 + attackRange),
                mob -> mob.method_5805() && !mob.method_5655()
        );

        for (class_1308 mob : nearbyMobs) {
            // Only these mob types count as attack targets; other living mobs in the box are
            // skipped.
            if (!(mob instanceof class_1588 ||
                    mob instanceof class_1510 ||
                    mob instanceof class_1593 ||
                    mob instanceof class_4760)) {
                continue;
            }

            class_243 mobCenter = mob.method_19538().method_1031(0, mob.method_17682() / 2, 0);
            // The search box is a cube, so this distance check limits targets to a sphere of
            // radius attackRange. Distance is measured from the mob's mid-height to the player's
            // feet position.
            if (mobCenter.method_1022(playerPos) <= attackRange && ctx.hasLineOfSight(mobCenter)) {
                validTargets++;
            }
        }

        // Pending if targets outnumber half the arms already attacking
        return validTargets > 0 && (validTargets * 2) > armsDoingAttack;
    }

    /**
     * Checks whether there are more collectable items in range than arms already picking up.
     */
    private boolean hasPendingPickupItems(ArmActionContext ctx) {
        if (!ctx.hasUpgrade(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get())) {
            return false;
        }
        if (!ctx.isItemPickupEnabled()) {
            return false;
        }
        // If the backpack is full, no item can be picked up, so pickup is never pending.
        int availableSpace = ctx.getMaxCapacity() - ctx.getCurrentItemCount();
        if (availableSpace <= 0) {
            return false;
        }
        int armsDoingPickup = 0;
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, ctx.backpack());
            if (PickupAction.ID.equals(armData.actionType())) {
                armsDoingPickup++;
            }
        }
        int validTargets = 0;
        List<class_1542> nearbyItems = ctx.level().method_8390(
                class_1542.class,
                ctx.entity().method_5829().method_1014(8.0),
                item -> item.method_5805() && !item.method_6977()
        );
        for (class_1542 itemEntity : nearbyItems) {
            // Items whose stack count is larger than the remaining space are not counted.
            if (itemEntity.method_6983().method_7947() > availableSpace) continue;
            class_243 itemPos = itemEntity.method_19538().method_1031(0, 0.25, 0);
            if (!ctx.hasLineOfSight(itemPos)) continue;
            validTargets++;
        }
        return validTargets > armsDoingPickup;
    }

    private boolean hasPendingMiningTasks(ArmActionContext ctx) {
        // Count available drill arms (not already mining)
        int availableDrillArms = 0;
        int armsDoingMining = 0;

        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, ctx.backpack());

            if (MiningAction.ID.equals(armData.actionType())) {
                armsDoingMining++;
                continue;
            }

            class_1799 drill = BackpackItem.getDrillForArm(ctx.backpack(), arm);
            if (drill != null && !drill.method_7960() && drill.method_7909() instanceof RoboticDrillItem) {
                availableDrillArms++;
            }
        }

        // Mining is pending only if some arm not already mining has a robotic drill fitted.
        if (availableDrillArms == 0) {
            return false;
        }

        // Check if there are valid mining targets
        int validTargets = 0;
        List<BackpackBuildInstructionComponent> instructions = ctx.buildInstructions();
        class_2338 playerPos = ctx.getPlayerPos();

        for (BackpackBuildInstructionComponent instruction : instructions) {
            // Only mining instructions count
            if (!instruction.targetBlockState().method_27852(class_2246.field_10369)) {
                continue;
            }

            class_2338 pos = instruction.blockPos();

            // Check distance
            if (pos.method_19455(playerPos) > 10) {
                continue;
            }

            // Check line of sight
            if (!ctx.hasLineOfSight(pos)) {
                continue;
            }

            validTargets++;
        }

        // Pending if targets outnumber arms already mining
        return validTargets > armsDoingMining;
    }

    private boolean hasPendingPlacingTasks(ArmActionContext ctx) {
        // Count arms currently doing placing
        int armsDoingPlacing = 0;

        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, ctx.backpack());
            if (PlacingAction.ID.equals(armData.actionType())) {
                armsDoingPlacing++;
            }
        }

        // Check if there are valid placing targets
        int validTargets = 0;
        List<BackpackBuildInstructionComponent> instructions = ctx.buildInstructions();
        class_2338 playerPos = ctx.getPlayerPos();

        for (BackpackBuildInstructionComponent instruction : instructions) {
            // Skip mining instructions
            if (instruction.targetBlockState().method_27852(class_2246.field_10369)) {
                continue;
            }

            class_2338 pos = instruction.blockPos();

            // Check distance
            if (pos.method_19455(playerPos) > 10) {
                continue;
            }

            // Check line of sight
            if (!ctx.hasLineOfSight(pos)) {
                continue;
            }

            // Check if we have the item for this instruction
            class_1792 blockItem = instruction.targetBlockState().method_26204().method_8389();
            boolean hasItem = false;
            // A placing target counts only if the inventory holds the block's item.
            for (BackpackItemComponent invItem : BackpackItem.getReadonlyInventory(ctx.backpack(), true)) {
                if (invItem.item().method_31574(blockItem)) {
                    hasItem = true;
                    break;
                }
            }

            if (hasItem) {
                validTargets++;
            }
        }

        // Pending if targets outnumber arms already placing
        return validTargets > armsDoingPlacing;
    }

    /**
     * Checks if a target position is too close to targets from other arms doing locomotion.
     * This prevents arms from all targeting the same surface.
     */
    private boolean isTargetTooCloseToOtherArms(ArmActionContext ctx, class_243 targetPos) {
        // Check against other arms doing locomotion (must be in extending/grabbing state)
        double minSpacing = 3.5; // Minimum spacing in blocks

        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == ctx.arm()) continue;

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, ctx.backpack());
            if (!ID.equals(otherArmData.actionType())) continue;

            // Check if other arm is actively targeting (extending or grabbing)
            if (otherArmData.direction() == 0) continue; // Skip retracting/idle arms

            class_243 otherTargetPos = otherArmData.extendedPos();
            if (otherTargetPos != null) {
                double distance = targetPos.method_1022(otherTargetPos);
                if (distance < minSpacing) {
                    return true;
                }
            }
        }

        return false;
    }

    private int countOtherGrabbingArms(ArmActionContext ctx) {
        int count = 0;
        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == ctx.arm()) continue;

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, ctx.backpack());
            if (!ID.equals(otherArmData.actionType())) continue;

            class_2487 otherState = otherArmData.actionState();
            // An arm counts as grabbing only when it is marked as grabbing and is in the hold
            // direction 2. Arms that are still extending or are swinging to a new target are not
            // counted.
            if (otherState.method_10577(KEY_IS_GRABBING) && otherArmData.direction() == 2) {
                count++;
            }
        }
        return count;
    }

    /** Returns the arm's tier (0 to 3), used for yielding and re-targeting thresholds. */
    private int getArmTier(BackpackArm arm) {
        // Arms are grouped in pairs by position. Tier 0 arms are the quickest to re-target and,
        // like tier 1, may yield to other actions.
        return switch (arm) {
            case TOP_LEFT, TOP_RIGHT -> 0;
            case TOP_LEFT_UPPER, TOP_RIGHT_UPPER -> 1;
            case TOP_LEFT_LOWER, TOP_RIGHT_LOWER -> 2;
            case LEFT, RIGHT -> 3;
        };
    }
}
