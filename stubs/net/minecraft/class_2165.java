// Stand-in for Minecraft's CommandOutput (intermediary class_2165): plain working replacement, not the real game.
package net.minecraft;

public interface class_2165 {
    // sendMessage
    void method_43496(class_2561 message);
}
