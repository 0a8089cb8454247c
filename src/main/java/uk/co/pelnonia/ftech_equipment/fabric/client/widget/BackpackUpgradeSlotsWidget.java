/*
 * Draws an "Upgrades" heading and one row of slot frames, each holding the upgrade stack that the
 * backpack on the player has in that slot, and shows either the stack's tooltip or an insert hint
 * for the slot under the cursor. Rendering and clicking both find that slot through getSlotAt, so
 * the slot whose tooltip shows is the one a click targets. A left or right click on a slot sends
 * its index, whether it was a right click, and the shift state to the server; nothing is moved
 * locally.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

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
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackUpgradeSlotsComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Shows the nine upgrade slots in one row. Each frame and each click reads the backpack currently
 * on the player; clicks only send the slot action, and the server moves the stacks.
 */
@Environment(EnvType.CLIENT)
public class BackpackUpgradeSlotsWidget implements class_4068, class_364, class_6379 {
    private final BackpackInventoryScreen parent;
    private final class_310 client;
    private final int x, y;
    private final class_1799 backpack;
    private boolean focused;

    private static final int SLOT_SIZE = 18;
    // Lines the row up with the player inventory columns below it (centred in the 400px panel).
    private static final int SLOTS_OFFSET_X = 119;
    private static final int SLOTS_OFFSET_Y = 25;

    public BackpackUpgradeSlotsWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, class_1799 backpack) {
        this.parent = parent;
        this.client = client;
        this.x = x;
        // Shifted 10 down like the toggle widgets, so the heading is at y and the slot row 25
        // below it.
        this.y = y + 10;
        this.backpack = backpack;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        // No backpack on the player means nothing is drawn, not even the heading.
        if (currentBackpack == null) return;

        BackpackUpgradeSlotsComponent upgradeSlots = BackpackItem.getUpgradeSlots(currentBackpack);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470("Upgrades"),
            x + SLOTS_OFFSET_X, y, 0xFFFFFFFF, true);

        for (int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            // Slots are 18 pixels apart with no gap between frames: slot 0 starts at x + 119 and
            // slot 8 at x + 119 + 8 * 18 = x + 263.
            int slotX = x + SLOTS_OFFSET_X + i * SLOT_SIZE;
            int slotY = y + SLOTS_OFFSET_Y;

            // Texture and region are both 18 by 18, so the whole texture is drawn once at 1:1.
            guiGraphics.method_25290(FTechClientUtils.GUI_SLOT_TEXTURE, slotX - 1, slotY - 1, 0, 0,
                SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);

            class_1799 upgrade = upgradeSlots.getSlot(i);
            // Null and empty slots get only the frame.
            if (upgrade != null && !upgrade.method_7960()) {
                guiGraphics.method_51427(upgrade, slotX, slotY);
                guiGraphics.method_51431(client.field_1772, upgrade, slotX, slotY);
            }
        }

        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            class_1799 upgrade = upgradeSlots.getSlot(hoveredSlot);
            if (upgrade != null && !upgrade.method_7960()) {
                guiGraphics.method_51446(client.field_1772, upgrade, mouseX, mouseY);
            } else {
                // An empty slot under the cursor gets a fixed two-line hint instead of an item
                // tooltip.
                guiGraphics.method_51437(client.field_1772, List.of(
                        class_2561.method_43470("Empty - Click with an upgrade to insert"),
                        class_2561.method_43470("Shift-click to quick transfer")
                    ), Optional.empty(), mouseX, mouseY);
            }
        }
    }

    /**
     * The hit area is the 16-pixel item square of each slot, as in the other slot widgets.
     */
    private int getSlotAt(double mouseX, double mouseY) {
        for (int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            int slotX = x + SLOTS_OFFSET_X + i * SLOT_SIZE;
            int slotY = y + SLOTS_OFFSET_Y;

            // Only the 16-pixel item square counts, so the frame edges between items hit no slot:
            // with x = 0, mouseX 134 is slot 0's last column, 135 and 136 fall in the gap, and
            // slot 1 starts at 137.
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                return i;
            }
        }
        // -1 also covers the heading and any point off the row.
        return -1;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Left and right clicks are sent; the server decides what each does with the cursor stack.
        if (button != 0 && button != 1) return false;

        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        // Returns false without a backpack, so the click is not consumed.
        if (currentBackpack == null) return false;

        int hoveredSlot = getSlotAt(mouseX, mouseY);
        if (hoveredSlot >= 0) {
            // Sends the slot index, true for a right click, and method_25442 as the third flag,
            // which the tooltip's shift-click hint refers to.
            FTechEquipmentNetworking.sendUpgradeSlotAction(hoveredSlot, button == 1, class_437.method_25442());
            return true;
        }
        return false;
    }

    /**
     * Focus is only stored and reported back.
     */
    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }
    @Override public class_6379.class_6380 method_37018() { return class_6379.class_6380.field_33784; }
    @Override public void method_37020(class_6382 narrationElementOutput) {}
}
