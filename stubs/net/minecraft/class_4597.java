// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Hands out a vertex consumer per render layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** One recorded vertex: world-space position (after the matrices), colour, texture, overlay, light and normal. */
    record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                  int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    /** Plain: a provider that keeps, per render layer, the vertices drawn into it. */
    final class Recorder implements class_4597 {
        private final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new Buffer());
        }

        /** The vertices drawn into a layer. */
        public List<Vertex> vertices(class_1921 layer) {
            Buffer buffer = buffers.get(layer);
            return buffer == null ? List.of() : Collections.unmodifiableList(buffer.vertices);
        }

        /** Every vertex, layer by layer. */
        public List<Vertex> allVertices() {
            List<Vertex> out = new ArrayList<>();
            for (Buffer buffer : buffers.values()) {
                out.addAll(buffer.vertices);
            }
            return out;
        }

        public void clear() {
            buffers.clear();
        }
    }

    /** Plain: a vertex consumer that records each finished vertex. */
    final class Buffer implements class_4588 {
        public final List<Vertex> vertices = new ArrayList<>();
        private boolean started;
        private float x, y, z, u, v, nx, ny, nz;
        private int red = 255, green = 255, blue = 255, alpha = 255, overlay, light;

        @Override
        public class_4588 vertex(double x, double y, double z) {
            if (started) {
                method_1344();
            }
            started = true;
            this.x = (float) x;
            this.y = (float) y;
            this.z = (float) z;
            return this;
        }

        @Override
        public class_4588 color(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            return this;
        }

        @Override
        public class_4588 texture(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 overlay(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public class_4588 light(int light) {
            this.light = light;
            return this;
        }

        @Override
        public class_4588 normal(float x, float y, float z) {
            this.nx = x;
            this.ny = y;
            this.nz = z;
            return this;
        }

        @Override
        public void method_1344() {
            if (!started) {
                throw new IllegalStateException("next() without a vertex");
            }
            vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz));
            started = false;
            red = green = blue = alpha = 255;
            u = v = nx = ny = nz = 0.0F;
            overlay = light = 0;
        }
    }
}
