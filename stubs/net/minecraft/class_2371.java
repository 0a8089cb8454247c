// Stand-in for Minecraft's DefaultedList (intermediary class_2371): plain working replacement, not the real game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

// A list that never holds null: growable when made by of(), fixed-size when made by ofSize().
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> of() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new class_2371<>(Arrays.asList((E[]) values), defaultValue);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        return delegate.set(index, Objects.requireNonNull(element));
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, Objects.requireNonNull(element));
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    // Fixed-size lists are reset to their default element; growable ones are emptied.
    @Override
    public void clear() {
        if (initialElement == null) {
            delegate.clear();
        } else {
            for (int i = 0; i < size(); i++) {
                set(i, initialElement);
            }
        }
    }
}
