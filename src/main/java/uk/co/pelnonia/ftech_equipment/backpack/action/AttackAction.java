package uk.co.pelnonia.ftech_equipment.backpack.action;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1510;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4760;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;
import uk.co.pelnonia.ftech_equipment.mixin.EntityAccessor;
import uk.co.pelnonia.ftech_equipment.mixin.PlayerAccessor;

/**
 * Combat action that swings the arm's weapon at nearby hostile mobs.
 *
 * <p>The arm extends to a hover position beside the target, tracking it while
 * the hover height slowly rises. Once the target is ready to be struck, the arm
 * swings from the hover position into the target and performs a full-strength
 * player attack with the weapon from the arm's position. If the target survives,
 * the arm returns to hover and strikes again.</p>
 *
 * <p>This action requires the combat upgrade and can be toggled on/off.</p>
 */
public class AttackAction extends SwingAction {
    public static final class_2960 ID = new class_2960("f_tech_equipment", "attack");

    // Action-specific persistent state keys
    public static final String KEY_TARGET_ENTITY_ID = "targetEntityId";
    public static final String KEY_SWING_START_X = "swingStartX";
    public static final String KEY_SWING_START_Y = "swingStartY";
    public static final String KEY_SWING_START_Z = "swingStartZ";
    public static final String KEY_SWING_END_X = "swingEndX";
    public static final String KEY_SWING_END_Y = "swingEndY";
    public static final String KEY_SWING_END_Z = "swingEndZ";

    // Range - how far to look for targets (arms have limited reach)
    private static final double ATTACK_RANGE = 10.0;

    // How far above the entity's hitbox top to hover (fixed value)
    private static final double SWING_HEIGHT_ABOVE_HITBOX = 0.5;

    // Swing animation speed (higher = faster swing, 0.0-1.0 progress per tick)
    private static final float ATTACK_SWING_SPEED = 0.3f;

    // Hover timer limits
    private static final int MAX_HOVER_TICKS = 1000; // Force strike after 1000 ticks
    private static final int MIN_HOVER_TICKS = 2;    // Don't strike until 2 ticks to prevent one-frame hover

    // Hover height rise: 0.035 blocks per tick, max 0.7 blocks above base height
    private static final double HOVER_RISE_MAX = 0.7;
    private static final double HOVER_RISE_SPEED = 0.035;

    // Hover timer state keys
    public static final String KEY_HOVER_TIMER = "hoverTimer";
    public static final String KEY_HOVER_START_TIME = "hoverStartTime"; // Track when hover started

    // Sideways offset of the swing start position from the swing end position
    private static final double SWING_HORIZONTAL_OFFSET = 1.5;

    // Phase 10: Hovering in place above target
    public static final int PHASE_HOVER = 10;
    // Phase 11: Returning to hover position after a swing the target survived
    public static final int PHASE_RETURN_TO_HOVER = 11;

    // Speed for returning to hover position (change arm extension from current to hover position over time)
    private static final float RETURN_TO_HOVER_SPEED = 0.05f;

    // Random swing angle, chosen when the task starts and re-rolled after each swing
    public static final String KEY_SWING_ANGLE = "swingAngle";

    // Whether to start the swing below the mob (upward) or above it (downward)
    // Determined from the player's eye height vs the mob's center
    public static final String KEY_SWING_UPWARD = "swingUpward";

    // Threshold: if mob center is more than this many blocks above player eye, swing upward
    private static final double UPWARD_SWING_THRESHOLD = 2.5;

    // Anti-clustering: minimum progress other arms on the same target must have before another arm joins
    private static final float MIN_PROGRESS_FOR_STAGGER = 0.5f;

    // Anti-clustering: maximum number of arms that can swing at the same target
    private static final int MAX_ARMS_PER_TARGET = 2;

    @Override
    public class_2960 getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    protected float getSwingSpeed() {
        return ATTACK_SWING_SPEED;
    }

