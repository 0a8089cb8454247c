// Stand-in for Minecraft's RegistryEntryLookup (intermediary class_7871): plain working replacement, not the real game.
package net.minecraft;

import java.util.Optional;

public interface class_7871<T> {
    Optional<T> getOptional(class_2960 id);
}
