// Stand-in for Minecraft's AbstractSoundInstance (intermediary class_1102): plain working replacement, not the real game.
package net.minecraft;

/** A sound instance holding its settings in fields subclasses change. */
public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 random;
    /** volume */
    protected float field_5442 = 1.0F;
    /** pitch */
    protected float field_5441 = 1.0F;
    /** x */
    protected double field_5439;
    /** y */
    protected double field_5450;
    /** z */
    protected double field_5449;
    /** repeat */
    protected boolean field_5446;
    /** repeatDelay */
    protected int field_5451;
    /** relative */
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.random = random;
    }

    @Override
    public class_3414 getSound() {
        return sound;
    }

    @Override
    public class_3419 getCategory() {
        return category;
    }

    @Override
    public float getVolume() {
        return field_5442;
    }

    @Override
    public double getX() {
        return field_5439;
    }

    @Override
    public double getY() {
        return field_5450;
    }

    @Override
    public double getZ() {
        return field_5449;
    }

    @Override
    public boolean isRepeatable() {
        return field_5446;
    }
}
