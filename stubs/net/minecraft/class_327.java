// Stand-in for Minecraft's TextRenderer (intermediary class_327): plain working replacement, not the real game.
package net.minecraft;

/** Measures text with a plain fixed-width font: every character advances CHAR_WIDTH pixels. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;

    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** getWidth */
    public int method_27525(class_5348 text) {
        return method_1727(plain(text));
    }

    /** Plain: the characters a text shows. */
    public static String plain(class_5348 text) {
        if (text == null) {
            return "";
        }
        return text.getString();
    }
}
