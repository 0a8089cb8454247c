// Stand-in for Minecraft's BlockEntity (intermediary class_2586): plain working replacement, not the real game.
package net.minecraft;

// Extra data kept at a block position; the stand-in blocks have none, tests may add some.
public class class_2586 {
    private final class_2338 pos;
    private final class_2487 data = new class_2487();

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2487 getData() {
        return data;
    }
}
