/*
 * Records which entity to pick up by its int id together with its last known position, and stores
 * both as flat NBT keys.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_243;
import net.minecraft.class_2487;

/**
 * Stores an item entity pickup instruction for the backpack arm to execute.
 */
public record BackpackPickupInstructionComponent(int entityId, class_243 lastKnownPos) {

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("entityId", entityId);
        // The position is split into posX, posY and posZ doubles, which fromNbt reads back into a
        // new position in the same order.
        nbt.method_10549("posX", lastKnownPos.field_1352);
        nbt.method_10549("posY", lastKnownPos.field_1351);
        nbt.method_10549("posZ", lastKnownPos.field_1350);
        return nbt;
    }

    public static BackpackPickupInstructionComponent fromNbt(class_2487 nbt) {
        int entityId = nbt.method_10550("entityId");
        class_243 pos = new class_243(
                nbt.method_10574("posX"),
                nbt.method_10574("posY"),
                nbt.method_10574("posZ")
        );
        return new BackpackPickupInstructionComponent(entityId, pos);
    }
}
