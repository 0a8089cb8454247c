/*
 * Tests four features through a test host: the foliage clearer held in the main hand, the tooltips
 * of installed upgrades on the backpack screen, what a rendered frame holds for the worn backpack,
 * and the looping sound of a moving arm. For the frame, that means the body, arms, hand or drill,
 * and the yellow preview and blue queued cubes. setUp gives each test a new Host with stone placed
 * at (100, 63, 100). Rendering checks read the vertices recorded per render layer by
 * host.renderFrame(). They turn those vertices back into world positions by adding the camera
 * position. Several tests queue work through queueMiningAtTarget, then tick until an arm is fully
 * out or back home.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dev.emi.trinkets.api.TrinketsApi;

import net.fabricmc.loader.Host;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_5498;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmPath;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BackpackUpgradeItem;
import uk.co.pelnonia.ftech_equipment.fabric.client.FTechEquipmentFabricClient;
import uk.co.pelnonia.ftech_equipment.fabric.client.sound.BackpackArmMovingSound;

/** Issue 9: the foliage clearer, upgrade tooltips, the mod's rendering and the arm sounds. */
class FoliageRenderSoundTest {
    /**
     * Three blocks in -Z from the stone set up in setUp. The mining, arm and sound tests aim their
     * work at it.
     */
    private static final class_2338 TARGET = new class_2338(100, 64, 97);
    /**
     * Layers built from the same texture paths the renderer uses, so frame.vertices(layer) finds
     * what was drawn into each. Every preview or instruction cube goes into both entries of LINES.
     */
    private static final class_1921 BODY = class_1921.getEntityCutoutNoCull(tex("backpack"));
    private static final class_1921 ARM = class_1921.method_23572(tex("backpack_arm_vert"));
    private static final class_1921 HAND = class_1921.method_23572(tex("backpack_hand"));
    private static final class_1921[] LINES = {FTechEquipmentFabricClient.ARM_PREVIEW_LINES, class_1921.method_23594()};

    private Host host;

    private static class_2960 tex(String name) {
        return new class_2960("f_tech_equipment", "textures/entity/trinket/" + name + ".png");
    }

    @BeforeEach
    void setUp() {
        host = new Host();
        host.serverWorld.method_8501(new class_2338(100, 63, 100), class_2246.STONE.method_9564());
    }

    // ---- foliage clearer ----

    private class_1799 holdClearer() {
        class_1799 clearer = new class_1799(FTechEquipment.FOLIAGE_CLEARER_ITEM.get());
        // Put in the hand slot that later assertions read back and that the last clearing use
        // breaks.
        host.serverPlayer.setStackInHand(class_1268.field_5808, clearer);
        return clearer;
    }

