/*
 * Drives a running game through Host to check that the backpack arms work through queued block
 * instructions: breaking or placing the middle block of a 3x3 wall queues the other eight
 * positions, and server ticks then mine or place them. Each test wears a fresh backpack through
 * wearBackpack, changes the world, then counts wall blocks, stored items, queued instructions and
 * drill damage. Helpers read the backpack the player is wearing, and tickUntil caps waits at 400
 * ticks so a stuck arm ends in a failed assertion rather than a hang.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.Host;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.MiningAction;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;

/** Issue 6: the arms mine and place queued blocks on server ticks. */
class ArmBuildWorkTest {
    // The player stands at (100.5, 64, 100.5) facing north; the 3x3 wall is two blocks ahead.
    private static final class_2338 MIDDLE = new class_2338(100, 65, 98);

    // A new game per instance; a test that compares runs makes more instances.
    private final Host host = new Host();
    /**
     * Set by wearBackpack to the stack read back from the player, so every helper inspects the
     * worn backpack rather than the one built in wearBackpack.
     */
    private class_1799 backpack;

    /** Floor under player and wall, then a worn backpack with the block operations upgrade and replicate on. */
    private void wearBackpack(class_1799... drills) {
        // An 11 by 11 stone floor at y 63, from 95 to 105 on x and z, under both the player at
        // 100.5 and the wall at z 98.
        for (int x = 95; x <= 105; x++) {
            for (int z = 95; z <= 105; z++) {
                host.serverWorld.method_8501(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }
        class_1799 stack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        BackpackItem.setUpgradeSlot(stack, 0, new class_1799(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        BackpackItem.setReplicateParams(stack, new BackpackBuildInstructionsReplicateParamsComponent(true, 1, 1, 1, 1));
        for (int i = 0; i < drills.length; i++) {
            // Drill i goes to arm index i * 4 in BackpackArm order, so two drills land on indices
            // 0 and 4, which the tests read as TOP_LEFT and TOP_RIGHT.
            BackpackItem.setDrillForArm(stack, BackpackArm.values()[i * 4], drills[i]);
        }
        assertTrue(host.wear(stack));
        backpack = FTechEquipment.getBackpackOnPlayer(host.serverPlayer);
    }

    private static class_1799 drill() {
        return new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get());
    }

    private List<class_2338> wall() {
        List<class_2338> wall = new ArrayList<>();
        // x 99 to 101 and y 64 to 66 at z 98 give nine positions with MIDDLE at the centre.
        for (int x = 99; x <= 101; x++) {
            for (int y = 64; y <= 66; y++) {
                wall.add(new class_2338(x, y, 98));
            }
        }
        return wall;
    }

    private void buildWall(class_2248 block) {
        wall().forEach(pos -> host.serverWorld.method_8501(pos, block.method_9564()));
    }

    private long count(class_2248 block) {
        return wall().stream().filter(pos -> host.serverWorld.method_8320(pos).method_27852(block)).count();
    }

    private int stored(class_1792 item) {
        return BackpackItem.getReadonlyInventory(backpack, false).stream()
            .filter(c -> c.item().method_31574(item)).mapToInt(c -> c.count()).sum();
    }

    private int instructions() {
        return BackpackItem.getBuildInstructions(backpack).size();
    }

    /** Ticks until the condition holds (at most 400 ticks); returns the ticks run. */
    private int tickUntil(BooleanSupplier done) {
        int ticks = 0;
        // Stops when the condition holds or after 400 ticks; callers assert the outcome
        // afterwards, so a timeout shows up as a failed assertion.
        while (!done.getAsBoolean() && ticks < 400) {
            host.tick();
            ticks++;
        }
        return ticks;
    }

    private int damage(BackpackArm arm) {
        return BackpackItem.getDrillForArm(backpack, arm).method_7919();
    }

    private BackpackArmComponent arm() {
        return BackpackItem.getArmData(BackpackArm.TOP_LEFT, backpack);
    }

    @Test
    void armsMineQueuedBlocks() {
        wearBackpack(drill(), drill());
        buildWall(class_2246.STONE);
        host.breakBlock(MIDDLE);
        // Breaking MIDDLE by hand queues the other eight wall positions.
        assertEquals(8, instructions());

        tickUntil(() -> count(class_2246.STONE) == 0 && instructions() == 0);

        assertEquals(0, count(class_2246.STONE));
        // Eight blocks mined means eight stone stored and, at one damage per block, eight damage
        // split between the two drills; both being positive shows each arm did some of the work.
        assertEquals(8, stored(class_1802.STONE));
        assertEquals(0, instructions());
        assertEquals(8, damage(BackpackArm.TOP_LEFT) + damage(BackpackArm.TOP_RIGHT));
        assertTrue(damage(BackpackArm.TOP_LEFT) > 0 && damage(BackpackArm.TOP_RIGHT) > 0);
    }

    @Test
    void hiddenBlockIsLeftAndUnbreakableBlockIsDropped() {
        wearBackpack(drill());
        buildWall(class_2246.STONE);
        class_2338 hidden = new class_2338(99, 64, 98);
        class_2338 bedrock = new class_2338(101, 66, 98);
        // The dirt at z 99 sits between the player and (99, 64, 98), covering that wall block from
        // the player's side.
        host.serverWorld.method_8501(new class_2338(99, 64, 99), class_2246.DIRT.method_9564());
        host.serverWorld.method_8501(bedrock, class_2246.BEDROCK.method_9564());
        host.breakBlock(MIDDLE);
        assertEquals(8, instructions());

        host.tick(300);

        assertTrue(host.serverWorld.method_8320(hidden).method_27852(class_2246.STONE));
        assertTrue(host.serverWorld.method_8320(bedrock).method_27852(class_2246.BEDROCK));
        // Of nine stones the player breaks MIDDLE, the covered one stays and one is bedrock, so
        // the arms mine 9 - 3 = 6 and 1 stone remains in the wall.
        assertEquals(1, count(class_2246.STONE));
        assertEquals(6, stored(class_1802.STONE));
        // The bedrock instruction is dropped while the covered block's instruction stays queued.
        assertEquals(List.of(hidden), BackpackItem.getBuildInstructions(backpack).stream()
            .map(i -> i.blockPos()).toList());
    }

    /** Ticks from the first tick at the block (when the total is stored) until it is air. */
    private int[] mineOne(class_2248 block, class_1799 drill) {
        // A new test instance brings its own Host, so each measurement starts from a fresh world
        // and arm state.
        ArmBuildWorkTest test = new ArmBuildWorkTest();
        Host fresh = test.host;
        test.wearBackpack(drill);
        class_2338 target = new class_2338(100, 64, 98);
        fresh.serverWorld.method_8501(MIDDLE, class_2246.STONE.method_9564());
        fresh.serverWorld.method_8501(target, block.method_9564());
        fresh.breakBlock(MIDDLE);
        test.tickUntil(() -> test.arm().actionState().method_10550(MiningAction.KEY_MINING_TOTAL_TICKS) > 0);
        int total = test.arm().actionState().method_10550(MiningAction.KEY_MINING_TOTAL_TICKS);
        // Counting restarts here, so the second number excludes the tick on which the total was
        // recorded.
        int ticks = test.tickUntil(() -> fresh.serverWorld.method_8320(target).method_26215());
        return new int[]{total, ticks};
    }

    @Test
    void breakingTicksFollowHardnessAndEfficiency() {
        class_1799 efficient = drill();
        efficient.addEnchantment(class_1893.field_9131, 5);
        // ceil(30 * hardness / speed): stone 1.5 at speed 8 -> 6, cobblestone 2.0 -> 8, efficiency V (speed 34) -> 2
        int[] stone = mineOne(class_2246.STONE, drill());
        int[] cobble = mineOne(class_2246.COBBLESTONE, drill());
        int[] fast = mineOne(class_2246.STONE, efficient);
        assertEquals(6, stone[0]);
        assertEquals(8, cobble[0]);
        assertEquals(2, fast[0]);
        // the first tick at the block counts as one, so the block goes after total - 1 more ticks
        assertEquals(5, stone[1]);
        assertEquals(7, cobble[1]);
        assertEquals(1, fast[1]);
    }

    @Test
    void wornOutDrillIsRemovedFromItsSlot() {
        class_1799 worn = drill();
        // Damage one short of the maximum leaves exactly one use.
        worn.method_7974(worn.method_7936() - 1);
        wearBackpack(worn);
        buildWall(class_2246.STONE);
        host.breakBlock(MIDDLE);

        host.tick(300);

        assertTrue(BackpackItem.getDrillForArm(backpack, BackpackArm.TOP_LEFT).method_7960());
        // One use mines one block: 1 stone stored, and 9 - 1 (player) - 1 = 7 stones and seven
        // instructions remain once the drill is gone.
        assertEquals(7, count(class_2246.STONE));
        assertEquals(1, stored(class_1802.STONE));
        assertEquals(7, instructions());
    }

    @Test
    void dropsBeyondCapacityAreSpawnedAsItems() {
        wearBackpack(drill());
        BackpackItem.setUpgradeSlot(backpack, 1, new class_1799(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        assertEquals(0, BackpackItem.storeItemStack(new class_1799(class_1802.DIRT, 1495), backpack));
        buildWall(class_2246.STONE);
        host.breakBlock(MIDDLE);

        tickUntil(() -> instructions() == 0);

        assertEquals(0, count(class_2246.STONE));
        // 1495 dirt leaves room for five of the eight stones; the other three are expected on the
        // ground as item entities, summed by stack count.
        assertEquals(5, stored(class_1802.STONE));
        List<class_1542> items = host.serverWorld.getEntities().stream()
            .filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
        assertEquals(3, items.stream().filter(e -> e.method_6983().method_31574(class_1802.STONE))
            .mapToInt(e -> e.method_6983().method_7947()).sum());
    }

    @Test
    void armsPlaceQueuedBlocks() {
        wearBackpack();
        BackpackItem.storeItemStack(new class_1799(class_1802.DIRT, 20), backpack);
        // A hand-placed dirt at MIDDLE queues the other eight positions as placements.
        host.placeBlock(MIDDLE, class_2246.DIRT.method_9564());
        assertEquals(8, instructions());

        tickUntil(() -> instructions() == 0);

        assertEquals(9, count(class_2246.DIRT));
        // 20 stored dirt minus 8 placed by the arms leaves 12; the hand-placed block does not come
        // from the backpack.
        assertEquals(12, stored(class_1802.DIRT));
    }

    @Test
    void occupiedSpotIsDroppedAndNothingIsPlacedWithoutDirt() {
        wearBackpack();
        BackpackItem.storeItemStack(new class_1799(class_1802.DIRT, 20), backpack);
        host.placeBlock(MIDDLE, class_2246.DIRT.method_9564());
        class_2338 occupied = new class_2338(99, 64, 98);
        // The stone goes in after the instructions are queued, so one queued spot is already
        // occupied.
        host.serverWorld.method_8501(occupied, class_2246.STONE.method_9564());

        host.tick(300);

        assertTrue(host.serverWorld.method_8320(occupied).method_27852(class_2246.STONE));
        assertEquals(8, count(class_2246.DIRT));
        // Seven placed from 20 leaves 13; with the hand-placed block the wall has 8 dirt, and the
        // occupied spot's instruction is dropped rather than kept.
        assertEquals(13, stored(class_1802.DIRT));
        assertEquals(0, instructions());

        // without dirt stored: nothing placed, the stored stone and the instructions stay
        ArmBuildWorkTest empty = new ArmBuildWorkTest();
        Host fresh = empty.host;
        empty.wearBackpack();
        // Only stone is stored, so the arms have no dirt to place.
        BackpackItem.storeItemStack(new class_1799(class_1802.STONE, 5), empty.backpack);
        fresh.placeBlock(MIDDLE, class_2246.DIRT.method_9564());
        fresh.tick(300);
        assertEquals(1, empty.count(class_2246.DIRT));
        assertEquals(5, empty.stored(class_1802.STONE));
        assertEquals(8, empty.instructions());
    }
}
