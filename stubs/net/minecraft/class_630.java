// Stand-in for Minecraft's ModelPart (intermediary class_630): plain working replacement, not the real game.
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * One part of a model: cuboids and child parts, placed at a pivot (model units, 1/16 block) and
 * turned by pitch/yaw/roll (radians, applied as Z, then Y, then X). Rendering emits every face
 * corner of every cuboid through the matrices.
 */
public class class_630 {
    public float pivotX;
    public float pivotY;
    public float pivotZ;
    public float pitch;
    public float yaw;
    /** roll */
    public float field_3674;
    public boolean visible = true;

    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;

    /**
     * The part keeps its own copy of the cuboid list and a read-only view of the children map,
     * whereas the game's ModelPart stores the collections it is given.
     */
    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = List.copyOf(cuboids);
        this.children = Collections.unmodifiableMap(children);
    }

    /** getChild */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** Plain: sets pivot and rotation. */
    public void setTransform(class_5603 transform) {
        pivotX = transform.pivotX;
        pivotY = transform.pivotY;
        pivotZ = transform.pivotZ;
        pitch = transform.pitch;
        yaw = transform.yaw;
        field_3674 = transform.roll;
    }

    /** Plain: moves the matrices to this part's pivot and rotation. */
    public void rotate(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (pitch != 0.0F || yaw != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, yaw, pitch));
        }
    }

    /** render: this part's cuboids, then its children, in this part's frame. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay,
                             float red, float green, float blue, float alpha) {
        if (!visible || (cuboids.isEmpty() && children.isEmpty())) {
            return;
        }
        matrices.method_22903();
        rotate(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        for (Cuboid cuboid : cuboids) {
            cuboid.emit(entry, vertices, light, overlay, red, green, blue, alpha);
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        }
        matrices.method_22909();
    }

    /** A box in model units, with its texture rectangle per face. */
    public static final class Cuboid {
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;
        private final float[][] corners;
        private final Face[] faces;

        private record Face(int[] corners, float nx, float ny, float nz, float u1, float v1, float u2, float v2) {
        }

        public Cuboid(class_5606.CuboidData data, int textureWidth, int textureHeight) {
            float x1 = data.x() - data.dilation().radiusX;
            float y1 = data.y() - data.dilation().radiusY;
            float z1 = data.z() - data.dilation().radiusZ;
            float x2 = data.x() + data.sizeX() + data.dilation().radiusX;
            float y2 = data.y() + data.sizeY() + data.dilation().radiusY;
            float z2 = data.z() + data.sizeZ() + data.dilation().radiusZ;
            if (data.mirror()) {
                float t = x1;
                x1 = x2;
                x2 = t;
            }
            minX = Math.min(x1, x2);
            maxX = Math.max(x1, x2);
            minY = y1;
            maxY = y2;
            minZ = z1;
            maxZ = z2;
            corners = new float[][] {
                {x1, y1, z1}, {x2, y1, z1}, {x2, y2, z1}, {x1, y2, z1},
                {x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}, {x1, y2, z2}
            };
            // Box texture layout: top strip holds down/up faces, the strip below the four sides.
            float u = data.u();
            float v = data.v();
            float dx = data.sizeX();
            float dy = data.sizeY();
            float dz = data.sizeZ();
            float sx = data.mirror() ? -1.0F : 1.0F;
            float w = textureWidth;
            float h = textureHeight;
            faces = new Face[] {
                new Face(new int[] {5, 4, 0, 1}, 0, -1, 0, (u + dz) / w, v / h, (u + dz + dx) / w, (v + dz) / h),
                new Face(new int[] {2, 3, 7, 6}, 0, 1, 0, (u + dz + dx) / w, v / h, (u + dz + dx + dx) / w, (v + dz) / h),
                new Face(new int[] {0, 4, 7, 3}, -sx, 0, 0, u / w, (v + dz) / h, (u + dz) / w, (v + dz + dy) / h),
                new Face(new int[] {1, 0, 3, 2}, 0, 0, -1, (u + dz) / w, (v + dz) / h, (u + dz + dx) / w, (v + dz + dy) / h),
                new Face(new int[] {5, 1, 2, 6}, sx, 0, 0, (u + dz + dx) / w, (v + dz) / h, (u + dz + dx + dz) / w, (v + dz + dy) / h),
                new Face(new int[] {4, 5, 6, 7}, 0, 0, 1, (u + dz + dx + dz) / w, (v + dz) / h, (u + dz + dx + dz + dx) / w, (v + dz + dy) / h)
            };
        }

        /** Plain: emits the six faces, four corners each, through the entry's matrices (positions in blocks). */
        public void emit(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay,
                         float red, float green, float blue, float alpha) {
            Matrix4f position = entry.method_23761();
            Matrix3f normal = entry.method_23762();
            for (Face face : faces) {
                float[][] uv = {{face.u2, face.v1}, {face.u1, face.v1}, {face.u1, face.v2}, {face.u2, face.v2}};
                for (int i = 0; i < 4; i++) {
                    float[] c = corners[face.corners[i]];
                    vertices.method_22918(position, c[0] / 16.0F, c[1] / 16.0F, c[2] / 16.0F);
                    vertices.method_22915(red, green, blue, alpha);
                    vertices.texture(uv[i][0], uv[i][1]);
                    vertices.overlay(overlay);
                    vertices.light(light);
                    vertices.method_23763(normal, face.nx, face.ny, face.nz);
                    vertices.method_1344();
                }
            }
        }
    }
}
