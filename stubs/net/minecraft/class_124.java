// Stand-in for Minecraft's Formatting (intermediary class_124): plain working replacement, not the real game.
package net.minecraft;

public enum class_124 {
    field_1063(0x555555),
    field_1080(0xAAAAAA),
    field_1065(0xFFAA00),
    field_1061(0xFF5555),
    field_1056(null);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    /** getColorValue: the RGB colour, or null for a modifier such as italic */
    public Integer method_532() {
        return color;
    }
}
