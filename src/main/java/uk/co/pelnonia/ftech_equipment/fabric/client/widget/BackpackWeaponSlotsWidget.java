/*
 * Draws the combat-mode toggle and the eight arm weapon slots of the backpack worn by the client
 * player, and turns left clicks on them into requests to the server. Rendering and clicking both
 * fetch the worn backpack afresh through FTechEquipment.getBackpackOnPlayer, so what is shown
 * follows the backpack's current state and the widget keeps no copy of it. The toggle rectangle
 * and the SLOT_POSITIONS table drive drawing, hover checks and click hit tests alike, so moving
 * one moves all three.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;
import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

@Environment(EnvType.CLIENT)
public class BackpackWeaponSlotsWidget implements class_4068, class_364, class_6379 {
    private final BackpackInventoryScreen parent;
    private final class_310 client;
    private final int x, y;
    private final class_1799 backpack;
    /**
     * Set and returned only by the two focus overrides at the bottom; no drawing or click code
     * reads it.
     */
    private boolean focused;

    /**
     * Edge of the slot frame texture. The frame is drawn one pixel up and left of each slot
     * position, so its 18 pixels enclose the 16-by-16 area where items are drawn and where
     * getSlotAt detects the mouse.
     */
    private static final int SLOT_SIZE = 18;
    /**
     * Shifts only the Arm Weapons heading and the Left and Right labels. SLOT_POSITIONS entries
     * are added to x without it, so changing this value moves the labels but not the slots.
     */
    private static final int SLOTS_OFFSET_X = 200;

    // Slot positions relative to the widget origin
    private static final int[][] SLOT_POSITIONS = {
        // Left arm
        {255, 25},   // UL
        {235, 50},   // TL
        {220, 75},   // LL
        {210, 100},  // L

        // Right arm
        {315, 25},   // UR
        {335, 50},   // TR
        {350, 75},   // LR
        {360, 100},  // R
    };

    /**
     * Index i here, in SLOT_POSITIONS and in ARM_NAMES all describe the same slot, and both loops
     * assume exactly eight entries, so the three arrays must stay aligned. A click sends the arm's
     * ordinal, so the value on the wire follows BackpackArm's declaration order, not this array's
     * order.
     */
    private static final BackpackArm[] SLOT_TO_ARM = {
        BackpackArm.TOP_LEFT_UPPER,
        BackpackArm.TOP_LEFT,
        BackpackArm.TOP_LEFT_LOWER,
        BackpackArm.LEFT,
        BackpackArm.TOP_RIGHT_UPPER,
        BackpackArm.TOP_RIGHT,
        BackpackArm.TOP_RIGHT_LOWER,
        BackpackArm.RIGHT,
    };

    private static final String[] ARM_NAMES = {
        "UL", "TL", "LL", "L",
        "UR", "TR", "LR", "R"
    };

    /**
     * Render and method_25402 both rebuild the toggle rectangle from these four values, so the
     * drawn box, its hover state and its click area always coincide.
     */
    private static final int TOGGLE_BUTTON_X = 10;
    private static final int TOGGLE_BUTTON_Y = 25;
    private static final int TOGGLE_BUTTON_WIDTH = 80;
    private static final int TOGGLE_BUTTON_HEIGHT = 20;

    public BackpackWeaponSlotsWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, class_1799 backpack) {
        this.parent = parent;
        this.client = client;
        this.x = x;
        // Everything is laid out from this shifted y. For a y argument of 40, the Combat Mode
        // heading sits at 50, the toggle box spans 75 to 95, and the top slot row starts at 75.
        this.y = y + 10;
        this.backpack = backpack;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        // With no worn backpack nothing at all is drawn, not even the toggle or the labels.
        if (currentBackpack == null) return;

        BackpackWeaponSlotsComponent weaponSlots = BackpackItem.getWeaponSlots(currentBackpack);
        boolean enabled = BackpackItem.isAttackEnabled(currentBackpack);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Combat Mode"),
            x + TOGGLE_BUTTON_X, y, 0xFFFFFFFF, true);

        // The status text sits to the right of the box at x+10+80+10, which is 100 pixels in, and
        // 5 pixels below the box's top.
        String stateText = enabled ? "Enabled" : "Disabled";
        int stateColor = enabled ? 0xFF00FF00 : 0xFFFF6666;
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(stateText),
            x + TOGGLE_BUTTON_X + TOGGLE_BUTTON_WIDTH + 10, y + TOGGLE_BUTTON_Y + 5,
            stateColor, true);

        int toggleX = x + TOGGLE_BUTTON_X;
        int toggleY = y + TOGGLE_BUTTON_Y;
        boolean toggleHovered = isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
        int buttonColor = toggleHovered ? 0xFF666666 : 0xFF444444;

        guiGraphics.method_25294(toggleX, toggleY, toggleX + TOGGLE_BUTTON_WIDTH, toggleY + TOGGLE_BUTTON_HEIGHT, buttonColor);
        guiGraphics.method_49601(toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, 0xFF888888);

        // The button names the action a click will take, which is the opposite of the current
        // state.
        String toggleText = enabled ? "Disable" : "Enable";
        int toggleTextWidth = client.field_1772.method_1727(toggleText);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(toggleText),
            toggleX + (TOGGLE_BUTTON_WIDTH - toggleTextWidth) / 2, toggleY + 6, 0xFFFFFFFF, false);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("When enabled, arms will"),
            x + TOGGLE_BUTTON_X, y + 60, 0xFFAAAAAA, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("attack nearby hostile mobs"),
            x + TOGGLE_BUTTON_X, y + 72, 0xFFAAAAAA, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("with equipped weapons."),
            x + TOGGLE_BUTTON_X, y + 84, 0xFFAAAAAA, false);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Arm Weapons"),
            x + SLOTS_OFFSET_X + 55, y, 0xFFFFFFFF, true);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Left"),
            x + SLOTS_OFFSET_X + 20, y + 12, 0xFFAAAAAA, false);
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Right"),
            x + SLOTS_OFFSET_X + 140, y + 12, 0xFFAAAAAA, false);

        for (int i = 0; i < 8; i++) {
            int slotX = x + SLOT_POSITIONS[i][0];
            int slotY = y + SLOT_POSITIONS[i][1];

            guiGraphics.method_25290(FTechClientUtils.GUI_SLOT_TEXTURE, slotX - 1, slotY - 1, 0, 0,
                SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);

            class_1799 weapon = weaponSlots.getWeaponForArm(SLOT_TO_ARM[i]);
            if (weapon != null && !weapon.method_7960()) {
                guiGraphics.method_51427(weapon, slotX, slotY);
                guiGraphics.method_51431(client.field_1772, weapon, slotX, slotY);
            }

            guiGraphics.method_51439(client.field_1772, class_2561.method_43470(ARM_NAMES[i]),
                slotX + 3, slotY + 18, 0xFF888888, false);
        }

        // Tooltips are drawn after every slot, so they lie on top. An empty slot gets hint text
        // instead of an item tooltip.
        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            class_1799 weapon = weaponSlots.getWeaponForArm(SLOT_TO_ARM[hoveredSlot]);
            if (weapon != null && !weapon.method_7960()) {
                guiGraphics.method_51446(client.field_1772, weapon, mouseX, mouseY);
            } else {
                guiGraphics.method_51437(client.field_1772, List.of(
                        class_2561.method_43470("Empty - Click with sword/axe to insert"),
                        class_2561.method_43470("Shift-click to quick transfer")
                    ), Optional.empty(), mouseX, mouseY);
            }
        }

        // The toggle box spans x+10 to x+90 and the slots start at x+210, so at most one of the
        // two tooltips can appear in a frame.
        if (isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT)) {
            List<class_2561> tooltipLines = new ArrayList<>();
            tooltipLines.add(class_2561.method_43470(enabled ? "Disable combat mode" : "Enable combat mode"));

            String keybind = FTechEquipmentKeybindings.BACKPACK_ATTACK_TOGGLE_KEYBINDING.method_16007().getString();
            // The key's name is shown unless method_1415 returns true on the binding, in which
            // case the line reads No keybind set.
            if (!FTechEquipmentKeybindings.BACKPACK_ATTACK_TOGGLE_KEYBINDING.method_1415()) {
                tooltipLines.add(class_2561.method_43470("Keybind: " + keybind).method_27694(s -> s.method_36139(0xAAAAAA)));
            } else {
                tooltipLines.add(class_2561.method_43470("No keybind set").method_27694(s -> s.method_36139(0x888888)));
            }

            guiGraphics.method_51437(client.field_1772, tooltipLines, Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Bounds are half-open: with bx 10 and w 80, mouse x 10 counts as inside but 90 does not, so
     * adjacent boxes never both match.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int bx, int by, int w, int h) {
        return mouseX >= bx && mouseX < bx + w && mouseY >= by && mouseY < by + h;
    }

    /**
     * Tests each slot's 16-by-16 item area in array order and returns the first index hit, or -1
     * when the mouse is over none. The frame's extra outer pixel is not clickable.
     */
    private int getSlotAt(double mouseX, double mouseY) {
        for (int i = 0; i < 8; i++) {
            int slotX = x + SLOT_POSITIONS[i][0];
            int slotY = y + SLOT_POSITIONS[i][1];

            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Other buttons, and clicks made without a worn backpack, return false, so the click is
        // reported as not consumed.
        if (button != 0) return false;

        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        if (currentBackpack == null) return false;

        int toggleX = x + TOGGLE_BUTTON_X;
        int toggleY = y + TOGGLE_BUTTON_Y;
        if (isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT)) {
            boolean currentlyEnabled = BackpackItem.isAttackEnabled(currentBackpack);
            // Sends the desired new state, the inverse of what the backpack holds now, and leaves
            // local state untouched. The label changes only once the backpack read on a later
            // frame reflects the new value.
            FTechEquipmentNetworking.sendAttackToggle(!currentlyEnabled);
            return true;
        }

        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            // Sends the arm ordinal with rightClick always false and class_437.method_25442() as
            // the shiftHeld flag.
            FTechEquipmentNetworking.sendWeaponSlotAction(SLOT_TO_ARM[hoveredSlot].ordinal(), false, class_437.method_25442());
            return true;
        }
        return false;
    }

    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }
    @Override public class_6380 method_37018() { return class_6380.field_33784; }
    @Override public void method_37020(class_6382 narrationElementOutput) {}
}
