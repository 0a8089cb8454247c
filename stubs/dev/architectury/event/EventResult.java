// Stand-in for Architectury's EventResult: plain working replacement (pass, or interrupt with true/false).
package dev.architectury.event;

import org.jetbrains.annotations.Nullable;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult INTERRUPT_TRUE = new EventResult(true, true);
    private static final EventResult INTERRUPT_FALSE = new EventResult(true, false);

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

    /** Stops later listeners; the action goes ahead. */
    public static EventResult interruptTrue() {
        return INTERRUPT_TRUE;
    }

    /** Stops later listeners; the action is cancelled. */
    public static EventResult interruptFalse() {
        return INTERRUPT_FALSE;
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }

    @Nullable
    public Boolean value() {
        return value;
    }

    public boolean isTrue() {
        return Boolean.TRUE.equals(value);
    }

    public boolean isFalse() {
        return Boolean.FALSE.equals(value);
    }

    @Override
    public String toString() {
        return interrupts ? "EventResult.interrupt(" + value + ")" : "EventResult.pass()";
    }
}
