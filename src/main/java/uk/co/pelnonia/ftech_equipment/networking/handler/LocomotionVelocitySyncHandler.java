/*
 * Applies a velocity sent for the player through method_18800, only when the backpack has the
 * locomotion upgrade and locomotion is enabled.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;

public class LocomotionVelocitySyncHandler {
    public static void handle(class_3222 player, double x, double y, double z) {
        // Non-finite values are dropped first, since Math.min and Math.max would pass NaN through
        // the limits.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;

        class_1799 backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) return;

        if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) return;
        if (!BackpackItem.isLocomotionEnabled(backpack)) return;

        // Held to the locomotion's top speeds
        double h = LocomotionController.MAX_HORIZONTAL_SPEED;
        double v = LocomotionController.MAX_VERTICAL_SPEED;
        // x and z share the limit h while y uses v; an x of 3h becomes h and a y of -2v becomes
        // -v.
        player.method_18800(Math.max(-h, Math.min(h, x)), Math.max(-v, Math.min(v, y)), Math.max(-h, Math.min(h, z)));
    }
}
