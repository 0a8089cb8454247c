// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): plain working replacement, not the real game.
package net.minecraft;

// The server's copy of a player. Its movement comes from the client, so tick() runs the timers
// but does not move it; the host copies the client player's position across.
public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(world);
    }

    @Override
    protected void travel() {
    }
}
