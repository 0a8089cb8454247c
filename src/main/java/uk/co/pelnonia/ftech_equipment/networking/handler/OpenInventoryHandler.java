/*
 * Opens the backpack menu for a player wearing a backpack by passing a new
 * BackpackInventoryMenuFactory to method_17355; without a backpack nothing opens.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenuFactory;

public class OpenInventoryHandler {
    public static void handle(class_3222 player) {
        class_1799 backpackOnPlayer = FTechEquipment.getBackpackOnPlayer(player);
        if(backpackOnPlayer == null){
            return;
        }

        // getReadonlyInventory runs with true before the menu opens, whereas
        // InventoryActionHandler passes false.
        BackpackItem.getReadonlyInventory(backpackOnPlayer, true);
        player.method_17355(new BackpackInventoryMenuFactory());
    }
}
