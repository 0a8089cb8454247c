// Stand-in for Minecraft's ItemGroup (intermediary class_1761, with Entries class_7704, Builder class_7913, EntryCollector class_7914): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

// A creative-inventory tab: an icon and the items its entry collector lists.
public class class_1761 {
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;

    private class_1761(Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_1799 getIcon() {
        return iconSupplier.get();
    }

    // Runs the entry collector and returns the stacks it added, in order.
    public List<class_1799> getEntries() {
        List<class_1799> stacks = new ArrayList<>();
        // Stacks go in unchecked; the game throws on a duplicate stack or a count other than 1.
        entryCollector.accept(class_7701.field_40182, stacks::add);
        return stacks;
    }

    // Entries: where the collector adds the tab's stacks.
    @FunctionalInterface
    public interface class_7704 {
        void add(class_1799 stack);

        // add(item)
        default void method_45421(class_1935 item) {
            add(new class_1799(item));
        }
    }

    // EntryCollector: fills the tab for the enabled features.
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_7699 enabledFeatures, class_7704 entries);
    }

    // Builder
    public static class class_7913 {
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (features, entries) -> { };

        public class_7913() {
        }

        // displayName: nothing reads it here
        public class_7913 method_47321(class_2561 displayName) {
            return this;
        }

        // icon
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        // entries
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 build() {
            return new class_1761(iconSupplier, entryCollector);
        }
    }
}