    @Override
    @Nullable
    public ArmTask findTask(ArmActionContext ctx) {
        // A task is only offered when the combat upgrade is installed, attacking is on and a
        // valid, non-empty weapon is set; any missing condition returns null so other actions can
        // run.
        if (!ctx.hasUpgrade(FTechEquipment.COMBAT_UPGRADE_ITEM.get())) {
            return null;
        }

        if (!ctx.isAttackEnabled()) {
            return null;
        }

        class_1799 weapon = ctx.getWeapon();
        if (weapon == null || weapon.method_7960()) {
            return null;
        }

        if (!BackpackWeaponSlotsComponent.isValidWeapon(weapon)) {
            return null;
        }

        // Find a target nearby for immediate attack
        class_243 playerPos = ctx.entity().method_19538();
        // The box search is a cube, so the distance check below trims its corners to a sphere of
        // the attack range.
        List<class_1308> nearbyMobs = ctx.level().method_8390(
                class_1308.class,
                new class_238(
                        playerPos.field_1352 - ATTACK_RANGE, playerPos.field_1351 - ATTACK_RANGE, playerPos.field_1350 - ATTACK_RANGE,
                        playerPos.field_1352 + ATTACK_RANGE, playerPos.field_1351 + ATTACK_RANGE, playerPos.field_1350 + ATTACK_RANGE
                ),
                mob -> mob.method_5805() && !mob.method_5655()
        );

        for (class_1308 mob : nearbyMobs) {
            // Only these four entity kinds are attacked; other mobs in range are passed over.
            if (!(mob instanceof class_1588) && !(mob instanceof class_1510)
                    && !(mob instanceof class_1593) && !(mob instanceof class_4760)) {
                continue;
            }

            class_243 mobCenter = getEntityCenter(mob);
            if (playerPos.method_1022(mobCenter) > ATTACK_RANGE) continue;
            if (!ctx.hasLineOfSight(mobCenter)) continue;

            // Check for anti-clustering
            if (shouldSkipTarget(ctx, mob, weapon)) continue;

            // Randomize swing angle once at start (0-180 degrees)
            float swingAngle = (float)(Math.random() * 180.0);

            // Determine swing direction based on mob's position relative to player's eye
            double playerEyeY = ctx.entity().method_23320();
            // Example: with the eye at y 64, a mob centre above 66.5 gets an upward swing that
            // starts below it.
            boolean swingUpward = mobCenter.field_1351 > playerEyeY + UPWARD_SWING_THRESHOLD;

            // Calculate swing end position (on the mob's side facing toward player)
            class_243 swingEnd = calculateSwingEndPosition(mob, mobCenter, ctx.entity().method_19538());
            // Calculate starting position for hover (with horizontal offset rotated by swing angle)
            double entityHeight = getEntityHeight(mob);
            double hoverHeight = entityHeight + SWING_HEIGHT_ABOVE_HITBOX;
            double baseY = mobCenter.field_1351 - (entityHeight / 2.0); // Bottom of the tracked height range
            class_243 swingStart = calculateSwingStartPosition(swingEnd, ctx.entity().method_19538(), baseY, hoverHeight, swingAngle, 0.0, swingUpward);

            class_2487 state = new class_2487();
            state.method_10569(KEY_TARGET_ENTITY_ID, mob.method_5628());
            state.method_10569(KEY_PHASE, PHASE_EXTEND); // Extending
            state.method_10548(KEY_SWING_PROGRESS, 0.0f);
            state.method_10548(KEY_SWING_ANGLE, swingAngle); // Store the random angle
            state.method_10556(KEY_SWING_UPWARD, swingUpward); // Store swing direction
            state.method_10549(KEY_SWING_START_X, swingStart.field_1352);
            state.method_10549(KEY_SWING_START_Y, swingStart.field_1351);
            state.method_10549(KEY_SWING_START_Z, swingStart.field_1350);
            state.method_10549(KEY_SWING_END_X, swingEnd.field_1352);
            state.method_10549(KEY_SWING_END_Y, swingEnd.field_1351);
            state.method_10549(KEY_SWING_END_Z, swingEnd.field_1350);

            // The first in-range, visible, non-crowded mob in search order wins; the arm extends
            // to the hover point holding a copy of the weapon.
            return new ArmTask(swingStart, weapon.method_7972(), state);
        }

        return null;
    }

    @Override
    @Nullable
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        // Work on a copy of the action state; the arm component is only changed through the
        // returned value.
        class_2487 state = arm.actionState().method_10553();

        int phase = state.method_10550(KEY_PHASE);

        // Phases: 0 extending, 10 hovering, 1 swinging, 11 returning to hover, 2 retracting;
        // anything not handled here goes to the base swing logic.
        if (phase == PHASE_EXTEND) {
            // Extending: check if arm reached target (progress >= 0.99)
            if (arm.progress() >= 0.99f) {
                // Transition to hover phase
                state.method_10569(KEY_PHASE, PHASE_HOVER);
                state.method_10569(KEY_HOVER_TIMER, 0);
                // The hover start time is written on every entry into hover but only the tick
                // counter decides when to strike.
                state.method_10544(KEY_HOVER_START_TIME, ctx.level().method_8510());
                return arm.withActionState(state);
            }
            return onExtending(ctx);
        }

