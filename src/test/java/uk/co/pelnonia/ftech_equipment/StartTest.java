/*
 * Drives the mod through the test Host and checks what lands in static registries and listener
 * lists: items and their creative tab, the menu, arm actions, packet receivers, tick listeners,
 * client keys and renderers. Each test builds its own Host, but KeyMappingRegistry.registered, the
 * receiver map and the listener lists are static and never cleared here. Exact counts therefore
 * hold in any test order only if later Hosts add nothing. The last two tests use the trinket
 * predicate to check which stacks may be worn on the back, and that
 * FTechEquipment.getBackpackOnPlayer then finds the very stack worn.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketsApi;
import dev.emi.trinkets.api.client.TrinketRendererRegistry;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.fabricmc.loader.Host;
import net.minecraft.class_1642;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3929;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionRegistry;
import uk.co.pelnonia.ftech_equipment.fabric.client.FTechEquipmentFabricClient;

class StartTest {
    /**
     * Order matters: assertEquals on lists compares element by element, so this must follow the
     * order in which the registry yields the mod's ids and the tab lists its entries.
     */
    private static final List<String> ITEMS = List.of("backpack", "robotic_drill", "foliage_clearer", "blank_upgrade",
        "block_operations_upgrade", "queue_upgrade", "storage_upgrade_1", "storage_upgrade_2", "storage_upgrade_3",
        "item_pickup_upgrade", "range_upgrade", "combat_upgrade", "locomotion_upgrade");
    /**
     * Each name is wrapped as backpack_<name>_packet, so inventory_action is looked up as
     * f_tech_equipment:backpack_inventory_action_packet.
     */
    private static final String[] PACKETS = {"build_instructions_replicate", "item_pickup_toggle", "inventory_action",
        "open_inventory", "drill_slot_action", "upgrade_slot_action", "weapon_slot_action", "attack_toggle",
        "locomotion_toggle", "locomotion_velocity_sync", "inventory_tab_sync"};

    /**
     * Every id the tests look up lives in the f_tech_equipment namespace.
     */
    private static class_2960 id(String path) {
        return new class_2960("f_tech_equipment", path);
    }

    /** Job 1: the Host starts the mod and its content lands in the registries. */
    @Test
    void modStartRegistersContent() {
        new Host();
        new Host(); // a second game must not load the mod again (duplicate registration would fail)
        // Ids from other namespaces are filtered out, so only the mod's own items are compared
        // against ITEMS.
        List<String> items = class_7923.field_41178.getIds().stream()
            .filter(i -> i.getNamespace().equals("f_tech_equipment")).map(class_2960::method_12832).toList();
        assertEquals(ITEMS, items);
        // assertSame checks that the registry holds the very object the RegistrySupplier hands
        // out, not merely an equal one.
        assertSame(FTechEquipment.BACKPACK_ITEM.get(), class_7923.field_41178.get(id("backpack")));

        class_1761 tab = class_7923.field_44687.get(id("main_creative_inventory_tab"));
        assertNotNull(tab);
        // Each tab entry is mapped back to its item's registry path, so the tab must hold every
        // item once, in ITEMS order.
        assertEquals(ITEMS, tab.getEntries().stream()
            .map(s -> class_7923.field_41178.getId(s.method_7909()).method_12832()).toList());
        assertSame(FTechEquipment.BACKPACK_ITEM.get(), tab.getIcon().method_7909());

        assertEquals(id("robot_arm"), class_7923.field_41172.get(id("robot_arm")).getId());
        assertSame(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), class_7923.field_41187.get(id("backpack_inventory")));

        for (String action : List.of("mining", "placing", "attack", "locomotion", "pickup")) {
            assertEquals(id(action), ArmActionRegistry.get(id(action)).getId(), action);
        }
        // With five ids found above, a size of five means the priority list holds exactly those
        // actions and nothing more.
        assertEquals(5, ArmActionRegistry.getByPriority().size());
        // A null id must give null rather than throw.
        assertNull(ArmActionRegistry.get(null));

        for (String packet : PACKETS) {
            // getReceiver returns null for an id with no receiver, so a missing or misspelled
            // packet fails here, naming that packet.
            assertNotNull(NetworkManager.getReceiver(NetworkManager.Side.C2S, id("backpack_" + packet + "_packet")), packet);
        }
        // Exactly one listener, so a repeated load that added another would fail here.
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.listeners().size());
    }

    /** Job 2: the client start registers keys, screen, models and renderers, and listens to ticks and frames. */
    @Test
    void clientStartRegistersClientContent() {
        new Host();
        List<class_304> keys = KeyMappingRegistry.registered;
        assertEquals(6, keys.size());
        assertEquals(GLFW.GLFW_KEY_U, FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_SCREEN_KEYBINDING.getDefaultCode());
        assertEquals(GLFW.GLFW_KEY_B, FTechEquipmentKeybindings.BACKPACK_INVENTORY_KEYBINDING.getDefaultCode());
        // Besides the U and B bindings, the other four of the six ship with no default key.
        assertEquals(4, keys.stream().filter(k -> k.getDefaultCode() == GLFW.GLFW_KEY_UNKNOWN).count());
        assertNotNull(class_3929.getProvider(FTechEquipment.BACKPACK_INVENTORY_MENU.get()));
        assertNotNull(EntityModelLayerRegistry.getProvider(FTechEquipmentFabricClient.MODEL_BACKPACK_LAYER));
        assertNotNull(EntityModelLayerRegistry.getProvider(FTechEquipmentFabricClient.MODEL_BACKPACK_ARM_VERT_LAYER));
        // orElseThrow fails the test when no trinket renderer is set for the backpack.
        assertSame(FTechEquipmentFabricClient.TRINKET_BACKPACK_RENDERER,
            TrinketRendererRegistry.getRenderer(FTechEquipment.BACKPACK_ITEM.get()).orElseThrow());
        assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(FTechEquipment.BACKPACK_ITEM.get()));
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners().size());
        assertEquals(1, WorldRenderEvents.LAST.listeners().size());
    }

    /** Job 3: the Trinkets predicate lets the backpack onto the player's back, and the mod then finds it. */
    @Test
    void wearingTheBackpack() {
        Host host = new Host();
        // A fresh player wears nothing, so the lookup gives null rather than an empty stack.
        assertNull(FTechEquipment.getBackpackOnPlayer(host.serverPlayer));

        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        assertTrue(host.wear(backpack));
        assertSame(backpack, FTechEquipment.getBackpackOnPlayer(host.serverPlayer));
        // The client player sees the same stack object as the server player, not a copy.
        assertSame(backpack, FTechEquipment.getBackpackOnPlayer(host.clientPlayer));
        // Ticking must neither drop nor replace the worn stack; the same instance is still found
        // afterwards.
        host.tick(3); // the server tick listener ticks the worn backpack
        assertSame(backpack, FTechEquipment.getBackpackOnPlayer(host.serverPlayer));
    }

    /** The rules wearing rests on: only the backpack item gets TRUE, others are refused; a mob never has one. */
    @Test
    void onlyTheBackpackIsAcceptedAndOnlyPlayersWearIt() {
        Host host = new Host();
        var predicate = TrinketsApi.getTrinketPredicate(id("trinket_validator_identifier")).orElseThrow();
        // Slot chest/back, index 0, the spot the backpack is worn in.
        SlotReference back = new SlotReference("chest", "back", 0);
        assertEquals(TriState.TRUE, predicate.apply(new class_1799(FTechEquipment.BACKPACK_ITEM.get()), back, host.serverPlayer));
        // Other items get DEFAULT, not FALSE; the failed wear of stone below shows DEFAULT alone
        // does not admit a stack.
        assertEquals(TriState.DEFAULT, predicate.apply(new class_1799(class_1802.STONE), back, host.serverPlayer));
        // the blank upgrade is built as a BackpackItem but is not the backpack
        assertEquals(TriState.DEFAULT, predicate.apply(new class_1799(FTechEquipment.BLANK_UPGRADE.get()), back, host.serverPlayer));
        assertFalse(host.wear(new class_1799(class_1802.STONE)));
        assertFalse(host.wear(new class_1799(FTechEquipment.BLANK_UPGRADE.get())));
        // Refused wears leave the back slot empty, so the lookup still gives null.
        assertNull(FTechEquipment.getBackpackOnPlayer(host.serverPlayer));

        class_1642 zombie = new class_1642(host.serverWorld);
        // The zombie is added to the server world, so the null result comes from it not being a
        // player.
        host.serverWorld.method_8649(zombie);
        assertNull(FTechEquipment.getBackpackOnPlayer(zombie));
    }
}
