// Stand-in for Minecraft's ServerWorld (intermediary class_3218): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

// The server-side world; it joins its server's world list and records the particles it spawns.
public class class_3218 extends class_1937 {
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(class_2394 type, double x, double y, double z, int count, double deltaX, double deltaY,
                            double deltaZ, double speed) {
    }

    public class_3218(MinecraftServer server) {
        super(false);
        if (server != null) {
            server.worlds.add(this);
        }
    }

    @Override
    public List<class_3222> method_18456() {
        return playersOf(class_3222.class);
    }

    // spawnParticles; returns how many players (within 32 blocks) were sent them
    public int method_14199(class_2394 type, double x, double y, double z, int count, double deltaX, double deltaY,
                            double deltaZ, double speed) {
        particles.add(new Particles(type, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        int sent = 0;
        for (class_3222 player : method_18456()) {
            double px = player.method_23317() - x, py = player.method_23318() - y, pz = player.method_23321() - z;
            if (px * px + py * py + pz * pz < 32 * 32) {
                sent++;
            }
        }
        return sent;
    }
}
