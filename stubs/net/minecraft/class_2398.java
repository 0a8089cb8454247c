// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): plain working replacement, not the real game.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11216 = of("cloud");
    public static final class_2394 field_11237 = of("poof");

    private class_2398() {
    }

    private static class_2394 of(String name) {
        class_2960 id = new class_2960("minecraft", name);
        return new class_2394() {
            @Override
            public class_2960 getId() {
                return id;
            }

            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
