/*
 * Picks where one backpack arm should grip terrain. findGrabSurface takes a horizontal heading
 * from velocity and look, fans it into seven ray directions, and casts each ray from a start
 * shifted toward the arm's side and ahead along velocity. A ray ending on a block that passes
 * isSolidGrabbable yields a candidate, snapped to an edge of the block's shape bounds, pushed
 * inside and tagged SIDE or CORNER. Candidates are scored on height, distance, alignment with
 * motion and spacing from other arms gripping through locomotion, and the highest score wins.
 */
package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;

public class GrabSurfaceDetector {
    private static final double UPWARD_BIAS = 0.3;
    private static final double VELOCITY_WEIGHT_MOVING = 0.7;
    private static final double LOOK_WEIGHT_MOVING = 0.3;
    private static final double VELOCITY_LOOKAHEAD_TICKS = 15.0;
    private static final double SURFACE_INSET = 0.15;

    @Nullable
    public static GrabTarget findGrabSurface(class_1309 entity, BackpackArm arm, double range, class_1799 backpack) {
        class_243 eyePos = entity.method_33571();
        class_243 lookDir = entity.method_5720();
        class_243 velocity = entity.method_18798();

        // Starting at negative infinity lets the first candidate win. Because the comparison is
        // strict, ties keep the earlier direction, and null means no ray found a grabbable block.
        GrabTarget bestTarget = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        class_243[] searchDirs = generateSearchDirections(entity, lookDir, velocity, arm);

        for (class_243 searchDir : searchDirs) {
            GrabTarget target = tryRaycast(entity, arm, eyePos, searchDir, range, velocity);
            if (target != null) {
                double score = scoreGrabTarget(entity, target, velocity, arm, backpack);
                if (score > bestScore) {
                    bestScore = score;
                    bestTarget = target;
                }
            }
        }

        return bestTarget;
    }

    private static class_243[] generateSearchDirections(class_1309 entity, class_243 lookDir, class_243 velocity, BackpackArm arm) {
        class_243[] directions = new class_243[7];

        class_243 horizDir;
        // The moving case blends the unit horizontal velocity and look at 0.7 to 0.3. Velocity
        // along +X with look along +Z gives (0.7, 0, 0.3), about (0.92, 0, 0.39) once normalised.
        // A look with no horizontal part falls back to the velocity heading.
        if (velocity.method_37268() > 0.01) {
            class_243 velHoriz = new class_243(velocity.field_1352, 0, velocity.field_1350);
            class_243 velNorm = safeNormalize(velHoriz, new class_243(0, 0, 1));

            class_243 lookHoriz = new class_243(lookDir.field_1352, 0, lookDir.field_1350);
            class_243 lookNorm = safeNormalize(lookHoriz, velNorm);

            horizDir = safeNormalize(
                velNorm.method_1021(VELOCITY_WEIGHT_MOVING)
                    .method_1019(lookNorm.method_1021(LOOK_WEIGHT_MOVING)),
                velNorm
            );
        } else {
            // The still case uses the horizontal look, or +Z when the look has no horizontal part.
            class_243 lookHoriz = new class_243(lookDir.field_1352, 0, lookDir.field_1350);
            horizDir = safeNormalize(lookHoriz, new class_243(0, 0, 1));
        }

        class_243 lateral = getLateralVector(entity);
        // Left-side arms negate the lateral weight, so the side rays lean the other way along
        // getLateralVector. Direction 4 uses 1.5 times this weight, 0.45.
        double lateralAmount = arm.isLeftSide() ? -0.3 : 0.3;

        // The fan runs in this order: slight upward, sideways, steep upward, slight downward,
        // wider sideways with lift, steeper upward, downward. The order only matters for score
        // ties.
        directions[0] = safeNormalize(new class_243(horizDir.field_1352, UPWARD_BIAS, horizDir.field_1350), new class_243(0, 0, 1));
        directions[1] = safeNormalize(
            horizDir.method_1019(lateral.method_1021(lateralAmount)),
            horizDir
        );
        directions[2] = safeNormalize(new class_243(horizDir.field_1352 * 0.6, 0.5, horizDir.field_1350 * 0.6), new class_243(0, 1, 0));
        directions[3] = safeNormalize(new class_243(horizDir.field_1352, -0.2, horizDir.field_1350), horizDir);
        directions[4] = safeNormalize(
            horizDir.method_1019(lateral.method_1021(lateralAmount * 1.5))
                .method_1019(new class_243(0, 0.1, 0)),
            horizDir
        );
        directions[5] = safeNormalize(new class_243(horizDir.field_1352 * 0.3, 0.7, horizDir.field_1350 * 0.3), new class_243(0, 1, 0));
        directions[6] = safeNormalize(new class_243(horizDir.field_1352 * 0.5, -0.4, horizDir.field_1350 * 0.5), new class_243(0, -1, 0));

        return directions;
    }

