/*
 * Pairs a stack with a separate count and saves both into one class_2487: the stack's own data
 * under "item" and the count under "count", read back separately by fromNbt.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

public record BackpackItemComponent(
    class_1799 item,
    int count
) {
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("item", item.method_7953(new class_2487()));
        nbt.method_10569("count", count);
        return nbt;
    }

    public static BackpackItemComponent fromNbt(class_2487 nbt) {
        return new BackpackItemComponent(
            class_1799.method_7915(nbt.method_10562("item")),
            nbt.method_10550("count")
        );
    }
}
