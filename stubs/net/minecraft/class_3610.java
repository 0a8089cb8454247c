// Stand-in for Minecraft's FluidState (intermediary class_3610): plain working replacement, not the real game.
package net.minecraft;

// The fluid a block holds: empty, or the fluid block (water, lava) itself.
public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null);

    private final class_2248 fluidBlock;

    class_3610(class_2248 fluidBlock) {
        this.fluidBlock = fluidBlock;
    }

    // isEmpty
    public boolean method_15769() {
        return fluidBlock == null;
    }

    // getBlockState: the block this fluid places (air when empty)
    public class_2680 method_15759() {
        return fluidBlock == null ? class_2246.Made.AIR.method_9564() : fluidBlock.method_9564();
    }

    @Override
    public String toString() {
        return fluidBlock == null ? "Fluid{empty}" : "Fluid{" + fluidBlock + "}";
    }
}
