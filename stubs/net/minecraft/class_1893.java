// Stand-in for Minecraft's Enchantments (intermediary class_1893): plain working replacement, not the real game.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9131 = create("efficiency");
    public static final class_1887 field_9099 = create("silk_touch");
    public static final class_1887 field_9119 = create("unbreaking");
    public static final class_1887 field_9130 = create("fortune");

    private static class_1887 create(String name) {
        return new class_1887(new class_2960("minecraft", name));
    }
}
