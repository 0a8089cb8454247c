// Stand-in for Minecraft's BlockItem (intermediary class_1747): plain working replacement, not the real game.
package net.minecraft;

// The item form of a block; using it on a block places the block.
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

    // useOnBlock: places into the clicked block when replaceable, else next to the clicked side
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.getBlockPos();
        if (!world.method_8320(pos).method_45474()) {
            pos = pos.method_10093(context.getSide());
        }
        if (!world.method_8320(pos).method_45474() || !world.method_8652(pos, block.method_9564(), 3)) {
            return class_1269.field_5814;
        }
        world.method_8396(null, pos, block.getSoundGroup().method_10598(), class_3419.field_15245,
            (block.getSoundGroup().method_10597() + 1.0f) / 2.0f, block.getSoundGroup().method_10599() * 0.8f);
        context.getStack().method_7934(1);
        return class_1269.field_5812;
    }
}
