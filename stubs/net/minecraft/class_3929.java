// Stand-in for Minecraft's HandledScreens (intermediary class_3929): plain working replacement, not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Keeps, per menu type, how the client builds the screen for a menu. */
public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    /** register */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.containsKey(type)) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
        PROVIDERS.put(type, provider);
    }

    /** Plain: the provider registered for a menu type, or null. */
    public static class_3930<?, ?> getProvider(class_3917<?> type) {
        return PROVIDERS.get(type);
    }

    /** Plain: builds the screen for a menu through its type's provider and opens it; null when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 open(class_3917<?> type, class_1703 menu, class_1661 inventory, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null) {
            return null;
        }
        class_437 screen = provider.create(menu, inventory, title);
        // Unlike the game, this does not make the menu the player's current screen handler.
        class_310.method_1551().method_1507(screen);
        return screen;
    }

    /** Provider */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
