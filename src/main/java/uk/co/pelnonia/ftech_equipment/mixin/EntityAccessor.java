/*
 * Mixin accessor interface that exposes a generated getter and setter for the class_1297 field
 * named position.
 */
package uk.co.pelnonia.ftech_equipment.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1297.class)
public interface EntityAccessor {
    @Accessor("position")
    class_243 getPositionDirect();

    @Accessor("position")
    void setPositionDirect(class_243 position);
}
