// Stand-in for Minecraft's NbtList (intermediary class_2499): plain working replacement, not the real game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override
    public byte getType() {
        return LIST;
    }

    /** The type of the elements (0 when empty). */
    public byte getHeldType() {
        return items.isEmpty() ? 0 : items.get(0).getType();
    }

    @Override
    public class_2499 copy() {
        class_2499 l = new class_2499();
        items.forEach(e -> l.items.add(e.copy()));
        return l;
    }

    private void check(class_2520 e) {
        if (!items.isEmpty() && e.getType() != getHeldType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + getHeldType());
        }
    }

    @Override
    public class_2520 get(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public class_2520 set(int i, class_2520 e) {
        check(e);
        return items.set(i, e);
    }

    @Override
    public void add(int i, class_2520 e) {
        check(e);
        items.add(i, e);
    }

    @Override
    public class_2520 remove(int i) {
        return items.remove(i);
    }

    /** getCompound: the compound at i, or a new empty one */
    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public String toString() {
        // Elements are joined with a comma and a space, where Minecraft's list text puts only a
        // comma between them.
        return items.toString();
    }
}
