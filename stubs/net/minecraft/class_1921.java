// Stand-in for Minecraft's RenderLayer (intermediary class_1921): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A named render layer and its render phases. Same texture, same layer object. */
public class class_1921 extends class_4668 {
    private static final Map<class_2960, class_1921> ENTITY_SOLID = new HashMap<>();
    private static final Map<class_2960, class_1921> ENTITY_CUTOUT_NO_CULL = new HashMap<>();
    private static final class_1921 LINES = method_24048("lines", class_290.field_29337, class_293.class_5596.field_27377, 256,
        class_4688.method_23598()
            .method_34578(field_29433)
            .method_23609(new class_4677(java.util.OptionalDouble.empty()))
            .method_23607(field_21352)
            .method_23615(field_21370)
            .method_23610(field_21359)
            .method_23616(new class_4686(true, true))
            .method_23603(field_21345)
            .method_23617(false));

    protected class_1921(String name) {
        super(name);
    }

    /** getEntitySolid */
    public static class_1921 method_23572(class_2960 texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, id -> entity("entity_solid", id, true));
    }

    /** Plain: getEntityCutoutNoCull, the default layer of entity models. */
    public static class_1921 getEntityCutoutNoCull(class_2960 texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, id -> entity("entity_cutout_no_cull", id, false));
    }

    private static class_1921 entity(String name, class_2960 texture, boolean cull) {
        // Sets only texture, cull and outline phases; Minecraft's entity layers also set shader
        // program, transparency, lightmap and overlay phases.
        class_4688 params = class_4688.method_23598()
            .texture(new Texture(texture))
            .method_23603(new class_4671(cull))
            .method_23617(true);
        return method_24048(name, class_290.ENTITY, class_293.class_5596.QUADS, 256, params);
    }

    /** getLines */
    public static class_1921 method_23594() {
        return LINES;
    }

    /** of */
    public static class_4687 method_24048(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                                          class_4688 phases) {
        // Ignores the vertex format, draw mode and buffer size, which Minecraft's layer keeps;
        // only the name and phases are stored.
        return new class_4687(name, phases);
    }

    /** MultiPhase: a layer made of a parameter set. */
    public static final class class_4687 extends class_1921 {
        private final class_4688 phases;

        class_4687(String name, class_4688 phases) {
            super(name);
            this.phases = phases;
        }

        @Override
        public String toString() {
            return "RenderLayer[" + name + ":" + phases + "]";
        }
    }

    /** MultiPhaseParameters */
    public static final class class_4688 {
        private final List<class_4668> phases;
        /**
         * A plain flag here; Minecraft keeps an outline mode that can also mark a layer as an
         * outline itself.
         */
        public final boolean affectsOutline;

        private class_4688(List<class_4668> phases, boolean affectsOutline) {
            this.phases = Collections.unmodifiableList(phases);
            this.affectsOutline = affectsOutline;
        }

        /** builder */
        public static class_4689 method_23598() {
            return new class_4689();
        }

        /** Plain: the phase of a kind, or null. */
        public <P extends class_4668> P get(Class<P> kind) {
            for (class_4668 phase : phases) {
                if (kind.isInstance(phase)) {
                    return kind.cast(phase);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return phases + (affectsOutline ? " outline" : "");
        }

        /** Builder: each call sets one phase, replacing one of the same kind. */
        public static final class class_4689 {
            private final List<class_4668> phases = new ArrayList<>();

            private class_4689 set(class_4668 phase) {
                phases.removeIf(p -> p.getClass() == phase.getClass());
                // Keeps phases in call order, with a replaced kind moving to the end, whereas
                // Minecraft lists them in a fixed order by kind.
                phases.add(phase);
                return this;
            }

            /** program */
            public class_4689 method_34578(class_5942 program) {
                return set(program);
            }

            /** lineWidth */
            public class_4689 method_23609(class_4677 lineWidth) {
                return set(lineWidth);
            }

            /** layering */
            public class_4689 method_23607(class_4675 layering) {
                return set(layering);
            }

            /** transparency */
            public class_4689 method_23615(class_4685 transparency) {
                return set(transparency);
            }

            /** target */
            public class_4689 method_23610(class_4678 target) {
                return set(target);
            }

            /** writeMaskState */
            public class_4689 method_23616(class_4686 writeMaskState) {
                return set(writeMaskState);
            }

            /** cull */
            public class_4689 method_23603(class_4671 cull) {
                return set(cull);
            }

            /** Plain: texture */
            public class_4689 texture(Texture texture) {
                return set(texture);
            }

            /** build */
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(new ArrayList<>(phases), affectsOutline);
            }
        }
    }
}
