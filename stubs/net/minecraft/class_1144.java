// Stand-in for Minecraft's SoundManager (intermediary class_1144): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records played sound instances and keeps the ones still playing. tick() updates every playing
 * tickable sound and stops those that are done; other sounds play until stopped.
 */
public class class_1144 {
    /** Every sound that started playing, in order. */
    public final List<class_1113> played = new ArrayList<>();
    private final List<class_1113> playing = new ArrayList<>();

    /** play: a sound that cannot play, or is silent without shouldAlwaysPlay, is dropped. */
    public void method_4873(class_1113 sound) {
        if (!sound.method_26273()) {
            return;
        }
        if (sound.getVolume() <= 0.0F && !sound.method_4785()) {
            return;
        }
        played.add(sound);
        playing.add(sound);
    }

    /** Plain: one client tick of the sound system. */
    public void tick() {
        // Non-tickable sounds never leave this list; in Minecraft they stop once their audio ends.
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1117 tickable) {
                if (tickable.method_26273()) {
                    tickable.method_16896();
                }
                if (tickable.isDone()) {
                    playing.remove(sound);
                }
            }
        }
    }

    /** Plain: the sounds still playing. */
    public List<class_1113> playing() {
        return Collections.unmodifiableList(playing);
    }

    public boolean isPlaying(class_1113 sound) {
        return playing.contains(sound);
    }
}
