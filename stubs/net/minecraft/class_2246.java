// Stand-in for Minecraft's Blocks (intermediary class_2246): plain working replacement, not the real game.
package net.minecraft;

// A few vanilla blocks, registered as "minecraft:<name>" in class_7923.field_41175.
public class class_2246 {
    public static final class_2248 field_10124 = register("air", Made.AIR);
    public static final class_2248 STONE = register("stone", Made.STONE);
    public static final class_2248 DIRT = register("dirt", Made.DIRT);
    public static final class_2248 GRASS = register("grass", Made.GRASS);
    public static final class_2248 OAK_LEAVES = register("oak_leaves", Made.OAK_LEAVES);
    public static final class_2248 VINE = register("vine", Made.VINE);
    public static final class_2248 COBBLESTONE = register("cobblestone", Made.COBBLESTONE);
    public static final class_2248 BEDROCK = register("bedrock", Made.BEDROCK);
    public static final class_2248 DIAMOND_BLOCK = register("diamond_block", Made.DIAMOND_BLOCK);
    public static final class_2248 field_10382 = register("water", Made.WATER);
    public static final class_2248 field_10164 = register("lava", Made.LAVA);
    public static final class_2248 field_10369 = register("structure_void", Made.STRUCTURE_VOID);

    // Loads the fields above (class_7923 calls this so lookups see vanilla content).
    public static void bootstrap() {
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_7923.field_41175.register(new class_2960("minecraft", name), block);
    }

    // The block objects, made apart from registration so class_1802 can build its block items
    // while the registries are still starting up.
    static final class Made {
        /**
         * Every block is a plain class_2248 here; vanilla makes air an AirBlock and water and lava
         * FluidBlocks with their own behaviour.
         */
        static final class_2248 AIR = new class_2248(0.0f, false, true, false, class_2498.STONE);
        static final class_2248 STONE = new class_2248(1.5f, class_2498.STONE);
        static final class_2248 DIRT = new class_2248(0.5f, class_2498.GRAVEL);
        static final class_2248 GRASS = plant();
        static final class_2248 OAK_LEAVES = new class_2248(0.2f, class_2498.GRASS);
        static final class_2248 VINE = new class_2248(0.2f, false, true, false, class_2498.VINE);
        static final class_2248 COBBLESTONE = new class_2248(2.0f, class_2498.STONE);
        static final class_2248 BEDROCK = new class_2248(-1.0f, class_2498.STONE);
        static final class_2248 DIAMOND_BLOCK = new class_2248(5.0f, class_2498.METAL);
        static final class_2248 WATER = new class_2248(100.0f, false, true, true, class_2498.STONE);
        static final class_2248 LAVA = new class_2248(100.0f, false, true, true, class_2498.STONE);
        static final class_2248 STRUCTURE_VOID = new class_2248(0.0f, false, true, false, class_2498.STONE);

        private static class_2248 plant() {
            return new class_2248(0.0f, false, true, false, class_2498.GRASS);
        }
    }
}
