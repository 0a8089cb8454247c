// Stand-in for Minecraft's MovingSoundInstance (intermediary class_1101): plain working replacement, not the real game.
package net.minecraft;

/** A tickable sound that ends once setDone is called. */
public abstract class class_1101 extends class_1102 implements class_1117 {
    private boolean done;

    protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
        super(sound, category, random);
    }

    @Override
    public boolean isDone() {
        return done;
    }

    /** setDone */
    protected final void method_24876() {
        done = true;
    }
}
