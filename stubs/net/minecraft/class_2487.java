// Stand-in for Minecraft's NbtCompound (intermediary class_2487): plain working replacement, not the real game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return COMPOUND;
    }

    /** copy: a deep copy */
    public class_2487 method_10553() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override
    public class_2487 copy() {
        return method_10553();
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    /** put */
    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** isEmpty */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    /** putBoolean */
    public void method_10556(String key, boolean v) {
        entries.put(key, new Value(BYTE, (byte) (v ? 1 : 0)));
    }

    /** putInt */
    public void method_10569(String key, int v) {
        entries.put(key, new Value(INT, v));
    }

    /** putLong */
    public void method_10544(String key, long v) {
        entries.put(key, new Value(LONG, v));
    }

    /** putFloat */
    public void method_10548(String key, float v) {
        entries.put(key, new Value(FLOAT, v));
    }

    /** putDouble */
    public void method_10549(String key, double v) {
        entries.put(key, new Value(DOUBLE, v));
    }

    /** putString */
    public void method_10582(String key, String v) {
        entries.put(key, new Value(STRING, v));
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v ? v.number() : 0;
    }

    /** getBoolean */
    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    /** getInt */
    public int method_10550(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long method_10537(String key) {
        return number(key).longValue();
    }

    /** getFloat */
    public float method_10583(String key) {
        return number(key).floatValue();
    }

    /** getDouble */
    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    /** getString: "" when missing or not a string */
    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.getType() == STRING ? (String) v.get() : "";
    }

    /** getCompound: the stored compound, or a new empty one */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList: the stored list if its elements are of the given type (or it is empty), else a new empty one */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type)) {
            return l;
        }
        return new class_2499();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && entries.equals(c.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written as they are, unlike Minecraft's text form, which quotes any key holding
        // characters other than letters, digits and ._+-.
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
