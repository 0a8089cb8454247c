/*
 * Single-install upgrade that supplies three fixed tooltip lines about arm-based propulsion and
 * adds no logic of its own.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

public class LocomotionUpgradeItem extends BackpackUpgradeItem {
    public LocomotionUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public boolean allowsMultiple() {
		return false;
	}

	@Override
	public List<class_2561> getUpgradeDescription() {
		// The "2+ arms" figure is a literal in this string and is not read from any field.
		return List.of(
			class_2561.method_43470("Arms grab block surfaces for propulsion"),
			class_2561.method_43470("Enables high-speed movement in any direction"),
			class_2561.method_43470("Requires 2+ arms grabbing to hover")
		);
	}
}
