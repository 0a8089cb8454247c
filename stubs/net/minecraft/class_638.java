// Stand-in for Minecraft's ClientWorld (intermediary class_638): plain working replacement, not the real game.
package net.minecraft;

import java.util.List;

// The client-side world.
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    @Override
    public List<class_742> method_18456() {
        return playersOf(class_742.class);
    }
}
