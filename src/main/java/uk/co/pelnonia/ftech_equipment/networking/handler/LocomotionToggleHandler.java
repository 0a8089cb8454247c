/*
 * Stores the received locomotion flag on the player's backpack, only when a backpack is found and
 * it holds the locomotion upgrade; any other case returns without change.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class LocomotionToggleHandler {
    public static void handle(class_3222 player, boolean enabled) {
        class_1799 backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) return;

        if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) return;

        BackpackItem.setLocomotionEnabled(backpack, enabled);
    }
}
