/*
 * Checks the other arm behaviours on a running game built by Host: arms picking up dropped items,
 * attacking hostile mobs with a slotted weapon, and grabbing surfaces to move the player. Each
 * scenario starts from game(), which lays a stone floor, and wearBackpack, which installs the
 * given upgrades from slot 0 on. Toggles are switched off through Host.press on their keybindings,
 * and the tests confirm the matching packet id in NetworkManager.sent before checking that the
 * arms stay idle. Results are read from the worn backpack, from entity health and liveness, and
 * from client and server velocities.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;

import net.fabricmc.loader.Host;
import net.minecraft.class_1430;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.AttackAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.PickupAction;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.mixin.PlayerAccessor;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/** Issue 7: the arms pick up items, attack hostile mobs and climb, driven through the Host. */
class ArmPickupCombatLocomotionTest {

    /** A new game with a stone floor under the player at (100.5, 64, 100.5). */
    private static Host game() {
        Host host = new Host();
        // A 31 by 31 floor at y 63, x and z 85 to 115, wide enough for the far drops at 88.5 and
        // 108.5.
        for (int x = 85; x <= 115; x++) {
            for (int z = 85; z <= 115; z++) {
                host.serverWorld.method_8501(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }
        return host;
    }

    /** Wears a backpack with the given upgrades installed. */
    private static class_1799 wearBackpack(Host host, class_1792... upgrades) {
        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        for (int i = 0; i < upgrades.length; i++) {
            // Upgrade i goes into slot i, in argument order.
            BackpackItem.setUpgradeSlot(backpack, i, new class_1799(upgrades[i]));
        }
        assertTrue(host.wear(backpack));
        return backpack;
    }

    private static class_1542 drop(Host host, class_1799 stack, double x, double z) {
        // Dropped at y 64, on top of the floor.
        class_1542 item = new class_1542(host.serverWorld, x, 64, z, stack);
        host.serverWorld.method_8649(item);
        return item;
    }

    private static int stored(class_1799 backpack, class_1792 item) {
        int count = 0;
        for (BackpackItemComponent entry : BackpackItem.getReadonlyInventory(backpack, false)) {
            if (entry.item().method_31574(item)) {
                count += entry.count();
            }
        }
        return count;
    }

    private static int armsDoing(class_1799 backpack, Object actionId, boolean grabbing) {
        int count = 0;
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent data = BackpackItem.getArmData(arm, backpack);
            // With grabbing true an arm also needs KEY_IS_GRABBING set in its action state; with
            // false, any arm running the action counts.
            if (actionId.equals(data.actionType())
                && (!grabbing || data.actionState().method_10577(LocomotionAction.KEY_IS_GRABBING))) {
                count++;
            }
        }
        return count;
    }

    // ---- 1. pickup ----

    @Test
    void armsPickUpNearbyItemsIntoTheBackpack() {
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        // Both stacks lie three blocks north of the player at z 97.5, one block apart on x.
        class_1542 dirt = drop(host, new class_1799(class_1802.DIRT, 5), 100.5, 97.5);
        class_1542 cobble = drop(host, new class_1799(class_1802.COBBLESTONE, 3), 101.5, 97.5);

        host.tick(80);

        assertFalse(dirt.method_5805());
        assertFalse(cobble.method_5805());
        // Full counts arrive, 5 dirt and 3 cobblestone, and both entities are gone.
        assertEquals(5, stored(backpack, class_1802.DIRT));
        assertEquals(3, stored(backpack, class_1802.COBBLESTONE));
    }

    @Test
    void pickupSkipsFarItemsAndStopsWhenDisabledOrFull() {
        // Beyond the reach: stays on the ground.
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        // z 88.5 is 12 blocks north of the player at 100.5.
        class_1542 far = drop(host, new class_1799(class_1802.DIRT, 5), 100.5, 88.5);
        host.tick(80);
        assertTrue(far.method_5805());
        assertEquals(0, stored(backpack, class_1802.DIRT));

        // Disabled through its key (which sends the toggle packet): nothing is taken.
        host = game();
        backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        host.press(FTechEquipmentKeybindings.BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING);
        assertTrue(NetworkManager.sent.contains(FTechEquipment.BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID));
        // The flag is already off straight after the press, so the toggle packet is handled before
        // press returns.
        assertFalse(BackpackItem.isItemPickupEnabled(backpack));
        class_1542 near = drop(host, new class_1799(class_1802.DIRT, 5), 100.5, 97.5);
        host.tick(80);
        assertTrue(near.method_5805());
        assertEquals(0, stored(backpack, class_1802.DIRT));

        // In the search box's corner but over the 10 blocks an arm follows an item: no arm reaches for it.
        host = game();
        backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        // 8 blocks off on both x and z puts the item sqrt(64 + 64), about 11.3 blocks, from the
        // player.
        drop(host, new class_1799(class_1802.DIRT, 5), 108.5, 108.5);
        for (int i = 0; i < 40; i++) {
            host.tick();
            // Checked every tick, so even a brief reach for the item fails the test.
            assertEquals(0, armsDoing(backpack, PickupAction.ID, false));
        }

        // Backpack full: nothing is taken.
        host = game();
        backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        // Fills the backpack to getMaxCapacity with stone, leaving no room for the dirt.
        BackpackItem.storeItemStack(new class_1799(class_1802.STONE, BackpackItem.getMaxCapacity(backpack)), backpack);
        near = drop(host, new class_1799(class_1802.DIRT, 5), 100.5, 97.5);
        host.tick(80);
        assertTrue(near.method_5805());
        assertEquals(0, stored(backpack, class_1802.DIRT));
    }

    @Test
    void pickedUpWeaponOrDrillEndsUpInTheBackpack() {
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        class_1542 sword = drop(host, new class_1799(class_1802.DIAMOND_SWORD), 100.5, 97.5);
        class_1542 drill = drop(host, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()), 101.5, 97.5);

        host.tick(80);

        assertFalse(sword.method_5805());
        assertFalse(drill.method_5805());
        assertEquals(1, stored(backpack, class_1802.DIAMOND_SWORD));
        assertEquals(1, stored(backpack, FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        for (BackpackArm arm : BackpackArm.values()) {
            // Every arm's holdingStack is empty afterwards, so neither tool stays in an arm's grip
            // after the carry.
            assertTrue(BackpackItem.getArmData(arm, backpack).holdingStack().method_7960());
        }
    }

    // ---- 2. attack ----

    @Test
    void armsAttackAndKillAHostileMobWithTheSlottedSword() {
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.COMBAT_UPGRADE_ITEM.get());
        BackpackItem.setWeaponForArm(backpack, BackpackArm.TOP_LEFT, new class_1799(class_1802.DIAMOND_SWORD));
        // Puts 7 cobblestone in the slot at field_7545; the end of the test reads it back from the
        // main hand to show the swap was undone.
        host.serverPlayer.method_31548().method_5447(host.serverPlayer.method_31548().field_7545,
            new class_1799(class_1802.COBBLESTONE, 7));
        class_1642 zombie = new class_1642(host.serverWorld);
        // Four blocks north of the player, at z 96.5.
        zombie.setPos(100.5, 64, 96.5);
        host.serverWorld.method_8649(zombie);
        PlayerAccessor attacker = (PlayerAccessor) host.serverPlayer;

        float firstHit = 0;
        int tickerAfterFirstHit = -1;
        for (int i = 0; i < 300 && zombie.method_5805(); i++) {
            // The player keeps swinging their own hand, so only the arm's full-charge swap gives full damage.
            attacker.setAttackStrengthTicker(0);
            float before = zombie.method_6032();
            host.tick();
            // firstHit stays 0 until the zombie's health first drops, so only the first hit's
            // damage and the ticker value just after it are kept.
            if (firstHit == 0 && zombie.method_6032() < before) {
                firstHit = before - zombie.method_6032();
                tickerAfterFirstHit = attacker.getAttackStrengthTicker();
            }
        }

        assertFalse(zombie.method_5805());
        // Base 1 + diamond sword 6 at full charge, dealt by class_1657.method_7324 as the player.
        assertEquals(7.0f, firstHit, 0.01f);
        // The player's own attack ticker is put back after the arm's attack (which zeroes it).
        assertTrue(tickerAfterFirstHit > 0);
        class_1799 weapon = BackpackItem.getWeaponForArm(backpack, BackpackArm.TOP_LEFT);
        assertTrue(weapon.method_31574(class_1802.DIAMOND_SWORD));
        // A positive damage value shows the sword was used through the arm.
        assertTrue(weapon.method_7919() > 0);
        // The main hand is restored after the swap.
        assertTrue(host.serverPlayer.method_6047().method_31574(class_1802.COBBLESTONE));
        assertEquals(7, host.serverPlayer.method_6047().method_7947());

        // A sword with one use left breaks in the strike, and its damage bonus leaves the player with it.
        host = game();
        backpack = wearBackpack(host, FTechEquipment.COMBAT_UPGRADE_ITEM.get());
        class_1799 worn = new class_1799(class_1802.DIAMOND_SWORD);
        // One use left, so the first strike breaks it.
        worn.method_7974(worn.method_7936() - 1);
        BackpackItem.setWeaponForArm(backpack, BackpackArm.TOP_LEFT, worn);
        zombie = new class_1642(host.serverWorld);
        zombie.setPos(100.5, 64, 96.5);
        host.serverWorld.method_8649(zombie);
        // Runs until the weapon slot empties, that is until the sword breaks, for at most 300
        // ticks.
        for (int i = 0; i < 300 && !BackpackItem.getWeaponForArm(backpack, BackpackArm.TOP_LEFT).method_7960(); i++) {
            host.tick();
        }
        assertTrue(zombie.method_6032() < zombie.getMaxHealth());
        assertTrue(BackpackItem.getWeaponForArm(backpack, BackpackArm.TOP_LEFT).method_7960());
        // 1.0 matches the base in the 7.0 hit above, so no bonus from the broken sword is left on
        // the attribute.
        assertEquals(1.0, host.serverPlayer.method_6127().getValue(class_5134.field_23721));
    }

    @Test
    void passiveMobsAndDisabledAttackAreLeftAlone() {
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.COMBAT_UPGRADE_ITEM.get());
        BackpackItem.setWeaponForArm(backpack, BackpackArm.TOP_LEFT, new class_1799(class_1802.DIAMOND_SWORD));
        class_1430 cow = new class_1430(host.serverWorld);
        cow.setPos(100.5, 64, 96.5);
        host.serverWorld.method_8649(cow);
        host.tick(100);
        // The cow is untouched and no arm even starts the attack action.
        assertEquals(cow.getMaxHealth(), cow.method_6032());
        assertEquals(0, armsDoing(backpack, AttackAction.ID, false));

        // Attack disabled through its key (which sends the toggle packet).
        host = game();
        backpack = wearBackpack(host, FTechEquipment.COMBAT_UPGRADE_ITEM.get());
        BackpackItem.setWeaponForArm(backpack, BackpackArm.TOP_LEFT, new class_1799(class_1802.DIAMOND_SWORD));
        host.press(FTechEquipmentKeybindings.BACKPACK_ATTACK_TOGGLE_KEYBINDING);
        assertTrue(NetworkManager.sent.contains(FTechEquipment.BACKPACK_ATTACK_TOGGLE_PACKET_ID));
        class_1642 zombie = new class_1642(host.serverWorld);
        zombie.setPos(100.5, 64, 96.5);
        host.serverWorld.method_8649(zombie);
        host.tick(100);
        assertEquals(zombie.getMaxHealth(), zombie.method_6032());
        assertEquals(0, armsDoing(backpack, AttackAction.ID, false));
        // Zero damage on the sword confirms it was never swung.
        assertEquals(0, BackpackItem.getWeaponForArm(backpack, BackpackArm.TOP_LEFT).method_7919());
    }

