// Stand-in for Fabric API's Event<T>: plain working replacement that keeps its listeners in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The factory gets a live view of the listeners and returns the invoker that calls them. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }

    public final T invoker() {
        return invoker;
    }

    public void register(T listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        listeners.add(listener);
    }

    /** Plain helper: the registered listeners, in registration order. */
    public List<T> listeners() {
        return Collections.unmodifiableList(listeners);
    }
}
