// Stand-in for Minecraft's BlockRenderView (intermediary class_1920): plain working replacement, not the real game.
package net.minecraft;

public interface class_1920 extends class_1922 {
    // getLightLevel
    int method_8314(class_1944 type, class_2338 pos);
}