    // ---- 3. locomotion ----

    /** A stone wall two blocks north of the player and a ceiling three blocks above. */
    private static void buildWallAndCeiling(Host host) {
        // Wall from x 95 to 106 and y 64 to 67 at z 98; the ceiling at y 67 runs from z 98 to 103,
        // joining the wall's top row.
        for (int x = 95; x <= 106; x++) {
            for (int y = 64; y <= 67; y++) {
                host.serverWorld.method_8501(new class_2338(x, y, 98), class_2246.STONE.method_9564());
            }
            for (int z = 98; z <= 103; z++) {
                host.serverWorld.method_8501(new class_2338(x, 67, z), class_2246.STONE.method_9564());
            }
        }
    }

    @Test
    void armsGrabSurfacesAndTheClientVelocityIsSyncedToTheServer() {
        Host host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get());
        buildWallAndCeiling(host);

        boolean grabbed = false;
        // Up to 60 ticks for at least one arm to report KEY_IS_GRABBING.
        for (int i = 0; i < 60 && !grabbed; i++) {
            host.tick();
            grabbed = armsDoing(backpack, LocomotionAction.ID, true) > 0;
        }
        assertTrue(grabbed);
        // Let the client ticks push with the grabbing arms.
        double startY = host.clientPlayer.method_23318();
        host.tick(3);

