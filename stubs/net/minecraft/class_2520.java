// Stand-in for Minecraft's NbtElement (intermediary class_2520): plain working replacement, not the real game.
package net.minecraft;

import java.util.Objects;

public interface class_2520 {
    /**
     * Only these tag type ids exist in this stub; the real NbtElement also defines short (2), byte
     * array (7), int array (11) and long array (12).
     */
    byte BYTE = 1;
    byte INT = 3;
    byte LONG = 4;
    byte FLOAT = 5;
    byte DOUBLE = 6;
    byte STRING = 8;
    byte LIST = 9;
    byte COMPOUND = 10;

    byte getType();

    class_2520 copy();

    /** A number or string element; immutable, so copy() returns itself. */
    final class Value implements class_2520 {
        private final byte type;
        private final Object value;

        public Value(byte type, Object value) {
            this.type = type;
            this.value = value;
        }

        public Object get() {
            return value;
        }

        public Number number() {
            return value instanceof Number n ? n : 0;
        }

        @Override
        public byte getType() {
            return type;
        }

        @Override
        public class_2520 copy() {
            return this;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && Objects.equals(v.value, value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }

        @Override
        public String toString() {
            return type == STRING ? "\"" + value + "\"" : String.valueOf(value);
        }
    }
}
