// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): plain working replacement, not the real game.
package net.minecraft;

// The player this client controls; its tick() moves it by its velocity.
public class class_746 extends class_742 {
    public class_746(class_638 world) {
        super(world);
    }
}
