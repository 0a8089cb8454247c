package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * Upgrade that enables combat mode for arms.
 * Arms can be equipped with weapons and will attack nearby mobs.
 */
public class CombatUpgradeItem extends BackpackUpgradeItem {
	public CombatUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public List<class_2561> getUpgradeDescription() {
		return List.of(
			class_2561.method_43470("Enables arm combat mode"),
			class_2561.method_43470("Arms can be equipped with weapons"),
			class_2561.method_43470("Attacks nearby hostile mobs")
		);
	}

	@Override
	public boolean allowsMultiple() {
		// Combat is on or off, so one installed copy is enough.
		return false; // Only one needed
	}
}
