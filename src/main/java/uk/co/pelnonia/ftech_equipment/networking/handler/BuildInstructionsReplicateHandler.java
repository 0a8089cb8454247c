/*
 * Replaces the backpack's replicate parameters with the received flag and four extents, each held
 * within the backpack's max range, after clearing its stored build instructions.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;

public class BuildInstructionsReplicateHandler {
    public static void handle(class_3222 player, boolean enabled, int extendLeft, int extendRight, int extendUp, int extendDown) {
        class_1799 itemStack = FTechEquipment.getBackpackOnPlayer(player);
        if(itemStack == null){
            return;
        }

        // Each extent goes through method_15340 with 0 and maxRange; with a maxRange of 4, an
        // extendLeft of 9 becomes 4 and -2 becomes 0.
        int maxRange = BackpackItem.getMaxRange(itemStack);
        extendLeft = class_3532.method_15340(extendLeft, 0, maxRange);
        extendRight = class_3532.method_15340(extendRight, 0, maxRange);
        extendUp = class_3532.method_15340(extendUp, 0, maxRange);
        extendDown = class_3532.method_15340(extendDown, 0, maxRange);

        // Clearing happens on every call, including when enabled is false, and comes before the
        // new params are stored.
        BackpackItem.clearBuildInstructions(itemStack);
        BackpackItem.setReplicateParams(itemStack, new BackpackBuildInstructionsReplicateParamsComponent(
            enabled,
            extendLeft,
            extendRight,
            extendUp,
            extendDown
        ));
    }
}
