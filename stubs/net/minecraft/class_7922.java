// Stand-in for Minecraft's DefaultedRegistry (intermediary class_7922): plain working replacement, not the real game.
// Unknown ids give the default entry (e.g. air) once it is registered.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public T get(class_2960 id) {
        T value = id != null ? super.get(id) : null;
        return value != null ? value : super.get(defaultId);
    }

    @Override
    public class_2960 getId(T value) {
        class_2960 id = super.getId(value);
        return id != null ? id : defaultId;
    }
}
