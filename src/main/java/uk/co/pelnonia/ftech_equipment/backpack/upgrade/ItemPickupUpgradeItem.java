/*
 * Single-install upgrade made up only of a two-line tooltip description about arms picking up
 * items; because allowsMultiple returns false, the inherited multi-install note is not shown.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

public class ItemPickupUpgradeItem extends BackpackUpgradeItem {
	public ItemPickupUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public boolean allowsMultiple() {
		return false;
	}

	@Override
	public List<class_2561> getUpgradeDescription() {
		return List.of(
			class_2561.method_43470("Arms automatically pick up nearby items"),
			class_2561.method_43470("Items are stored in the backpack")
		);
	}
}
