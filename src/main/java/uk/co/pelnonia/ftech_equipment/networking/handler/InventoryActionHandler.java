/*
 * Handles a click on the backpack's item list in the open backpack menu. Shift-click moves up to a
 * full stack from the chosen entry to the player's inventory; with an empty cursor a click takes
 * items to the cursor; otherwise it stores one item or the whole cursor stack.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;

public class InventoryActionHandler {
    public static void handle(class_3222 player, boolean inventory, int slot, boolean rightClick, boolean shiftHeld) {
        // A slot of -1 passes this check, but every take path needs a slot inside the list, so -1
        // can only store the cursor stack.
        if(!inventory || slot < -1){
            return;
        }

        class_1799 backpackOnPlayer = FTechEquipment.getBackpackOnPlayer(player);
        if(backpackOnPlayer == null){
            return;
        }

        if((player.field_7512 instanceof BackpackInventoryMenu) == false){
            return;
        }

        BackpackInventoryMenu screenHandler = (BackpackInventoryMenu) player.field_7512;

        if(shiftHeld){
            // Shift-click: transfer up to a full stack from backpack to player inventory
            List<BackpackItemComponent> inventoryStacks = BackpackItem.getReadonlyInventory(backpackOnPlayer, false);
            if(slot >= 0 && slot < inventoryStacks.size()){
                class_1799 toTakeRef = inventoryStacks.get(slot).item().method_7972();
                // The request asks for method_7914 items; a null or empty result means nothing was
                // taken, so the call ends.
                toTakeRef.method_7939(toTakeRef.method_7914());
                class_1799 retrieved = BackpackItem.retrieveItemStack(toTakeRef, backpackOnPlayer);
                if(retrieved == null || retrieved.method_7960()){
                    return;
                }

                // Try to insert into player inventory, if fails put back in backpack
                if(!player.method_31548().method_7394(retrieved)){
                    BackpackItem.storeItemStack(retrieved, backpackOnPlayer);
                }
            }
            return;
        }

        class_1799 cursorStack = screenHandler.method_34255();
        if (cursorStack == null || cursorStack.method_7960()) {
            List<BackpackItemComponent> inventoryStacks = BackpackItem.getReadonlyInventory(backpackOnPlayer, false);
            if(slot == -1 || slot > inventoryStacks.size() - 1){
                return;
            }

            class_1799 toTakeRef = inventoryStacks.get(slot).item().method_7972();
            if(toTakeRef == null || toTakeRef.method_7960()){
                // Entries are expected to be non-empty; an empty one is treated as an error.
                throw new RuntimeException("Nothing to take in slot: " + slot);
            }

            // count how many of this item are in the backpack
            Optional<BackpackItemComponent> backpackItemComponent = inventoryStacks.stream().filter(x->BackpackItem.canStacksTogether(x.item(), toTakeRef)).findFirst();
            int inBackpackCount = 0;
            if(backpackItemComponent.isPresent()){
                inBackpackCount = backpackItemComponent.get().count();
            }

            if(rightClick) {
                // With a method_7914 of 64 and 10 in the backpack, a right-click asks for min(32,
                // 5) = 5 and a left-click for 10; a count of 1 gives 0 on right-click, raised to
                // 1.
                toTakeRef.method_7939(Math.max(Math.min(toTakeRef.method_7914() / 2, inBackpackCount / 2), 1));
            }else{
                toTakeRef.method_7939(Math.max(Math.min(toTakeRef.method_7914(), inBackpackCount), 1));
            }

            class_1799 retrieved = BackpackItem.retrieveItemStack(toTakeRef, backpackOnPlayer);

            screenHandler.method_34254(retrieved);
        }else{
            if(rightClick){
                // Right-click: store one item from cursor
                class_1799 toStore = cursorStack.method_7972();
                toStore.method_7939(1);
                // One item is stored from toStore; the cursor is reduced only when storeItemStack
                // reports a remainder of 0, so a refused item stays on the cursor.
                int remainder = BackpackItem.storeItemStack(toStore, backpackOnPlayer);
                if(remainder == 0){
                    cursorStack.method_7934(1);
                }
            }else {
                // Left-click: store all items from cursor
                int remainder = BackpackItem.storeItemStack(cursorStack, backpackOnPlayer);

                // A partial store sets the cursor count to the remainder, for example 64 offered
                // and 50 stored leaves 14; a full store clears the cursor.
                if(remainder > 0){
                    cursorStack.method_7939(remainder);
                }else {
                    screenHandler.method_34254(class_1799.field_8037);
                }
            }
        }
    }
}
