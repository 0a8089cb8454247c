/*
 * Binds the shared toggle widget to the item pickup upgrade: its flag on the backpack, its toggle
 * packet, its upgrade item's description and its keybinding.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Shows the item pickup toggle and the upgrade's description.
 */
@Environment(EnvType.CLIENT)
public class BackpackItemPickupWidget extends BackpackToggleWidget {
    public BackpackItemPickupWidget(BackpackInventoryScreen parent, class_310 client, int x, int y, class_1799 backpack) {
        // The title is lower-cased into the hover tooltip, so it reads "Enable item pickup" or
        // "Disable item pickup".
        super(parent, client, x, y, backpack, "Item Pickup", FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get(),
            FTechEquipmentKeybindings.BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING);
    }

    @Override
    protected boolean isEnabled(class_1799 backpack) {
        // Called with the backpack fetched from the player on each frame and click, not the stack
        // given to the constructor.
        return BackpackItem.isItemPickupEnabled(backpack);
    }

    @Override
    protected void sendToggle(boolean enabled) {
        FTechEquipmentNetworking.sendItemPickupToggle(enabled);
    }
}
