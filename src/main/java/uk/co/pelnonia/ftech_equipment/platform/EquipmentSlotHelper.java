/*
 * Lets shared code find the backpack stack an entity wears and allow the backpack item into
 * equipment slots. Each call is forwarded to the Fabric implementation, which uses the Trinkets
 * API.
 */
package uk.co.pelnonia.ftech_equipment.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.platform.fabric.EquipmentSlotHelperImpl;

public class EquipmentSlotHelper
{
    @ExpectPlatform
    @Nullable
    public static class_1799 getEquippedBackpack(class_1309 entity, class_1792 backpackItem)
    {
        return EquipmentSlotHelperImpl.getEquippedBackpack(entity, backpackItem);
    }

    public static boolean hasBackpackEquipped(class_1309 entity, class_1792 backpackItem)
    {
        // The lookup returns null when there is no Trinkets component or no matching stack, so
        // both cases count as not equipped.
        return EquipmentSlotHelper.getEquippedBackpack(entity, backpackItem) != null;
    }

    @ExpectPlatform
    public static void registerBackpackSlotValidation(class_1792 backpackItem)
    {
        EquipmentSlotHelperImpl.registerBackpackSlotValidation(backpackItem);
    }
}
