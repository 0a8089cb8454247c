// Stand-in for Architectury's DeferredRegister: plain working replacement that queues suppliers and puts them in
// the registry on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> registryKey;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> registryKey) {
        return new DeferredRegister<>(modId, registryKey);
    }

    /** Queues the supplier under modId:name; after register() it goes into the registry at once. */
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        Entry<T, R> entry = new Entry<>(new RegistrySupplier<>(new class_2960(modId, name)), supplier);
        entries.add(entry);
        if (registered) {
            entry.register(class_7923.byKey(registryKey));
        }
        return entry.holder;
    }

    /** Puts every queued object into the registry, in the order they were queued. */
    public void register() {
        if (registered) {
            throw new IllegalStateException("DeferredRegister for " + modId + " was already registered");
        }
        registered = true;
        class_2378<T> registry = class_7923.byKey(registryKey);
        for (Entry<T, ?> entry : entries) {
            entry.register(registry);
        }
    }

    private static final class Entry<T, R extends T> {
        private final RegistrySupplier<R> holder;
        private final Supplier<? extends R> supplier;

        private Entry(RegistrySupplier<R> holder, Supplier<? extends R> supplier) {
            this.holder = holder;
            this.supplier = supplier;
        }

        private void register(class_2378<T> registry) {
            R value = supplier.get();
            registry.register(holder.getId(), value);
            holder.set(value);
        }
    }
}
