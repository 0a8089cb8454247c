/*
 * Stackable upgrade that stores a tier and a capacity bonus, both fixed when it is constructed and
 * read through getters; its tooltip shows both, and because allowsMultiple returns true the
 * inherited multi-install note is added.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * Upgrade that increases backpack storage capacity.
 */
public class StorageUpgradeItem extends BackpackUpgradeItem {
    private final int capacityBonus;
    private final int tier;

    /**
     * The tier comes before the bonus in the argument list, so tier 2 with bonus 27 gives the
     * lines "+27 item capacity" and "Tier 2 Storage Upgrade".
     */
    public StorageUpgradeItem(class_1792.class_1793 properties, int tier, int capacityBonus) {
		super(properties);
        this.tier = tier;
        this.capacityBonus = capacityBonus;
    }

    public int getCapacityBonus() {
        return capacityBonus;
    }

    public int getTier() {
        return tier;
    }

	@Override
    public boolean allowsMultiple() {
        return true; // Can stack storage upgrades
    }

    @Override
    public List<class_2561> getUpgradeDescription() {
        return List.of(
			class_2561.method_43470("+" + capacityBonus + " item capacity"),
			class_2561.method_43470("Tier " + tier + " Storage Upgrade")
        );
    }
}
