package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_243;

/**
 * Represents a single point in an arm's movement path.
 */
public record BackpackArmPath(class_243 pos, class_243 delta) {}
