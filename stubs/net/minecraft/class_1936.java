// Stand-in for Minecraft's WorldAccess (intermediary class_1936): plain working replacement, not the real game.
package net.minecraft;

public interface class_1936 extends class_1920, class_1924, class_1945 {
    // playSound
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    // syncWorldEvent
    void method_20290(int eventId, class_2338 pos, int data);
}
