// Stand-in for Architectury's BlockEvent: plain working replacement; the host invokes PLACE when an entity places a block.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public final class BlockEvent {
    /** Every listener is told; each one passes, so the placement goes on. */
    public static final Event<Place> PLACE = new Event<>(listeners -> (level, pos, state, placer) -> {
        for (Place listener : listeners) {
            // Results are ignored; in Architectury a listener's non-pass result stops the rest.
            listener.placeBlock(level, pos, state, placer);
        }
        return EventResult.pass();
    });

    private BlockEvent() {
    }

    @FunctionalInterface
    public interface Place {
        EventResult placeBlock(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1297 placer);
    }
}
