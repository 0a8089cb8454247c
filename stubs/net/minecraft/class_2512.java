// Stand-in for Minecraft's NbtHelper (intermediary class_2512): plain working replacement, not the real game.
// A block state is written as {"Name": block id}; states carry no properties here.
package net.minecraft;

public final class class_2512 {
    private class_2512() {
    }

    /** fromBlockState */
    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        // Only the block id is written; Minecraft also writes a Properties tag for the state's
        // properties.
        nbt.method_10582("Name", class_7923.field_41175.getId(state.method_26204()).toString());
        return nbt;
    }

    /** toBlockState: the named block's default state, air when the name is missing or unknown */
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("Name"));
        class_2248 block = id == null ? null : blocks.getOptional(id).orElse(null);
        return (block != null ? block : class_2246.field_10124).method_9564();
    }
}
