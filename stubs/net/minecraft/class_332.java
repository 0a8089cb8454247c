// Stand-in for Minecraft's DrawContext (intermediary class_332): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joml.Vector3f;

/**
 * Records GUI drawing instead of drawing. Each call adds a line to `calls` with coordinates in
 * screen space (after the context's matrix translation); colours are written as 0xAARRGGBB:
 * "fill x1 y1 x2 y2 color", "border x y w h color", "gradient x1 y1 x2 y2 c1 c2",
 * "texture <id> x y", "text <string> x y", "item <item id> x y", "item_overlay <item id> <count> x y",
 * "tooltip <line>|<line> x y".
 */
public class class_332 {
    public final List<String> calls = new ArrayList<>();
    /** Every drawn text with its colour and shadow flag. */
    public final List<TextCall> textCalls = new ArrayList<>();
    /** Every drawn tooltip as its lines. */
    public final List<List<class_2561>> tooltips = new ArrayList<>();

    private final class_4587 matrices = new class_4587();

    public record TextCall(String text, int x, int y, int color, boolean shadow) {
    }

    /** Plain: the strings drawn as text, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (TextCall call : textCalls) {
            out.add(call.text());
        }
        return out;
    }

    /** Plain: the matrices applied to coordinates (getMatrices). */
    public class_4587 getMatrices() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        calls.add("fill " + a[0] + " " + a[1] + " " + b[0] + " " + b[1] + " " + hex(color));
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        int[] a = at(x, y);
        calls.add("border " + a[0] + " " + a[1] + " " + width + " " + height + " " + hex(color));
    }

    /** Plain: fills a rectangle with a vertical colour gradient. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        calls.add("gradient " + a[0] + " " + a[1] + " " + b[0] + " " + b[1] + " " + hex(colorTop) + " " + hex(colorBottom));
    }

    /** drawTexture(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Neither u and v nor the drawn and texture sizes are recorded. Minecraft draws that
        // region of the texture.
        int[] a = at(x, y);
        calls.add("texture " + texture + " " + a[0] + " " + a[1]);
    }

    /** drawText(String): returns the x where the text ends. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        String s = text == null ? "" : text;
        int[] a = at(x, y);
        calls.add("text " + s + " " + a[0] + " " + a[1]);
        textCalls.add(new TextCall(s, a[0], a[1], color, shadow));
        return x + textRenderer.method_1727(s) + (shadow ? 1 : 0);
    }

    /** drawText(Text) */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, class_327.plain(text), x, y, color, shadow);
    }

    /** Plain: text with a shadow centred on centerX. */
    public void drawCenteredText(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String s = class_327.plain(text);
        method_51433(textRenderer, s, centerX - textRenderer.method_1727(s) / 2, y, color, true);
    }

    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        int[] a = at(x, y);
        calls.add("item " + itemId(stack) + " " + a[0] + " " + a[1]);
    }

    /** drawItemInSlot: the count and damage overlay of a stack. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        int[] a = at(x, y);
        // The count is recorded even when it is 1. Minecraft draws no count text for a single
        // item.
        calls.add("item_overlay " + itemId(stack) + " " + stack.method_7947() + " " + a[0] + " " + a[1]);
    }

    /** drawTooltip(lines, data) */
    public void method_51437(class_327 textRenderer, List<class_2561> lines, Optional<?> data, int x, int y) {
        tooltip(lines, x, y);
    }

    /** drawTooltip(text) */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        tooltip(List.of(text), x, y);
    }

    /** drawItemTooltip: the stack's name, then the lines its item appends. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
        stack.method_7909().method_7851(stack, class_310.method_1551().field_1687, lines, class_1836.BASIC);
        tooltip(lines, x, y);
    }

    private void tooltip(List<class_2561> lines, int x, int y) {
        // Recorded at the given point. Minecraft shifts a tooltip away from the cursor and keeps
        // it on screen.
        int[] a = at(x, y);
        calls.add("tooltip " + String.join("|", lines.stream().map(class_327::plain).toList()) + " " + a[0] + " " + a[1]);
        tooltips.add(List.copyOf(lines));
    }

    private int[] at(int x, int y) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    private static String itemId(class_1799 stack) {
        class_2960 id = class_7923.field_41178.getId(stack.method_7909());
        return String.valueOf(id);
    }

    private static String hex(int color) {
        return String.format("0x%08X", color);
    }
}
