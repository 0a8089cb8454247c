// Stand-in for Trinkets' TrinketComponent: plain working replacement keeping the stacks an entity wears in trinket
// slots (one stack per slot).
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3545;

public final class TrinketComponent {
    private final class_1309 entity;
    private final Map<SlotReference, class_1799> stacks = new LinkedHashMap<>();

    TrinketComponent(class_1309 entity) {
        this.entity = entity;
    }

    public boolean isEquipped(class_1792 item) {
        return !getEquipped(item).isEmpty();
    }

    /** Every worn stack of the item with its slot, in the order they were equipped. */
    public List<class_3545<SlotReference, class_1799>> getEquipped(class_1792 item) {
        List<class_3545<SlotReference, class_1799>> found = new ArrayList<>();
        for (Map.Entry<SlotReference, class_1799> entry : stacks.entrySet()) {
            if (!entry.getValue().method_7960() && entry.getValue().method_7909() == item) {
                found.add(new class_3545<>(entry.getKey(), entry.getValue()));
            }
        }
        return found;
    }

    public List<class_3545<SlotReference, class_1799>> getAllEquipped() {
        List<class_3545<SlotReference, class_1799>> found = new ArrayList<>();
        for (Map.Entry<SlotReference, class_1799> entry : stacks.entrySet()) {
            if (!entry.getValue().method_7960()) {
                found.add(new class_3545<>(entry.getKey(), entry.getValue()));
            }
        }
        return found;
    }

    /**
     * Plain helper: puts the stack (itself, not a copy) into the empty slot group/slot if the slot's
     * validator predicates accept it. Returns whether it was equipped.
     */
    public boolean equip(String group, String slot, class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // The index is always 0, so each slot holds one stack here; Trinkets slots can have
        // several.
        SlotReference ref = new SlotReference(group, slot, 0);
        if (stacks.containsKey(ref)) {
            return false;
        }
        if (!TrinketsApi.evaluatePredicates(TrinketsApi.getSlotValidators(group, slot), stack, ref, entity)) {
            return false;
        }
        stacks.put(ref, stack);
        return true;
    }

    /** Plain helper: takes the stack out of group/slot; gives the empty stack if none was there. */
    public class_1799 unequip(String group, String slot) {
        class_1799 removed = stacks.remove(new SlotReference(group, slot, 0));
        return removed == null ? class_1799.field_8037 : removed;
    }
}
