// Stand-in for Minecraft's Camera (intermediary class_4184): plain working replacement, not the real game.
package net.minecraft;

/** Where the view is: the host sets it, or follows an entity's eyes. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float pitch;

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** Plain: sets the camera position. */
    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    /** Plain: puts the camera at an entity's eyes, looking where it looks. */
    public void update(class_1297 focused, float tickDelta) {
        this.pos = focused.method_5836(tickDelta);
        this.pitch = focused.method_36455();
    }

    public float getPitch() {
        return pitch;
    }
}
