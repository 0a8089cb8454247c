// Stand-in for Minecraft's SoundEvent (intermediary class_3414): plain working replacement, not the real game.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    /** of */
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