    /**
     * Returns the fallback when the squared length is below 0.0001, a length under 0.01, rather
     * than normalising a near-zero vector.
     */
    private static class_243 safeNormalize(class_243 vec, class_243 fallback) {
        double lenSq = vec.method_1027();
        if (lenSq < 0.0001) {
            return fallback;
        }
        return vec.method_1029();
    }

    @Nullable
    private static GrabTarget tryRaycast(class_1309 entity, BackpackArm arm, class_243 eyePos, class_243 searchDir, double range, class_243 velocity) {
        // The ray starts at the eye plus 0.3 sideways plus 15 ticks of velocity. Velocity (0.2, 0,
        // 0) moves the start 3 blocks along X, so the search runs from roughly where the entity
        // will be after those ticks.
        class_243 lateralOffset = getLateralOffset(entity, arm);
        class_243 velocityOffset = velocity.method_1021(VELOCITY_LOOKAHEAD_TICKS);
        class_243 searchStart = eyePos.method_1019(lateralOffset).method_1019(velocityOffset);

        class_3965 hit = entity.method_37908().method_17742(new class_3959(
            searchStart,
            searchStart.method_1019(searchDir.method_1021(range)),
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348,
            entity
        ));

        // A hit of type field_1333 gives no candidate, and neither does a struck block that fails
        // isSolidGrabbable.
        if (hit.method_17783() == class_239.class_240.field_1333) {
            return null;
        }

        class_2338 blockPos = hit.method_17777();
        class_1937 level = entity.method_37908();
        class_2680 state = level.method_8320(blockPos);

        if (!isSolidGrabbable(state, level, blockPos)) {
            return null;
        }

        class_243 grabPos = calculateGrabPosition(level, blockPos, state, hit, arm);
        GrabType grabType = determineGrabType(grabPos, blockPos);

        return new GrabTarget(grabPos, blockPos, hit.method_17780(), grabType);
    }

