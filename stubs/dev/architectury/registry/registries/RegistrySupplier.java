// Stand-in for Architectury's RegistrySupplier: plain working replacement holding the object once it is registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private T value;
    private boolean registered;

    RegistrySupplier(class_2960 id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
        this.registered = true;
    }

    /** The registered object; fails if its DeferredRegister has not registered it yet. */
    @Override
    public T get() {
        if (!registered) {
            throw new IllegalStateException("Registry object " + id + " is not registered yet");
        }
        return value;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return "RegistrySupplier[" + id + "]";
    }
}
