// Stand-in for Minecraft's ModelData (intermediary class_5609): plain working replacement, not the real game.
package net.minecraft;

import java.util.List;

/** A model declaration: a root part with no cuboids and no transform. */
public class class_5609 {
    private final class_5610 root = new class_5610(List.of(), class_5603.NONE);

    /** getRoot */
    public class_5610 method_32111() {
        return root;
    }
}
