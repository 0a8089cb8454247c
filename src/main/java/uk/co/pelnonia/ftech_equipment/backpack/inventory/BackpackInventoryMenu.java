/*
 * Builds a menu whose constructor adds only the player's 36 inventory slots, plus one held integer
 * naming the backpack tab in view. Shift-clicking a player slot routes its stack by that tab:
 * drills go to a free arm drill slot, valid weapons to a free arm weapon slot, upgrades to a free
 * upgrade slot, and anything else into backpack storage. Every route needs a backpack found on the
 * player, and the same lookup decides whether the menu stays usable.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackDrillSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackUpgradeSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BackpackUpgradeItem;

public class BackpackInventoryMenu extends class_1703 {
    /**
     * These values live in data index 0. Any value other than block operations, combat or
     * upgrades, including unknown ones, falls through to the storage route in method_7601.
     */
    public static final int TAB_STORAGE = 0;
    public static final int TAB_UPGRADES = 1;
    public static final int TAB_BLOCK_OPERATIONS = 2;
    public static final int TAB_COMBAT = 3;
    public static final int TAB_ITEM_PICKUP = 4;
    public static final int TAB_LOCOMOTION = 5;

    private static final int BACKGROUND_WIDTH = 400;
    private static final int INVENTORY_X_OFFSET = 119;
    private static final int Y_OFFSET = 70;

    /**
     * Registered through method_17360 in the constructor. getCurrentTab and setCurrentTab read and
     * write its only index, 0.
     */
    private final class_3913 data;

    public BackpackInventoryMenu(int syncId, class_1661 playerInventory) {
        super(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), syncId);

        this.data = new class_3919(1);
        method_17360(data);

        // Player indices 9 to 35, three rows 18 apart starting at y 154, become menu slots 0 to
        // 26.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9,
                    INVENTORY_X_OFFSET + column * 18,
                    154 + row * 18));
            }
        }

        // Player indices 0 to 8 sit on one row at y 212 as menu slots 27 to 35, so slotIndex in
        // method_7601 is not the player inventory index.
        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(playerInventory, i,
                INVENTORY_X_OFFSET + i * 18,
                212));
        }
    }

    public int getCurrentTab() {
        return data.method_17390(0);
    }

    public void setCurrentTab(int tab) {
        data.method_17391(0, tab);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 backpackItem = FTechEquipment.getBackpackOnPlayer(player);
        if (backpackItem == null) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681() || slot.method_7677().method_7960()) {
            return class_1799.field_8037;
        }

        class_1799 slotItem = slot.method_7677().method_7972();
        int currentTab = getCurrentTab();

        if (currentTab == TAB_BLOCK_OPERATIONS) {
            // The whole stack goes to the first arm, in BackpackArm.values() order, whose drill is
            // null or empty. With no free arm, or an item that is not a drill, nothing moves.
            if (slotItem.method_7909() instanceof RoboticDrillItem) {
                BackpackDrillSlotsComponent drillSlots = BackpackItem.getDrillSlots(backpackItem);
                for (BackpackArm arm : BackpackArm.values()) {
                    class_1799 existingDrill = drillSlots.getDrillForArm(arm);
                    if (existingDrill == null || existingDrill.method_7960()) {
                        BackpackItem.setDrillForArm(backpackItem, arm, slotItem);
                        slot.method_7673(class_1799.field_8037);
                        return slotItem;
                    }
                }
            }
            return class_1799.field_8037;
        }

        if (currentTab == TAB_COMBAT) {
            // Uses the same first-free-arm rule as drills, gated by isValidWeapon instead of item
            // type.
            if (BackpackWeaponSlotsComponent.isValidWeapon(slotItem)) {
                BackpackWeaponSlotsComponent weaponSlots = BackpackItem.getWeaponSlots(backpackItem);
                for (BackpackArm arm : BackpackArm.values()) {
                    class_1799 existingWeapon = weaponSlots.getWeaponForArm(arm);
                    if (existingWeapon == null || existingWeapon.method_7960()) {
                        BackpackItem.setWeaponForArm(backpackItem, arm, slotItem);
                        slot.method_7673(class_1799.field_8037);
                        return slotItem;
                    }
                }
            }
            return class_1799.field_8037;
        }

        if (currentTab == TAB_UPGRADES) {
            if (slotItem.method_7909() instanceof BackpackUpgradeItem upgradeItem) {
                BackpackUpgradeSlotsComponent upgradeSlots = BackpackItem.getUpgradeSlots(backpackItem);

                boolean alreadyInstalled = false;
                // An upgrade that disallows multiples is refused when any slot already holds the
                // same item, even if a free slot exists; other upgrades skip this scan.
                if (!upgradeItem.allowsMultiple()) {
                    for (int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
                        class_1799 existing = upgradeSlots.getSlot(i);
                        if (!existing.method_7960() && existing.method_7909() == slotItem.method_7909()) {
                            alreadyInstalled = true;
                            break;
                        }
                    }
                }

                if (!alreadyInstalled) {
                    for (int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
                        class_1799 existingUpgrade = upgradeSlots.getSlot(i);
                        if (existingUpgrade == null || existingUpgrade.method_7960()) {
                            BackpackItem.setUpgradeSlot(backpackItem, i, slotItem);
                            slot.method_7673(class_1799.field_8037);
                            return slotItem;
                        }
                    }
                }
            }
            return class_1799.field_8037;
        }

        // storeItemStack returns how many items it could not take. With 64 in the slot and 10 left
        // over, the slot keeps a 10-count copy and field_8037 is returned; with none left over,
        // the slot is cleared and the copy returned.
        int remainder = BackpackItem.storeItemStack(slotItem, backpackItem);
        if (remainder > 0) {
            class_1799 remaining = slotItem.method_7972();
            remaining.method_7939(remainder);
            slot.method_7673(remaining);
            return class_1799.field_8037;
        } else {
            slot.method_7673(class_1799.field_8037);
            return slotItem;
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return FTechEquipment.getBackpackOnPlayer(player) != null;
    }
}
