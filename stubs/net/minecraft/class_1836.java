// Stand-in for Minecraft's TooltipContext (intermediary class_1836): plain working replacement, not the real game.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = () -> false;

    boolean isAdvanced();
}
