// Stand-in for Minecraft's InputUtil (intermediary class_3675): plain working replacement, not the real game.
package net.minecraft;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/** Keeps which keys are held down (the window's keyboard state) and names key codes. */
public class class_3675 {
    public static final int UNKNOWN_CODE = GLFW.GLFW_KEY_UNKNOWN;

    private static final Set<Integer> HELD = new HashSet<>();

    /** Plain: the host marks a physical key as held or released. */
    public static void setKeyDown(int code, boolean down) {
        // Held keys here are only what the host reports. The game asks the window through GLFW.
        if (down) {
            HELD.add(code);
        } else {
            HELD.remove(code);
        }
    }

    /** Plain: whether a physical key is held. */
    public static boolean isKeyDown(int code) {
        return HELD.contains(code);
    }

    /** Plain: the translation key of a keyboard key code, e.g. "key.keyboard.u". */
    public static String keyboardKey(int code) {
        if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) {
            return "key.keyboard." + (char) ('a' + code - GLFW.GLFW_KEY_A);
        }
        if (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) {
            return "key.keyboard." + (char) ('0' + code - GLFW.GLFW_KEY_0);
        }
        if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25) {
            return "key.keyboard.f" + (code - GLFW.GLFW_KEY_F1 + 1);
        }
        return switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "key.keyboard.space";
            case GLFW.GLFW_KEY_ESCAPE -> "key.keyboard.escape";
            case GLFW.GLFW_KEY_ENTER -> "key.keyboard.enter";
            case GLFW.GLFW_KEY_TAB -> "key.keyboard.tab";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "key.keyboard.left.shift";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "key.keyboard.right.shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "key.keyboard.left.control";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "key.keyboard.right.control";
            case GLFW.GLFW_KEY_LEFT_ALT -> "key.keyboard.left.alt";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "key.keyboard.right.alt";
            // Every other key, arrows and keypad included, falls to unknown here. The game names
            // those too, for example key.keyboard.up.
            default -> "key.keyboard.unknown";
        };
    }

    /** Input type: keyboard key code, keyboard scan code, or mouse button. */
    public enum class_307 {
        field_1668("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String prefix;

        class_307(String prefix) {
            this.prefix = prefix;
        }

        /** Plain: the translation key naming a code of this type. */
        public String translationKey(int code) {
            return switch (this) {
                case field_1668 -> keyboardKey(code);
                case SCANCODE -> prefix + "." + code;
                case MOUSE -> switch (code) {
                    case 0 -> "key.mouse.left";
                    case 1 -> "key.mouse.right";
                    case 2 -> "key.mouse.middle";
                    default -> "key.mouse." + (code + 1);
                };
            };
        }

        /**
         * Plain: the text shown for a bound key. Letter and digit keys show their printed character,
         * as the game does when the window names them; everything else is the translatable key name.
         */
        public class_2561 displayText(int code) {
            String key = translationKey(code);
            if (this == field_1668 && ((code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z)
                    || (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9))) {
                return class_2561.method_43470(key.substring(key.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT));
            }
            return class_2561.method_43471(key);
        }
    }
}