        if (phase == PHASE_HOVER) {
            // Hover phase: hover beside the target
            // Increment hover timer
            int hoverTicks = state.method_10550(KEY_HOVER_TIMER) + 1;
            state.method_10569(KEY_HOVER_TIMER, hoverTicks);

            if (!ctx.isAttackEnabled()) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Check if target still exists and is valid
            int targetEntityId = state.method_10550(KEY_TARGET_ENTITY_ID);
            class_1297 target = ctx.level().method_8469(targetEntityId);
            if (target == null || !target.method_5805()) {
                // Target gone - cancel and retract
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Check if target is still in range and has line of sight
            class_243 targetPos = getEntityCenter(target);
            if (targetPos.method_1022(ctx.entity().method_19538()) > ATTACK_RANGE) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }
            if (!ctx.hasLineOfSight(targetPos)) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Check if ready to strike based on timer and mob state
            boolean shouldStrike = false;

            // Force strike at max hover time
            if (hoverTicks >= MAX_HOVER_TICKS) {
                shouldStrike = true;
            } else if (hoverTicks >= MIN_HOVER_TICKS) {
                shouldStrike = isMobReadyToAttack(target, ctx);
            }

            if (shouldStrike) {
                // Start swing from current hover position
                state.method_10569(KEY_PHASE, PHASE_SWING); // Swinging
                state.method_10548(KEY_SWING_PROGRESS, 0.0f);
                return arm.withActionState(state);
            }

            // Keep hovering - track the entity with height rising from baseline
            class_243 mobCenter = getEntityCenter(target);

            // Calculate where the swing will end (mob center pushed toward the player)
            class_243 swingEnd = calculateSwingEndPosition(target, mobCenter, ctx.entity().method_19538());

            // Calculate base Y position for tracking
            double entityHeight = getEntityHeight(target);
            double baseY = mobCenter.field_1351 - (entityHeight / 2.0); // Bottom of the tracked height range

            double hoverHeight = entityHeight + SWING_HEIGHT_ABOVE_HITBOX;

            // Rise from 0 to 0.7 blocks beyond the baseline over time
            double hoverRise = Math.min(hoverTicks * HOVER_RISE_SPEED, HOVER_RISE_MAX);

            // Use fixed swing angle and direction
            float swingAngle = state.method_10583(KEY_SWING_ANGLE);
            boolean swingUpward = state.method_10577(KEY_SWING_UPWARD);

            // Calculate hover position directly (not blended)
            class_243 swingStart = calculateSwingStartPosition(swingEnd, ctx.entity().method_19538(), baseY, hoverHeight, swingAngle, hoverRise, swingUpward);

            // Update persistent state for next tick
            state.method_10549(KEY_SWING_START_X, swingStart.field_1352);
            state.method_10549(KEY_SWING_START_Y, swingStart.field_1351);
            state.method_10549(KEY_SWING_START_Z, swingStart.field_1350);
            state.method_10549(KEY_SWING_END_X, swingEnd.field_1352);
            state.method_10549(KEY_SWING_END_Y, swingEnd.field_1351);
            state.method_10549(KEY_SWING_END_Z, swingEnd.field_1350);
            return arm.withExtendedPos(swingStart).withActionState(state);
        }

