// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498): plain working replacement, not the real game.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = of("stone");
    public static final class_2498 GRASS = of("grass");
    public static final class_2498 GRAVEL = of("gravel");
    public static final class_2498 VINE = of("vine");
    /**
     * Pitch is 1.0 here, where Minecraft's metal group plays at 1.5.
     */
    public static final class_2498 METAL = of("metal");

    private final float volume;
    private final float pitch;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;

    /**
     * The break and fall sounds are accepted but not stored, and this stub has no getters for
     * them, unlike Minecraft's class.
     */
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
    }

    // Sounds named "minecraft:block.<material>.<break|step|place|hit|fall>".
    private static class_2498 of(String material) {
        return new class_2498(1.0f, 1.0f, sound(material, "break"), sound(material, "step"), sound(material, "place"),
            sound(material, "hit"), sound(material, "fall"));
    }

    private static class_3414 sound(String material, String action) {
        return class_3414.method_47908(new class_2960("minecraft", "block." + material + "." + action));
    }

    // getVolume
    public float method_10597() {
        return volume;
    }

    // getPitch
    public float method_10599() {
        return pitch;
    }

    // getStepSound
    public class_3414 method_10594() {
        return stepSound;
    }

    // getPlaceSound
    public class_3414 method_10598() {
        return placeSound;
    }

    // getHitSound
    public class_3414 method_10596() {
        return hitSound;
    }
}
