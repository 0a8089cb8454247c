// Stand-in for Minecraft's MobEntity (intermediary class_1308): plain working replacement, not the real game.
package net.minecraft;

// A living entity with its own mind (no AI here: it only stands, falls and gets hit).
public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1937 world) {
        super(world);
    }
}
