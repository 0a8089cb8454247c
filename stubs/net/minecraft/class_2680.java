// Stand-in for Minecraft's BlockState (intermediary class_2680): plain working replacement, not the real game.
package net.minecraft;

// One state per block (no properties); obtained from class_2248.method_9564.
public class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block) {
        super(block);
    }

    @Override
    public String toString() {
        return "Block{" + owner + "}";
    }
}
