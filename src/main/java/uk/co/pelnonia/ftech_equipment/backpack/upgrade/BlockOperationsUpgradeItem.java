/*
 * Single-install upgrade that adds no logic of its own: it supplies two fixed description lines
 * about arm block operations and keeps the inherited tooltip layout.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * Upgrade that enables block operations for arms.
 */
public class BlockOperationsUpgradeItem extends BackpackUpgradeItem {
	public BlockOperationsUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public List<class_2561> getUpgradeDescription() {
		return List.of(
			class_2561.method_43470("Enables robotic arm block operations"),
			class_2561.method_43470("Unlocks Arm Config tab and building mode")
		);
	}

	/**
	 * Returning false keeps the inherited multi-install note off this item's tooltip.
	 */
	@Override
	public boolean allowsMultiple() {
		return false; // Only one needed
	}
}
