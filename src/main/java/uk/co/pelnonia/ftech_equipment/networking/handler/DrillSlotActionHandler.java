/*
 * Handles a click on one of the backpack's drill slots while the backpack menu is open, moving a
 * drill between that arm's slot and either the cursor or the player's inventory. The arm comes in
 * as an ordinal of BackpackArm and is bounds-checked before use. Shift moves the slot's drill to
 * the inventory; otherwise the state of the slot and the cursor picks take, place or swap.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackDrillSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;

public class DrillSlotActionHandler {
    public static void handle(class_3222 player, int armOrdinal, boolean rightClick, boolean shiftHeld) {
        class_1799 backpackOnPlayer = FTechEquipment.getBackpackOnPlayer(player);
        if(backpackOnPlayer == null){
            return;
        }

        // Cursor and slot moves need the BackpackInventoryMenu in field_7512, so any other open
        // menu ends the call.
        if((player.field_7512 instanceof BackpackInventoryMenu) == false){
            return;
        }

        BackpackInventoryMenu screenHandler = (BackpackInventoryMenu) player.field_7512;

        // Without this check an out-of-range ordinal from the caller would throw when indexing
        // values().
        if(armOrdinal < 0 || armOrdinal >= BackpackArm.values().length){
            return;
        }

        BackpackArm arm = BackpackArm.values()[armOrdinal];

        BackpackDrillSlotsComponent drillSlots = BackpackItem.getDrillSlots(backpackOnPlayer);
        class_1799 drillInSlot = drillSlots.getDrillForArm(arm);
        class_1799 cursorStack = screenHandler.method_34255();

        if(shiftHeld){
            // Shift-click: transfer drill to player inventory
            if(drillInSlot != null && !drillInSlot.method_7960()){
                // Try to move drill to player inventory
                if(player.method_31548().method_7394(drillInSlot.method_7972())){
                    BackpackItem.setDrillForArm(backpackOnPlayer, arm, class_1799.field_8037);
                }
            }
            return;
        }

        // When both the slot and the cursor are empty, no branch runs.
        if((drillInSlot != null && !drillInSlot.method_7960()) || (cursorStack != null && !cursorStack.method_7960())){
            if((drillInSlot != null && !drillInSlot.method_7960()) && (cursorStack == null || cursorStack.method_7960())){
                // Take drill from slot to cursor
                screenHandler.method_34254(drillInSlot.method_7972());
                BackpackItem.setDrillForArm(backpackOnPlayer, arm, class_1799.field_8037);
            }else if((drillInSlot == null || drillInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())){
                // Place drill from cursor to slot
                if(cursorStack.method_7909() instanceof RoboticDrillItem){
                    BackpackItem.setDrillForArm(backpackOnPlayer, arm, cursorStack.method_7972());
                    screenHandler.method_34254(class_1799.field_8037);
                }else{
                    return;
                }
            }else if((drillInSlot != null && !drillInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())){
                // Swap
                if(cursorStack.method_7909() instanceof RoboticDrillItem){
                    // The drill is read into oldDrill before setDrillForArm overwrites the slot,
                    // then it goes to the cursor.
                    class_1799 oldDrill = drillInSlot.method_7972();
                    BackpackItem.setDrillForArm(backpackOnPlayer, arm, cursorStack.method_7972());
                    screenHandler.method_34254(oldDrill);
                }else{
                    return;
                }
            }
        }
    }
}
