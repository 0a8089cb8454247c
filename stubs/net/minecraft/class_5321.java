// Stand-in for Minecraft's RegistryKey (intermediary class_5321): plain working replacement, not the real game.
package net.minecraft;

import java.util.Objects;

public final class class_5321<T> {
    private static final class_2960 ROOT = new class_2960("minecraft", "root");

    private final class_2960 registry;
    private final class_2960 value;

    /**
     * Makes a new key on every call; the game interns keys into one shared object.
     */
    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** The key of a registry itself, e.g. minecraft:block. */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    /** The key of an entry in a registry. */
    public static <T> class_5321<T> of(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value, id);
    }

    public class_2960 getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && registry.equals(k.registry) && value.equals(k.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, value);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
