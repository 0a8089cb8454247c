// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): plain working replacement, not the real game.
package net.minecraft;

/**
 * This holds only five keys, whereas the game's RegistryKeys has one for each registry.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_3414>> field_41225 = key("sound_event");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = key("menu");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(new class_2960("minecraft", path));
    }
}
