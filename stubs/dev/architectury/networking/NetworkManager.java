// Stand-in for Architectury's NetworkManager: plain working replacement that hands a client packet straight to the
// server receiver registered for its id, inside one process.
package dev.architectury.networking;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class NetworkManager {
    /** The player a client-to-server packet comes from; set by the host. */
    public static class_1657 serverPlayer;

    /** Ids of every packet sent to the server, in order. */
    public static final List<class_2960> sent = new ArrayList<>();

    private static final Map<Side, Map<class_2960, NetworkReceiver>> RECEIVERS = new EnumMap<>(Side.class);

    static {
        for (Side side : Side.values()) {
            RECEIVERS.put(side, new HashMap<>());
        }
    }

    private NetworkManager() {
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        RECEIVERS.get(side).put(id, receiver);
    }

    /**
     * Delivers the buffer to the server receiver for the id. The context's player is serverPlayer and
     * queued tasks run at once, as they would on the next server tick.
     */
    public static void sendToServer(class_2960 id, class_2540 buf) {
        // Handled at once in this process; Architectury sends the packet over the connection.
        NetworkReceiver receiver = RECEIVERS.get(Side.C2S).get(id);
        if (receiver == null) {
            throw new IllegalStateException("No server receiver registered for packet " + id);
        }
        sent.add(id);
        final class_1657 player = serverPlayer;
        receiver.receive(buf, new PacketContext() {
            @Override
            public class_1657 getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                task.run();
            }
        });
    }

    /** Plain helper: the receiver registered for the id on that side, or null. */
    public static NetworkReceiver getReceiver(Side side, class_2960 id) {
        return RECEIVERS.get(side).get(id);
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }
}
