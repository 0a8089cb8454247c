/*
 * Holds a single long, lastUpdatedInventory, and reads and writes it under one NBT key; getDefault
 * starts it at 0.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_2487;

public record BackpackComponent(long lastUpdatedInventory) {

    // Custom NBT serialization
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10544("lastUpdatedInventory", this.lastUpdatedInventory);
        return nbt;
    }

    // Custom NBT deserialization
    public static BackpackComponent fromNbt(class_2487 nbt) {
        return new BackpackComponent(nbt.method_10537("lastUpdatedInventory"));
    }

    public static BackpackComponent getDefault() {
        return new BackpackComponent(0);
    }
}
