/*
 * Shows the backpack's stored items as a scrolling list with one row per BackpackItemComponent,
 * each row drawing the item icon, its name and a formatted count. Left and right clicks on a row
 * send an inventory action for that row's slot index through FTechEquipmentNetworking. Clicks in
 * empty list space also send an action, with slot -1, while left clicks on the scrollbar strip are
 * only consumed. Rows are built once from the list given to the constructor, and the saved scroll
 * amount is applied after they are added.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

@Environment(EnvType.CLIENT)
public class BackpackInventoryListWidget extends class_4265<BackpackInventoryListWidget.BackpackInventoryRowEntry> {

    /**
     * Screen that owns the list; kept package-visible.
     */
    final BackpackInventoryScreen parent;
    private final int widgetX;
    private final int widgetY;

    public BackpackInventoryListWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, List<BackpackItemComponent> readonlyInventory, double scrollAmount) {
        // 12 * 32 and 2 * 64 make the list 384 wide and 128 high, its top 20 pixels below y and
        // its bottom 128 below that, with rows 20 high.
        super(client, 12 * 32, 2 * 64, y + 20, y + 20 + 2 * 64, 20);

        widgetX = x + 8;
        widgetY = y + 20;

        this.method_25315(false, 0);
        this.method_31322(false);
        this.method_31323(false);

        // Left edge is x+8, matching widgetX, which the rows use to place their contents.
        this.method_25333(x + 8);

        this.parent = parent;

        // Slot is the row's position in readonlyInventory, the same index that row clicks send.
        int slot = 0;
        for (BackpackItemComponent component : readonlyInventory) {
            this.method_25321(new BackpackInventoryRowEntry(this, component, slot));
            slot++;
        }

        // Applied last, once every row exists, so the restored position is measured against the
        // full list.
        this.method_25307(scrollAmount);
    }

    public int method_25322() {
        // Rows are 32 pixels narrower than the list.
        return this.field_22742 - 32;
    }

	public int getWidgetX() {
		return this.widgetX;
	}

    protected int method_25329() {
        // Scrollbar sits 6 pixels in from the right edge; the click handler treats the 6 pixels
        // from here as the scrollbar strip.
        return this.widgetX + this.field_22742 - 6;
    }

    protected void method_25325(class_332 guiGraphics) {
        // Fills the whole list area, from its left edge across its full width and from top to
        // bottom.
        guiGraphics.method_25294(
                this.field_19088,
                this.field_19085,
                this.field_19088 + this.field_22742,
                this.field_19086,
                -2147483648
        );
    }

    /**
     * Any click inside the list returns true; only clicks outside it return false.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.method_25405(mouseX, mouseY)) {
            return false;
        }

        // Passed on before the row lookup so the base list can update its own scroll state from
        // the click.
        this.method_25318(mouseX, mouseY, button);

        BackpackInventoryListWidget.BackpackInventoryRowEntry entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            // Before focusing the clicked row, any other child that held focus is told to drop it.
            class_364 focusedChild = this.method_25336();
            if (focusedChild != entry && focusedChild != null) {
                focusedChild.method_25365(false);
            }

            this.method_25395(entry);
            this.method_25398(true);
            return true;
        } else {
            // Check if clicking on the scrollbar
            int scrollbarX = this.method_25329();
            // A left click on the scrollbar strip is consumed without sending anything. Any other
            // click there, or in empty list space, sends an action with slot -1; a click that a
            // row declined sends nothing.
            if (button == 0 && mouseX >= scrollbarX && mouseX < scrollbarX + 6) {
                return true;
            } else {
                if (entry == null) {
                    FTechEquipmentNetworking.sendInventoryAction(true, -1, button == 1, class_437.method_25442());
                }
                return true;
            }
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public class BackpackInventoryRowEntry extends class_4265.class_4266<BackpackInventoryRowEntry> {
        final BackpackItemComponent backpackItemComponent;
        final int slot;
        private final class_2561 countText;

        private final int countTextWidth;
        private final BackpackInventoryListWidget backpackInventoryListWidget;

        public BackpackInventoryRowEntry(BackpackInventoryListWidget backpackInventoryListWidget, BackpackItemComponent backpackItemComponent, int slot) {
            this.slot = slot;
            this.backpackInventoryListWidget = backpackInventoryListWidget;
            this.backpackItemComponent = backpackItemComponent;

            // NumberFormat.getIntegerInstance uses the default locale, so 12345 becomes "12,345"
            // where commas group digits. The text and its width are fixed at construction and do
            // not follow later count changes.
            this.countText = class_2561.method_43470(
                    NumberFormat.getIntegerInstance().format(backpackItemComponent.count())
            );

            this.countTextWidth = BackpackInventoryListWidget.this.field_22740.field_1772.method_27525(countText);
        }

        public void method_25343(class_332 guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {

            // With 20-pixel rows the icon sits 5 pixels below the row top, at widgetX+10.
            guiGraphics.method_51427(this.backpackItemComponent.item(), backpackInventoryListWidget.getWidgetX()+10, y + entryHeight-15);
            guiGraphics.method_51431(BackpackInventoryListWidget.this.field_22740.field_1772, backpackItemComponent.item(), backpackInventoryListWidget.getWidgetX()+10, y + entryHeight-15);

            // Name starts 30 pixels right of the icon; a count of 0 uses the class_124.field_1061
            // colour and any other count uses -1, every ARGB bit set.
            guiGraphics.method_51439(
                    BackpackInventoryListWidget.this.field_22740.field_1772,
                    this.backpackItemComponent.item().method_7964(),
                    backpackInventoryListWidget.getWidgetX()+40,
                    y + entryHeight-9 - 1,
                    this.backpackItemComponent.count() == 0 ? class_124.field_1061.method_532() : -1,
                    true
            );

            // Count is right-aligned, ending 10 pixels before the list's right edge, using the
            // width measured in the constructor.
            guiGraphics.method_51439(
                    BackpackInventoryListWidget.this.field_22740.field_1772,
                    this.countText,
                    backpackInventoryListWidget.getWidgetX() + BackpackInventoryListWidget.this.field_22742 - countTextWidth - 10,
                    y + entryHeight-9 - 1,
                    this.backpackItemComponent.count() == 0 ? class_124.field_1061.method_532() : -1,
                    true
            );

        }

        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only left (0) and right (1) clicks are taken; others return false and the list then
            // sends nothing.
            if (button != 0 && button != 1) {
                return false;
            }
            // Only checked when Java assertions are enabled.
            assert (class_310.method_1551().field_1724 != null);

            // Second argument is this row's slot; the next is true for a right click, and the last
            // carries the class_437.method_25442() state.
            FTechEquipmentNetworking.sendInventoryAction(true, slot, button == 1, class_437.method_25442());
            return true;
        }

        public List<? extends class_364> method_25396() {
            return Collections.emptyList();
        }

        public List<? extends class_6379> method_37025() { return Collections.emptyList(); }
    }

}
