package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_746;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;

/**
 * Client-side controller that pushes the player's velocity while backpack arms are in locomotion
 * grab mode. The static fields are shared by every caller, so changing one affects every player on
 * this client.
 */
public class LocomotionController {
	// Exposed parameters for tuning
	public static double UPWARD_FORCE = 0.025f;
	public static double MOVEMENT_SPEED = 0.05f;
	public static double JUMP_FORCE = 0.1f;
	public static double MAX_HORIZONTAL_SPEED = 0.5;
	public static double MAX_VERTICAL_SPEED = 0.4;
	public static double GROUND_CLEARANCE_THRESHOLD = 6.0; // Height above ground the upward force aims to hold
	public static int MIN_ARMS_FOR_LOCOMOTION = 2; // Minimum arms needed for movement and jumping

	public static double GRAB_RANGE = 12.0;
	public static double ELYTRA_FORCE_MULTIPLIER = 0.7;
	public static double WATER_FORCE_MULTIPLIER = 1.2;
	public static double LAVA_FORCE_MULTIPLIER = 1.5;

	public static float SIDE_GRAB_FINGER_ANGLE = -40f;
	public static float CORNER_GRAB_FINGER_ANGLE = -15f;

	// Time of the last client tick, used to detect pauses
	private static long lastTickTime = 0;
	private static final long PAUSE_THRESHOLD_MS = 100; // Gap between ticks treated as a pause

	public static void tickClient(class_1799 stack, class_746 player) {
		if (player == null){
			return;
		}
		if (player.method_37908() == null){
			return;
		}
		if (!player.method_37908().field_9236) {
			return;
		}

		// Stop when paused
		if (class_310.method_1551().method_1493()) {
			return;
		}

		// Check if locomotion is enabled
		if (!BackpackItem.isLocomotionEnabled(stack)) {
			lastTickTime = 0;
			return;
		}

		long currentTime = System.currentTimeMillis();

		// A gap over 100 ms between ticks is treated as a pause. That tick is skipped and the
		// timer resets, so the first tick after a pause applies no force. A zero timer means "just
		// enabled" and never skips.
		if (lastTickTime > 0 && (currentTime - lastTickTime) > PAUSE_THRESHOLD_MS) {
			// Too long since the last tick: skip this one so no force is applied after a pause
			lastTickTime = currentTime;
			return;
		}

		lastTickTime = currentTime;
		int grabbingArms = countGrabbingArms(stack);
		// A single grabbing arm still gives upward hold. Horizontal movement and the jump boost
		// need MIN_ARMS_FOR_LOCOMOTION.
		if (grabbingArms < 1) {
			return;
		}

		class_310 client = class_310.method_1551();
		boolean wantsForward = client.field_1690.field_1894.method_1434();
		boolean wantsBackward = client.field_1690.field_1881.method_1434();
		boolean wantsLeft = client.field_1690.field_1913.method_1434();
		boolean wantsRight = client.field_1690.field_1849.method_1434();
		boolean wantsJump = client.field_1690.field_1903.method_1434();
		boolean wantsCrouch = client.field_1690.field_1832.method_1434();

		// Calculate movement force relative to where the player is looking
		class_243 movementForce = class_243.field_1353;
		if (grabbingArms >= MIN_ARMS_FOR_LOCOMOTION) {
			movementForce = calculateMovementForce(player, wantsForward, wantsBackward, wantsLeft, wantsRight);
		}

		double upwardForce = 0;
		double groundDistance = getDistanceToGround(player);

		{
			// The force is proportional to the gap below the hold height, damped by vertical
			// speed. Example: 2 blocks up and falling at -0.5 gives 0.025*4 + 0.025*0.3 = 0.1075.
			upwardForce = UPWARD_FORCE*(GROUND_CLEARANCE_THRESHOLD-groundDistance) + UPWARD_FORCE*player.method_18798().field_1351*-0.6f;

			// The force is clamped before crouch scaling, so crouching can only weaken lift, never
			// reverse it.
			if (upwardForce < 0)
				upwardForce = 0;

			// If crouching, reduce upward force by 40%
			if (wantsCrouch) {
				upwardForce *= 0.6f;
			}
			else{
				//breaking force
				for(float i = 0.2f; i < 0.5f; i += 0.1F){
					if(player.method_18798().field_1351 < -i) {
						upwardForce += i;
					}
				}
			}

			// Extra cushioning near the ground so fast falls are slowed before landing.
			if(groundDistance < 2 && player.method_18798().field_1351 < -0.1f){
				upwardForce += Math.abs(player.method_18798().field_1351) * 0.2f;
			}

			if (upwardForce < 0)
				upwardForce = 0;
		}

		// Apply jump as extra boost
		
		if (wantsJump && !wantsCrouch && grabbingArms >= MIN_ARMS_FOR_LOCOMOTION) {
			upwardForce += JUMP_FORCE;
		}

		double forceMultiplier = 1.0;
		// Elytra takes priority over lava, and lava over water, so only one multiplier ever
		// applies.
		if(player.method_6128()){
			forceMultiplier = ELYTRA_FORCE_MULTIPLIER;
		}
		else if(player.method_5771()){
			forceMultiplier = LAVA_FORCE_MULTIPLIER;
		}
		else if(player.method_5799()){
			forceMultiplier = WATER_FORCE_MULTIPLIER;
		}
		double addVelX = movementForce.field_1352 * forceMultiplier;
		double addVelY = upwardForce * forceMultiplier;
		double addVelZ = movementForce.field_1350 * forceMultiplier;

		// Apply movement force to player velocity

		class_243 current = player.method_18798();
		// Velocity is added, not set, so vanilla gravity and input still act alongside the push.
		player.method_18799(current.method_1031(addVelX, addVelY, addVelZ));
	}