        // After three more ticks the client velocity must point up, the sync packet must have gone
        // out, and the server must hold exactly the client's vector.
        class_243 client = host.clientPlayer.method_18798();
        assertTrue(client.field_1351 > 0, "client velocity " + client);
        assertTrue(NetworkManager.sent.contains(FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID));
        assertEquals(client, host.serverPlayer.method_18798());
        host.tick();
        // One more tick applies that velocity on the server, so its player rises above startY.
        assertTrue(host.serverPlayer.method_23318() > startY, "the player climbs");
    }

    @Test
    void velocitySyncRejectsBadPacketsAndDisabledLocomotionGrabsNothing() {
        // A non-finite velocity is ignored.
        Host host = game();
        wearBackpack(host, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get());
        host.serverPlayer.method_18800(0.1, 0.2, 0.3);
        // Each call reaches the server before it returns, so the assertion right after sees the
        // result; NaN in x and infinity in y both leave the 0.1, 0.2, 0.3 set above.
        FTechEquipmentNetworking.sendVelocitySync(Double.NaN, 1, 1);
        FTechEquipmentNetworking.sendVelocitySync(1, Double.POSITIVE_INFINITY, 1);
        assertEquals(new class_243(0.1, 0.2, 0.3), host.serverPlayer.method_18798());
        // A velocity past the locomotion's top speeds is held to them.
        FTechEquipmentNetworking.sendVelocitySync(1, 2, -3);
        // Each axis is clamped on its own: x 1 to 0.5, y 2 to 0.4, z -3 to -0.5, so here the
        // horizontal axes cap at 0.5 and the vertical at 0.4.
        assertEquals(new class_243(0.5, 0.4, -0.5), host.serverPlayer.method_18798());

        // Without the upgrade any velocity is ignored, and the client sends none.
        host = game();
        // Only the pickup upgrade, so locomotion is not installed.
        wearBackpack(host, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
        host.serverPlayer.method_18800(0.1, 0.2, 0.3);
        FTechEquipmentNetworking.sendVelocitySync(1, 2, 3);
        assertEquals(new class_243(0.1, 0.2, 0.3), host.serverPlayer.method_18798());
        // Cleared so the next check sees only packets sent during these five ticks.
        NetworkManager.sent.clear();
        host.tick(5);
        assertFalse(NetworkManager.sent.contains(FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID));

        // Locomotion disabled through its key: no arm grabs and the client is not pushed.
        host = game();
        class_1799 backpack = wearBackpack(host, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get());
        host.press(FTechEquipmentKeybindings.BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING);
        assertTrue(NetworkManager.sent.contains(FTechEquipment.BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID));
        buildWallAndCeiling(host);
        host.tick(60);
        // armsDoing with grabbing false counts any arm in the locomotion action, so not one arm
        // even starts it.
        assertEquals(0, armsDoing(backpack, LocomotionAction.ID, false));
        assertTrue(host.clientPlayer.method_18798().field_1351 <= 0, "not pushed up");
        // and the server takes no velocity from the client.
        host.serverPlayer.method_18800(0.1, 0.2, 0.3);
        // Within the 0.5 and 0.4 caps, so the rejection comes from the toggle being off, not from
        // clamping.
        FTechEquipmentNetworking.sendVelocitySync(0.2, 0.3, 0.2);
        assertEquals(new class_243(0.1, 0.2, 0.3), host.serverPlayer.method_18798());
    }
}
