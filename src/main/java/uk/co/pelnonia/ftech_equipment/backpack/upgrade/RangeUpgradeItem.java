/*
 * Stackable upgrade that holds a range bonus fixed when it is constructed; the bonus is read
 * through a getter and placed in the first tooltip line.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * Upgrade that increases arm operation range.
 * Stacks with other range upgrades.
 */
public class RangeUpgradeItem extends BackpackUpgradeItem {
    private final int rangeBonus;

    public RangeUpgradeItem(class_1792.class_1793 properties, int rangeBonus) {
		super(properties);
        this.rangeBonus = rangeBonus;
    }

    public int getRangeBonus() {
        return rangeBonus;
    }

    @Override
	public boolean allowsMultiple() {
        // Returning true makes the inherited tooltip add its multi-install line.
        return true; // Can stack range upgrades
    }

	@Override
    public List<class_2561> getUpgradeDescription() {
        // The bonus is joined after a literal plus sign, so a bonus of 4 shows "+4 max range for
        // block operations".
        return List.of(
			class_2561.method_43470("+" + rangeBonus + " max range for block operations"),
			class_2561.method_43470("Stacks with other range upgrades")
        );
    }
}
