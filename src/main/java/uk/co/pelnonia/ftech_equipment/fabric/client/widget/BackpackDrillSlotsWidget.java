/*
 * Draws one panel of the backpack inventory screen and handles its left clicks: a toggle and four
 * extend counters for block operations on the left, and eight arm drill slots on the right. Each
 * frame and each click reads the drill slots and replicate parameters afresh from the backpack the
 * player wears, and both stop at once when none is found. A click never edits those values
 * locally. It sends the whole updated parameter set, or a drill slot action, through
 * FTechEquipmentNetworking, so what is drawn follows the backpack's components rather than the
 * click.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;
import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackDrillSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

@Environment(EnvType.CLIENT)
public class BackpackDrillSlotsWidget implements class_4068, class_364, class_6379 {
    private final BackpackInventoryScreen parent;
    private final class_310 client;
    /**
     * Origin for every offset below; y is stored 10 pixels below the y passed in.
     */
    private final int x;
    private final int y;
    private final class_1799 backpack;

    private boolean focused;

    /**
     * The slot frame is drawn 18 square, one pixel up and left of the slot point, so the 16-pixel
     * item and the 16-pixel hit area of getSlotAt sit inside it.
     */
    private static final int SLOT_SIZE = 18;
    private static final int SLOTS_OFFSET_X = 200;
    /**
     * Offsets from the widget origin. Row i lines up with SLOT_TO_ARM[i] and ARM_NAMES[i], and the
     * loops count to a fixed 8, so all three arrays must stay 8 long and in the same order. Left
     * and right x offsets pair to sum 170 (55+115, 35+135, 20+150, 10+160), so the right column
     * mirrors the left.
     */
    private static final int[][] SLOT_POSITIONS = {
            {SLOTS_OFFSET_X + 55, 25},   // 0: TOP_LEFT_UPPER
            {SLOTS_OFFSET_X + 35, 50},   // 1: TOP_LEFT
            {SLOTS_OFFSET_X + 20, 75},   // 2: TOP_LEFT_LOWER
            {SLOTS_OFFSET_X + 10, 100},  // 3: LEFT
            {SLOTS_OFFSET_X + 115, 25},  // 4: TOP_RIGHT_UPPER
            {SLOTS_OFFSET_X + 135, 50},  // 5: TOP_RIGHT
            {SLOTS_OFFSET_X + 150, 75},  // 6: TOP_RIGHT_LOWER
            {SLOTS_OFFSET_X + 160, 100}  // 7: RIGHT
    };

    /**
     * The ordinal of each arm is what a slot click sends, so reordering BackpackArm changes which
     * arm the other end acts on.
     */
    private static final BackpackArm[] SLOT_TO_ARM = {
            BackpackArm.TOP_LEFT_UPPER,
            BackpackArm.TOP_LEFT,
            BackpackArm.TOP_LEFT_LOWER,
            BackpackArm.LEFT,
            BackpackArm.TOP_RIGHT_UPPER,
            BackpackArm.TOP_RIGHT,
            BackpackArm.TOP_RIGHT_LOWER,
            BackpackArm.RIGHT
    };

    /**
     * Short labels drawn under each slot, 3 right and 18 down from the slot point.
     */
    private static final String[] ARM_NAMES = {"UL", "TL", "LL", "L", "UR", "TR", "LR", "R"};

    /**
     * Toggle rectangle relative to the origin; with the half-open test in isMouseOver it covers
     * x+10 to x+89 and y+25 to y+44.
     */
    private static final int TOGGLE_BUTTON_X = 10;
    private static final int TOGGLE_BUTTON_Y = 25;
    private static final int TOGGLE_BUTTON_WIDTH = 80;
    private static final int TOGGLE_BUTTON_HEIGHT = 20;

    /**
     * Centre cell of the extend cross. The buttons sit one and two cells of EXTEND_BUTTON_SIZE
     * away on each side, so up "+" starts at centre y minus 36 and up "-" at minus 18.
     */
    private static final int EXTEND_CENTER_X = 90;
    private static final int EXTEND_CENTER_Y = 90;
    private static final int EXTEND_BUTTON_SIZE = 18;

    /**
     * Upper bound for each extend counter; the 1 is replaced in the constructor and never read
     * again from the backpack afterwards.
     */
    private int maxRange = 1;

    public BackpackDrillSlotsWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, class_1799 backpack) {
        this.parent = parent;
        this.client = client;
        this.x = x;
        this.y = y + 10;
        this.backpack = backpack;
        // Taken once from the stack handed in here, while render and click read their other values
        // from the worn backpack each call.
        this.maxRange = BackpackItem.getMaxRange(backpack);
    }

    /**
     * Draw order matters: shapes and text first, then slot items, then tooltips last so they sit
     * over everything drawn before them.
     */
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Without a worn backpack nothing at all is drawn, not even the titles.
        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        if (currentBackpack == null) {
            return;
        }

        BackpackDrillSlotsComponent drillSlots = BackpackItem.getDrillSlots(currentBackpack);
        BackpackBuildInstructionsReplicateParamsComponent replicateParams = BackpackItem.getReplicateParams(currentBackpack);
        boolean enabled = replicateParams.enabled();

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Block Operations"), x + TOGGLE_BUTTON_X, y, 0xFFFFFFFF, true);

        // Draw the state text next to the toggle button
        String stateText = enabled ? "Enabled" : "Disabled";
        // State text lands right of the toggle: x + 10 + 80 + 10 = x+100, at y+30, green when
        // enabled and pink when disabled.
        int stateColor = enabled ? 0xFF00FF00 : 0xFFFF6666;
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(stateText), x + TOGGLE_BUTTON_X + TOGGLE_BUTTON_WIDTH + 10, y + TOGGLE_BUTTON_Y + 5, stateColor, true);

        // Draw the toggle button
        int toggleX = x + TOGGLE_BUTTON_X;
        int toggleY = y + TOGGLE_BUTTON_Y;
        // The same hover test gates the toggle tooltip below and the click in method_25402, so all
        // three share one rectangle.
        boolean toggleHovered = isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
        int buttonColor = toggleHovered ? 0xFF666666 : 0xFF444444;
        guiGraphics.method_25294(toggleX, toggleY, toggleX + TOGGLE_BUTTON_WIDTH, toggleY + TOGGLE_BUTTON_HEIGHT, buttonColor);
        guiGraphics.method_49601(toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, 0xFF888888);

        String toggleText = enabled ? "Disable" : "Enable";
        int toggleTextWidth = client.field_1772.method_1727(toggleText);
        // Centred with integer division: for the 80-wide button and a 36-wide label the text
        // starts 22 pixels in.
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(toggleText), toggleX + (TOGGLE_BUTTON_WIDTH - toggleTextWidth) / 2, toggleY + 6, 0xFFFFFFFF, false);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Block Size:"), x + 10, y + 55, 0xFFAAAAAA, false);

        int centerX = x + EXTEND_CENTER_X;
        int centerY = y + EXTEND_CENTER_Y;

        // Outer buttons grow a side and inner ones shrink it. "+" is active only below maxRange
        // and "-" only above 0, the same checks the click handler uses; with maxRange 3 and
        // extendUp 3, up "+" is drawn inactive and clicks on it do nothing.
        drawExtendButton(guiGraphics, centerX, centerY - EXTEND_BUTTON_SIZE * 2, "+", mouseX, mouseY, replicateParams.extendUp() < maxRange);
        drawExtendButton(guiGraphics, centerX, centerY - EXTEND_BUTTON_SIZE, "-", mouseX, mouseY, replicateParams.extendUp() > 0);
        drawExtendButton(guiGraphics, centerX, centerY + EXTEND_BUTTON_SIZE, "-", mouseX, mouseY, replicateParams.extendDown() > 0);
        drawExtendButton(guiGraphics, centerX, centerY + EXTEND_BUTTON_SIZE * 2, "+", mouseX, mouseY, replicateParams.extendDown() < maxRange);
        drawExtendButton(guiGraphics, centerX - EXTEND_BUTTON_SIZE * 2, centerY, "+", mouseX, mouseY, replicateParams.extendLeft() < maxRange);
        drawExtendButton(guiGraphics, centerX - EXTEND_BUTTON_SIZE, centerY, "-", mouseX, mouseY, replicateParams.extendLeft() > 0);
        drawExtendButton(guiGraphics, centerX + EXTEND_BUTTON_SIZE, centerY, "-", mouseX, mouseY, replicateParams.extendRight() > 0);
        drawExtendButton(guiGraphics, centerX + EXTEND_BUTTON_SIZE * 2, centerY, "+", mouseX, mouseY, replicateParams.extendRight() < maxRange);

        // The centre cell shares its colour with inactive buttons, so a side at its limit blends
        // into the centre.
        guiGraphics.method_25294(centerX, centerY, centerX + EXTEND_BUTTON_SIZE, centerY + EXTEND_BUTTON_SIZE, 0xFF333333);

        String upText = "U:" + replicateParams.extendUp();
        String downText = "D:" + replicateParams.extendDown();
        String leftText = "L:" + replicateParams.extendLeft();
        String rightText = "R:" + replicateParams.extendRight();
        // Up and down labels are centred on the button column, above the outer "+" and below it;
        // the left label is right-aligned to end 2 pixels before the left "+", and the right label
        // starts 2 pixels after the right "+".
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(upText), centerX + EXTEND_BUTTON_SIZE / 2 - client.field_1772.method_1727(upText) / 2, centerY - EXTEND_BUTTON_SIZE * 2 - 10, 0xFFCCCCCC, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(downText), centerX + EXTEND_BUTTON_SIZE / 2 - client.field_1772.method_1727(downText) / 2, centerY + EXTEND_BUTTON_SIZE * 3 + 2, 0xFFCCCCCC, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(leftText), centerX - EXTEND_BUTTON_SIZE * 2 - client.field_1772.method_1727(leftText) - 2, centerY + EXTEND_BUTTON_SIZE / 2 - 4, 0xFFCCCCCC, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(rightText), centerX + EXTEND_BUTTON_SIZE * 3 + 2, centerY + EXTEND_BUTTON_SIZE / 2 - 4, 0xFFCCCCCC, false);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Arm Drills"), x + SLOTS_OFFSET_X + 60, y, 0xFFFFFFFF, true);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Left"), x + SLOTS_OFFSET_X + 20, y + 12, 0xFFAAAAAA, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Right"), x + SLOTS_OFFSET_X + 140, y + 12, 0xFFAAAAAA, false);

        // Fixed count of 8 ties this loop to the length of the three slot arrays.
        for (int i = 0; i < 8; i++) {
            int slotX = x + SLOT_POSITIONS[i][0];
            int slotY = y + SLOT_POSITIONS[i][1];

            guiGraphics.method_25290(FTechClientUtils.GUI_SLOT_TEXTURE, slotX - 1, slotY - 1, 0.0F, 0.0F, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);

            class_1799 drill = drillSlots.getDrillForArm(SLOT_TO_ARM[i]);
            // A null or empty stack leaves only the frame and label drawn.
            if (drill != null && !drill.method_7960()) {
                guiGraphics.method_51427(drill, slotX, slotY);
                guiGraphics.method_51431(client.field_1772, drill, slotX, slotY);
            }

            guiGraphics.method_51439(client.field_1772, class_2561.method_43470(ARM_NAMES[i]), slotX + 3, slotY + 18, 0xFF888888, false);
        }

        // Only one slot tooltip is shown: getSlotAt returns the first slot whose hit area holds
        // the mouse.
        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            class_1799 drill = drillSlots.getDrillForArm(SLOT_TO_ARM[hoveredSlot]);
            if (drill != null && !drill.method_7960()) {
                guiGraphics.method_51446(client.field_1772, drill, mouseX, mouseY);
            } else {
                // An empty slot gets a hint instead of an item tooltip, naming the click and
                // shift-click that method_25402 sends.
                guiGraphics.method_51437(client.field_1772, java.util.List.of(class_2561.method_43470("Empty - Click with drill to insert"), class_2561.method_43470("Shift-click to quick transfer")),
                        java.util.Optional.empty(), mouseX, mouseY);
            }
        }
        
        // Tooltip for toggle button with keybind info
        if (isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT)) {
            java.util.List<class_2561> tooltipLines = new java.util.ArrayList<>();
            tooltipLines.add(class_2561.method_43470(enabled ? "Disable block operations" : "Enable block operations"));
            
            // Keybinding text is read every hovered frame, so a rebinding shows on the next frame.
            String keybind = FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING.method_16007().getString();
            // method_1415 returning true is the case labelled "No keybind set"; otherwise the
            // bound key's text is listed.
            if (!FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING.method_1415()) {
                tooltipLines.add(class_2561.method_43470("Keybind: " + keybind).method_27694(s -> s.method_36139(0xAAAAAA)));
            } else {
                tooltipLines.add(class_2561.method_43470("No keybind set").method_27694(s -> s.method_36139(0x888888)));
            }
            
            guiGraphics.method_51437(client.field_1772, tooltipLines, java.util.Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Draws one 18-square extend button; it only paints, and the click test lives in method_25402.
     */
    private void drawExtendButton(class_332 guiGraphics, int bx, int by, String text, int mouseX, int mouseY, boolean active) {
        boolean hovered = isMouseOver(mouseX, mouseY, bx, by, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE);

        int color;
        // Inactive wins over hovered, so a button at its limit never lights up under the mouse.
        if (!active) {
            color = 0xFF333333;
        } else if (hovered) {
            color = 0xFF666666;
        } else {
            color = 0xFF444444;
        }

        guiGraphics.method_25294(bx, by, bx + EXTEND_BUTTON_SIZE, by + EXTEND_BUTTON_SIZE, color);
        guiGraphics.method_49601(bx, by, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE, active ? 0xFF888888 : 0xFF555555);

        int textWidth = client.field_1772.method_1727(text);
        int textColor = active ? 0xFFFFFFFF : 0xFF666666;
        // Label is centred across the 18-pixel width and placed 5 pixels down.
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(text), bx + (EXTEND_BUTTON_SIZE - textWidth) / 2, by + 5, textColor, false);
    }

    /**
     * Half-open test: the right and bottom edges are outside, so buttons that touch, as in the
     * extend cross, never both claim a point.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int bx, int by, int w, int h) {
        return mouseX >= bx && mouseX < bx + w && mouseY >= by && mouseY < by + h;
    }

    /**
     * Returns the first slot index whose 16-pixel area holds the point, or -1. For slot 0 that
     * area is x+255 to x+270 and y+25 to y+40.
     */
    private int getSlotAt(double mouseX, double mouseY) {
        for (int i = 0; i < 8; i++) {
            int slotX = x + SLOT_POSITIONS[i][0];
            int slotY = y + SLOT_POSITIONS[i][1];
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE - 2 && mouseY >= slotY && mouseY < slotY + SLOT_SIZE - 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the left button is handled; checks run toggle first, then the eight extend buttons,
     * then the drill slots, and the first hit consumes the click.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) return false;

        // Reads the worn backpack again rather than any stored value, so each click acts on the
        // values as they stand now.
        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        if (currentBackpack == null) return false;

        BackpackBuildInstructionsReplicateParamsComponent replicateParams = BackpackItem.getReplicateParams(currentBackpack);

        // Toggle button
        int toggleX = x + TOGGLE_BUTTON_X;
        int toggleY = y + TOGGLE_BUTTON_Y;
        // Toggling resends the four extend values unchanged with only the flag flipped.
        if (isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT)) {
            sendReplicateParams(!replicateParams.enabled(), replicateParams.extendLeft(),
                    replicateParams.extendRight(), replicateParams.extendUp(), replicateParams.extendDown());
            return true;
        }

        // Extend buttons
        int centerX = x + EXTEND_CENTER_X;
        int centerY = y + EXTEND_CENTER_Y;

        // Each guard repeats the active check from render, so a click on an inactive button falls
        // through to the later checks and, with nothing else there, returns false. Given the
        // guard, method_15340 keeps the new value within 0 to maxRange.
        if (isMouseOver(mouseX, mouseY, centerX, centerY - EXTEND_BUTTON_SIZE * 2, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendUp() < maxRange) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    replicateParams.extendRight(), class_3532.method_15340(replicateParams.extendUp() + 1, 0, maxRange), replicateParams.extendDown());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX, centerY - EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendUp() > 0) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    replicateParams.extendRight(), class_3532.method_15340(replicateParams.extendUp() - 1, 0, maxRange), replicateParams.extendDown());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX, centerY + EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendDown() > 0) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    replicateParams.extendRight(), replicateParams.extendUp(), class_3532.method_15340(replicateParams.extendDown() - 1, 0, maxRange));
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX, centerY + EXTEND_BUTTON_SIZE * 2, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendDown() < maxRange) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    replicateParams.extendRight(), replicateParams.extendUp(), class_3532.method_15340(replicateParams.extendDown() + 1, 0, maxRange));
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX - EXTEND_BUTTON_SIZE * 2, centerY, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendLeft() < maxRange) {
            sendReplicateParams(replicateParams.enabled(), class_3532.method_15340(replicateParams.extendLeft() + 1, 0, maxRange),
                    replicateParams.extendRight(), replicateParams.extendUp(), replicateParams.extendDown());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX - EXTEND_BUTTON_SIZE, centerY, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendLeft() > 0) {
            sendReplicateParams(replicateParams.enabled(), class_3532.method_15340(replicateParams.extendLeft() - 1, 0, maxRange),
                    replicateParams.extendRight(), replicateParams.extendUp(), replicateParams.extendDown());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX + EXTEND_BUTTON_SIZE, centerY, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendRight() > 0) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    class_3532.method_15340(replicateParams.extendRight() - 1, 0, maxRange), replicateParams.extendUp(), replicateParams.extendDown());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, centerX + EXTEND_BUTTON_SIZE * 2, centerY, EXTEND_BUTTON_SIZE, EXTEND_BUTTON_SIZE) && replicateParams.extendRight() < maxRange) {
            sendReplicateParams(replicateParams.enabled(), replicateParams.extendLeft(),
                    class_3532.method_15340(replicateParams.extendRight() + 1, 0, maxRange), replicateParams.extendUp(), replicateParams.extendDown());
            return true;
        }

        // Drill slots
        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            // Sends the arm's ordinal; the last argument is the class_437.method_25442() state,
            // the flag behind the shift-click transfer named in the empty-slot tooltip.
            FTechEquipmentNetworking.sendDrillSlotAction(SLOT_TO_ARM[hoveredSlot].ordinal(), false, class_437.method_25442());
            return true;
        }

        // False leaves the click for other handlers of the screen.
        return false;
    }

    /**
     * Every parameter change goes through this single send, always carrying all five values.
     */
    private void sendReplicateParams(boolean enabled, int extendLeft, int extendRight, int extendUp, int extendDown) {
        FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(enabled, extendLeft, extendRight, extendUp, extendDown);
    }

    /**
     * Focus is only stored and reported back; nothing in this widget reads it.
     */
    @Override
    public void method_25365(boolean focused) { this.focused = focused; }

    @Override
    public boolean method_25370() { return focused; }

    /**
     * Reports a fixed narration value and writes no narration output.
     */
    @Override
    public class_6379.class_6380 method_37018() { return class_6379.class_6380.field_33784; }

    @Override
    public void method_37020(class_6382 narrationElementOutput) {}
}
