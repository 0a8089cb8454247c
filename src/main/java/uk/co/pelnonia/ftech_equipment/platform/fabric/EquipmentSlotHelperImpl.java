/*
 * Fabric backing for the backpack helpers, built on the Trinkets API. The lookup reads the
 * entity's trinket component and returns the first matching stack it finds. Registration adds a
 * slot predicate that lets the backpack item into trinket slots.
 */
package uk.co.pelnonia.ftech_equipment.platform.fabric;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3545;

import org.jetbrains.annotations.Nullable;

public class EquipmentSlotHelperImpl
{
    @Nullable
    public static class_1799 getEquippedBackpack(class_1309 entity, class_1792 backpackItem)
    {
        Optional<TrinketComponent> trinketComponent = TrinketsApi.getTrinketComponent(entity);

        if(trinketComponent.isEmpty())
        {
            return null;
        }

        // Checking isEquipped first returns null early, before the list of equipped pairs is
        // fetched.
        if(!trinketComponent.get().isEquipped(backpackItem))
        {
            return null;
        }

        List<class_3545<SlotReference, class_1799>> equipped = trinketComponent.get().getEquipped(backpackItem);

        if(equipped.isEmpty())
        {
            return null;
        }

        // If the item fills several slots, only the stack in the first pair is returned.
        return equipped.get(0).method_15441();
    }

    public static void registerBackpackSlotValidation(class_1792 backpackItem)
    {
        TrinketsApi.registerTrinketPredicate(new class_2960("f_tech_equipment", "trinket_validator_identifier"), (class_1799 stack, SlotReference slot, class_1309 entity) -> {
            // Items are compared by identity, so only stacks of exactly backpackItem get TRUE;
            // DEFAULT leaves other stacks to Trinkets' other rules.
            if (stack.method_7909() == backpackItem)
            {
                return TriState.TRUE;
            }
            return TriState.DEFAULT;
        });
    }
}
