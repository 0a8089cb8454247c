// Stand-in for Minecraft's GameOptions (intermediary class_315): plain working replacement, not the real game.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    /**
     * This stub defines only these seven bindings, each with the real game's default key; the real
     * GameOptions holds many more.
     */
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final class_304 field_1822 = key("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");

    private class_5498 perspective = class_5498.FIRST_PERSON;

    private static class_304 key(String name, int code, String category) {
        return new class_304(name, class_3675.class_307.field_1668, code, category);
    }

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** Plain: sets the camera perspective. */
    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }
}
