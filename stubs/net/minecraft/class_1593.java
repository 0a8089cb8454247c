// Stand-in for Minecraft's PhantomEntity (intermediary class_1593): plain working replacement, not the real game.
package net.minecraft;

// A phantom: a 0.9 x 0.5 flying mob with 20 health.
public class class_1593 extends class_1308 {
    public class_1593(class_1937 world) {
        super(world);
        // The box is fixed here; the game's phantom grows with its size.
        setSize(0.9f, 0.5f);
        setNoGravity(true);
    }
}
