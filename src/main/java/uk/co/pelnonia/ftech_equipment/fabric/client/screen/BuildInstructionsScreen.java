/*
 * Client screen that lets the player switch the backpack arms' block replication on or off and set
 * how far the area reaches on each side. It does this by editing a
 * BackpackBuildInstructionsReplicateParamsComponent held in replicateParams. Setup reads the
 * player's current parameters and the backpack's maximum range once, then builds twelve buttons.
 * Each button callback replaces replicateParams with a new record that changes one field, then
 * calls sendPacket at once, so every single step is sent. Rendering works out from that same
 * record which buttons are usable and draws the current values, and the inventory key or this
 * screen's own key closes it.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.screen;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;
import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

public class BuildInstructionsScreen extends class_437 {
	/**
	 * Top-left origin of the cross of extend buttons: the up pair sits at x+40 near the top, the
	 * left and right pairs at y+40, and the down pair at y+60 and y+80; the value labels are
	 * placed relative to the same origin.
	 */
	private static final int EXTEND_BUTTONS_OFFSET_X = 88;
	private static final int EXTEND_BUTTONS_OFFSET_Y = 98;

	/**
	 * Parameters being shown and edited; each callback swaps in a new record instead of changing
	 * this one, and this record is what sendPacket transmits.
	 */
	private BackpackBuildInstructionsReplicateParamsComponent replicateParams;

	/**
	 * Upper bound for each extend value; it stays 1 when no backpack is found on the player, so
	 * each side can then only be 0 or 1.
	 */
	private int maxRange = 1;

	private class_4185 toggleOnButton;
	private class_4185 toggleOffButton;

	private class_4185 extendLeftAddButton;
	private class_4185 extendLeftSubtractButton;
	private class_4185 extendRightAddButton;
	private class_4185 extendRightSubtractButton;
	private class_4185 extendUpAddButton;
	private class_4185 extendUpSubtractButton;
	private class_4185 extendDownAddButton;
	private class_4185 extendDownSubtractButton;

	private class_4185 resetButton;
	private class_4185 closeButton;

	public BuildInstructionsScreen() {
		super(class_2561.method_43471("screen.f_tech_equipment.backpack.build_instructions"));
	}

	@Override
	protected void method_25426() {
		// Setup needs the client and its player, because both the replicate parameters and the
		// backpack are read from that player.
		assert field_22787 != null && field_22787.field_1724 != null;

		replicateParams = BackpackItem.getReplicateParams(field_22787.field_1724);

		class_1799 backpack = FTechEquipment.getBackpackOnPlayer(field_22787.field_1724);
		if(backpack != null){
			maxRange = BackpackItem.getMaxRange(backpack);
		}

		// Both toggle buttons copy the four extend values and change only the enabled flag.
		toggleOnButton = class_4185.method_46430(class_2561.method_43470("Turn on"), btn -> {
		    replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
		    	true,
		    	replicateParams.extendLeft(),
		    	replicateParams.extendRight(),
		    	replicateParams.extendUp(),
		    	replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(20, 40, 110, 20)
			.method_46436(class_7919.method_47407(class_2561.method_43470("Enable the backpack's arms so they replicate what blocks you place / break in the highlighted area")))
			.method_46431();

		toggleOffButton = class_4185.method_46430(class_2561.method_43470("Turn off"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				false,
				replicateParams.extendLeft(),
				replicateParams.extendRight(),
				replicateParams.extendUp(),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(146, 40, 110, 20)
			.method_46436(class_7919.method_47407(class_2561.method_43470("Disable the backpack's arms")))
			.method_46431();

		// Each + or - clamps the new value to 0..maxRange, so with maxRange 3 a + at 3 stays 3 and
		// a - at 0 stays 0; the packet is sent even when the value did not change.
		extendLeftAddButton = class_4185.method_46430(class_2561.method_43470("+"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				class_3532.method_15340(replicateParams.extendLeft() + 1, 0, maxRange),
				replicateParams.extendRight(),
				replicateParams.extendUp(),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X, EXTEND_BUTTONS_OFFSET_Y + 40, 20, 20).method_46431();

		extendLeftSubtractButton = class_4185.method_46430(class_2561.method_43470("-"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				class_3532.method_15340(replicateParams.extendLeft() - 1, 0, maxRange),
				replicateParams.extendRight(),
				replicateParams.extendUp(),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 20, EXTEND_BUTTONS_OFFSET_Y + 40, 20, 20).method_46431();

		extendRightAddButton = class_4185.method_46430(class_2561.method_43470("+"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				class_3532.method_15340(replicateParams.extendRight() + 1, 0, maxRange),
				replicateParams.extendUp(),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 80, EXTEND_BUTTONS_OFFSET_Y + 40, 20, 20).method_46431();

		extendRightSubtractButton = class_4185.method_46430(class_2561.method_43470("-"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				class_3532.method_15340(replicateParams.extendRight() - 1, 0, maxRange),
				replicateParams.extendUp(),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 60, EXTEND_BUTTONS_OFFSET_Y + 40, 20, 20).method_46431();

		extendUpAddButton = class_4185.method_46430(class_2561.method_43470("+"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				replicateParams.extendRight(),
				class_3532.method_15340(replicateParams.extendUp() + 1, 0, maxRange),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 40, EXTEND_BUTTONS_OFFSET_Y, 20, 20).method_46431();

		extendUpSubtractButton = class_4185.method_46430(class_2561.method_43470("-"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				replicateParams.extendRight(),
				class_3532.method_15340(replicateParams.extendUp() - 1, 0, maxRange),
				replicateParams.extendDown()
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 40, EXTEND_BUTTONS_OFFSET_Y + 20, 20, 20).method_46431();

		extendDownAddButton = class_4185.method_46430(class_2561.method_43470("+"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				replicateParams.extendRight(),
				replicateParams.extendUp(),
				class_3532.method_15340(replicateParams.extendDown() + 1, 0, maxRange)
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 40, EXTEND_BUTTONS_OFFSET_Y + 80, 20, 20).method_46431();

		extendDownSubtractButton = class_4185.method_46430(class_2561.method_43470("-"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				replicateParams.extendLeft(),
				replicateParams.extendRight(),
				replicateParams.extendUp(),
				class_3532.method_15340(replicateParams.extendDown() - 1, 0, maxRange)
			);
			sendPacket();
		}).method_46434(EXTEND_BUTTONS_OFFSET_X + 40, EXTEND_BUTTONS_OFFSET_Y + 60, 20, 20).method_46431();

		// Keeps the enabled flag and puts one block on every side, which with the centre block
		// gives the 3x3 area named in the tooltip.
		resetButton = class_4185.method_46430(class_2561.method_43470("Reset"), btn -> {
			replicateParams = new BackpackBuildInstructionsReplicateParamsComponent(
				replicateParams.enabled(),
				1,
				1,
				1,
				1
			);
			sendPacket();
		}).method_46434(20, 236, 110, 20)
			.method_46436(class_7919.method_47407(class_2561.method_43470("Reset to 3x3 area")))
			.method_46431();


		// Setting no screen returns the client to the game.
		closeButton = class_4185.method_46430(class_2561.method_43470("Done"), btn -> {
			assert field_22787 != null;
			field_22787.method_1507(null);
		}).method_46434(146, 236, 110, 20)
			.method_46436(class_7919.method_47407(class_2561.method_43470("Close the window")))
			.method_46431();

		// Buttons are drawn and can be clicked only after they are added here.
		method_37063(toggleOnButton);
		method_37063(toggleOffButton);
		method_37063(extendLeftAddButton);
		method_37063(extendLeftSubtractButton);
		method_37063(extendRightAddButton);
		method_37063(extendRightSubtractButton);
		method_37063(extendUpAddButton);
		method_37063(extendUpSubtractButton);
		method_37063(extendDownAddButton);
		method_37063(extendDownSubtractButton);
		method_37063(resetButton);
		method_37063(closeButton);
	}

	/**
	 * Returning false means the game does not pause while this screen is open.
	 */
	@Override
	public boolean method_25421() {
		return false;
	}

	private void renderCustomBackground(class_332 guiGraphics) {
		// The 256x256 panel at (10, 10) is drawn only when the window is wider and taller than
		// 400; smaller windows show only what the base render draws.
		if (field_22789 > 400 && field_22790 > 400) {
			FTechClientUtils.drawGenericGuiBackground(guiGraphics, 10, 10, 256, 256);
		}
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		renderCustomBackground(guiGraphics);

		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

		// Only the toggle that would change the state is usable, and a + or - is disabled once its
		// value reaches maxRange or 0, matching the clamp in the callbacks.
		toggleOnButton.field_22763 = !replicateParams.enabled();
		toggleOffButton.field_22763 = replicateParams.enabled();

		extendLeftAddButton.field_22763 = replicateParams.extendLeft() < maxRange;
		extendRightAddButton.field_22763 = replicateParams.extendRight() < maxRange;
		extendUpAddButton.field_22763 = replicateParams.extendUp() < maxRange;
		extendDownAddButton.field_22763 = replicateParams.extendDown() < maxRange;

		extendLeftSubtractButton.field_22763 = replicateParams.extendLeft() > 0;
		extendRightSubtractButton.field_22763 = replicateParams.extendRight() > 0;
		extendUpSubtractButton.field_22763 = replicateParams.extendUp() > 0;
		extendDownSubtractButton.field_22763 = replicateParams.extendDown() > 0;

		// Reset is disabled only when all four sides already equal 1.
		resetButton.field_22763 = !(
			replicateParams.extendLeft() == 1 &&
			replicateParams.extendRight() == 1 &&
			replicateParams.extendUp() == 1 &&
			replicateParams.extendDown() == 1
		);

		drawCenteredText(guiGraphics, "Replicate block placing / breaking: " + (replicateParams.enabled() ? "On" : "Off"), 138, 26);

		// Each label sits beside its button pair: left of the left pair, right of the right pair,
		// above the up buttons and below the down buttons.
		drawCenteredText(guiGraphics, "Left: " + replicateParams.extendLeft(), EXTEND_BUTTONS_OFFSET_X - 30, EXTEND_BUTTONS_OFFSET_Y + 50);
		drawCenteredText(guiGraphics, "Right: " + replicateParams.extendRight(), EXTEND_BUTTONS_OFFSET_X + 130, EXTEND_BUTTONS_OFFSET_Y + 50);
		drawCenteredText(guiGraphics, "Up: " + replicateParams.extendUp(), EXTEND_BUTTONS_OFFSET_X + 50, EXTEND_BUTTONS_OFFSET_Y - 10);
		drawCenteredText(guiGraphics, "Down: " + replicateParams.extendDown(), EXTEND_BUTTONS_OFFSET_X + 50, EXTEND_BUTTONS_OFFSET_Y + 110);

		drawCenteredText(guiGraphics, "Max range: " + maxRange, EXTEND_BUTTONS_OFFSET_X + 50, 225);
	}

	// Draws text with a shadow, centred both horizontally and vertically on (x, y)
	private void drawCenteredText(class_332 guiGraphics, String text, int x, int y) {
        // Example: a 60 px wide string at x 138 starts at 108, and with a font height of 9 it
        // starts 4 px above y, because of integer division; colour -1 sets every ARGB bit.
        guiGraphics.method_51433(this.field_22793, text, x - this.field_22793.method_1727(text) / 2, y - this.field_22793.field_2000 / 2, -1, true);
    }

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Keys the base screen handles take priority over the close keys below.
		if(super.method_25404(keyCode, scanCode, modifiers)){
			return true;
		}
		assert field_22787 != null;
		// Either the inventory key from the game options or the key bound to this screen closes
		// it, so the same key that opens the screen also closes it.
		if (
			field_22787.field_1690.field_1822.method_1417(keyCode, scanCode) ||
			FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_SCREEN_KEYBINDING.method_1417(keyCode, scanCode)
		) {
			this.method_25419();
			return true;
		}
		// Any other key is also reported as handled, so it is not passed on.
		return true;
	}

	/**
	 * Sends all five fields on every change, so the whole state goes out each time rather than
	 * only the field that changed.
	 */
	private void sendPacket() {
		FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(
			replicateParams.enabled(),
			replicateParams.extendLeft(),
			replicateParams.extendRight(),
			replicateParams.extendUp(),
			replicateParams.extendDown()
		);
	}
}
