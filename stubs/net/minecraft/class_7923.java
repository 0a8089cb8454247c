// Stand-in for Minecraft's Registries (intermediary class_7923): plain working replacement, not the real game.
// Its static init ends by registering the vanilla blocks and items.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new HashMap<>();
    private static final class_2960 AIR = new class_2960("minecraft", "air");

    public static final class_7922<class_2248> field_41175 = add(new class_7922<>(class_7924.field_41254, AIR));
    public static final class_7922<class_1792> field_41178 = add(new class_7922<>(class_7924.field_41197, AIR));
    public static final class_2378<class_3414> field_41172 = add(new class_2378<>(class_7924.field_41225));
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2378<>(class_7924.field_41207));
    public static final class_2378<class_1761> field_44687 = add(new class_2378<>(class_7924.field_44688));

    static {
        class_2246.bootstrap();
        class_1802.bootstrap();
    }

    private class_7923() {
    }

    private static <R extends class_2378<?>> R add(R registry) {
        BY_KEY.put(registry.getKey(), registry);
        return registry;
    }

    /** The registry with the given key; fails for a registry this stand-in does not have. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<T>> key) {
        class_2378<?> registry = BY_KEY.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("Unknown registry " + key);
        }
        return (class_2378<T>) registry;
    }
}
