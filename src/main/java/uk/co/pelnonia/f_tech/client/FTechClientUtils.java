package uk.co.pelnonia.f_tech.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Shared GUI drawing for the F-Tech screens: the slot frame, the panel background and the tabs
 * that sit on its top edge. Panels and tabs are plain fills, so only the slot frame needs a
 * texture.
 */
@Environment(EnvType.CLIENT)
public class FTechClientUtils {
    /**
     * An 18x18 frame, drawn one pixel up and left of a 16x16 item so the item sits inside it.
     */
    public static final class_2960 GUI_SLOT_TEXTURE = new class_2960("f_tech", "textures/gui/slot.png");

    /**
     * Colours are ARGB with an opaque top byte. The highlight is lighter than the panel fill, and
     * the inactive tab is darker than it.
     */
    private static final int BORDER_COLOR = 0xFF000000;
    private static final int HIGHLIGHT_COLOR = 0xFF5A5A5A;
    private static final int PANEL_COLOR = 0xFF2D2D2D;
    private static final int INACTIVE_TAB_COLOR = 0xFF1E1E1E;

    /**
     * Draws a tab. An active tab has the panel colour and no bottom border, so when it is drawn
     * over the panel it joins it; an inactive tab is darker and fully outlined, and is meant to be
     * drawn before the panel so the panel covers its lower edge.
     */
    public static void drawGuiTab(class_332 guiGraphics, int x, int y, int w, int h, boolean active) {
        // The fill goes first so the border rows and columns drawn after it overwrite its outer
        // ring.
        guiGraphics.method_25294(x, y, x + w, y + h, active ? PANEL_COLOR : INACTIVE_TAB_COLOR);

        // Top, left and right edges
        guiGraphics.method_25294(x, y, x + w, y + 1, BORDER_COLOR);
        guiGraphics.method_25294(x, y, x + 1, y + h, BORDER_COLOR);
        guiGraphics.method_25294(x + w - 1, y, x + w, y + h, BORDER_COLOR);

        if (active) {
            // This highlight row sits one pixel inside the top border, at the same height as the
            // panel's own top highlight. Leaving out the bottom edge lets the tab open into the
            // panel.
            guiGraphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, HIGHLIGHT_COLOR);
        } else {
            guiGraphics.method_25294(x, y + h - 1, x + w, y + h, BORDER_COLOR);
        }
    }

    /**
     * Draws the panel with its top border left open under the active tab. tabXOffset is the tab's
     * distance from the panel's left edge; tabs are square, so tabHeight is also the gap's width.
     */
    public static void drawGenericGuiBackgroundWithTab(class_332 guiGraphics, int x, int y, int w, int h, int tabXOffset, int tabHeight) {
        drawGenericGuiBackground(guiGraphics, x, y, w, h);

        // The gap runs one pixel in from each tab side so the tab's side borders stay, and it is
        // clamped to the panel's inner columns. For example, x=0, tabXOffset=10, tabHeight=20
        // opens columns 11 up to 29, end exclusive.
        int gapStart = Math.max(x + 1, x + tabXOffset + 1);
        int gapEnd = Math.min(x + w - 1, x + tabXOffset + tabHeight - 1);
        // A tab lying wholly past the panel's edges gives gapEnd <= gapStart, and nothing is
        // opened.
        if (gapEnd > gapStart) {
            // Two rows cover both the top border and the highlight line under the tab.
            guiGraphics.method_25294(gapStart, y, gapEnd, y + 2, PANEL_COLOR);
        }
    }

    /**
     * Draws a plain panel: a one-pixel black border, a lighter inner line along the top and left,
     * and the panel fill.
     */
    public static void drawGenericGuiBackground(class_332 guiGraphics, int x, int y, int w, int h) {
        // The panel colour is laid over this black fill, so only a one-pixel frame of black is
        // left.
        guiGraphics.method_25294(x, y, x + w, y + h, BORDER_COLOR);
        guiGraphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_COLOR);
        guiGraphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, HIGHLIGHT_COLOR);
        guiGraphics.method_25294(x + 1, y + 1, x + 2, y + h - 1, HIGHLIGHT_COLOR);
    }
}
