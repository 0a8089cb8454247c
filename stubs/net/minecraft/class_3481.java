// Stand-in for Minecraft's BlockTags (intermediary class_3481): plain working replacement, not the real game.
package net.minecraft;

public final class class_3481 {
    /**
     * Only this one of the game's many block tags.
     */
    public static final class_6862<class_2248> field_33715 =
        class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", "mineable/pickaxe"));

    private class_3481() {
    }
}