    private void set(class_2248 block, int x, int y, int z) {
        host.serverWorld.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    private class_2248 at(int x, int y, int z) {
        return host.serverWorld.method_8320(new class_2338(x, y, z)).method_26204();
    }

    /** The blocks of a box, corners included. */
    private static List<class_2338> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<class_2338> blocks = new ArrayList<>();
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    blocks.add(new class_2338(x, y, z));
                }
            }
        }
        return blocks;
    }

    @Test
    void clearerRemovesFoliageInFrontWearsOnceAndCoolsDown() {
        class_1799 clearer = holdClearer();
        // 3 wide (x 99..101), 3 high (y 64..66) and 14 deep (z 84..97): 3 × 3 × 14 = 126 blocks.
        List<class_2338> tunnel = box(99, 64, 84, 101, 66, 97); // 126 blocks, all within ~27 degrees and 17 blocks
        tunnel.forEach(pos -> host.serverWorld.method_8501(pos, class_2246.GRASS.method_9564()));

        class_1271<class_1799> result = host.useItem();

        assertEquals(class_1269.field_21466, result.getResult());
        tunnel.forEach(pos -> assertTrue(host.serverWorld.method_8320(pos).method_26215(), "grass left at " + pos));
        // Clearing all 126 blocks costs one point of damage, and the cooldown is 20 ticks.
        assertEquals(1, clearer.method_7919(), "one durability per use, not per block");
        assertEquals(20, host.serverPlayer.method_7357().getRemaining(clearer.method_7909()));
        // 126 blocks at 12.5% each: some drop (all but certain), never more than one each, at the cleared blocks
        List<class_1542> drops = host.serverWorld.getEntities().stream()
            .filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
        // The chance that none of 126 blocks drops at 12.5% each is 0.875 to the 126th power,
        // about one in twenty million. The upper bound allows at most one drop per block.
        assertTrue(!drops.isEmpty() && drops.size() <= tunnel.size(), "drops: " + drops.size());
        for (class_1542 drop : drops) {
            assertEquals(class_1802.GRASS, drop.method_6983().method_7909());
            // A drop must sit exactly at the point method_46558 gives for some tunnel block, so
            // every drop comes from a cleared block.
            assertTrue(tunnel.stream().anyMatch(pos -> pos.method_46558().equals(drop.method_19538())), "drop at " + drop.method_19538());
        }
    }

    @Test
    void clearerKeepsToTheTaggedFoliageInsideItsConeAndRange() {
        holdClearer();
        set(class_2246.OAK_LEAVES, 103, 65, 94); // ~27 degrees off the look line
        set(class_2246.VINE, 100, 65, 83);       // centre 17.0 from the eyes
        set(class_2246.GRASS, 104, 65, 94);      // ~34 degrees: outside the 30 degree cone
        set(class_2246.GRASS, 100, 65, 82);      // centre 18.0004 from the eyes: out of range
        set(class_2246.GRASS, 100, 65, 105);     // behind the player
        set(class_2246.STONE, 100, 67, 95);      // in the cone but not foliage

        host.useItem();

        // Taken together, these place the range limit between 17.0 and 18.0004 and the cone edge
        // between about 27 and 34 degrees. Only foliage inside both limits is cleared.
        assertEquals(class_2246.field_10124, at(103, 65, 94));
        assertEquals(class_2246.field_10124, at(100, 65, 83));
        assertEquals(class_2246.GRASS, at(104, 65, 94));
        assertEquals(class_2246.GRASS, at(100, 65, 82));
        assertEquals(class_2246.GRASS, at(100, 65, 105));
        assertEquals(class_2246.STONE, at(100, 67, 95));

        // the cone follows the look: looking straight down it takes the grass below, not the grass ahead
        host.tick(20); // the cooldown runs out
        // Six blocks up, looking straight down. The grass 10 below the feet is in the cone, while
        // the grass at (100, 71, 95) ahead is not.
        host.placePlayer(100.5, 70, 100.5, 180, 90);
        set(class_2246.GRASS, 100, 60, 100);
        set(class_2246.GRASS, 100, 71, 95);
        host.useItem();
        assertEquals(class_2246.field_10124, at(100, 60, 100));
        assertEquals(class_2246.GRASS, at(100, 71, 95));
    }

    @Test
    void clearerWearsOnlyWhenItClearsDoesNothingOnTheClientAndBreaksInTheMainHand() {
        class_1799 clearer = holdClearer();
        // With nothing in reach, there is no damage, yet the 20-tick cooldown still starts.
        host.useItem();
        assertEquals(0, clearer.method_7919(), "nothing cleared, no wear");
        assertEquals(20, host.serverPlayer.method_7357().getRemaining(clearer.method_7909()), "cooldown all the same");

        set(class_2246.GRASS, 100, 65, 95);
        // Read only after a tick, so the client world and client player hold the new grass and the
        // held stack.
        host.tick();
        class_1799 clientClearer = host.clientPlayer.method_6047();
        // Calls the item's use method directly on the client copy. It still reports field_21466,
        // but clears nothing on either side and adds no damage or cooldown.
        class_1271<class_1799> onClient = clientClearer.method_7909()
            .method_7836(host.clientWorld, host.clientPlayer, class_1268.field_5808);
        assertEquals(class_1269.field_21466, onClient.getResult());
        assertEquals(class_2246.GRASS, host.clientWorld.method_8320(new class_2338(100, 65, 95)).method_26204());
        assertEquals(class_2246.GRASS, at(100, 65, 95));
        assertEquals(0, clientClearer.method_7919());
        assertEquals(0, host.clientPlayer.method_7357().getRemaining(clientClearer.method_7909()));

        host.tick(20); // the cooldown runs out
        // Damage is set to one below method_7936(). This clearing use, with the grass at (100, 65,
        // 95) still there, takes the last point and empties the stack. The server player then
        // records the slot class_1304.field_6173 as broken.
        clearer.method_7974(clearer.method_7936() - 1);
        host.useItem();
        assertTrue(clearer.method_7960(), "the last point breaks it");
        assertEquals(List.of(class_1304.field_6173), host.serverPlayer.brokenEquipment);
    }

    // ---- upgrade tooltips ----

    @Test
    void upgradeTooltipsShowHeaderIndentedLinesAndWhetherSeveralFit() {
        // Each upgrade maps to whether more than one may be installed, which decides whether the
        // tooltip gains a last line.
        Map<class_1792, Boolean> multiple = Map.of(
            FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get(), false,
            FTechEquipment.QUEUE_UPGRADE_ITEM.get(), false,
            FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get(), false,
            FTechEquipment.COMBAT_UPGRADE_ITEM.get(), false,
            FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get(), false,
            FTechEquipment.STORAGE_UPGRADE_1_ITEM.get(), true,
            FTechEquipment.STORAGE_UPGRADE_2_ITEM.get(), true,
            FTechEquipment.STORAGE_UPGRADE_3_ITEM.get(), true,
            FTechEquipment.RANGE_UPGRADE_ITEM.get(), true);
        // All nine upgrades are installed at once, so each has a slot drawn on the upgrades tab.
        wearBackpack(multiple.keySet().toArray(class_1792[]::new));
        host.press(FTechEquipmentKeybindings.BACKPACK_INVENTORY_KEYBINDING);
        host.renderFrame();
        // The tab's draw call ends in its x and y. Clicking 8 inside that point opens the upgrades
        // tab; the next tick and frame draw its slots.
        int[] tab = drawnAt("texture f_tech_equipment:textures/gui/tabs/upgrades.png ");
        host.click(tab[0] + 8, tab[1] + 8, 0);
        host.tick();
        host.renderFrame();
        for (Map.Entry<class_1792, Boolean> entry : multiple.entrySet()) {
            BackpackUpgradeItem item = (BackpackUpgradeItem) entry.getKey();
            List<class_2561> tooltip = tooltip(item);
            List<class_2561> description = item.getUpgradeDescription();
            // Worked: the name, the header, the description lines, then "Can install multiple" for
            // upgrades that allow several. A two-line description therefore gives 4 or 5 lines.
            assertEquals(description.size() + (entry.getValue() ? 3 : 2), tooltip.size(), item + ": " + tooltip);
            assertEquals(new class_1799(item).method_7964().getString(), tooltip.get(0).getString());
            assertEquals("Backpack Upgrade", tooltip.get(1).getString());
            assertEquals(class_124.field_1065.method_532(), ((class_5250) tooltip.get(1)).getStyle().getColor());
            for (int i = 0; i < description.size(); i++) {
                // Each description line is the upgrade's own text with a single leading space.
                assertEquals(" " + description.get(i).getString(), tooltip.get(i + 2).getString());
                assertEquals(class_124.field_1080.method_532(), ((class_5250) tooltip.get(i + 2)).getStyle().getColor());
            }
            assertEquals(entry.getValue(), tooltip.get(tooltip.size() - 1).getString().equals("Can install multiple"), item.toString());
        }
        // Skipping the name and header of the tier 2 storage upgrade leaves its two description
        // lines and the line allowing several.
        assertEquals(List.of(" +1000 item capacity", " Tier 2 Storage Upgrade", "Can install multiple"),
            tooltip(FTechEquipment.STORAGE_UPGRADE_2_ITEM.get()).stream().skip(2).map(class_2561::getString).toList());
        assertEquals(" +1 max range for block operations",
            tooltip(FTechEquipment.RANGE_UPGRADE_ITEM.get()).get(2).getString());
    }

    /** Screen coordinates of the last frame's draw call that starts with the prefix and ends in "x y". */
    private int[] drawnAt(String prefix) {
        // Takes the first matching call of the last frame. The trailing space in callers' prefixes
        // stops one id matching a longer id that starts the same way.
        String call = host.screenDraw.calls.stream().filter(c -> c.startsWith(prefix)).findFirst()
            .orElseThrow(() -> new AssertionError("nothing drawn as " + prefix));
        String[] words = call.split(" ");
        // The last two space-separated words are x and y, so a call ending in "40 60" gives {40,
        // 60}.
        return new int[] {Integer.parseInt(words[words.length - 2]), Integer.parseInt(words[words.length - 1])};
    }

    /** The pointer rests on the installed upgrade where the upgrades tab draws it; the frame's one tooltip. */
    private List<class_2561> tooltip(class_1792 item) {
        int[] slot = drawnAt("item " + class_7923.field_41178.getId(item) + " ");
        // Hovers 8 inside the drawn item position, then renders again. That frame must hold
        // exactly one tooltip, which is returned.
        host.moveMouse(slot[0] + 8, slot[1] + 8);
        host.renderFrame();
        assertEquals(1, host.screenDraw.tooltips.size());
        return host.screenDraw.tooltips.get(0);
    }

    // ---- rendering ----

    /** Wears a backpack with the given upgrades and replicate on (one block each way). */
    private class_1799 wearBackpack(class_1792... upgrades) {
        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        for (int i = 0; i < upgrades.length; i++) {
            BackpackItem.setUpgradeSlot(backpack, i, new class_1799(upgrades[i]));
        }
        // Replicate on with one block each way, so every preview grid is 3 by 3.
        BackpackItem.setReplicateParams(backpack, new BackpackBuildInstructionsReplicateParamsComponent(true, 1, 1, 1, 1));
        assertTrue(host.wear(backpack));
        return backpack;
    }

    private void giveDrill(class_1799 backpack, BackpackArm arm) {
        BackpackItem.setDrillForArm(backpack, arm, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
    }

    /** Breaking the block above TARGET queues (through the break event) a mining instruction for the stone at TARGET. */
    private void queueMiningAtTarget() {
        // Stone goes at TARGET and above it. Breaking the upper block fires the break event. Its 3
        // by 3 grid around (100, 65, 97) then holds only one remaining stone, at TARGET, so
        // exactly one instruction is queued, provided a drill is fitted.
        host.serverWorld.method_8501(TARGET, class_2246.STONE.method_9564());
        host.serverWorld.method_8501(TARGET.method_10069(0, 1, 0), class_2246.STONE.method_9564());
        host.breakBlock(TARGET.method_10069(0, 1, 0));
    }

    private class_243 camera() {
        return host.client.field_1773.method_19418().method_19326();
    }

    /** The cubes drawn into a line layer: world-space min corner of each run of 24 vertices, checked to be 12 edges of 0.95. */
    private List<class_243> cubes(class_4597.Recorder frame, class_1921 layer, int red, int green, int blue) {
        List<class_4597.Vertex> vertices = frame.vertices(layer);
        // Each cube is 12 edges drawn as vertex pairs, so a layer holds whole runs of 24 vertices.
        assertEquals(0, vertices.size() % 24);
        class_243 cam = camera();
        List<class_243> mins = new ArrayList<>();
        for (int c = 0; c < vertices.size(); c += 24) {
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
            for (int i = c; i < c + 24; i += 2) {
                class_4597.Vertex a = vertices.get(i);
                class_4597.Vertex b = vertices.get(i + 1);
                // The sum of absolute differences equals the true length only when an edge lies
                // along one axis. Checking it against 0.95 therefore tests length and alignment
                // together.
                double length = Math.abs(a.x() - b.x()) + Math.abs(a.y() - b.y()) + Math.abs(a.z() - b.z());
                assertEquals(0.95, length, 1e-3, "each edge is one axis-aligned 0.95 line");
                // The colour and an alpha of 102 are checked on the first vertex of every edge.
                assertEquals(List.of(red, green, blue, 102), List.of(a.red(), a.green(), a.blue(), a.alpha()));
                minX = Math.min(minX, Math.min(a.x(), b.x()));
                minY = Math.min(minY, Math.min(a.y(), b.y()));
                minZ = Math.min(minZ, Math.min(a.z(), b.z()));
            }
            // Vertices are relative to the camera, so adding the camera position gives the cube's
            // world-space minimum corner.
            mins.add(new class_243(minX + cam.field_1352, minY + cam.field_1351, minZ + cam.field_1350));
        }
        return mins;
    }

    private static void assertCubesAt(List<class_243> mins, List<class_2338> blocks) {
        assertEquals(blocks.size(), mins.size(), "cubes " + mins);
        for (class_2338 block : blocks) {
            // A cube 0.95 wide sits 0.025 inside its block on each side, since 0.025 + 0.95 +
            // 0.025 = 1. Its minimum corner is therefore the block's corner plus 0.025 on each
            // axis.
            assertTrue(mins.stream().anyMatch(m -> Math.abs(m.field_1352 - block.method_10263() - 0.025) < 1e-3
                && Math.abs(m.field_1351 - block.method_10264() - 0.025) < 1e-3
                && Math.abs(m.field_1350 - block.method_10260() - 0.025) < 1e-3), "no cube inside " + block + " in " + mins);
        }
    }

    /** The vertices span exactly these bounds, in model pixels (1/16 block). */
    private static void assertBounds(List<class_4597.Vertex> vertices, double... pixels) {
        List<java.util.function.ToDoubleFunction<class_4597.Vertex>> axes =
            List.of(class_4597.Vertex::x, class_4597.Vertex::y, class_4597.Vertex::z);
        for (int a = 0; a < 3; a++) {
            // pixels holds a min and max pair for x, then y, then z, in 1/16 block. For example,
            // -5 px is -0.3125.
            assertEquals(pixels[2 * a] / 16.0, vertices.stream().mapToDouble(axes.get(a)).min().orElseThrow(), 1e-5);
            assertEquals(pixels[2 * a + 1] / 16.0, vertices.stream().mapToDouble(axes.get(a)).max().orElseThrow(), 1e-5);
        }
    }

    @Test
    void frameDrawsTheWornBackpackAndABlueCubePerQueuedInstruction() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        giveDrill(backpack, BackpackArm.TOP_LEFT);
        queueMiningAtTarget();
        assertEquals(1, BackpackItem.getBuildInstructions(backpack).size());

        class_4597.Recorder frame = host.renderFrame();

        // body: six cuboids; the first sits at the part pivot (-3, 2, 4) px: x -5..-2, y 0..6, z 2..6 px
        List<class_4597.Vertex> body = frame.vertices(BODY);
        // Six cuboids at 24 vertices each.
        assertEquals(6 * 24, body.size());
        assertBounds(body.subList(0, 24), -5, -2, 0, 6, 2, 6);

        // the queued instruction: a blue cube 0.025 inside (100, 64, 97), into both line layers
        for (class_1921 layer : LINES) {
            // The single instruction from queueMiningAtTarget is drawn blue (76, 76, 255) in both
            // line layers.
            assertCubesAt(cubes(frame, layer, 76, 76, 255), List.of(TARGET));
        }
        // Only one frame after queueing, so no arm has begun to extend.
        assertTrue(frame.vertices(ARM).isEmpty(), "no arm is out");
    }

    @Test
    void yellowPreviewCubesFollowTheReplicateGridWhenTheyMayShow() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        // A 3 by 3 stone wall at z 97, which the player is looking at.
        box(99, 64, 97, 101, 66, 97).forEach(pos -> host.serverWorld.method_8501(pos, class_2246.STONE.method_9564()));
        // aiming at (100, 65, 97) from the south, empty hand, no drills: no preview, nothing queued
        class_4597.Recorder frame = host.renderFrame();
        assertTrue(frame.vertices(LINES[0]).isEmpty() && frame.vertices(LINES[1]).isEmpty());

        // a block item: the grid moves to the face the new block goes on (z 98), one block each way
        host.serverPlayer.setStackInHand(class_1268.field_5808, new class_1799(class_1802.STONE));
        for (class_1921 layer : LINES) {
            // A held block item moves the yellow (255, 255, 127) grid to z 98, the face the new
            // block would go on.
            assertCubesAt(cubes(host.renderFrame(), layer, 255, 255, 127), box(99, 64, 98, 101, 66, 98));
        }

        // drills without a block item: the grid over the aimed block itself
        host.serverPlayer.setStackInHand(class_1268.field_5808, class_1799.field_8037);
        giveDrill(backpack, BackpackArm.RIGHT);
        // With drills and an empty hand, the grid covers the wall itself.
        assertCubesAt(cubes(host.renderFrame(), LINES[0], 255, 255, 127), box(99, 64, 97, 101, 66, 97));

        // with a queued instruction and no queue upgrade only the blue cube shows ...
        BackpackItem.addBuildInstructions(backpack, List.of(
            new BackpackBuildInstructionComponent(class_2246.field_10369.method_9564(), TARGET)));
        frame = host.renderFrame();
        // The instruction at TARGET is inside the aimed wall. Without a queue upgrade only its
        // blue cube is drawn, and no yellow grid.
        assertCubesAt(cubes(frame, LINES[0], 76, 76, 255), List.of(TARGET));
        // ... with it, the preview shows as well (yellow first, then blue)
        BackpackItem.setUpgradeSlot(backpack, 1, new class_1799(FTechEquipment.QUEUE_UPGRADE_ITEM.get()));
        List<class_4597.Vertex> both = host.renderFrame().vertices(LINES[0]);
        // 10 cubes: 9 yellow preview cubes plus 1 blue instruction. A first red value of 255 and a
        // last of 76 show that yellow is drawn first.
        assertEquals(10 * 24, both.size());
        assertEquals(255, both.get(0).red());
        assertEquals(76, both.get(both.size() - 1).red());

        // replicate off: nothing at all
        BackpackItem.setReplicateParams(backpack, new BackpackBuildInstructionsReplicateParamsComponent(false, 1, 1, 1, 1));
        // With replicate off, nothing is drawn in the first line layer, whether preview or queued
        // cube.
        assertTrue(host.renderFrame().vertices(LINES[0]).isEmpty());
    }

    /** Ticks until the arm is fully out. */
    private BackpackArmComponent extend(class_1799 backpack, BackpackArm arm) {
        // At most 30 ticks, and a progress of 0.99 counts as fully out.
        for (int i = 0; i < 30 && BackpackItem.getArmData(arm, backpack).progress() < 0.99f; i++) {
            host.tick();
        }
        BackpackArmComponent data = BackpackItem.getArmData(arm, backpack);
        assertTrue(data.progress() >= 0.99f, "arm out: " + data);
        return data;
    }

    /** Checks the drawn vertebrae sit on the arm's path points (less the first 11 in first person) and returns the path. */
    private List<BackpackArmPath> assertSegmentsOnPath(class_4597.Recorder frame, BackpackArmComponent arm, boolean firstPerson) {
        // The path is recomputed from the client player and the arm's extendedPos, to compare
        // against the vertices drawn this frame.
        List<BackpackArmPath> path = BackpackItem.getPartialArmPath(host.clientPlayer, BackpackArm.TOP_LEFT,
            arm.extendedPos(), 1.0F, 1.0F);
        class_243 end = path.get(path.size() - 1).pos();
        List<class_243> expected = new ArrayList<>();
        // In first person the first 11 path points are not drawn.
        for (int i = firstPerson ? 11 : 0; i < path.size(); i++) {
            // Points nearer the end than 0.25 × size × 0.011 are not drawn. For example, a
            // 40-point path leaves out those within 0.11 of its end.
            if (path.get(i).pos().method_1022(end) >= 0.25 * path.size() * 0.011) {
                expected.add(path.get(i).pos());
            }
        }
        List<class_4597.Vertex> segments = frame.vertices(ARM);
        assertEquals(expected.size() * 24, segments.size());
        for (int s = 0; s < expected.size(); s++) {
            double x = 0, y = 0, z = 0;
            // A segment's centre is the mean of its 24 vertices. Plus the camera position, it must
            // lie within 0.001 of the matching path point.
            for (class_4597.Vertex v : segments.subList(s * 24, s * 24 + 24)) {
                x += v.x() / 24.0;
                y += v.y() / 24.0;
                z += v.z() / 24.0;
            }
            assertTrue(new class_243(x, y, z).method_1019(camera()).method_1022(expected.get(s)) < 1e-3, "segment " + s);
        }
        // The path must end within 0.2 of the point method_46558 gives for TARGET.
        assertTrue(end.method_1022(TARGET.method_46558()) <= 0.2, "the path ends at the target");
        return path;
    }

    @Test
    void armSegmentsAndHandAreDrawnAlongThePathToTheTarget() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        // Stone stored in the backpack and a stone instruction at TARGET make the arm go out with
        // its hand, as no drill is fitted.
        BackpackItem.storeItemStack(new class_1799(class_1802.STONE), backpack);
        BackpackItem.addBuildInstructions(backpack, List.of(
            new BackpackBuildInstructionComponent(class_2246.STONE.method_9564(), TARGET)));
        BackpackArmComponent arm = extend(backpack, BackpackArm.TOP_LEFT);

        class_4597.Recorder frame = host.renderFrame();

        List<BackpackArmPath> path = assertSegmentsOnPath(frame, arm, true);
        class_243 end = path.get(path.size() - 1).pos();
        List<class_4597.Vertex> hand = frame.vertices(HAND);
        assertFalse(hand.isEmpty());
        double farthest = 0;
        for (class_4597.Vertex v : hand) {
            farthest = Math.max(farthest, new class_243(v.x(), v.y(), v.z()).method_1019(camera()).method_1022(end));
        }
        // Every hand vertex lies within 0.6 of the path's end, so the hand is drawn where the arm
        // stops.
        assertTrue(farthest < 0.6, "hand reaches " + farthest + " from the arm's end");
    }

    @Test
    void drillArmShowsTheDrillBackFromTheTipAndThirdPersonDrawsEverySegment() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        giveDrill(backpack, BackpackArm.TOP_LEFT);
        queueMiningAtTarget();
        BackpackArmComponent arm = extend(backpack, BackpackArm.TOP_LEFT);
        // miningTotalTicks above zero shows the drill has started on the target.
        assertTrue(arm.miningTotalTicks() > 0, "drilling");

        // Third-person view, so assertSegmentsOnPath expects every path point, including the first
        // 11.
        host.client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        class_4597.Recorder frame = host.renderFrame();
        List<BackpackArmPath> path = assertSegmentsOnPath(frame, arm, false);

        // no hand: the drill, drawn 0.5 back from the tip along the last step
        assertTrue(frame.vertices(HAND).isEmpty());
        List<class_918.Rendered> drills = host.client.itemRenderer.rendered;
        assertEquals(1, drills.size());
        assertEquals(FTechEquipment.ROBOTIC_DRILL_ITEM.get(), drills.get(0).stack().method_7909());
        BackpackArmPath last = path.get(path.size() - 1);
        // Worked: the last path point minus 0.5 times the unit vector of its last step. The
        // drill's translation plus the camera must land within 0.06 of it.
        class_243 expected = last.pos().method_1020(last.delta().method_1029().method_1021(0.5));
        org.joml.Vector3f at = drills.get(0).position().getTranslation(new org.joml.Vector3f());
        assertTrue(new class_243(at.x, at.y, at.z).method_1019(camera()).method_1022(expected) < 0.06,
            "drill at " + at + ", expected " + expected.method_1020(camera()));
    }

    @Test
    void backpackItemRendererDrawsTheBackpackModelFlippedIntoItemSpace() {
        class_1799 stack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        class_4597.Recorder consumers = new class_4597.Recorder();
        // Renders the stack alone through the client's item renderer into a fresh recorder, with
        // no player wearing it.
        host.client.method_1480().method_23178(stack, class_811.field_4319, 15728880, 0, new class_4587(), consumers,
            host.clientWorld, 0);

        List<class_4597.Vertex> vertices = consumers.vertices(BODY);
        assertEquals(6 * 24, vertices.size());
        // the item renderer centres on the unit box, the builtin one moves back to its centre and mirrors x and y:
        // the first cuboid (x -5..-2, y 0..6, z 2..6 px) lands at x 2..5, y -6..0, z 2..6 px
        assertBounds(vertices.subList(0, 24), 2, 5, -6, 0, 2, 6);
    }

    // ---- arm sounds ----

    private List<BackpackArmMovingSound> armSounds() {
        // Every sound played so far, narrowed to arm sounds, so the count grows by one for each
        // new movement.
        return host.client.method_1483().played.stream()
            .filter(s -> s instanceof BackpackArmMovingSound).map(s -> (BackpackArmMovingSound) s).toList();
    }

    @Test
    void movingArmPlaysALoopingRobotArmSoundThatFadesOnceItStops() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        giveDrill(backpack, BackpackArm.TOP_LEFT);
        queueMiningAtTarget();

        host.tick();
        // One tick after queueing, the arm has started moving and exactly one sound has begun.
        assertEquals(1, armSounds().size());
        BackpackArmMovingSound sound = armSounds().get(0);
        assertEquals(FTechEquipment.ROBOT_ARM_SOUND_ID, sound.getSound().getId());
        assertEquals(class_3419.field_15248, sound.getCategory());
        assertTrue(sound.isRepeatable());
        assertEquals(BackpackArm.TOP_LEFT, sound.getArm());
        assertTrue(host.client.method_1483().isPlaying(sound));
        // The starting volume.
        assertEquals(0.03F, sound.getVolume(), 1e-6);

        // it fades in (+0.02 a tick) and follows the arm from the shoulder point (feet + 1) toward the target
        host.tick(3);
        // 0.03 + 3 × 0.02 = 0.09.
        assertEquals(0.09F, sound.getVolume(), 1e-6);
        // x stays at 100.5 because the sound point moves only in y and z.
        assertEquals(100.5, sound.getX(), 1e-6);
        assertTrue(sound.getZ() < 100.5 && sound.getZ() > 97.5 && sound.getY() < 65 && sound.getY() > 64.5,
            sound.getX() + " " + sound.getY() + " " + sound.getZ());

        // it fades out and ends once the arm has arrived (the arm is still while the drill works)
        for (int i = 0; i < 15 && BackpackItem.getArmData(BackpackArm.TOP_LEFT, backpack).progress() < 0.99f; i++) {
            host.tick();
        }
        // Eight more ticks after arrival let the fade-out run to its end.
        host.tick(8);
        assertTrue(sound.isFadingOut());
        assertTrue(sound.isDone());
        assertFalse(host.client.method_1483().isPlaying(sound));

        // the arm moves again on its way back: a new sound, which also ends after it is home
        for (int i = 0; i < 60 && !(BackpackItem.getArmData(BackpackArm.TOP_LEFT, backpack).direction() == 0
            && BackpackItem.getArmData(BackpackArm.TOP_LEFT, backpack).progress() <= 0.01f); i++) {
            host.tick();
        }
        // The loop above waits up to 60 ticks for the arm to be home, meaning direction 0 and
        // progress at most 0.01. By then the stone at TARGET has been mined.
        assertEquals(class_2246.field_10124, host.serverWorld.method_8320(TARGET).method_26204(), "mined");
        // The return trip started a second sound instead of restarting the first.
        assertEquals(2, armSounds().size());
        // Ten ticks after the arm is home, no arm sound is still playing.
        host.tick(10);
        assertTrue(host.client.method_1483().playing().stream().noneMatch(s -> s instanceof BackpackArmMovingSound));
    }

    @Test
    void armSoundTopsOutAndStopsOnceTheBackpackIsTakenOff() {
        class_1799 backpack = wearBackpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        giveDrill(backpack, BackpackArm.TOP_LEFT);
        queueMiningAtTarget();
        host.tick(9);
        BackpackArmMovingSound sound = armSounds().get(0);
        // After 9 ticks the fade-in would reach 0.03 + 8 × 0.02 = 0.19, but the volume is held at
        // 0.18.
        assertEquals(0.18F, sound.getVolume(), 1e-6, "capped");
        assertFalse(sound.isFadingOut(), "the arm is still on its way");

        // no backpack: the player's sounds fade (0.03 a tick) to silence while the arm is mid-way
        TrinketsApi.getTrinketComponent(host.serverPlayer).orElseThrow().unequip("chest", "back");
        host.tick();
        // The first tick without the backpack only starts the fade.
        assertTrue(sound.isFadingOut());
        host.tick();
        // From the cap 0.18, one step of 0.03 gives 0.15.
        assertEquals(0.15F, sound.getVolume(), 1e-6);
        host.tick(5);
        // Five more steps take 0.15 → 0.12 → 0.09 → 0.06 → 0.03 → 0.0, at which point the sound is
        // done.
        assertTrue(sound.isDone());
        assertEquals(0.0F, sound.getVolume());
        assertFalse(host.client.method_1483().isPlaying(sound));
        // With no backpack worn, the arm still mid-way does not start another sound.
        assertEquals(1, armSounds().size(), "no new sound without a backpack");
    }
}
