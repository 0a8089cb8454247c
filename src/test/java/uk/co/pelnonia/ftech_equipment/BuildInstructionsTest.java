/*
 * Drives a test host through the backpack's build-instruction features: the U key and its screen,
 * the toggle key, and the replicate grid that turns one player break or placement into queued
 * instructions at the nearby grid cells. The helpers wear a backpack with chosen upgrades and
 * build a three-high stone wall. They also collect the positions of the queued instructions into a
 * set. Each test compares that set with the grid it expects, minus the cells that must be skipped.
 * Each test, and each section of the longer one, starts from a new Host, so no queued instructions
 * or replicate state carry over.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.Host;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BuildInstructionsScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Build instructions (issue 5): the U key and its screen, replicating a break and a placement, the toggle key,
 * and the rules they rest on. The player stands at (100.5, 64, 100.5) facing north, so the grid's right is +X
 * and its up is +Y.
 */
class BuildInstructionsTest {
    /**
     * Centre of the 3 by 3 wall that wall(host, 99, 101, 98, ...) builds. With extents of one each
     * way, the replicate grid around it is exactly that wall.
     */
    private static final class_2338 MIDDLE = new class_2338(100, 65, 98);

    /** Wears a backpack with a drill (or none) and these upgrades; returns the worn stack. */
    private static class_1799 wearBackpack(Host host, boolean drill, class_1792... upgrades) {
        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        // Upgrades fill slots from 0 in order. So a test that later sets slot 1 adds a second
        // upgrade beside the first instead of replacing it.
        for (int i = 0; i < upgrades.length; i++) {
            BackpackItem.setUpgradeSlot(backpack, i, new class_1799(upgrades[i]));
        }
        if (drill) {
            BackpackItem.setDrillForArm(backpack, BackpackArm.TOP_LEFT, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        }
        // Fails at once if the backpack cannot be worn, rather than letting later assertions fail
        // for an unclear reason.
        assertTrue(host.wear(backpack));
        return backpack;
    }

    /** Fills x0..x1 by y 64..66 at z with a block. */
    private static void wall(Host host, int x0, int x1, int z, class_2248 block) {
        for (int x = x0; x <= x1; x++) {
            for (int y = 64; y <= 66; y++) {
                host.serverWorld.method_8501(new class_2338(x, y, z), block.method_9564());
            }
        }
    }

    private static void pressToggle(Host host) {
        host.press(FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING);
    }

    private static void pressU(Host host) {
        host.client.pressKey(GLFW.GLFW_KEY_U);
        host.tick();
    }

    /**
     * A set hides duplicate instructions at one cell, so tests that care about duplicates also
     * compare the list size.
     */
    private static Set<class_2338> positions(class_1799 backpack) {
        Set<class_2338> result = new HashSet<>();
        for (BackpackBuildInstructionComponent instruction : BackpackItem.getBuildInstructions(backpack)) {
            result.add(instruction.blockPos());
        }
        return result;
    }

    private static Set<class_2338> grid(int x0, int x1, int y0, int y1, int z) {
        Set<class_2338> result = new HashSet<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                result.add(new class_2338(x, y, z));
            }
        }
        return result;
    }

    private static BackpackBuildInstructionsReplicateParamsComponent params(boolean on, int l, int r, int u, int d) {
        return new BackpackBuildInstructionsReplicateParamsComponent(on, l, r, u, d);
    }

    private static String lastActionBar(Host host) {
        List<class_2561> messages = host.clientPlayer.actionBarMessages;
        // Null when nothing has been shown yet, otherwise the newest message, so each check sees
        // the message from the key press just made.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    @Test
    void uKeyOpensTheScreenOnlyWithTheUpgradeAndItsButtonsStoreParams() {
        Host host = new Host();
        // With no backpack worn, the screen stays closed. The expected text is the message key as
        // it stands, while later messages are compared as plain English.
        pressU(host);
        assertNull(host.client.field_1755);
        assertEquals("message.f_tech_equipment.backpack_required", lastActionBar(host));

        // A range upgrade alone does not open the screen.
        class_1799 backpack = wearBackpack(host, false, FTechEquipment.RANGE_UPGRADE_ITEM.get());
        pressU(host);
        assertNull(host.client.field_1755);
        assertEquals("Block Operations Module required", lastActionBar(host));

        // Slot 1 keeps the range upgrade in slot 0, so the screen opens with a maximum extent of
        // 2.
        BackpackItem.setUpgradeSlot(backpack, 1, new class_1799(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        pressU(host);
        assertInstanceOf(BuildInstructionsScreen.class, host.client.field_1755);

        // Turning replicate on stores the default extents of one in every direction on the server
        // player.
        host.click(30, 50, 0);                       // Turn on
        assertEquals(params(true, 1, 1, 1, 1), BackpackItem.getReplicateParams(host.serverPlayer));
        host.click(95, 145, 0);                      // Left +  (max range 2 with one range upgrade)
        host.click(95, 145, 0);                      // Left +  again: stays at 2
        host.click(135, 165, 0);                     // Down -
        // Worked: left goes 1 → 2 → 2, held at the max range of 2. Down goes 1 → 0. Right and up
        // stay at 1.
        assertEquals(params(true, 2, 1, 1, 0), BackpackItem.getReplicateParams(host.serverPlayer));
        host.click(150, 50, 0);                      // Turn off
        assertEquals(params(false, 2, 1, 1, 0), BackpackItem.getReplicateParams(host.serverPlayer));
        host.click(150, 240, 0);                     // Done
        assertNull(host.client.field_1755);
    }

    @Test
    void breakingTheMiddleOfAWallQueuesBreaksAtTheOtherBlocks() {
        Host host = new Host();
        class_1799 backpack = wearBackpack(host, true, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 101, 98, class_2246.STONE);

        host.breakBlock(MIDDLE);

        // The 9 cells of the wall less the broken middle leave 8 break instructions, matching the
        // size check below.
        Set<class_2338> expected = grid(99, 101, 64, 66, 98);
        expected.remove(MIDDLE);
        assertEquals(expected, positions(backpack));
        assertEquals(8, BackpackItem.getBuildInstructions(backpack).size());
        // Break instructions carry field_10369 as their target state, not the stone that stood
        // there.
        assertTrue(BackpackItem.getBuildInstructions(backpack).stream()
            .allMatch(i -> i.targetBlockState().method_27852(class_2246.field_10369)));
    }

    @Test
    void placingAgainstAWallQueuesPlacementsAtEmptyOrReplaceableSpots() {
        Host host = new Host();
        class_1799 backpack = wearBackpack(host, false, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 101, 98, class_2246.STONE);
        // Placing at z 99 puts the grid on the row in front of the wall. The cobblestone cell is
        // occupied and must be skipped, while the grass cell is replaceable and must be kept.
        class_2338 solid = new class_2338(99, 64, 99);
        class_2338 grass = new class_2338(101, 66, 99);
        host.serverWorld.method_8501(solid, class_2246.COBBLESTONE.method_9564());
        host.serverWorld.method_8501(grass, class_2246.GRASS.method_9564());

        class_2338 placed = new class_2338(100, 65, 99);
        host.placeBlock(placed, class_2246.DIRT.method_9564());

        // 9 cells less the placed one and the cobblestone leave 7, each to receive dirt like the
        // player's own placement.
        Set<class_2338> expected = grid(99, 101, 64, 66, 99);
        expected.remove(placed);
        expected.remove(solid);
        assertEquals(expected, positions(backpack));
        assertTrue(BackpackItem.getBuildInstructions(backpack).stream()
            .allMatch(i -> i.targetBlockState().method_27852(class_2246.DIRT)));
    }

    @Test
    void toggleKeyFlipsReplicateOnTheServerOnlyWithTheUpgrade() {
        Host host = new Host();
        // With no upgrades, the toggle only reports the missing module and leaves replicate off on
        // the server.
        class_1799 backpack = wearBackpack(host, false);
        pressToggle(host);
        assertEquals("Block Operations Module required", lastActionBar(host));
        assertFalse(BackpackItem.getReplicateParams(host.serverPlayer).enabled());

        // Slot 0 here, because this backpack was worn with no upgrades.
        BackpackItem.setUpgradeSlot(backpack, 0, new class_1799(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        pressToggle(host);
        assertEquals("Block operations enabled", lastActionBar(host));
        assertEquals(params(true, 1, 1, 1, 1), BackpackItem.getReplicateParams(host.serverPlayer));
        pressToggle(host);
        assertEquals("Block operations disabled", lastActionBar(host));
        assertEquals(params(false, 1, 1, 1, 1), BackpackItem.getReplicateParams(host.serverPlayer));
    }

    @Test
    void serverClampsExtentsToMaxRangeAndClearsQueuedInstructions() {
        Host host = new Host();
        class_1799 backpack = wearBackpack(host, true, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 101, 98, class_2246.STONE);
        host.breakBlock(MIDDLE);
        assertFalse(BackpackItem.getBuildInstructions(backpack).isEmpty());

        // Sent straight over the network, past the screen's own limits. With max range 1, the
        // server clamps left 3 → 1, right -2 → 0, up 3 → 1, and down stays 0. The queued break
        // instructions are dropped as well.
        FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(true, 3, -2, 3, 0);
        assertEquals(params(true, 1, 0, 1, 0), BackpackItem.getReplicateParams(host.serverPlayer));
        assertTrue(BackpackItem.getBuildInstructions(backpack).isEmpty());

        BackpackItem.setUpgradeSlot(backpack, 1, new class_1799(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        // One range upgrade raises the max to 2, so the same request now stores 2, 0, 2, 0.
        FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(true, 3, -2, 3, 0);
        assertEquals(params(true, 2, 0, 2, 0), BackpackItem.getReplicateParams(host.serverPlayer));
    }

    @Test
    void breakNeedsDrillsAndOnlyOneBatchWaitsWithoutTheQueueUpgrade() {
        Host host = new Host();
        class_1799 noDrill = wearBackpack(host, false, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 102, 98, class_2246.STONE);
        host.breakBlock(MIDDLE);
        // With no drill fitted, a break queues nothing even though replicate is on.
        assertTrue(BackpackItem.getBuildInstructions(noDrill).isEmpty());

        // without the queue upgrade a second break while a batch is pending adds nothing
        host = new Host();
        class_1799 single = wearBackpack(host, true, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 102, 98, class_2246.STONE);
        // This cell is emptied first, so the first batch has one cell fewer to break.
        host.serverWorld.method_8501(new class_2338(99, 66, 98), class_2246.field_10124.method_9564());
        host.breakBlock(MIDDLE);
        Set<class_2338> firstBatch = grid(99, 101, 64, 66, 98);
        firstBatch.remove(MIDDLE);
        firstBatch.remove(new class_2338(99, 66, 98));   // empty: nothing to break there
        assertEquals(firstBatch, positions(single));
        // This break's grid covers x 100..102 and would add x 102. With one batch already pending
        // and no queue upgrade, nothing is added.
        host.breakBlock(new class_2338(101, 65, 98));
        assertEquals(firstBatch, positions(single));

        // with it the second batch joins the first, one instruction per position
        host = new Host();
        class_1799 queued = wearBackpack(host, true, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get(),
            FTechEquipment.QUEUE_UPGRADE_ITEM.get());
        pressToggle(host);
        wall(host, 99, 102, 98, class_2246.STONE);
        host.breakBlock(MIDDLE);
        host.breakBlock(new class_2338(101, 65, 98));
        // The union of both grids is x 99..102 by y 64..66, which is 12 cells, less MIDDLE = 11.
        // The columns shared by the two grids count once, which the size check confirms.
        Set<class_2338> both = grid(99, 102, 64, 66, 98);
        both.remove(MIDDLE);
        assertEquals(both, positions(queued));
        assertEquals(both.size(), BackpackItem.getBuildInstructions(queued).size());
    }

    @Test
    void theOriginIsSkippedEvenWhenItHoldsAReplaceableBlock() {
        Host host = new Host();
        class_1799 backpack = wearBackpack(host, false, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        pressToggle(host);
        class_2338 origin = new class_2338(100, 65, 97);
        // Grass at the aimed spot becomes the origin of a grid at z 97. The origin is left out
        // even though grass is replaceable, so 8 cells remain.
        host.placeBlock(origin, class_2246.GRASS.method_9564());

        Set<class_2338> expected = grid(99, 101, 64, 66, 97);
        expected.remove(origin);
        assertEquals(expected, positions(backpack));
    }
}
