/*
 * Base type for backpack upgrade items: each subclass supplies its own description lines, and the
 * shared tooltip hook builds the tooltip from a fixed header, those lines, and an optional
 * multi-install note.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public abstract class BackpackUpgradeItem extends class_1792 {
	public BackpackUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	public abstract List<class_2561> getUpgradeDescription();

	public boolean allowsMultiple() {
		return false; // Default: upgrade cannot be stacked
	}

	@Override
	public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
		super.method_7851(stack, level, tooltip, flag);
		tooltip.add(class_2561.method_43470("Backpack Upgrade").method_27692(class_124.field_1065));
		// Each description line is appended to a one-space literal, which indents it under the
		// header, and the result is given a second style.
		for (class_2561 line : getUpgradeDescription()) {
			tooltip.add(class_2561.method_43470(" ").method_10852(line).method_27692(class_124.field_1080));
		}

		// Subclasses that return true from allowsMultiple get an extra line here; the default of
		// false leaves it off.
		if (allowsMultiple()) {
			tooltip.add(class_2561.method_43470("Can install multiple").method_27695(class_124.field_1063, class_124.field_1056));
		}
	}
}
