// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): plain working replacement, not the real game.
package net.minecraft;

// A player as the client world sees it.
public class class_742 extends class_1657 {
    public class_742(class_638 world) {
        super(world);
    }
}
