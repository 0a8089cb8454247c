/*
 * Draws a worn backpack and its robotic arms for a living entity. render draws only the backpack
 * body, tilted when the entity is crouching. renderArms walks every BackpackArm, reads that arm's
 * state from the item stack and eases its progress and end position through two static maps. It
 * then draws one vertebra model per point of the path from BackpackItem.getPartialArmPath. At the
 * path's end it places a two-finger hand whose grip depends on the held item and action, then the
 * held item, adjusted for attack swings and drill spin.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.render;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.client.TrinketRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_583;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmPath;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.AttackAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;

public class TrinketBackpackRenderer implements TrinketRenderer {
    /**
     * Each renderer bakes its own models once, and their parts are mutable, so finger angles set
     * by renderHand stay on this instance between calls.
     */
    private final BackpackModel backpackModel = new BackpackModel(
        BackpackModel.createBodyLayer().method_32109()
    );
    private final BackpackArmVertModel backpackArmVertModel = new BackpackArmVertModel(
        BackpackArmVertModel.createBodyLayer().method_32109()
    );
    private final BackpackHandModel backpackHandModel = new BackpackHandModel(
        BackpackHandModel.createBodyLayer().method_32109()
    );
    private static final class_2960 BACKPACK_TEXTURE = new class_2960(
        "f_tech_equipment",
        "textures/entity/trinket/backpack.png"
    );
    private static final class_2960 BACKPACK_ARM_VERT_TEXTURE = new class_2960(
        "f_tech_equipment",
        "textures/entity/trinket/backpack_arm_vert.png"
    );
    private static final class_2960 BACKPACK_HAND_TEXTURE = new class_2960(
        "f_tech_equipment",
        "textures/entity/trinket/backpack_hand.png"
    );

    // Smoothed target positions: player UUID + arm -> smoothed position
    // Separate progress tracking for smooth transitions
    private static final Map<String, class_243> smoothedArmPositions = new HashMap<>();
    /**
     * Both maps are static and shared by every renderer instance, with keys built from the entity
     * UUID and arm name. An entry lives from its key's first use until resetSmoothedState removes
     * it.
     */
    private static final Map<String, Float> smoothedArmProgress = new HashMap<>();
    /**
     * This is the share of the remaining gap closed per call. From 0 toward 1 the value runs 0.15,
     * 0.2775, about 0.386. Easing down from 1, it falls below renderArm's 0.01 cutoff after 29
     * calls, since 0.85^29 is about 0.009.
     */
    private static final float ARM_SMOOTH_FACTOR = 0.15f;

    @Override
    public void render(
            class_1799 stack,
            SlotReference slotReference,
            class_583<? extends class_1309> contextModel,
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            class_1309 player,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        int overlay = class_4608.field_21444;

        poseStack.method_22903();

        // The crouch tilt sits inside this push and pop, so it affects only the body draw and not
        // the caller's pose.
        if (player.method_18276()) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(25f));
            poseStack.method_46416(0, 0.2f, -0.05f);
        }

        class_4588 vertexConsumer = bufferSource.getBuffer(
            this.backpackModel.method_23500(BACKPACK_TEXTURE)
        );

        this.backpackModel.method_2828(
            poseStack,
            vertexConsumer,
            light,
            overlay,
            1f,
            1f,
            1f,
            1f
        );

        poseStack.method_22909();
    }

    /**
     * Draws each BackpackArm in enum order on the same pose stack. Each arm pops back to the
     * caller's transform, so the arms do not affect one another.
     */
    public void renderArms(
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            int overlay,
            class_1309 player,
            float tickDelta,
            class_1799 itemStack
    ) {
        for(BackpackArm arm : BackpackArm.values()) {
            renderArm(poseStack, bufferSource, light, overlay, player,
                    arm, tickDelta, itemStack);
        }
    }

    /**
     * Turns, lifts and scales the hand by 1.5 inside its own push and pop, so none of this reaches
     * the item that renderArm draws afterwards.
     */
    private void renderHand(
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            int overlay,
            float tickDelta,
            float fingerAngle
    ) {
        class_4588 vertexConsumer = bufferSource.getBuffer(
                this.backpackHandModel.method_23500(BACKPACK_HAND_TEXTURE)
        );

        poseStack.method_22903();

        poseStack.method_22907(class_7833.field_40714.rotationDegrees(180f));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90f));
        // The translation comes before the scale, so the -1.7 offset is in unscaled units.
        // Swapping the two would move the hand 1.5 times as far.
        poseStack.method_46416(0, -1.7f, 0);
        poseStack.method_22905(1.5f, 1.5f, 1.5f);

        // The roll is written before every draw, so one call's grip never carries into the next.
        // An angle of 7 gives -48 and 48 degrees, and -25 gives -80 and 80.
        backpackHandModel.finger1.field_3674 = (float) Math.toRadians(-55 + fingerAngle);
        backpackHandModel.finger2.field_3674 = (float) Math.toRadians(55 - fingerAngle);

        this.backpackHandModel.method_2828(
                poseStack,
                vertexConsumer,
                light,
                overlay,
                1f,
                1f,
                1f,
                1f
        );

        poseStack.method_22909();
    }

    private void renderArm(
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            int overlay,
            class_1309 player,
            BackpackArm arm,
            float tickDelta,
            class_1799 itemStack
    ) {
        BackpackArmComponent armData = BackpackItem.getArmData(arm, itemStack);
        float smoothedProgress = getSmoothedArmProgress(player, arm, armData.progress());
        // At 0.01 or less, both entries are removed. The next call then finds nothing stored and
        // takes the target progress and position as they are, so a re-extending arm starts at its
        // full target instead of easing up.
        if (smoothedProgress <= 0.01f) {
            resetSmoothedState(player, arm);
            return;
        }

        class_243 targetPos = armData.extendedPos();
        class_243 smoothedPos = getSmoothedArmPosition(player, arm, targetPos);

        class_4588 vertexConsumer = bufferSource.getBuffer(
                this.backpackArmVertModel.method_23500(BACKPACK_ARM_VERT_TEXTURE)
        );

        poseStack.method_22903();

        // Together these flags mean the entity is the local player seen from its own camera.
        // isSelf compares entity ids and is false when no local player exists.
        boolean firstPerson = class_310.method_1551().field_1690.method_31044().method_31034();
        boolean isSelf = class_310.method_1551().field_1724 != null
                && player.method_5628() == class_310.method_1551().field_1724.method_5628();

        List<BackpackArmPath> backpackArmPath = BackpackItem.getPartialArmPath(player, arm, smoothedPos, tickDelta, smoothedProgress);

        if(backpackArmPath.isEmpty()) {
            poseStack.method_22909();
            return;
        }

        // The last point anchors the distance filter and the hand and item. lastRendered follows
        // the last drawn segment, so the item lines up with the nearest visible vertebra even when
        // points near the end are filtered out.
        BackpackArmPath last = backpackArmPath.get(backpackArmPath.size() - 1);

        BackpackArmPath lastRendered = last;
        int i = 0;
        for(BackpackArmPath pathElement : backpackArmPath) {
            // For the local player in first person, the first 11 path elements (i from 0 to 10)
            // are never drawn.
            if (firstPerson && isSelf && i <= 10) {
                i++;
                continue;
            }

            // Only render if segment is far enough from the end or there are enough path points
            if (new class_243(pathElement.pos().field_1352, pathElement.pos().field_1351, pathElement.pos().field_1350)
                    .method_1022(new class_243(last.pos().field_1352, last.pos().field_1351, last.pos().field_1350))
                    < 0.25f * backpackArmPath.size() * 0.011f) {
                // The cutoff grows with the path length as 0.25 × size × 0.011. With 100 points,
                // any point within 0.275 of the end is dropped; with 20 points, within 0.055.
                continue;
            }

            poseStack.method_22903();
            // Each segment has its own push and pop, so its translation and its rotation toward
            // its delta do not build up across segments.
            poseStack.method_22904(
                    pathElement.pos().field_1352,
                    pathElement.pos().field_1351,
                    pathElement.pos().field_1350
            );

            poseStack.method_22907(getRotationForDirection(pathElement.delta()));
            backpackArmVertModel.method_2828(
                    poseStack,
                    vertexConsumer,
                    light,
                    overlay,
                    1f,1f,1f,1f
            );
            lastRendered = pathElement;
            poseStack.method_22909();

            i++;
        }

        boolean isLocomotion = LocomotionAction.ID.equals(armData.actionType());
        // The hand and item are drawn unless the held stack is the item class_1802.field_8615.
        // Locomotion draws them even then.
        if((!armData.holdingStack().method_31574(class_1802.field_8615)
                || isLocomotion)
                && !backpackArmPath.isEmpty()) {
            poseStack.method_22903();

            // Render item/hand at the END of the chain
            double posX = last.pos().field_1352;
            double posY = last.pos().field_1351;
            double posZ = last.pos().field_1350;

            // A positive miningTotalTicks pulls the end point back 0.5 along the normalised last
            // delta. For example, a delta of (0, 0, 2) moves it from z to z minus 0.5.
            boolean isMining = armData.miningTotalTicks() > 0;
            if(isMining) {
                // Move the item back down the last vertebra delta (opposite direction)
                class_243 direction = last.delta().method_1029();
                double offset = 0.5;
                posX -= direction.field_1352 * offset;
                posY -= direction.field_1351 * offset;
                posZ -= direction.field_1350 * offset;
            }

            poseStack.method_22904(posX, posY, posZ);

            poseStack.method_22907(getRotationForDirection(lastRendered.delta()));

            // Apply twist correction
            float twistCorrection = calculateTwistCorrection(last.delta());
            poseStack.method_22907(class_7833.field_40717.rotationDegrees(twistCorrection));

            // Scale follows path length and is clamped to 0.1 to 0.8: 50 points give 0.5, 5 give
            // 0.1 and 200 give 0.8. Both the hand and the item are drawn after this, so it scales
            // both.
            float scale =  class_3532.method_15363(backpackArmPath.size() / 100f, 0.1f, 0.8f);
            poseStack.method_22905(scale, scale, scale);

            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(90f));

            if(AttackAction.ID.equals(armData.actionType())) {
                // A positive angle is mirrored to 90 minus itself, then halved: 30 becomes 60,
                // then 30, and 90 becomes 0. Zero or negative values are only halved.
                float swingAngle = armData.actionState().method_10583("swingAngle");
                if(swingAngle > 0) {
                    swingAngle = 90f - swingAngle;
                }

                swingAngle *= 0.5f;

                poseStack.method_22907(class_7833.field_40716.rotationDegrees(-swingAngle));
            }

            // A drill is drawn without a hand. Otherwise locomotion reads fingerAngle from its
            // action state, a held class_1747 gives -25 (fingers at ±80 degrees), and anything
            // else gives 7 (±48 degrees).
            if(!(armData.holdingStack().method_7909() instanceof RoboticDrillItem)) {
                float fingerAngle;

                if(isLocomotion) {
                    fingerAngle = armData.actionState().method_10583("fingerAngle");
                }
                else {
                    fingerAngle = (armData.holdingStack().method_7909() instanceof class_1747) ?
                            -25f
                            :
                            7f;
                }

                this.renderHand(
                        poseStack, bufferSource, light, overlay, tickDelta, fingerAngle
                );
            }

            // These attack adjustments and the drill spin come after the hand, so they move only
            // the item.
            if(AttackAction.ID.equals(armData.actionType())) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(-30f));

                poseStack.method_46416(-0.4f,
                                       0.4f,
                                       0f);

                poseStack.method_22905(1.2f, 1.2f, 1.2f);
            }

            // Mining: spin the drill
            if(isMining) {
                // The spin advances 36 degrees per tick, with tickDelta filling frames in between,
                // so the drill turns once every 10 ticks. At age 12.5 the angle is 450 mod 360,
                // which is 90 degrees.
                float ageInTicks = player.field_6012 + tickDelta;
                float rotationDegrees = (ageInTicks * 36.0F) % 360.0F;
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotationDegrees));
                poseStack.method_46416(0.0F, 0.0F, 0.0625F);
            }

            // Locomotion shows only the hand. Other actions draw the held stack with the default
            // overlay and a final argument of 0.
            if(!isLocomotion) {
                class_310.method_1551().method_1480().method_23178(
                        armData.holdingStack(),
                        class_811.field_4319,
                        light,
                        class_4608.field_21444,
                        poseStack,
                        bufferSource,
                        player.method_37908(),
                        0
                );
            }

            poseStack.method_22909();
        }

        poseStack.method_22909();
    }

    /**
     * Calculate the twist (roll) correction for the arm model around its length axis.
     */
    private static float calculateTwistCorrection(class_243 direction) {
        // Returns a roll in degrees. It is the signed angle from the model's up axis, after
        // getRotationForDirection, to world up, with both flattened onto the plane across the
        // arm's direction.
        Vector3f dir = direction.method_1029().method_46409();

        // For near-vertical directions, world up has almost nothing across the arm to compare
        // with, so no roll is applied.
        if (Math.abs(dir.y) > 0.99f) return 0f;

        // Get the rotation quaternion for this direction
        Quaternionf dirRotation = getRotationForDirection(direction);

        // Transform Y unit vector (+Y) by the quaternion to see where local +Y goes in world space
        Vector3f rotatedUp = new Vector3f(0, 1, 0);
        dirRotation.transform(rotatedUp);

        // Project both worldUp and rotatedUp onto the plane perpendicular to dir
        Vector3f worldUp = new Vector3f(0, 1, 0);
        float dotWorld = worldUp.dot(dir);
        Vector3f worldUpProj = new Vector3f(worldUp).sub(new Vector3f(dir).mul(dotWorld));

        if (worldUpProj.lengthSquared() < 0.0001f) return 0f;
        worldUpProj.normalize();

        float dotRotated = rotatedUp.dot(dir);
        Vector3f rotatedUpProj = new Vector3f(rotatedUp).sub(new Vector3f(dir).mul(dotRotated));

        if (rotatedUpProj.lengthSquared() < 0.0001f) return 0f;
        rotatedUpProj.normalize();

        // Calculate angle between projections
        float dot = worldUpProj.dot(rotatedUpProj);
        // Clamped because rounding can push the dot product of two unit vectors just past ±1,
        // where acos returns NaN.
        dot = Math.max(-1.0f, Math.min(1.0f, dot));
        float angle = (float) Math.toDegrees(Math.acos(dot));

        // Determine sign
        Vector3f cross = new Vector3f();
        rotatedUpProj.cross(worldUpProj, cross);
        // acos gives only 0 to 180 degrees. The side of dir that the cross product falls on
        // restores the sign, so 30 degrees one way becomes -30 the other way.
        if (cross.dot(dir) < 0) {
            angle = -angle;
        }

        return angle;
    }

    private static Quaternionf getRotationForDirection(class_243 direction) {
        // Builds the shortest-arc rotation that carries forward (0, 0, -1) onto the normalised
        // direction. The axis is their cross product and the angle is acos of their dot product.
        // For example, a direction of (1, 0, 0) gives a 90-degree turn about (0, -1, 0).
        Quaternionf rotation = new Quaternionf();
        Vector3f forward = new Vector3f(0, 0, -1);
        float dot = forward.dot(direction.method_1029().method_46409());

        // A direction almost exactly backward has no stable cross product, so a fixed half-turn
        // about Y is used instead.
        if (dot < -0.999999f) {
            // Vector is 180° opposite → rotate 180° around Y
            rotation.rotateY((float) Math.PI);
        } else {
            Vector3f axis = new Vector3f();

            forward.cross(direction.method_1029().method_46409(), axis);

            if (axis.lengthSquared() < 1e-6f) {
                // No rotation needed (if vectors are already aligned)
            }
            else {
                axis.normalize();
                float angle = (float) Math.acos(dot);
                rotation.rotateAxis(angle, axis.x, axis.y, axis.z);
            }
        }

        return rotation;
    }

    /**
     * Get smoothed arm position that interpolates toward the target position.
     */
    private class_243 getSmoothedArmPosition(class_1309 player, BackpackArm arm, class_243 targetPos) {
        // The key joins the entity's UUID and the arm's enum name, so every arm of every entity
        // eases on its own.
        String key = player.method_5667().toString() + ":" + arm.name();

        class_243 currentSmoothed = smoothedArmPositions.get(key);
        if (currentSmoothed == null) {
            // First render - start at target
            smoothedArmPositions.put(key, targetPos);
            return targetPos;
        }

        // Linear interpolation towards target
        class_243 newSmoothed = currentSmoothed.method_35590(targetPos, ARM_SMOOTH_FACTOR);
        smoothedArmPositions.put(key, newSmoothed);
        return newSmoothed;
    }

    /**
     * Get smoothed arm progress for smooth transitions.
     */
    private float getSmoothedArmProgress(class_1309 player, BackpackArm arm, float targetProgress) {
        String key = player.method_5667().toString() + ":" + arm.name();

        Float currentSmoothed = smoothedArmProgress.get(key);
        if (currentSmoothed == null) {
            smoothedArmProgress.put(key, targetProgress);
            return targetProgress;
        }

        // The step is taken once per call and has no tickDelta term, so more calls per second make
        // a faster transition.
        float newSmoothed = currentSmoothed + (targetProgress - currentSmoothed) * ARM_SMOOTH_FACTOR;
        smoothedArmProgress.put(key, newSmoothed);
        return newSmoothed;
    }

    /**
     * Reset smoothed state when arm retracts completely.
     */
    public static void resetSmoothedState(class_1309 player, BackpackArm arm) {
        // Removes both entries for this key. Removing a key that is absent leaves the maps
        // unchanged, so calling it again has no further effect.
        String key = player.method_5667().toString() + ":" + arm.name();
        smoothedArmPositions.remove(key);
        smoothedArmProgress.remove(key);
    }
}
