// Stand-in for Minecraft's ModelTransform (intermediary class_5603): plain working replacement, not the real game.
package net.minecraft;

/** A part's pivot (in model units, 1/16 block) and rotation (radians). */
public final class class_5603 {
    public static final class_5603 NONE = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

    public final float pivotX;
    public final float pivotY;
    public final float pivotZ;
    public final float pitch;
    public final float yaw;
    public final float roll;

    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
    }

    /** pivot */
    public static class_5603 method_32090(float x, float y, float z) {
        return new class_5603(x, y, z, 0.0F, 0.0F, 0.0F);
    }

    /** of */
    public static class_5603 method_32091(float x, float y, float z, float pitch, float yaw, float roll) {
        return new class_5603(x, y, z, pitch, yaw, roll);
    }
}
