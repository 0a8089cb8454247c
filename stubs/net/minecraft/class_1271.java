// Stand-in for Minecraft's TypedActionResult (intermediary class_1271): plain working replacement, not the real game.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** consume */
    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>(class_1269.field_21466, value);
    }

    /** pass */
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    public class_1269 getResult() {
        return result;
    }

    public T getValue() {
        return value;
    }
}
