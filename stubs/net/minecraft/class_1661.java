// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): plain working replacement, not the real game.
package net.minecraft;

import java.util.Objects;

// A player's 36 main slots (0-8 the hotbar), 4 armor slots and the off hand: indices 0-35, 36-39, 40.
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_2371<class_1799> main = class_2371.ofSize(MAIN_SIZE, class_1799.field_8037);
    public final class_2371<class_1799> armor = class_2371.ofSize(4, class_1799.field_8037);
    public final class_2371<class_1799> offHand = class_2371.ofSize(1, class_1799.field_8037);
    public final class_1657 player;
    // selectedSlot: the hotbar slot in the main hand
    public int field_7545;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    @Override
    public int size() {
        return MAIN_SIZE + armor.size() + offHand.size();
    }

    @Override
    public class_1799 getStack(int slot) {
        if (slot < MAIN_SIZE) {
            return main.get(slot);
        }
        // The game gives EMPTY for a slot past 40; here such slots index into the off-hand list.
        return slot < OFF_HAND_SLOT ? armor.get(slot - MAIN_SIZE) : offHand.get(slot - OFF_HAND_SLOT);
    }

    // setStack
    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < MAIN_SIZE) {
            main.set(slot, stack);
        } else if (slot < OFF_HAND_SLOT) {
            armor.set(slot - MAIN_SIZE, stack);
        } else {
            offHand.set(slot - OFF_HAND_SLOT, stack);
        }
    }

    public class_1799 getMainHandStack() {
        return field_7545 >= 0 && field_7545 < 9 ? main.get(field_7545) : class_1799.field_8037;
    }

    public int getEmptySlot() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (main.get(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    // Total count of an item across every slot.
    public int count(class_1792 item) {
        int n = 0;
        for (int i = 0; i < size(); i++) {
            class_1799 stack = getStack(i);
            if (stack.method_31574(item)) {
                n += stack.method_7947();
            }
        }
        return n;
    }

    public void clear() {
        main.clear();
        armor.clear();
        offHand.clear();
    }

    // insertStack: merges into matching stacks (main hand, off hand, then main slots), then fills
    // empty slots. Shrinks the given stack by what went in; true when all of it went in.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (isDamaged(stack)) {
            int slot = getEmptySlot();
            if (slot < 0) {
                return false;
            }
            main.set(slot, stack.method_7972());
            stack.method_7939(0);
            return true;
        }
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        // No creative case here: in the game a creative player's leftover is zeroed and counted as
        // inserted.
        return stack.method_7947() < before;
    }

    // Inserts what fits; anything left is dropped at the player's feet.
    public void offerOrDrop(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960() && player != null && player.method_37908() != null) {
            player.dropStack(stack.method_7972());
            stack.method_7939(0);
        }
    }

    // Puts as much as fits into one slot and returns how many are left over.
    private int addStack(class_1799 stack) {
        int slot = getOccupiedSlotWithRoomForStack(stack);
        if (slot == -1) {
            slot = getEmptySlot();
        }
        if (slot == -1) {
            return stack.method_7947();
        }
        class_1799 existing = getStack(slot);
        int count = stack.method_7947();
        if (existing.method_7960()) {
            existing = stack.method_7972();
            existing.method_7939(0);
            method_5447(slot, existing);
        }
        int room = Math.min(stack.method_7914(), getMaxCountPerStack()) - existing.method_7947();
        int moved = Math.min(count, room);
        if (moved <= 0) {
            return count;
        }
        existing.method_7939(existing.method_7947() + moved);
        return count - moved;
    }

    private int getOccupiedSlotWithRoomForStack(class_1799 stack) {
        if (canStackAddMore(getStack(field_7545), stack)) {
            return field_7545;
        }
        if (canStackAddMore(getStack(OFF_HAND_SLOT), stack)) {
            return OFF_HAND_SLOT;
        }
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (canStackAddMore(main.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960()
            && existing.method_7909() == stack.method_7909()
            && Objects.equals(existing.method_7969(), stack.method_7969())
            && existing.method_7914() > 1 && !isDamaged(existing)
            && existing.method_7947() < existing.method_7914()
            && existing.method_7947() < getMaxCountPerStack();
    }

    private static boolean isDamaged(class_1799 stack) {
        return stack.method_7963() && stack.method_7919() > 0;
    }
}
