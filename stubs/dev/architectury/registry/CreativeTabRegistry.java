// Stand-in for Architectury's CreativeTabRegistry: plain working replacement that builds an item group through the
// item group builder.
package dev.architectury.registry;

import java.util.function.Consumer;

import net.minecraft.class_1761;

public final class CreativeTabRegistry {
    private CreativeTabRegistry() {
    }

    public static class_1761 create(Consumer<class_1761.class_7913> callback) {
        class_1761.class_7913 builder = new class_1761.class_7913();
        callback.accept(builder);
        return builder.build();
    }
}
