// Stand-in for Minecraft's TickableSoundInstance (intermediary class_1117): plain working replacement, not the real game.
package net.minecraft;

/** A sound updated every client tick until it says it is done. */
public interface class_1117 extends class_1113 {
    /** Plain: isDone */
    boolean isDone();

    /** tick */
    void method_16896();
}
