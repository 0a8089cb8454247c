package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * Component storing the 9 upgrade slots in the backpack.
 * Slots are addressed by index (0-8).
 */
public record BackpackUpgradeSlotsComponent(
    List<class_1799> slots
) {
    /**
     * Persisted and read lists are always padded or truncated to this many entries; getSlot and
     * setSlot reject indexes outside 0 to SLOT_COUNT-1.
     */
    public static final int SLOT_COUNT = 9;
    
    public static final BackpackUpgradeSlotsComponent EMPTY = new BackpackUpgradeSlotsComponent(
        List.of(
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037
        )
    );

    /**
     * Writes every slot in order, empty ones included, so list position is the slot index when
     * read back.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        class_2499 list = new class_2499();
        for (class_1799 slot : slots) {
            list.add(slot.method_7953(new class_2487()));
        }
        nbt.method_10566("slots", list);
        return nbt;
    }

    /**
     * Missing or short lists are padded with empty stacks and extra entries are ignored, so the
     * result always has exactly SLOT_COUNT slots.
     */
    public static BackpackUpgradeSlotsComponent fromNbt(class_2487 nbt) {
        // 10 = compound tag type
        class_2499 list = nbt.method_10554("slots", 10);
        List<class_1799> slots = new ArrayList<>();
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (i < list.size()) {
                slots.add(class_1799.method_7915(list.method_10602(i)));
            } else {
                slots.add(class_1799.field_8037);
            }
        }
        return new BackpackUpgradeSlotsComponent(slots);
    }

    /**
     * Get the item in a specific slot
     * @param index Slot index (0-8)
     * @return ItemStack in the slot, or EMPTY if invalid index
     */
    public class_1799 getSlot(int index) {
        if (index < 0 || index >= SLOT_COUNT) {
            return class_1799.field_8037;
        }
        return slots.get(index);
    }

    /**
     * Set the item in a specific slot
     * @param index Slot index (0-8)
     * @param stack ItemStack to set
     * @return New component with updated slot, or this component if invalid index
     */
    public BackpackUpgradeSlotsComponent setSlot(int index, class_1799 stack) {
        if (index < 0 || index >= SLOT_COUNT) {
            return this;
        }
        // Copies before setting so the original component, and EMPTY's immutable list, are never
        // modified.
        List<class_1799> newSlots = new ArrayList<>(slots);
        newSlots.set(index, stack);
        return new BackpackUpgradeSlotsComponent(newSlots);
    }

    /**
     * Get all slots as a list
     * @return List of ItemStacks
     */
    public List<class_1799> asList() {
        // Returns a mutable copy; changes to it do not affect this component.
        return new ArrayList<>(slots);
    }
}
