/*
 * Defines the mod's client key bindings and registers them through Architectury's
 * KeyMappingRegistry; FTechEquipment.initClient calls registerKeybindings on the client.
 */
package uk.co.pelnonia.ftech_equipment;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class FTechEquipmentKeybindings {
    /**
     * Each binding builds its translation key from MOD_ID and uses the same
     * class_3675.class_307.field_1668 input type and one shared category string. Only this binding
     * and the inventory binding have default keys, U and B.
     */
    public static final class_304 BACKPACK_BUILD_INSTRUCTIONS_SCREEN_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.build_instructions.open",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_U,
        "category." + FTechEquipment.MOD_ID
    );

    /**
     * GLFW_KEY_UNKNOWN leaves this toggle without a default key until the player binds one, as
     * with the pickup, attack and locomotion toggles.
     */
    public static final class_304 BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.build_instructions.toggle",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_UNKNOWN,
        "category." + FTechEquipment.MOD_ID
    );

    public static final class_304 BACKPACK_INVENTORY_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.inventory.open",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_B,
        "category." + FTechEquipment.MOD_ID
    );

    public static final class_304 BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.item_pickup.toggle",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_UNKNOWN,
        "category." + FTechEquipment.MOD_ID
    );

    public static final class_304 BACKPACK_ATTACK_TOGGLE_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.attack.toggle",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_UNKNOWN,
        "category." + FTechEquipment.MOD_ID
    );

    public static final class_304 BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING = new class_304(
        "key." + FTechEquipment.MOD_ID + ".backpack.locomotion.toggle",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_UNKNOWN,
        "category." + FTechEquipment.MOD_ID
    );

    /**
     * A binding declared above but left out of this list is never registered with the game, so
     * each new binding needs its own line here.
     */
    public static void registerKeybindings() {
        KeyMappingRegistry.register(BACKPACK_BUILD_INSTRUCTIONS_SCREEN_KEYBINDING);
        KeyMappingRegistry.register(BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING);
        KeyMappingRegistry.register(BACKPACK_INVENTORY_KEYBINDING);
        KeyMappingRegistry.register(BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING);
        KeyMappingRegistry.register(BACKPACK_ATTACK_TOGGLE_KEYBINDING);
        KeyMappingRegistry.register(BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING);
    }
}
