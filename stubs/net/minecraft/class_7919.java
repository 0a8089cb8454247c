// Stand-in for Minecraft's Tooltip (intermediary class_7919): plain working replacement, not the real game.
package net.minecraft;

/** A widget's hover text. */
public final class class_7919 {
    private final class_2561 content;

    private class_7919(class_2561 content) {
        this.content = content;
    }

    /** of */
    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    /** Plain: the tooltip's text. */
    public class_2561 getContent() {
        return content;
    }
}
