// Stand-in for Minecraft's Text (intermediary class_2561): plain working replacement, not the real game.
// No language lookup: a translatable text shows its key.
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** The translation key, or null for a literal text. */
    String getKey();

    class_2583 getStyle();
}
