// Stand-in for Minecraft's MatrixStack (intermediary class_4587): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of position and normal matrices; the top entry applies to everything drawn. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    /** scale: normals get the inverse scale, kept at unit size. */
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.position.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) {
                top.normal.scale(-1.0F);
            }
            return;
        }
        // The game divides regardless and uses a fast approximate cube root; here a zero scale
        // leaves the normals as they are and the root is exact.
        if (x == 0.0F || y == 0.0F || z == 0.0F) {
            return;
        }
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        float unit = (float) (1.0 / Math.cbrt(Math.abs(ix * iy * iz)));
        top.normal.scale(unit * ix, unit * iy, unit * iz);
    }

    /** multiply */
    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** push: a copy of the top entry goes on top. */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    /** pop */
    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("MatrixStack popped past its first entry");
        }
        stack.pop();
    }

    /** peek */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** Plain: whether only the first entry is left (every push has been popped). */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    /** Entry */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return position;
        }

        /** getNormalMatrix */
        public Matrix3f method_23762() {
            return normal;
        }
    }
}
