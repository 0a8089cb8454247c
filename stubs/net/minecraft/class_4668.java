// Stand-in for Minecraft's RenderPhase (intermediary class_4668): plain working replacement, not the real game.
package net.minecraft;

import java.util.OptionalDouble;

/** One named piece of render state; a render layer is a set of these. Nothing is applied to a GPU. */
public abstract class class_4668 {
    /** LINES_PROGRAM */
    public static final class_5942 field_29433 = new class_5942("rendertype_lines");
    /** NO_LAYERING */
    public static final class_4675 field_21352 = new class_4675("no_layering", 0.0F);
    /** TRANSLUCENT_TRANSPARENCY */
    public static final class_4685 field_21370 = new class_4685("translucent_transparency", true);
    /** OUTLINE_TARGET */
    public static final class_4678 field_21359 = new class_4678("outline_target");
    /** COLOR_MASK: writes colour, not depth. */
    public static final class_4686 field_21350 = new class_4686(true, false);
    /** DISABLE_CULLING */
    public static final class_4671 field_21345 = new class_4671(false);

    protected final String name;

    /**
     * Only the name is kept; the game's phases also hold actions that set and reset GL state.
     */
    protected class_4668(String name) {
        this.name = name;
    }

    /** Plain: the phase's name. */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** ShaderProgram */
    public static class class_5942 extends class_4668 {
        public class_5942(String shader) {
            super("shader[" + shader + "]");
        }
    }

    /** Layering: a small offset along the view axis so coplanar layers do not fight; 0 is none. */
    public static class class_4675 extends class_4668 {
        public final float offset;

        public class_4675(String name, float offset) {
            super(name);
            this.offset = offset;
        }
    }

    /** Transparency */
    public static class class_4685 extends class_4668 {
        public final boolean blends;

        public class_4685(String name, boolean blends) {
            super(name);
            this.blends = blends;
        }
    }

    /** Target: the framebuffer drawn into. */
    public static class class_4678 extends class_4668 {
        public class_4678(String name) {
            super(name);
        }
    }

    /** WriteMaskState */
    public static class class_4686 extends class_4668 {
        public final boolean color;
        public final boolean depth;

        public class_4686(boolean color, boolean depth) {
            super("write_mask_state[color=" + color + ",depth=" + depth + "]");
            this.color = color;
            this.depth = depth;
        }
    }

    /** Cull */
    public static class class_4671 extends class_4668 {
        public final boolean culling;

        public class_4671(boolean culling) {
            super("cull[" + culling + "]");
            this.culling = culling;
        }
    }

    /** LineWidth: empty means the window's default width. */
    public static class class_4677 extends class_4668 {
        public final OptionalDouble width;

        public class_4677(OptionalDouble width) {
            super("line_width[" + (width.isPresent() ? String.valueOf(width.getAsDouble()) : "window_scale") + "]");
            this.width = width;
        }
    }

    /** Plain: Texture phase naming the texture a layer samples. */
    public static class Texture extends class_4668 {
        public final class_2960 id;

        public Texture(class_2960 id) {
            // The game's texture phase also carries blur and mipmap flags; this one has only the
            // id.
            super("texture[" + id + "]");
            this.id = id;
        }
    }
}
