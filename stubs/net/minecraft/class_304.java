// Stand-in for Minecraft's KeyBinding (intermediary class_304): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A named action bound to a key; counts presses and keeps whether it is held. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int defaultCode;
    private int code;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.defaultCode = code;
        this.code = code;
        ALL.add(this);
    }

    /** matchesKey: whether a key event with this key code (or scan code, for unknown keys) is this binding's key. */
    public boolean method_1417(int keyCode, int scanCode) {
        if (keyCode == class_3675.UNKNOWN_CODE) {
            return type == class_3675.class_307.SCANCODE && code == scanCode;
        }
        return type == class_3675.class_307.field_1668 && code == keyCode;
    }

    /** isPressed: whether the key is held down. */
    public boolean method_1434() {
        return pressed;
    }

    /** wasPressed: consumes one counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** isUnbound */
    public boolean method_1415() {
        return code == class_3675.UNKNOWN_CODE;
    }

    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() {
        return type.displayText(code);
    }

    /** Plain: counts one press of this binding. */
    public void press() {
        timesPressed++;
    }

    public int getDefaultCode() {
        return defaultCode;
    }

    /** Plain: a keyboard key went down: counts a press on every binding bound to it and marks it held. */
    public static void onKeyPressed(int keyCode) {
        // Every binding on this key counts a press here. Minecraft's key map holds one binding per
        // key, so only that one would count.
        for (class_304 binding : ALL) {
            if (binding.method_1417(keyCode, 0)) {
                binding.timesPressed++;
                binding.pressed = true;
            }
        }
    }

    /** Plain: a keyboard key went up: bindings bound to it are no longer held. */
    public static void onKeyReleased(int keyCode) {
        for (class_304 binding : ALL) {
            if (binding.method_1417(keyCode, 0)) {
                binding.pressed = false;
            }
        }
    }

    @Override
    public String toString() {
        return translationKey;
    }
}
