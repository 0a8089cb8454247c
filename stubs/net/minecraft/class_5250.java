// Stand-in for Minecraft's MutableText (intermediary class_5250): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Text built from a literal or a key, with appended siblings and a style; each change alters this
 * object and returns it.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    /** formatted */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) {
            method_27692(f);
        }
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public String getString() {
        // When literal is null, the raw key is used here, where Minecraft would give the
        // translated string.
        StringBuilder sb = new StringBuilder(literal != null ? literal : key);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
            && siblings.equals(t.siblings) && style.equals(t.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, siblings, style);
    }

    @Override
    public String toString() {
        return getString();
    }
}
