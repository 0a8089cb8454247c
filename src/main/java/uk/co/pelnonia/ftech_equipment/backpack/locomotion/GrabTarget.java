/*
 * Holds one grab search result: the inset grip point, the struck block, its face and the SIDE or
 * CORNER tag.
 */
package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;

public record GrabTarget(
    class_243 position,
    class_2338 blockPos,
    class_2350 face,
    GrabType type
) {}
