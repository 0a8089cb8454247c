// Stand-in for Minecraft's SoundInstance (intermediary class_1113): plain working replacement, not the real game.
package net.minecraft;

/** A sound to play: what, where, how loud. */
public interface class_1113 {
    /** createRandom */
    static class_5819 method_43221() {
        return class_5819.create();
    }

    /** shouldAlwaysPlay: plays even at volume 0. */
    default boolean method_4785() {
        return false;
    }

    /** canPlay */
    default boolean method_26273() {
        return true;
    }

    /** Plain: the sound event. */
    class_3414 getSound();

    class_3419 getCategory();

    float getVolume();

    double getX();

    double getY();

    double getZ();

    boolean isRepeatable();
}