        if (phase == PHASE_SWING) {
            // Swinging: advance swing toward target - speed-based
            float swingProgress = state.method_10583(KEY_SWING_PROGRESS) + getSwingSpeed();

            // If target still alive, track it (entity might have moved)
            int targetEntityId = state.method_10550(KEY_TARGET_ENTITY_ID);
            class_1297 target = ctx.level().method_8469(targetEntityId);
            class_243 swingEnd;
            // A live target re-aims the swing end every tick; a dead or missing one keeps the last
            // stored end so the arm finishes its motion instead of jumping.
            if (target != null && target.method_5805()) {
                // Recalculate swing end to follow entity position
                class_243 mobCenter = getEntityCenter(target);
                swingEnd = calculateSwingEndPosition(target, mobCenter, ctx.entity().method_19538());
                // Update state with new position
                state.method_10549(KEY_SWING_END_X, swingEnd.field_1352);
                state.method_10549(KEY_SWING_END_Y, swingEnd.field_1351);
                state.method_10549(KEY_SWING_END_Z, swingEnd.field_1350);
            } else {
                // Use stored swing end position
                swingEnd = new class_243(
                        state.method_10574(KEY_SWING_END_X),
                        state.method_10574(KEY_SWING_END_Y),
                        state.method_10574(KEY_SWING_END_Z)
                );
            }

            if (swingProgress >= 1.0f) {
                // The hit is applied before the survival check below, so the check sees the
                // target's state after this strike.
                onSwingComplete(ctx);
                // Check if target was killed (target still exists and alive means not killed)
                if (target != null && target.method_5805() && target instanceof class_1309 livingTarget) {
                    // Target survived - return to hover position for another strike
                    state.method_10569(KEY_PHASE, PHASE_RETURN_TO_HOVER);
                    state.method_10548(KEY_SWING_PROGRESS, 0.0f); // Reset progress for return animation
                    // Randomize swing angle for next hover
                    state.method_10548(KEY_SWING_ANGLE, (float)(Math.random() * 180.0));
                    // Progress is reset to 0 and the arm is left at the swing end, which is the
                    // starting point of the return lerp.
                    return arm.withExtendedPos(swingEnd).withActionState(state);
                }
                // Swing complete - start retraction
                state.method_10569(KEY_PHASE, PHASE_RETRACT); // Retracting
                state.method_10548(KEY_SWING_PROGRESS, 1.0f);
                return arm.withExtendedPos(swingEnd).withDirection(0).withActionState(state);
            }

            // Calculate current position along swing path (ease-in curve)
            class_243 swingStart = new class_243(
                    state.method_10574(KEY_SWING_START_X),
                    state.method_10574(KEY_SWING_START_Y),
                    state.method_10574(KEY_SWING_START_Z)
            );
            // Squaring the progress gives an ease-in: at 0.3 the arm is only 9% of the way, at 0.9
            // it is 81%.
            float easedProgress = swingProgress * swingProgress; // Ease-in: slow start, fast end
            // The end point is tracked but the start stays fixed, so the path bends toward
            // wherever the mob moved.
            class_243 currentPos = swingStart.method_35590(swingEnd, easedProgress);
            state.method_10548(KEY_SWING_PROGRESS, swingProgress);
            return arm.withExtendedPos(currentPos).withActionState(state);
        }

        if (phase == PHASE_RETURN_TO_HOVER) {
            // Return to FIXED hover position based on current swing end position
            float returnProgress = state.method_10583(KEY_SWING_PROGRESS) + RETURN_TO_HOVER_SPEED;

            if (!ctx.isAttackEnabled()) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Check if target still exists and is valid
            int targetEntityId = state.method_10550(KEY_TARGET_ENTITY_ID);
            class_1297 target = ctx.level().method_8469(targetEntityId);
            if (target == null || !target.method_5805()) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Check if target is still in range and has line of sight
            class_243 targetPos = getEntityCenter(target);
            if (targetPos.method_1022(ctx.entity().method_19538()) > ATTACK_RANGE) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }
            if (!ctx.hasLineOfSight(targetPos)) {
                return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
            }

            // Calculate FIXED hover position based on current mob state
            class_243 mobCenter = getEntityCenter(target);
            class_243 swingEnd = calculateSwingEndPosition(target, mobCenter, ctx.entity().method_19538());
            double entityHeight = getEntityHeight(target);
            double hoverHeight = entityHeight + SWING_HEIGHT_ABOVE_HITBOX;
            float swingAngle = state.method_10583(KEY_SWING_ANGLE);
            double playerEyeY = ctx.entity().method_23320();
            // Unlike the hover phase, the direction is recomputed here from the current heights,
            // so a mob that rose or fell during the swing gets the matching approach next time.
            boolean swingUpward = mobCenter.field_1351 > playerEyeY + UPWARD_SWING_THRESHOLD;
            state.method_10556(KEY_SWING_UPWARD, swingUpward); // Update swing direction

            double baseY = mobCenter.field_1351 - (entityHeight / 2.0);
            // FIXED hover position - no rise, just the base hover height
            class_243 hoverPos = calculateSwingStartPosition(swingEnd, ctx.entity().method_19538(), baseY, hoverHeight, swingAngle, 0.0, swingUpward);

            // Get current arm position
            class_243 currentArmPos = arm.extendedPos();

