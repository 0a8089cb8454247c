/*
 * Mixin accessor interface that exposes a generated getter and setter for the int field
 * attackStrengthTicker on class_1309.
 */
package uk.co.pelnonia.ftech_equipment.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1309.class)
public interface PlayerAccessor {

    @Accessor("attackStrengthTicker")
    int getAttackStrengthTicker();

    @Accessor("attackStrengthTicker")
    void setAttackStrengthTicker(int ticker);

}
