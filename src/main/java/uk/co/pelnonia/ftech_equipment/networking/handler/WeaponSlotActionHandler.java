/*
 * Handles a click on one of the backpack's weapon slots in the open backpack menu, moving a weapon
 * between the chosen arm's slot and either the cursor or the player's inventory. Every action,
 * taking a weapon out included, needs the combat upgrade installed. Shift moves the slot's weapon
 * to the inventory; otherwise the state of the slot and cursor picks take, place or swap.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;

public class WeaponSlotActionHandler {
    public static void handle(class_3222 player, int armOrdinal, boolean rightClick, boolean shiftHeld) {
        class_1799 backpackOnPlayer = FTechEquipment.getBackpackOnPlayer(player);
        if (backpackOnPlayer == null) {
            return;
        }

        if (!(player.field_7512 instanceof BackpackInventoryMenu)) {
            return;
        }

        BackpackInventoryMenu screenHandler = (BackpackInventoryMenu) player.field_7512;

        // Check if player has Combat Upgrade
        if (!BackpackItem.hasUpgrade(backpackOnPlayer, FTechEquipment.COMBAT_UPGRADE_ITEM.get())) {
            return;
        }

        // Without this bound an ordinal outside BackpackArm's values would throw when indexing.
        if (armOrdinal < 0 || armOrdinal >= BackpackArm.values().length) {
            return;
        }

        BackpackArm arm = BackpackArm.values()[armOrdinal];

        BackpackWeaponSlotsComponent weaponSlots = BackpackItem.getWeaponSlots(backpackOnPlayer);
        class_1799 weaponInSlot = weaponSlots.getWeaponForArm(arm);
        class_1799 cursorStack = screenHandler.method_34255();

        if (shiftHeld) {
            // Shift-click: transfer weapon to player inventory
            if (weaponInSlot != null && !weaponInSlot.method_7960()) {
                // Try to move weapon to player inventory
                if (player.method_31548().method_7394(weaponInSlot.method_7972())) {
                    BackpackItem.setWeaponForArm(backpackOnPlayer, arm, class_1799.field_8037);
                }
            }
            return;
        }

        // When both the slot and the cursor are empty, no branch runs.
        if ((weaponInSlot != null && !weaponInSlot.method_7960()) || (cursorStack != null && !cursorStack.method_7960())) {
            if ((weaponInSlot != null && !weaponInSlot.method_7960()) && (cursorStack == null || cursorStack.method_7960())) {
                // Take weapon from slot to cursor
                screenHandler.method_34254(weaponInSlot.method_7972());
                BackpackItem.setWeaponForArm(backpackOnPlayer, arm, class_1799.field_8037);
            } else if ((weaponInSlot == null || weaponInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())) {
                // Place weapon from cursor to slot
                if (BackpackWeaponSlotsComponent.isValidWeapon(cursorStack)) {
                    BackpackItem.setWeaponForArm(backpackOnPlayer, arm, cursorStack.method_7972());
                    screenHandler.method_34254(class_1799.field_8037);
                } else {
                    return;
                }
            } else if ((weaponInSlot != null && !weaponInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())) {
                // Swap
                if (BackpackWeaponSlotsComponent.isValidWeapon(cursorStack)) {
                    // The weapon is read into oldWeapon before setWeaponForArm overwrites the
                    // slot, then it goes to the cursor.
                    class_1799 oldWeapon = weaponInSlot.method_7972();
                    BackpackItem.setWeaponForArm(backpackOnPlayer, arm, cursorStack.method_7972());
                    screenHandler.method_34254(oldWeapon);
                } else {
                    return;
                }
            }
        }
    }
}
