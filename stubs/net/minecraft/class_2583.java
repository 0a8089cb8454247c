// Stand-in for Minecraft's Style (intermediary class_2583): plain working replacement, not the real game.
package net.minecraft;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, EnumSet.noneOf(class_124.class));

    private final Integer color;
    private final Set<class_124> modifiers;

    private class_2583(Integer color, Set<class_124> modifiers) {
        this.color = color;
        this.modifiers = modifiers;
    }

    /** withColor (RGB) */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, modifiers);
    }

    /** A colour formatting sets the colour; a modifier (bold, italic, ...) is added. */
    public class_2583 withFormatting(class_124 f) {
        if (f.method_532() != null) {
            return new class_2583(f.method_532(), modifiers);
        }
        Set<class_124> m = EnumSet.noneOf(class_124.class);
        m.addAll(modifiers);
        m.add(f);
        return new class_2583(color, m);
    }

    public Integer getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && modifiers.equals(s.modifiers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, modifiers);
    }
}
