// Stand-in for Minecraft's BlockItem (intermediary class_1747): plain working replacement, not the real game.
package net.minecraft;

// The item form of a block.
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }
}
