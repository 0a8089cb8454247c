// Stand-in for Minecraft's Camera (intermediary class_4184): plain working replacement, not the real game.
package net.minecraft;

/** Where the view is: it follows an entity's eyes. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** Plain: puts the camera at an entity's eyes. */
    public void update(class_1297 focused, float tickDelta) {
        this.pos = focused.method_5836(tickDelta);
    }
}
