package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * Upgrade that enables instruction queuing.
 * Allows adding new instructions to the queue while arms are already working.
 */
public class QueueUpgradeItem extends BackpackUpgradeItem {
	public QueueUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public List<class_2561> getUpgradeDescription() {
		return List.of(
			class_2561.method_43470("Enables continuous instruction queuing"),
			class_2561.method_43470("Queue new tasks while arms work")
		);
	}

	@Override
	public boolean allowsMultiple() {
		// Queuing is a capability switch, so extra copies give no benefit.
		return false; // Only one instance needed
	}
}
