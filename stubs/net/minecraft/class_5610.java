// Stand-in for Minecraft's ModelPartData (intermediary class_5610): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The declaration of one part: its cuboids, transform and named children. */
public class class_5610 {
    private final List<class_5606.CuboidData> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610(List<class_5606.CuboidData> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    /** addChild: a child of the same name is replaced. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.build(), transform);
        children.put(name, child);
        return child;
    }

    /** Plain: builds the part tree for a texture of the given size. */
    public class_630 createPart(int textureWidth, int textureHeight) {
        List<class_630.Cuboid> built = new ArrayList<>();
        for (class_5606.CuboidData data : cuboids) {
            built.add(new class_630.Cuboid(data, textureWidth, textureHeight));
        }
        Map<String, class_630> parts = new LinkedHashMap<>();
        for (Map.Entry<String, class_5610> entry : children.entrySet()) {
            parts.put(entry.getKey(), entry.getValue().createPart(textureWidth, textureHeight));
        }
        class_630 part = new class_630(built, parts);
        part.setTransform(transform);
        return part;
    }
}
