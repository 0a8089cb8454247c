// Stand-in for Minecraft's PropertyDelegate (intermediary class_3913): plain working replacement, not the real game.
package net.minecraft;

// Integer values a menu keeps in step between server and client.
public interface class_3913 {
    // get
    int method_17390(int index);

    // set
    void method_17391(int index, int value);

    int size();
}
