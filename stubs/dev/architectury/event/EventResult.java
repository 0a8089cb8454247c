// Stand-in for Architectury's EventResult: plain working replacement (pass, or interrupt with true/false).
package dev.architectury.event;

import org.jetbrains.annotations.Nullable;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);

    private final boolean interrupts;
    @Nullable
    private final Boolean value;

    private EventResult(boolean interrupts, @Nullable Boolean value) {
        this.interrupts = interrupts;
        this.value = value;
    }

    /** Lets later listeners (and the vanilla behaviour) go on. */
    public static EventResult pass() {
        return PASS;
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }

    @Nullable
    public Boolean value() {
        return value;
    }

    @Override
    public String toString() {
        return interrupts ? "EventResult.interrupt(" + value + ")" : "EventResult.pass()";
    }
}
