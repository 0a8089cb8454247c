/*
 * Supplies the backpack menu: each createMenu call builds a new BackpackInventoryMenu over the
 * given sync id and player inventory, and method_5476 gives a fixed title string.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3908;

import org.jetbrains.annotations.Nullable;

public class BackpackInventoryMenuFactory implements class_3908 {
    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new BackpackInventoryMenu(syncId, playerInventory);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("F-Tech Equipment: Backpack");
    }
}
