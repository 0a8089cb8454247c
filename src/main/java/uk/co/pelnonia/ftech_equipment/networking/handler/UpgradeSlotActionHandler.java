/*
 * Handles a click on one of the backpack's upgrade slots in the open backpack menu, moving an
 * upgrade between the slot and either the cursor or the player's inventory. Any move that takes an
 * upgrade out of a slot first asks canRemoveUpgrade, which can refuse when a storage upgrade's
 * removal would leave the backpack over capacity. Placing or swapping in an upgrade that does not
 * allow multiples is refused if the same item is already installed, and refusals send the player a
 * message.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackUpgradeSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BackpackUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;

public class UpgradeSlotActionHandler {
    public static void handle(class_3222 player, int slotIndex, boolean rightClick, boolean shiftHeld) {
        class_1799 backpackOnPlayer = FTechEquipment.getBackpackOnPlayer(player);
        if(backpackOnPlayer == null){
            return;
        }

        if((player.field_7512 instanceof BackpackInventoryMenu) == false){
            return;
        }

        BackpackInventoryMenu screenHandler = (BackpackInventoryMenu) player.field_7512;

        // Slot indices outside 0..SLOT_COUNT-1 are ignored before getSlot is called.
        if(slotIndex < 0 || slotIndex >= BackpackUpgradeSlotsComponent.SLOT_COUNT){
            return;
        }

        BackpackUpgradeSlotsComponent upgradeSlots = BackpackItem.getUpgradeSlots(backpackOnPlayer);
        class_1799 upgradeInSlot = upgradeSlots.getSlot(slotIndex);
        class_1799 cursorStack = screenHandler.method_34255();

        if(shiftHeld){
            // Shift-click: transfer upgrade to player inventory
            if(upgradeInSlot != null && !upgradeInSlot.method_7960()){
                // Check if removing would leave items over capacity
                if(!canRemoveUpgrade(backpackOnPlayer, upgradeInSlot, player)){
                    return;
                }

                // Try to move upgrade to player inventory
                if(player.method_31548().method_7394(upgradeInSlot.method_7972())){
                    BackpackItem.setUpgradeSlot(backpackOnPlayer, slotIndex, class_1799.field_8037);
                }
            }
            return;
        }

        // When both the slot and the cursor are empty, nothing happens.
        if((upgradeInSlot != null && !upgradeInSlot.method_7960()) || (cursorStack != null && !cursorStack.method_7960())){
            if((upgradeInSlot != null && !upgradeInSlot.method_7960()) && (cursorStack == null || cursorStack.method_7960())){
                // Check if removing would leave items over capacity
                if(!canRemoveUpgrade(backpackOnPlayer, upgradeInSlot, player)){
                    return;
                }

                // Take upgrade from slot to cursor
                screenHandler.method_34254(upgradeInSlot.method_7972());
                BackpackItem.setUpgradeSlot(backpackOnPlayer, slotIndex, class_1799.field_8037);
            }else if((upgradeInSlot == null || upgradeInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())){
                // Place upgrade from cursor to slot
                if(cursorStack.method_7909() instanceof BackpackUpgradeItem){
                    BackpackUpgradeItem upgradeItem = (BackpackUpgradeItem) cursorStack.method_7909();

                    // Check if this upgrade already exists (only for non-multiple upgrades)
                    if(!upgradeItem.allowsMultiple() && BackpackItem.hasUpgrade(backpackOnPlayer, cursorStack.method_7909())){
                        player.method_43496(class_2561.method_43470("This upgrade is already installed"));
                        return;
                    }

                    BackpackItem.setUpgradeSlot(backpackOnPlayer, slotIndex, cursorStack.method_7972());
                    screenHandler.method_34254(class_1799.field_8037);
                }else{
                    return;
                }
            }else if((upgradeInSlot != null && !upgradeInSlot.method_7960()) && (cursorStack != null && !cursorStack.method_7960())){
                // Swap or replace
                if(cursorStack.method_7909() instanceof BackpackUpgradeItem){
                    // Check if removing the old upgrade would leave items over capacity
                    if(!canRemoveUpgrade(backpackOnPlayer, upgradeInSlot, player)){
                        return;
                    }

                    BackpackUpgradeItem upgradeItem = (BackpackUpgradeItem) cursorStack.method_7909();

                    // Check if new upgrade already exists in another slot (only for non-multiple upgrades)
                    if(!upgradeItem.allowsMultiple()){
                        // The scan skips slotIndex because that upgrade is being replaced, so
                        // swapping an upgrade for another of the same item is allowed.
                        for(int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++){
                            if(i != slotIndex && BackpackItem.getUpgradeSlot(backpackOnPlayer, i).method_31574(cursorStack.method_7909())){
                                // This upgrade already exists in another slot
                                player.method_43496(class_2561.method_43470("This upgrade is already installed"));
                                return;
                            }
                        }
                    }

                    // The old upgrade is read into oldUpgrade before setUpgradeSlot overwrites the
                    // slot, and it then goes to the cursor.
                    class_1799 oldUpgrade = upgradeInSlot.method_7972();
                    BackpackItem.setUpgradeSlot(backpackOnPlayer, slotIndex, cursorStack.method_7972());
                    screenHandler.method_34254(oldUpgrade);
                }else{
                    return;
                }
            }
        }
    }

    /**
     * Only a StorageUpgradeItem can block removal: getItemsOverCapacity gives how many items would
     * exceed capacity without it, and any positive count sends the player a message and returns
     * false; every other upgrade returns true.
     */
    private static boolean canRemoveUpgrade(class_1799 backpack, class_1799 upgrade, class_3222 player) {
        if(upgrade.method_7909() instanceof StorageUpgradeItem){
            StorageUpgradeItem storageUpgrade = (StorageUpgradeItem) upgrade.method_7909();
            int itemsOver = BackpackItem.getItemsOverCapacity(backpack, storageUpgrade);
            if(itemsOver > 0){
                player.method_43496(class_2561.method_43470("Cannot remove upgrade: " + itemsOver + " items over new capacity. Remove items first."));
                return false;
            }
        }
        return true;
    }
}
