// Stand-in for Minecraft's Random (intermediary class_5819): plain working replacement, not the real game.
package net.minecraft;

/**
 * Unlike the game's Random, which is an interface, this class wraps java.util.Random.
 */
public class class_5819 {
    private final java.util.Random random;

    private class_5819(java.util.Random random) {
        this.random = random;
    }

    public static class_5819 create() {
        return new class_5819(new java.util.Random());
    }

    public static class_5819 create(long seed) {
        return new class_5819(new java.util.Random(seed));
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }
}
