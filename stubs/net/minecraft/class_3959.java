// Stand-in for Minecraft's RaycastContext (intermediary class_3959): plain working replacement, not the real game.
package net.minecraft;

// A ray from start to end, what block shapes stop it, and whether fluids do.
public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_242 fluidHandling;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.fluidHandling = fluidHandling;
    }

    public class_243 getStart() {
        return start;
    }

    public class_243 getEnd() {
        return end;
    }

    // The shape of a block state that stops this ray; fluids count as a full cube unless NONE.
    public class_265 getShape(class_2680 state, class_1922 world, class_2338 pos) {
        // shapeType and entity are ignored here; the game picks the shape by shapeType.
        class_265 shape = state.method_26220(world, pos);
        if (shape.method_1110() && fluidHandling == class_242.ANY && !state.method_26227().method_15769()) {
            return class_265.fullCube();
        }
        return shape;
    }

    public enum class_3960 {
        field_17558,
        OUTLINE
    }

    public enum class_242 {
        field_1348,
        ANY
    }
}
