// Stand-in for Minecraft's VertexFormat (intermediary class_293): plain working replacement, not the real game.
package net.minecraft;

import java.util.List;

/** The elements each vertex carries, by name. */
public class class_293 {
    private final String name;
    private final List<String> elements;

    public class_293(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return name + elements;
    }

    /** DrawMode: how vertices group into primitives. */
    public enum class_5596 {
        field_27377(2),
        QUADS(4),
        TRIANGLES(3);

        /** Plain: vertices per primitive. */
        public final int vertexCount;

        class_5596(int vertexCount) {
            this.vertexCount = vertexCount;
        }
    }
}
