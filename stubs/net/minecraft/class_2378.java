// Stand-in for Minecraft's Registry (intermediary class_2378): plain working replacement, not the real game.
// Maps ids to objects, in registration order.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    /** Adds a value; registering the same value again under its id is a no-op, another value under a taken id fails. */
    public <V extends T> V register(class_2960 id, V value) {
        // Same value under its own id is a no-op here, with no freezing; vanilla throws on
        // duplicate keys and frozen registries.
        T old = byId.get(id);
        if (old == value) {
            return value;
        }
        if (old != null) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + key.getValue());
        }
        if (ids.containsKey(value)) {
            throw new IllegalStateException("Value already registered as " + ids.get(value) + " in " + key.getValue());
        }
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** The value for an id, or null. */
    public T get(class_2960 id) {
        return byId.get(id);
    }

    /** The id of a value, or null. */
    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }

    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    /** getReadOnlyWrapper: a lookup over this registry */
    public class_7225.class_7226<T> method_46771() {
        class_2378<T> self = this;
        return new class_7225.class_7226<T>() {
            @Override
            public Optional<T> getOptional(class_2960 id) {
                return Optional.ofNullable(self.byId.get(id));
            }
        };
    }
}
