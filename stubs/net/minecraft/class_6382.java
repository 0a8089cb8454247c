// Stand-in for Minecraft's NarrationMessageBuilder (intermediary class_6382): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects narration parts; nothing is spoken. */
public class class_6382 {
    public final List<String> parts = new ArrayList<>();

    /** Plain: adds one narrated part. */
    public void put(String part) {
        parts.add(part);
    }
}
