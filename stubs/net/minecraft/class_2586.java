// Stand-in for Minecraft's BlockEntity (intermediary class_2586): plain working replacement, not the real game.
package net.minecraft;

// Extra data kept at a block position; the stand-in blocks have none.
public class class_2586 {
}
