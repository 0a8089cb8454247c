// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): plain working replacement, not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Remaining cooldown ticks per item; tick() counts them down.
public class class_1796 {
    private final Map<class_1792, Integer> remaining = new HashMap<>();

    // set
    public void method_7906(class_1792 item, int duration) {
        if (duration > 0) {
            remaining.put(item, duration);
        } else {
            remaining.remove(item);
        }
    }

    public int getRemaining(class_1792 item) {
        return remaining.getOrDefault(item, 0);
    }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