    private static double scoreGrabTarget(class_1309 entity, GrabTarget target, class_243 velocity, BackpackArm currentArm, class_1799 backpack) {
        // For a still entity with no other gripping arms, a target 2 above the eye and 4 away
        // scores 10 + 2 * 0.5 = 11. One 1 below and 1.5 away scores 10 - 0.2 - 0.15 = 9.65. Height
        // adds at most 1.5 and takes at most 0.6.
        double score = 10.0;
        class_243 playerPos = entity.method_33571();
        class_243 grabPos = target.position();

        // Progressive height preference - stronger bias toward upward for taller grabs
        double heightDiff = grabPos.field_1351 - playerPos.field_1351;
        if (heightDiff > 0) {
            score += Math.min(heightDiff, 3.0) * 0.5;
        } else {
            score += Math.max(heightDiff, -3.0) * 0.2;  // Light penalty for downward
        }

        // Distances from 2 to 6 are neutral. Nearer targets lose 0.3 per block short of 2, and
        // farther ones lose 0.2 per block past 6.
        double distance = playerPos.method_1022(grabPos);
        if (distance < 2.0) {
            score -= (2.0 - distance) * 0.3;
        } else if (distance > 6.0) {
            score -= (distance - 6.0) * 0.2;
        }

        // Applies only while moving and when the target lies more than 0.1 from the eye. The dot
        // of two unit vectors lies between -1 and 1, so this adds between -2 and +2, favouring
        // targets ahead of the motion.
        if (velocity.method_37268() > 0.01) {
            class_243 toTarget = grabPos.method_1020(playerPos);
            if (toTarget.method_1027() > 0.01) {
                class_243 toTargetNorm = toTarget.method_1029();
                class_243 velNorm = velocity.method_1029();
                double alignment = toTargetNorm.method_1026(velNorm);
                score += alignment * 2.0;
            }
        }

        // Unified spacing penalty for all surface types - encourages spread distribution
        double minSpacing = 3.5;
        // Only other arms whose action is LocomotionAction.ID, with non-zero direction and a
        // non-null extendedPos, count. A grip 2.5 away costs (3.5 - 2.5)^2 * 8 = 8, and one 1.5
        // away costs 32.
        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == currentArm) continue;

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, backpack);

            if (LocomotionAction.ID.equals(otherArmData.actionType()) && otherArmData.direction() != 0) {
                class_243 otherGrabPos = otherArmData.extendedPos();
                if (otherGrabPos != null) {
                    double armDistance = grabPos.method_1022(otherGrabPos);
                    if (armDistance < minSpacing) {
                        // Quadratic repulsion for stronger spreading
                        double closeness = minSpacing - armDistance;
                        score -= closeness * closeness * 8.0;
                    }
                }
            }
        }

        return score;
    }

    private static class_243 getLateralVector(class_1309 entity) {
        // Returns the horizontal unit vector (-cos yaw, 0, -sin yaw); at yaw 0 this is (-1, 0, 0).
        float yaw = entity.method_36454();
        return new class_243(-Math.cos(Math.toRadians(yaw)), 0, -Math.sin(Math.toRadians(yaw)));
    }

    /**
     * Rejects a state when method_26215 is true or when its method_26220 shape reports
     * method_1110.
     */
    public static boolean isSolidGrabbable(class_2680 state, class_1937 level, class_2338 pos) {
        if (state.method_26215()) {
            return false;
        }

        class_265 shape = state.method_26220(level, pos);
        return !shape.method_1110();
    }

    private static class_243 getLateralOffset(class_1309 entity, BackpackArm arm) {
        // Gives the same vector as getLateralVector scaled by 0.3, negated for left-side arms. At
        // yaw 0 that is (-0.3, 0, 0) for a right-side arm and (0.3, 0, 0) for a left one.
        float yaw = entity.method_36454();
        class_243 rightVec = new class_243(-Math.cos(Math.toRadians(yaw)), 0, -Math.sin(Math.toRadians(yaw)));
        double offsetAmount = 0.3;

        if (arm.isLeftSide()) {
            return rightVec.method_1021(-offsetAmount);
        } else {
            return rightVec.method_1021(offsetAmount);
        }
    }

    private static class_243 calculateGrabPosition(class_1937 level, class_2338 pos, class_2680 state, class_3965 hit, BackpackArm arm) {
        class_265 shape = state.method_26220(level, pos);

        if (shape.method_1110()) {
            return hit.method_17784();
        }

        // Bounds come from the shape's box placed at pos, so snapping follows partial shapes and
        // not only the unit cell.
        class_238 bounds = shape.method_1107().method_996(pos);
        class_2350 face = hit.method_17780();
        class_243 hitPos = hit.method_17784();

        class_243 edgePos = snapToEdge(hitPos, bounds, face, arm.isLeftSide());

        // Subtracting 0.15 of the struck face's outward normal moves the point into the block. A
        // hit at x 11.0 on a face with normal +X becomes x 10.85.
        class_243 faceNormal = class_243.method_24954(face.method_10163());
        return edgePos.method_1020(faceNormal.method_1021(SURFACE_INSET));
    }

    private static class_243 snapToEdge(class_243 hitPos, class_238 bounds, class_2350 face, boolean preferLeft) {
        double edgeX = hitPos.field_1352;
        double edgeY = hitPos.field_1351;
        double edgeZ = hitPos.field_1350;

        double edgeInset = 0.05;

        // In each case one coordinate keeps its hit value. Of the other two, one goes to the lower
        // or upper bound by preferLeft, and the other to whichever bound is on the hit's side of
        // the box midpoint, each 0.05 in from that bound. A full block spanning y 64 to 65, hit at
        // y 64.3, snaps to 64.05.
        switch (face.method_10166()) {
            case field_11048:
                double midY = (bounds.field_1322 + bounds.field_1325) / 2.0;
                edgeY = hitPos.field_1351 < midY ? bounds.field_1322 + edgeInset : bounds.field_1325 - edgeInset;
                edgeZ = preferLeft ? bounds.field_1321 + edgeInset : bounds.field_1324 - edgeInset;
                break;

            case field_11052:
                edgeX = preferLeft ? bounds.field_1323 + edgeInset : bounds.field_1320 - edgeInset;
                double midZ = (bounds.field_1321 + bounds.field_1324) / 2.0;
                edgeZ = hitPos.field_1350 < midZ ? bounds.field_1321 + edgeInset : bounds.field_1324 - edgeInset;
                break;

            case field_11051:
                edgeX = preferLeft ? bounds.field_1323 + edgeInset : bounds.field_1320 - edgeInset;
                double midY2 = (bounds.field_1322 + bounds.field_1325) / 2.0;
                edgeY = hitPos.field_1351 < midY2 ? bounds.field_1322 + edgeInset : bounds.field_1325 - edgeInset;
                break;
        }

        return new class_243(edgeX, edgeY, edgeZ);
    }

    private static GrabType determineGrabType(class_243 grabPos, class_2338 blockPos) {
        // Counts the axes on which the point lies within 0.15 of its cell's 0 or 1 boundary,
        // measured from blockPos rather than the shape bounds. Relative (0.5, 0.05, 0.95) gives
        // CORNER, while (0.5, 0.5, 0.95) gives SIDE.
        int edgeCount = 0;
        double threshold = 0.15;

        double relX = grabPos.field_1352 - blockPos.method_10263();
        double relY = grabPos.field_1351 - blockPos.method_10264();
        double relZ = grabPos.field_1350 - blockPos.method_10260();

        if (relX < threshold || relX > 1.0 - threshold) edgeCount++;
        if (relY < threshold || relY > 1.0 - threshold) edgeCount++;
        if (relZ < threshold || relZ > 1.0 - threshold) edgeCount++;

        return edgeCount >= 2 ? GrabType.CORNER : GrabType.SIDE;
    }
}
