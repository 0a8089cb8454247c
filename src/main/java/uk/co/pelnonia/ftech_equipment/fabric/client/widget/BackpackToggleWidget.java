/*
 * Base for an upgrade's on/off tab: a subclass supplies the flag to read from a backpack and the
 * packet to send, and this class does the layout, hover and click handling. Each frame it fetches
 * the backpack on the player, reads the flag through isEnabled and draws the title, a coloured
 * state label, a button captioned with the opposite action, the description lines and, under the
 * cursor, a tooltip naming the keybinding. A left click on the same button rectangle sends the
 * negated flag through sendToggle. All drawing is relative to x and the given y moved down 10
 * pixels.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BackpackUpgradeItem;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;

/**
 * Shows an upgrade's Enable/Disable toggle and the upgrade's description. Each frame and each click
 * reads the backpack currently on the player; a click only sends the toggle, so the state text
 * changes once the server has updated the backpack.
 */
@Environment(EnvType.CLIENT)
public abstract class BackpackToggleWidget implements class_4068, class_364, class_6379 {
    private final BackpackInventoryScreen parent;
    private final class_310 client;
    private final int x, y;
    private final class_1799 backpack;
    private boolean focused;

    /**
     * Render and the click test both build the button rectangle from these four constants, so
     * changing one moves the drawn button and its hit area together.
     */
    private static final int TOGGLE_BUTTON_X = 10;
    private static final int TOGGLE_BUTTON_Y = 25;
    private static final int TOGGLE_BUTTON_WIDTH = 80;
    private static final int TOGGLE_BUTTON_HEIGHT = 20;

    private final String title;
    private final BackpackUpgradeItem upgrade;
    private final class_304 keybinding;

    protected BackpackToggleWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, class_1799 backpack,
                                   String title, BackpackUpgradeItem upgrade, class_304 keybinding) {
        this.title = title;
        this.upgrade = upgrade;
        this.keybinding = keybinding;
        this.parent = parent;
        this.client = client;
        this.x = x;
        // Everything is laid out from this shifted y: the title at y, the button 25 below, the
        // description from 60 below.
        this.y = y + 10;
        this.backpack = backpack;
    }

    protected abstract boolean isEnabled(class_1799 backpack);

    protected abstract void sendToggle(boolean enabled);

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        // With no backpack on the player nothing is drawn, not even the title.
        if (currentBackpack == null) return;

        boolean enabled = isEnabled(currentBackpack);

        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(title),
            x + TOGGLE_BUTTON_X, y, 0xFFFFFFFF, true);

        String stateText = enabled ? "Enabled" : "Disabled";
        int stateColor = enabled ? 0xFF00FF00 : 0xFFFF6666;
        // The label sits 10 pixels right of the button, at x + 100, and 5 below the button's top,
        // about level with the caption drawn 6 below it.
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(stateText),
            x + TOGGLE_BUTTON_X + TOGGLE_BUTTON_WIDTH + 10, y + TOGGLE_BUTTON_Y + 5,
            stateColor, true);

        int toggleX = x + TOGGLE_BUTTON_X;
        int toggleY = y + TOGGLE_BUTTON_Y;
        boolean toggleHovered = isMouseOver(mouseX, mouseY, toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
        int buttonColor = toggleHovered ? 0xFF666666 : 0xFF444444;

        guiGraphics.method_25294(toggleX, toggleY, toggleX + TOGGLE_BUTTON_WIDTH, toggleY + TOGGLE_BUTTON_HEIGHT, buttonColor);
        guiGraphics.method_49601(toggleX, toggleY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, 0xFF888888);

        String toggleText = enabled ? "Disable" : "Enable";
        int toggleTextWidth = client.field_1772.method_1727(toggleText);
        // Centred by halving the spare width with integer division: a 36-pixel caption starts (80
        // - 36) / 2 = 22 pixels into the button.
        guiGraphics.method_51439(client.field_1772, class_2561.method_43470(toggleText),
            toggleX + (TOGGLE_BUTTON_WIDTH - toggleTextWidth) / 2, toggleY + 6, 0xFFFFFFFF, false);

        // The description comes from the upgrade item, so the tab and the item tooltip say the same.
        List<class_2561> description = upgrade.getUpgradeDescription();
        // Lines are 12 pixels apart from y + 60, so a longer description simply runs further down.
        for (int i = 0; i < description.size(); i++) {
            guiGraphics.method_51439(client.field_1772, description.get(i),
                x + TOGGLE_BUTTON_X, y + 60 + i * 12, 0xFFAAAAAA, false);
        }

        if (toggleHovered) {
            List<class_2561> tooltipLines = new ArrayList<>();
            tooltipLines.add(class_2561.method_43470((enabled ? "Disable " : "Enable ") + title.toLowerCase()));

            String keybind = keybinding.method_16007().getString();
            // The bound key's name is shown only when method_1415 is false; otherwise a grey "No
            // keybind set" line takes its place.
            if (!keybinding.method_1415()) {
                tooltipLines.add(class_2561.method_43470("Keybind: " + keybind).method_27694(s -> s.method_36139(0xAAAAAA)));
            } else {
                tooltipLines.add(class_2561.method_43470("No keybind set").method_27694(s -> s.method_36139(0x888888)));
            }

            guiGraphics.method_51437(client.field_1772, tooltipLines, Optional.empty(), mouseX, mouseY);
        }
    }

    private boolean isMouseOver(double mouseX, double mouseY, int bx, int by, int w, int h) {
        // Left and top edges count as inside, right and bottom edges do not, so a button 80 wide
        // covers bx to bx + 79.
        return mouseX >= bx && mouseX < bx + w && mouseY >= by && mouseY < by + h;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any other button returns false, leaving the click unconsumed.
        if (button != 0) return false;

        class_1799 currentBackpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
        if (currentBackpack == null) return false;

        if (isMouseOver(mouseX, mouseY, x + TOGGLE_BUTTON_X, y + TOGGLE_BUTTON_Y, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT)) {
            // The flag is read again at click time rather than reusing the last frame's value, so
            // the request starts from the latest synced state.
            sendToggle(!isEnabled(currentBackpack));
            return true;
        }
        return false;
    }

    /**
     * Focus is only stored and reported back; nothing in this class reads it.
     */
    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }
    @Override public class_6379.class_6380 method_37018() { return class_6379.class_6380.field_33784; }
    @Override public void method_37020(class_6382 narrationElementOutput) {}
}
