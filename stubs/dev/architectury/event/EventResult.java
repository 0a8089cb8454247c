// Stand-in for Architectury's EventResult: plain working replacement (only pass, the one result the mod returns).
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    private EventResult() {
    }

    /** Lets later listeners (and the vanilla behaviour) go on. */
    public static EventResult pass() {
        return PASS;
    }

    @Override
    public String toString() {
        return "EventResult.pass()";
    }
}
