// Stand-in for Architectury's KeyMappingRegistry: plain working replacement keeping the registered key bindings.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    /** Every registered binding, in registration order. */
    public static final List<class_304> registered = new ArrayList<>();

    private KeyMappingRegistry() {
    }

    public static void register(class_304 mapping) {
        registered.add(mapping);
    }
}
