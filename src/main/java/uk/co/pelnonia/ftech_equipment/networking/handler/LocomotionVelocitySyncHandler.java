package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class LocomotionVelocitySyncHandler {
    public static void handle(class_3222 player, double x, double y, double z) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;

        class_1799 backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) return;

        if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) return;

        player.method_18800(x, y, z);
    }
}