	/**
	 * Server-side hook. It deliberately does nothing, because locomotion runs on the client only.
	 */
	public static void tick(class_1799 stack, class_1937 level, class_1309 entity) {}

	/**
	 * Calculates movement force based on input direction relative to player's look
	 * direction
	 */
	private static class_243 calculateMovementForce(class_1309 entity, boolean forward, boolean backward, boolean left,
			boolean right) {
		if (!forward && !backward && !left && !right) {
			return class_243.field_1353;
		}

		// Get the entity's yaw (horizontal look direction)
		float yaw = entity.method_36454();

		// Calculate forward direction vector based on yaw
		double dx = -Math.sin(Math.toRadians(yaw));
		double dz = Math.cos(Math.toRadians(yaw));
		class_243 lookDir = new class_243(dx, 0, dz).method_1029();

		// Calculate perpendicular (strafe) direction
		class_243 strafeDir = new class_243(-lookDir.field_1350, 0, lookDir.field_1352);

		// Combine directions based on input
		class_243 force = class_243.field_1353;

		if (forward)
			force = force.method_1019(lookDir.method_1021(MOVEMENT_SPEED));
		// Opposite inputs only partly cancel. Forward plus back leaves half the forward speed.
		if (backward)
			force = force.method_1019(lookDir.method_1021(-MOVEMENT_SPEED * 0.5)); // Backward is slower
		if (left)
			force = force.method_1019(strafeDir.method_1021(-MOVEMENT_SPEED * 0.7));
		if (right)
			force = force.method_1019(strafeDir.method_1021(MOVEMENT_SPEED * 0.7));

		return force;
	}

	/**
	 * Gets the vertical distance the entity is from the ground below _themselves_
	 */
	private static double getDistanceToGround(class_1309 entity) {
		class_1937 level = entity.method_37908();
		class_2338 entityPos = entity.method_24515();

		// Check blocks below to find the ground
		for (int y = 0; y < 10; y++) {
			// The scan starts at the entity's own block, so a fluid or solid block the entity
			// stands inside counts as ground.
			class_2338 checkPos = entityPos.method_10087(y);
			class_2680 state = level.method_8320(checkPos);
			if (!state.method_26215()) {
				if (!state.method_26227().method_15769()) {
					// is fluid (water etc), measure from the bottom of the block
					return entity.method_23318() - checkPos.method_10264();
				}
				// Blocks without a collision shape are skipped
				class_265 shape = state.method_26220(level, checkPos);
				if (!shape.method_1110()) {
					double blockTop = checkPos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052);
					return entity.method_23318() - blockTop;
				}
			}
		}

		// Nothing was found within 10 blocks. Returning 10 gives a fixed, strongly negative hold
		// term, so the lift clamps to zero apart from the braking terms.
		return 10; // No ground found nearby
	}

	/**
	 * Counts how many arms are currently in grab mode
	 */
	public static int countGrabbingArms(class_1799 backpackStack) {
		int count = 0;
		for (BackpackArm arm : BackpackArm.values()) {
			BackpackArmComponent armData = BackpackItem.getArmData(arm, backpackStack);
			// Only arms whose action is locomotion and whose state flag "isGrabbing" is true are
			// counted. A missing state or flag counts as not grabbing.
			if (armData.actionType() != null && armData.actionType().equals(LocomotionAction.ID)) {
				// Check if this specific arm is grabbing (custom property)
				class_2487 state = armData.actionState();
				if (state != null && state.method_10577("isGrabbing")) {
					count++;
				}
			}
		}
		return count;
	}
}
