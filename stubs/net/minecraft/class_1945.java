// Stand-in for Minecraft's ModifiableWorld (intermediary class_1945): plain working replacement, not the real game.
package net.minecraft;

public interface class_1945 {
    // setBlockState
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    // removeBlock
    boolean method_8650(class_2338 pos, boolean move);

    // spawnEntity
    boolean method_8649(class_1297 entity);
}
