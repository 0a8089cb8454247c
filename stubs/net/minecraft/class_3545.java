// Stand-in for Minecraft's Pair (intermediary class_3545): plain working replacement, not the real game.
package net.minecraft;

import java.util.Objects;

public class class_3545<A, B> {
    private final A left;
    private final B right;

    public class_3545(A left, B right) {
        this.left = left;
        this.right = right;
    }

    public A getLeft() {
        return left;
    }

    /** getRight */
    public B method_15441() {
        return right;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3545<?, ?> p && Objects.equals(left, p.left) && Objects.equals(right, p.right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, right);
    }

    @Override
    public String toString() {
        return "(" + left + ", " + right + ")";
    }
}