            if (returnProgress >= 1.0f) {
                // Reached hover position - transition back to hover phase
                state.method_10569(KEY_PHASE, PHASE_HOVER);
                state.method_10569(KEY_HOVER_TIMER, 0); // Reset hover timer
                state.method_10544(KEY_HOVER_START_TIME, ctx.level().method_8510());
                state.method_10549(KEY_SWING_START_X, hoverPos.field_1352);
                state.method_10549(KEY_SWING_START_Y, hoverPos.field_1351);
                state.method_10549(KEY_SWING_START_Z, hoverPos.field_1350);
                state.method_10549(KEY_SWING_END_X, swingEnd.field_1352);
                state.method_10549(KEY_SWING_END_Y, swingEnd.field_1351);
                state.method_10549(KEY_SWING_END_Z, swingEnd.field_1350);
                return arm.withExtendedPos(hoverPos).withActionState(state);
            }

            // Lerp from current arm position toward the fixed hover position
            class_243 newPos = currentArmPos.method_35590(hoverPos, returnProgress);
            state.method_10548(KEY_SWING_PROGRESS, returnProgress);
            return arm.withExtendedPos(newPos).withActionState(state);
        }

        return super.tick(ctx);
    }

    @Override
    @Nullable
    protected BackpackArmComponent onExtending(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        // Check if target still exists and is alive
        int targetEntityId = arm.actionState().method_10550(KEY_TARGET_ENTITY_ID);
        class_1297 target = ctx.level().method_8469(targetEntityId);

        if (target == null || !target.method_5805()) {
            // Target gone - cancel and retract
            return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
        }

        // Recalculate swing positions in case entity moved
        class_243 mobCenter = getEntityCenter(target);

        // Check if entity moved too far away
        if (mobCenter.method_1022(ctx.entity().method_19538()) > ATTACK_RANGE * 2) {
            return arm.startRetracting().withHolding(ctx.getWeapon()).withActionState(new class_2487());
        }

        class_243 swingEnd = calculateSwingEndPosition(target, mobCenter, ctx.entity().method_19538());
        double entityHeight = getEntityHeight(target);
        double hoverHeight = entityHeight + SWING_HEIGHT_ABOVE_HITBOX;
        class_2487 state = arm.actionState().method_10553();
        float swingAngle = state.method_10583(KEY_SWING_ANGLE);
        boolean swingUpward = state.method_10577(KEY_SWING_UPWARD);
        double baseY = mobCenter.field_1351 - (entityHeight / 2.0); // Bottom of the tracked height range
        // During extension, use angle only, no height rise
        class_243 swingStart = calculateSwingStartPosition(swingEnd, ctx.entity().method_19538(), baseY, hoverHeight, swingAngle, 0.0, swingUpward);
        state.method_10549(KEY_SWING_START_X, swingStart.field_1352);
        state.method_10549(KEY_SWING_START_Y, swingStart.field_1351);
        state.method_10549(KEY_SWING_START_Z, swingStart.field_1350);
        state.method_10549(KEY_SWING_END_X, swingEnd.field_1352);
        state.method_10549(KEY_SWING_END_Y, swingEnd.field_1351);
        state.method_10549(KEY_SWING_END_Z, swingEnd.field_1350);
        return arm.withExtendedPos(swingStart).withActionState(state);
    }

    @Override
    protected void onSwingComplete(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        // Attack the target entity as the player, using the weapon
        // Includes: attack damage modifiers, critical hits, enchantment effects
        // The player's attack cooldown is bypassed
        int targetEntityId = arm.actionState().method_10550(KEY_TARGET_ENTITY_ID);
        class_1297 target = ctx.level().method_8469(targetEntityId);

        if (target == null || !target.method_5805()) {
            return;
        }

        class_1799 weapon = ctx.getWeapon();
        if (weapon == null || weapon.method_7960()) {
            return;
        }

        if (ctx.entity() instanceof class_1657) {
            class_1657 player = (class_1657) ctx.entity();

            // Save player's original mainhand
            class_1799 originalMainhand = player.method_6047().method_7972();

            // Remove the mainhand item's attribute modifiers if non-empty
            if (!originalMainhand.method_7960()) {
                // Modifiers are removed before the swap and re-added after it so the mainhand's
                // attributes are never counted twice, and the weapon's damage is the only item
                // bonus in effect during the strike.
                player.method_6127().method_26847(originalMainhand.method_7926(class_1304.field_6173));
            }

            // Swap in our weapon to mainhand
            player.method_31548().method_5447(player.method_31548().field_7545, weapon);

            // Add our weapon's attribute modifiers
            Multimap<class_1320, class_1322> weaponModifiers = weapon.method_7926(class_1304.field_6173);
            if (!weapon.method_7960()) {
                player.method_6127().method_26854(weaponModifiers);
            }

            // Cache player's current attack strength ticker
            PlayerAccessor playerAttackAccessor = (PlayerAccessor) player;
            int lastAttackedTicksBefore = playerAttackAccessor.getAttackStrengthTicker();

            // Set attack strength ticker to 9999 for full charge
            playerAttackAccessor.setAttackStrengthTicker(9999);

            // Get arm position from persistent state (swing end position)
            class_2487 state = ctx.armData().actionState();
            class_243 armPosition = new class_243(
                state.method_10574(KEY_SWING_END_X),
                state.method_10574(KEY_SWING_END_Y),
                state.method_10574(KEY_SWING_END_Z)
            );

            // Temporarily move player to arm position using accessor
            EntityAccessor playerAccessor = (EntityAccessor) player;
            class_243 originalPosition = playerAccessor.getPositionDirect();

            playerAccessor.setPositionDirect(armPosition);
            // The attack is made while the player stands at the swing end point, so reach and
            // knockback direction are measured from the arm rather than the player; the position
            // is restored straight after, before anything else reads it.
            player.method_7324(target);
            // Restore player position
            playerAccessor.setPositionDirect(originalPosition);

            // The weapon in the mainhand may have changed during the attack
            class_1799 weaponAfterAttack = player.method_6047();

            // Remove the weapon's modifiers; a weapon that broke in the strike is empty by now, so
            // the ones added before it are removed
            if (!weaponAfterAttack.method_7960()) {
                player.method_6127().method_26847(weaponAfterAttack.method_7926(class_1304.field_6173));
            } else {
                player.method_6127().method_26847(weaponModifiers);
            }

            // Restore player's original mainhand
            player.method_31548().method_5447(player.method_31548().field_7545, originalMainhand);

            // Restore cached attack strength ticker
            playerAttackAccessor.setAttackStrengthTicker(lastAttackedTicksBefore);

            // Add player's original mainhand modifiers back
            if (!originalMainhand.method_7960()) {
                player.method_6127().method_26854(originalMainhand.method_7926(class_1304.field_6173));
            }

            // Store the weapon as it is after the attack
            if (weaponAfterAttack.method_7960()) {
                ctx.setWeapon(class_1799.field_8037);
            } else {
                ctx.setWeapon(weaponAfterAttack);
            }

        }
    }

    @Override
    @Nullable
    protected BackpackArmComponent onRetracted(ArmActionContext ctx) {
        // Transition to idle state, resetting all fields to default
        return ctx.armData()
                .withActionType(null)
                .withActionState(new class_2487())
                .withProgress(0.0f)
                .withDirection(0);
    }

    /**
     * Estimate the attack damage of a weapon.
     * This is a simplified calculation that doesn't account for all modifiers.
     */
    private float estimateWeaponDamage(class_1799 weapon) {
        if (weapon == null || weapon.method_7960()) return 0.0f;

        // Get base attack damage from attribute modifiers
        Multimap<class_1320, class_1322> modifiers =
                weapon.method_7926(class_1304.field_6173);
        Collection<class_1322> damageModifiers =
                modifiers.get(class_5134.field_23721);

        // Sum all flat damage modifiers
        float totalDamage = 1.0f; // Base hand damage
        for (class_1322 modifier : damageModifiers) {
            if (modifier.method_6182() == class_1322.class_1323.field_6328) {
                totalDamage += (float) modifier.method_6186();
            }
        }

        return totalDamage;
    }

    /**
     * Check if we should skip this target due to other arms already attacking it.
     * Returns true if:
     * - Already 2 arms targeting this mob (max limit)
     * - An existing arm has progress < 50% (not committed to striking yet)
     * - OR: Total pending damage from other arms on this mob >= mob's health
     * - OR: Other valid targets have fewer arms on them than this one
     *       (prefer less crowded targets)
     */
    private boolean shouldSkipTarget(ArmActionContext ctx, class_1309 target, class_1799 ourWeapon) {
        int entityId = target.method_5628();

        float pendingDamage = 0.0f;
        // Starts at 1.0 so a target no other arm is on passes the stagger check below.
        float lowestProgress = 1.0f;
        int armsTargetingMob = 0;

        // Track arms per target for all targets (for comparison)
        Map<Integer, Integer> armsPerTarget = new HashMap<>();

        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == ctx.arm()) continue;

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, ctx.backpack());
            if (!ID.equals(otherArmData.actionType())) continue;

            int targetId = otherArmData.actionState().method_10550(KEY_TARGET_ENTITY_ID);
            // Counts arms on every target, not only this one, for the crowding comparison further
            // down.
            armsPerTarget.merge(targetId, 1, Integer::sum);

            if (targetId != entityId) continue;

            armsTargetingMob++;
            if (otherArmData.progress() < lowestProgress) {
                lowestProgress = otherArmData.progress();
            }

            // Get the other arm's weapon and estimate its damage
            class_1799 otherWeapon = BackpackItem.getWeaponForArm(ctx.backpack(), otherArm);
            if (otherWeapon != null && !otherWeapon.method_7960()) {
                pendingDamage += estimateWeaponDamage(otherWeapon);
            }
        }

        // Skip if already at max arms (2 arms per target)
        if (armsTargetingMob >= MAX_ARMS_PER_TARGET) {
            return true;
        }

        // Skip if lowest progress is too low (not committed to striking yet)
        if (lowestProgress < MIN_PROGRESS_FOR_STAGGER) {
            return true;
        }

        // Skip if pending damage would kill the mob
        float mobHealth = target.method_6032();
        if (pendingDamage >= mobHealth) {
            return true;
        }

        // Check if there's another valid target with fewer arms on it
        // If so, prefer the less crowded target
        if (armsTargetingMob > 0) {
            int minArmsOnOtherTargets = findMinArmsOnOtherValidTargets(ctx, entityId, armsPerTarget);
            if (minArmsOnOtherTargets < armsTargetingMob) {
                return true; // Skip this crowded target in favor of a less crowded one
            }
        }

        return false;
    }

    /**
     * Find the minimum number of arms targeting any other valid attack target.
     * Used to prefer the least crowded targets.
     */
    private int findMinArmsOnOtherValidTargets(ArmActionContext ctx, int excludeEntityId, Map<Integer, Integer> armsPerTarget) {
        class_243 playerPos = ctx.entity().method_19538();
        int minArms = Integer.MAX_VALUE;

        List<class_1308> nearbyMobs = ctx.level().method_8390(
                class_1308.class,
                new class_238(
                        playerPos.field_1352 - ATTACK_RANGE, playerPos.field_1351 - ATTACK_RANGE, playerPos.field_1350 - ATTACK_RANGE,
                        playerPos.field_1352 + ATTACK_RANGE, playerPos.field_1351 + ATTACK_RANGE, playerPos.field_1350 + ATTACK_RANGE
                ),
                mob -> mob.method_5805() && !mob.method_5655() && mob.method_5628() != excludeEntityId
        );

        for (class_1308 mob : nearbyMobs) {
            // Only consider valid attack targets
            if (!(mob instanceof class_1588) && !(mob instanceof class_1510)
                    && !(mob instanceof class_1593) && !(mob instanceof class_4760)) {
                continue;
            }

            class_243 mobCenter = getEntityCenter(mob);
            if (playerPos.method_1022(mobCenter) > ATTACK_RANGE) continue;
            if (!ctx.hasLineOfSight(mobCenter)) continue;

            int armsOnThis = armsPerTarget.getOrDefault(mob.method_5628(), 0);
            if (armsOnThis < minArms) {
                minArms = armsOnThis;
            }
        }

        return minArms;
    }

    /**
     * Calculate the swing end position - the mob's center pushed horizontally toward the player.
     */
    private class_243 calculateSwingEndPosition(class_1297 target, class_243 mobCenter, class_243 playerPos) {
        float mobWidth = target.method_17681();

        // Calculate horizontal direction from mob to player (ignore Y difference)
        class_243 toPlayer = new class_243(
                playerPos.field_1352 - mobCenter.field_1352,
                0.0, // Keep horizontal plane
                playerPos.field_1350 - mobCenter.field_1350
        );

        // Normalize
        double distance = toPlayer.method_37267();
        // Below 0.01 blocks apart the direction cannot be normalised, so the centre is used as is.
        if (distance > 0.01) {
            // Push swing point toward the player by 90% of the mob's width, at most half the distance
            double offsetAmount = Math.min(mobWidth * 0.9f, distance * 0.5);
            class_243 offset = toPlayer.method_18805(1.0 / distance, 1.0 / distance, 1.0 / distance)
                    .method_18805(offsetAmount, offsetAmount, offsetAmount);

            return mobCenter.method_1019(offset);
        }

        // If player is on top of mob, use center
        return mobCenter;
    }

    /**
     * Calculate the starting position for the swing (above or below the mob).
     * Takes into account the swing angle offset (0-180 degrees around the mob)
     * and the current hover height rise.
     */
    private class_243 calculateSwingStartPosition(class_243 swingEnd, class_243 playerPos, double baseY, double fixedHeight, float swingAngleDegrees, double hoverRise, boolean swingUpward) {
        // Calculate direction from swing end position to player (horizontal only)
        class_243 toPlayer = new class_243(
                playerPos.field_1352 - swingEnd.field_1352,
                0.0, // Keep horizontal plane
                playerPos.field_1350 - swingEnd.field_1350
        ).method_1029();

        // Calculate perpendicular vector (90 degrees to the toPlayer direction)
        class_243 perpendicular = new class_243(
                -toPlayer.field_1350, // Rotate 90 degrees: x' = -z, z' = x
                0.0,
                toPlayer.field_1352
        );

        // Apply swing angle: cos(angle) gives -1 to 1 over 0 to 180 degrees
        double offsetFactor = Math.cos(Math.toRadians(swingAngleDegrees));

        // Horizontal offset: sideways along the perpendicular, scaled by the angle factor
        class_243 horizontalOffset = perpendicular.method_18805(SWING_HORIZONTAL_OFFSET * offsetFactor,
                SWING_HORIZONTAL_OFFSET * offsetFactor, SWING_HORIZONTAL_OFFSET * offsetFactor);

        // Y position: either below (upward swing) or above (downward swing)
        double hoverY;
        if (swingUpward) {
            // Upward sweep: start LOW, below the base
            hoverY = (baseY - hoverRise);
        } else {
            // Downward sweep: start HIGH, above the hitbox
            hoverY = (baseY + fixedHeight + hoverRise);
        }

        return new class_243(
                swingEnd.field_1352 + horizontalOffset.field_1352,
                hoverY,
                swingEnd.field_1350 + horizontalOffset.field_1350
        );
    }

    /**
     * Get the center position of an entity for targeting.
     * For dragons, returns a point at 40% of the hitbox height. For other entities, returns middle of hitbox.
     */
    private class_243 getEntityCenter(class_1297 entity) {
        if (entity instanceof class_1510 dragon) {
            class_238 box = dragon.method_5829();
            // Target at 40% of height for more natural hitting
            double targetY = box.field_1322 + (box.field_1325 - box.field_1322) * 0.4f;
            return new class_243(box.method_1005().field_1352, targetY, box.method_1005().field_1350);
        }
        // Standard entity: center of hitbox
        return entity.method_19538().method_1031(0.0, entity.method_17682() / 2.0f, 0.0);
    }

    /**
     * Get the effective height of an entity for striking.
     * For dragons, use 40% of the hitbox height.
     */
    private double getEntityHeight(class_1297 entity) {
        if (entity instanceof class_1510 dragon) {
            class_238 box = dragon.method_5829();
            return (box.field_1325 - box.field_1322) * 0.4f;
        }
        // Standard entity: full height
        return entity.method_17682();
    }

    /**
     * Check if a mob is ready to be struck.
     * Criteria for mobs:
     * - Hurt time from a previous hit has mostly run out
     * - No other arm is currently swinging at this target
     */
    private boolean isMobReadyToAttack(class_1297 target, ArmActionContext ctx) {
        if (target instanceof class_1308 mob) {
            // Mob is still recovering from a recent hit
            if (mob.field_6235 > 3) {
                return false;
            }

            // Check if another arm is already swinging at this target
            if (isAnotherArmSwingingAtTarget(ctx, target.method_5628())) {
                return false; // Another arm is swinging - don't also swing
            }

            return true;
        }

        // Other entities are always ready
        return true;
    }

    /**
     * Check if another arm is currently swinging at the same target.
     * This prevents multiple arms from doing wasted double-attacks.
     */
    private boolean isAnotherArmSwingingAtTarget(ArmActionContext ctx, int entityId) {
        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == ctx.arm()) continue;

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, ctx.backpack());
            if (!ID.equals(otherArmData.actionType())) continue;

            int targetId = otherArmData.actionState().method_10550(KEY_TARGET_ENTITY_ID);
            if (targetId != entityId) continue;

            // Check if this arm is actively swinging
            int phase = otherArmData.actionState().method_10550(KEY_PHASE);
            // Only phase 1 counts as swinging; arms hovering or returning on the same target do
            // not block this one.
            if (phase == PHASE_SWING) {
                return true; // Another arm is currently striking
            }
        }
        return false;
    }
}
