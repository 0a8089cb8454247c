// Stand-in for Minecraft's Items (intermediary class_1802): plain working replacement, not the real game.
package net.minecraft;

// A few vanilla items, registered as "minecraft:<name>" in class_7923.field_41178.
// Block items take their blocks from class_2246.Made so this class can load before class_2246 finishes.
public class class_1802 {
    // Air is a plain item, not a block item, as in the game (an empty stack's item is AIR).
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 STONE = block("stone", class_2246.Made.STONE);
    public static final class_1792 DIRT = block("dirt", class_2246.Made.DIRT);
    public static final class_1792 GRASS = block("grass", class_2246.Made.GRASS);
    public static final class_1792 OAK_LEAVES = block("oak_leaves", class_2246.Made.OAK_LEAVES);
    public static final class_1792 VINE = block("vine", class_2246.Made.VINE);
    public static final class_1792 COBBLESTONE = block("cobblestone", class_2246.Made.COBBLESTONE);
    public static final class_1792 BEDROCK = block("bedrock", class_2246.Made.BEDROCK);
    public static final class_1792 field_8603 = block("diamond_block", class_2246.Made.DIAMOND_BLOCK);
    public static final class_1792 field_8615 = block("structure_void", class_2246.Made.STRUCTURE_VOID);
    public static final class_1792 DIAMOND = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_SWORD = register("iron_sword",
        new class_1829(class_1834.IRON, 3, -2.4f, new class_1792.class_1793()));
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword",
        new class_1829(class_1834.DIAMOND, 3, -2.4f, new class_1792.class_1793()));

    // Loads the fields above (class_7923 calls this so lookups see vanilla content).
    public static void bootstrap() {
    }

    private static class_1792 block(String name, class_2248 block) {
        return register(name, new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_7923.field_41178.register(new class_2960("minecraft", name), item);
    }
}
