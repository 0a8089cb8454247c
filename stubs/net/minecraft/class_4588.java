// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): plain working replacement, not the real game.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Takes vertices one element at a time; next() ends a vertex. */
public interface class_4588 {
    /** Plain: the vertex position. */
    class_4588 vertex(double x, double y, double z);

    /** Plain: the vertex colour, 0..255 each. */
    class_4588 color(int red, int green, int blue, int alpha);

    /** Plain: the texture coordinates. */
    class_4588 texture(float u, float v);

    /** Plain: the packed overlay coordinates. */
    class_4588 overlay(int overlay);

    /** Plain: the packed light coordinates. */
    class_4588 light(int light);

    /** Plain: the normal. */
    class_4588 normal(float x, float y, float z);

    /** next */
    void method_1344();

    /** vertex: the position transformed by the matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        return vertex(p.x, p.y, p.z);
    }

    /** color: 0..1 each. */
    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return color((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** normal: the normal transformed by the matrix. */
    default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        return normal(n.x, n.y, n.z);
    }

    /** Plain: a whole vertex at once, then next. */
    default void vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                        int overlay, int light, float normalX, float normalY, float normalZ) {
        vertex(x, y, z);
        method_22915(red, green, blue, alpha);
        texture(u, v);
        overlay(overlay);
        light(light);
        normal(normalX, normalY, normalZ);
        method_1344();
    }
}
