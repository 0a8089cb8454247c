/*
 * Drives the backpack inventory screen end to end through a test host, the way a player would: key
 * presses open it, and clicks land at screen coordinates worked out from the screen's layout. Each
 * test wears a backpack with chosen upgrades, fills player slots, opens the screen, clicks, then
 * reads state back from the worn stack, the server player's cursor and inventory, sent packets,
 * chat and action-bar messages, or a rendered frame. The click helpers run a host tick after each
 * click, and the frame helper ticks before it renders, so assertions see state after the server
 * has handled the action. Coordinates depend on the screen's left and top, so the screen must be
 * open before any click helper runs.
 */
package uk.co.pelnonia.ftech_equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.fabricmc.loader.Host;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/** The backpack inventory screen, driven by key presses and clicks at screen coordinates. */
class BackpackInventoryTest {
    // Layout of BackpackInventoryScreen and its widgets (private constants there).
    private static final int TAB_SIZE = 32;
    /**
     * Origin of the tab widget below the panel top; clickWidget adds it to every widget-relative
     * y.
     */
    private static final int WIDGET_Y = 10;
    /**
     * Toggle button point in widget coordinates, clicked as given rather than centred by +8 or +9
     * like slots and extend buttons.
     */
    private static final int TOGGLE_X = 10 + 40;
    private static final int TOGGLE_Y = 25 + 10;
    /**
     * Origin of upgrade slot 0 in the widget; slot i sits i * 18 px to the right, so slot 5 starts
     * at x 209.
     */
    private static final int UPGRADE_SLOTS_X = 119;
    private static final int UPGRADE_SLOTS_Y = 25;
    /**
     * Extend buttons sit at offsets of 18 or 36 px from this point on each axis and are clicked 9
     * px into their origin.
     */
    private static final int EXTEND_CENTER = 90;
    /** Drill and weapon slot origins relative to the widget, in widget order UL, TL, LL, L, UR, TR, LR, R. */
    private static final int[][] ARM_SLOTS = {{255, 25}, {235, 50}, {220, 75}, {210, 100},
        {315, 25}, {335, 50}, {350, 75}, {360, 100}};
    /**
     * Compared as text: a slot draw call starts with "texture " plus this location's string form.
     */
    private static final class_2960 SLOT_TEXTURE = new class_2960("f_tech", "textures/gui/slot.png");

    /**
     * JUnit builds a new instance for each test by default, so every test starts with its own
     * host, world and players.
     */
    private final Host host = new Host();

    BackpackInventoryTest() {
        // Places 64 stone blocks at y 63 in an 8 x 8 square: i = 9 gives x 97 and z 97, and i = 63
        // gives x 103 and z 103.
        for (int i = 0; i < 64; i++) {
            host.serverWorld.method_8501(new class_2338(96 + i % 8, 63, 96 + i / 8), class_2246.STONE.method_9564());
        }
    }

    // ---- setup and reading back ----

    private static class_1799 backpack(class_1792... upgrades) {
        // Builds an unworn backpack stack and fills upgrade slots 0, 1, 2... in argument order;
        // with no arguments it has no upgrades.
        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        for (int i = 0; i < upgrades.length; i++) {
            BackpackItem.setUpgradeSlot(backpack, i, new class_1799(upgrades[i]));
        }
        return backpack;
    }

    private void give(int slot, class_1799 stack) {
        // Writes straight into the server player's inventory slot and skips the screen.
        host.serverPlayer.method_31548().method_5447(slot, stack);
    }

    private class_1799 worn() {
        // Read again on every call, so each assertion sees the backpack as it is now and not a
        // stack captured before a click.
        return FTechEquipment.getBackpackOnPlayer(host.serverPlayer);
    }

    private int stored(class_1792 item) {
        // Sums the counts of every stored component whose item matches, so several entries for one
        // item add up; an item that is absent gives 0.
        return BackpackItem.getReadonlyInventory(worn(), false).stream()
            .filter(c -> c.item().method_31574(item)).mapToInt(BackpackItemComponent::count).sum();
    }

    private class_1799 cursor() {
        // The cursor stack of the server player's open menu, which is the side that carries out a
        // click.
        return host.serverPlayer.field_7512.method_34255();
    }

    private class_1799 invStack(int slot) {
        return host.serverPlayer.method_31548().getStack(slot);
    }

    private List<String> actionBar() {
        // Messages shown on the client's action bar, as plain strings in the order they arrived.
        return host.clientPlayer.actionBarMessages.stream().map(class_2561::getString).toList();
    }

    private List<String> chat() {
        // Chat messages sent to the server player, where refusals from the server side show up.
        return host.serverPlayer.messages.stream().map(class_2561::getString).toList();
    }

    private void open() {
        // Opening goes through the keybinding, so the client checks for a worn backpack before any
        // packet is sent.
        host.press(FTechEquipmentKeybindings.BACKPACK_INVENTORY_KEYBINDING);
    }

    private BackpackInventoryScreen screen() {
        // Fails with a ClassCastException if another screen, or none, is open.
        return (BackpackInventoryScreen) host.client.field_1755;
    }

    private class_332 frame() {
        // The tick comes before the render, so pending packets and refreshes are reflected in the
        // frame that is returned.
        host.tick();
        host.renderFrame();
        return host.screenDraw;
    }

    // ---- input at screen coordinates ----

    /** The backpack's change stamps are in milliseconds; a pause keeps each change later than the last refresh. */
    private void click(double x, double y, int button, boolean shift) {
        // An interrupt during the pause is rethrown as unchecked and fails the test rather than
        // being swallowed.
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Shift is held only for the one click and released afterwards, so later clicks are plain
        // unless they ask for shift.
        if (shift) {
            host.client.keyDown(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
        host.click(x, y, button);
        if (shift) {
            host.client.keyUp(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
        // The tick after the click lets the action's effects land before the caller asserts.
        host.tick();
    }

    /** Tabs sit in a row above the panel, from panel x + 8, overlapping it by 8 px. */
    private void clickTab(int position) {
        // Clicks the tab's centre: x = left + 8 + position * 32 + 16, so tab 3 is at left + 120; y
        // = top - 32 + 8 + 16 = top - 8, which lies in the part above the panel.
        click(screen().field_2776 + 8 + position * TAB_SIZE + 16, screen().field_2800 - TAB_SIZE + 8 + 16, 0, false);
    }

    private void clickPlayerSlot(int inventoryIndex, boolean shift) {
        // Finds the slot by its player inventory index rather than its place in the menu, since
        // menu order differs from inventory order.
        for (class_1735 slot : screen().field_2797.field_7761) {
            if (slot.getIndex() == inventoryIndex) {
                // Slot positions are relative to the panel origin, and + 8 hits the middle of a 16
                // px slot.
                click(screen().field_2776 + slot.x + 8, screen().field_2800 + slot.y + 8, 0, shift);
                return;
            }
        }
        // Reached only when no slot in the screen's menu maps to the inventory index.
        throw new AssertionError("no slot " + inventoryIndex);
    }

    private void clickWidget(int dx, int dy, int button, boolean shift) {
        // Widget coordinates are relative to the panel left and to panel top + WIDGET_Y.
        click(screen().field_2776 + dx, screen().field_2800 + WIDGET_Y + dy, button, shift);
    }

    private void clickUpgradeSlot(int i, int button, boolean shift) {
        // Aims at the middle of upgrade slot i: slot 1 gives widget point (145, 33), that is panel
        // (145, 43).
        clickWidget(UPGRADE_SLOTS_X + i * 18 + 8, UPGRADE_SLOTS_Y + 8, button, shift);
    }

    private void clickArmSlot(int widgetIndex, boolean shift) {
        // Index 0 aims at widget (263, 33) and index 7 at (368, 108); the same positions are drill
        // slots on the block operations tab and weapon slots on the combat tab.
        clickWidget(ARM_SLOTS[widgetIndex][0] + 8, ARM_SLOTS[widgetIndex][1] + 8, 0, shift);
    }

    /** Free space in the storage list (left x + 8, top y + 20, 384 x 128), below the rows. */
    private void clickListSpace(int button) {
        // x is the list's horizontal middle (8 + 384 / 2); y = 20 + 120 is 8 px above the list's
        // bottom edge, past the rows that the stored items fill in these tests.
        click(screen().field_2776 + 8 + 192, screen().field_2800 + 20 + 120, button, false);
    }

    /** The storage row showing an item's name, clicked where the name is drawn. */
    private void clickRow(class_1792 item, int button, boolean shift) {
        // Uses the item's display name, which must match the text the screen draws for the row.
        String name = new class_1799(item).method_7964().getString();
        // Renders a fresh frame first, so the row positions reflect the latest storage contents;
        // the first matching text wins.
        class_332.TextCall text = frame().textCalls.stream().filter(t -> t.text().equals(name)).findFirst()
            .orElseThrow(() -> new AssertionError("no row for " + name));
        // 20 px right and 4 px down from where the name's drawing starts lands inside the row.
        click(text.x() + 20, text.y() + 4, button, shift);
    }

    /** Whether a tab's 16 px icon is drawn 8 px into the tab at a position in the row. */
    private boolean drawsTab(class_332 draw, String icon, int position) {
        // Matches the exact draw call text, icon at left + 8 + position * 32 + 8 and top - 16, so
        // a tab drawn elsewhere in the row does not count.
        return draw.calls.contains("texture f_tech_equipment:textures/gui/tabs/" + icon + " "
            + (screen().field_2776 + 8 + position * TAB_SIZE + 8) + " " + (screen().field_2800 - TAB_SIZE + 8 + 8));
    }

    // ---- jobs ----

    @Test
    void pressingBOpensTheBackpackInventory() {
        // With no backpack worn, the key only shows a message: no packet goes out and no screen
        // opens.
        open();
        assertEquals(List.of("message.f_tech_equipment.backpack_required"), actionBar());
        assertTrue(NetworkManager.sent.isEmpty());
        assertNull(host.client.field_1755);

        host.wear(backpack());
        give(0, new class_1799(class_1802.STONE, 5));
        open();
        // The open request goes to the server, which opens the menu; the client screen follows it.
        assertEquals(FTechEquipment.BACKPACK_OPEN_INVENTORY_PACKET_ID, NetworkManager.sent.get(0));
        assertInstanceOf(BackpackInventoryMenu.class, host.serverPlayer.field_7512);
        assertInstanceOf(BackpackInventoryScreen.class, host.client.field_1755);

        class_332 draw = frame();
        // Storage and upgrades tabs take positions 0 and 1 even when no upgrade is installed.
        assertTrue(drawsTab(draw, "inventory.png", 0) && drawsTab(draw, "upgrades.png", 1));
        // Counts every slot texture drawn in the frame.
        assertEquals(36, draw.calls.stream().filter(c -> c.startsWith("texture " + SLOT_TEXTURE + " ")).count());
        // The hotbar's first slot, at menu position (119, 212), shows the stone.
        assertTrue(draw.calls.contains("item minecraft:stone " + (screen().field_2776 + 119) + " " + (screen().field_2800 + 212)));
        // The stone is still in the player's inventory, so the backpack shows nothing stored
        // against the base capacity of 1000.
        assertTrue(draw.texts().contains("0 / 1000"));
    }

    @Test
    void tabsFollowTheUpgradesAndSyncToTheServerMenu() {
        // Upgrade slots 0 and 1 hold combat and locomotion, which become tabs 2 and 3 in that
        // order.
        host.wear(backpack(FTechEquipment.COMBAT_UPGRADE_ITEM.get(), FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get()));
        open();
        class_332 draw = frame();
        assertTrue(drawsTab(draw, "inventory.png", 0) && drawsTab(draw, "upgrades.png", 1));
        assertTrue(drawsTab(draw, "combat.png", 2) && drawsTab(draw, "locomotion.png", 3));
        // Upgrades that are not installed get no tab icon at all.
        assertFalse(draw.calls.stream().anyMatch(c -> c.contains("block_operations.png") || c.contains("item_pickup.png")));

        // Cleared so that the first packet sent by the tab click is at index 0.
        NetworkManager.sent.clear();
        clickTab(3);
        assertEquals(FTechEquipment.BACKPACK_INVENTORY_TAB_SYNC_PACKET_ID, NetworkManager.sent.get(0));
        // The server menu's tab changes too, so server-side slot handling follows the tab shown.
        assertEquals(BackpackInventoryMenu.TAB_LOCOMOTION, ((BackpackInventoryMenu) host.serverPlayer.field_7512).getCurrentTab());
        assertTrue(frame().texts().contains("Locomotion"));
        clickTab(2);
        assertEquals(BackpackInventoryMenu.TAB_COMBAT, ((BackpackInventoryMenu) host.serverPlayer.field_7512).getCurrentTab());
        assertTrue(frame().texts().contains("Combat Mode"));

        // The open tab's upgrade is taken out: the screen, its menu and the server's go back to storage.
        BackpackItem.setUpgradeSlot(worn(), 0, class_1799.field_8037);
        // frame() ticks before drawing, which gives the screen a chance to notice the removed
        // upgrade.
        assertFalse(frame().texts().contains("Combat Mode"));
        assertEquals(BackpackInventoryMenu.TAB_STORAGE, screen().field_2797.getCurrentTab());
        assertEquals(BackpackInventoryMenu.TAB_STORAGE, ((BackpackInventoryMenu) host.serverPlayer.field_7512).getCurrentTab());
    }

    @Test
    void storageRowsTakeAndStoreThroughTheCursor() {
        host.wear(backpack());
        give(0, new class_1799(class_1802.STONE, 64));
        give(1, new class_1799(class_1802.DIRT, 10));
        open();

        // A plain click picks up the whole stack of 64 stone onto the cursor.
        clickPlayerSlot(0, false);
        clickListSpace(0);
        assertEquals(64, stored(class_1802.STONE));
        assertTrue(cursor().method_7960());

        clickPlayerSlot(1, false);
        // A right click on the list stores one item: 10 dirt become 1 stored and 9 left on the
        // cursor.
        clickListSpace(1);
        assertEquals(1, stored(class_1802.DIRT));
        assertEquals(9, cursor().method_7947());
        clickListSpace(0);
        assertEquals(10, stored(class_1802.DIRT));

        // A left click on a row takes one full stack of 64, which empties the stored stone.
        clickRow(class_1802.STONE, 0, false);
        assertEquals(64, cursor().method_7947());
        assertEquals(0, stored(class_1802.STONE));
        clickListSpace(0);
        // A right click takes half: with 64 stored, 32 go to the cursor and 32 stay.
        clickRow(class_1802.STONE, 1, false);
        assertTrue(cursor().method_31574(class_1802.STONE));
        assertEquals(32, cursor().method_7947());
        assertEquals(32, stored(class_1802.STONE));
        // Puts the 32 back, so 64 stone are stored again before the shift-click.
        clickListSpace(0);

        // Shift-clicking a row moves the stack into the player's inventory, not onto the cursor.
        clickRow(class_1802.STONE, 0, true);
        assertEquals(0, stored(class_1802.STONE));
        assertEquals(64, host.serverPlayer.method_31548().count(class_1802.STONE));
        // Only the 10 dirt remain stored, so the readout shows 10 against the base capacity.
        assertTrue(frame().texts().contains("10 / 1000"));
    }

    @Test
    void upgradeSlotsPlaceTakeSwapAndShiftOut() {
        host.wear(backpack());
        give(0, new class_1799(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        give(1, new class_1799(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()));
        open();
        // Tab 1 is the upgrades tab, and the player items are picked up while it shows.
        clickTab(1);

        clickPlayerSlot(0, false);
        clickUpgradeSlot(0, 0, false);
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_31574(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        assertTrue(cursor().method_7960());
        // Installing combat adds its tab at position 2 straight away.
        assertTrue(drawsTab(frame(), "combat.png", 2));

        clickUpgradeSlot(0, 0, false);
        assertTrue(cursor().method_31574(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_7960());
        // A right click with the combat upgrade on the cursor and an empty slot places it; the
        // swap below only leaves combat on the cursor because of this.
        clickUpgradeSlot(0, 1, false);
        clickPlayerSlot(1, false);
        // Clicking an occupied slot with another upgrade swaps them: item pickup goes in and
        // combat comes back to the cursor.
        clickUpgradeSlot(0, 0, false);
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_31574(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()));
        assertTrue(cursor().method_31574(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        class_332 draw = frame();
        assertTrue(drawsTab(draw, "item_pickup.png", 2));
        // The tab follows the installed upgrade, so the combat icon is gone.
        assertFalse(draw.calls.stream().anyMatch(c -> c.contains("combat.png")));

        // Shift-click sends the installed upgrade back to the player's inventory.
        clickUpgradeSlot(0, 0, true);
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_7960());
        assertEquals(1, host.serverPlayer.method_31548().count(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()));
    }

    @Test
    void drillSlotsAndReplicateControls() {
        host.wear(backpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        class_1799 marked = new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get());
        // Gives the second drill a tag, so the tests can tell which drill sits where after a swap.
        marked.method_7948().method_10569("mark", 2);
        give(0, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        give(1, marked);
        give(2, new class_1799(class_1802.STONE, 3));
        open();
        clickTab(2);

        clickPlayerSlot(0, false);
        // Widget index 0 maps to the TOP_LEFT_UPPER arm.
        clickArmSlot(0, false);
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.TOP_LEFT_UPPER).method_31574(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        assertTrue(cursor().method_7960());
        clickArmSlot(0, false);
        assertTrue(cursor().method_31574(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.TOP_LEFT_UPPER).method_7960());
        // Places the drill again with a plain click, leaving the cursor empty for picking up the
        // tagged drill.
        clickArmSlot(0, false);
        clickPlayerSlot(1, false);
        // Swap: the tagged drill goes into the arm and the untagged one comes back to the cursor.
        clickArmSlot(0, false);
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.TOP_LEFT_UPPER).method_7985());
        assertTrue(cursor().method_31574(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        assertFalse(cursor().method_7985());
        // Drops the untagged drill into the now empty player slot 0, so the cursor is free for the
        // shift-click.
        clickPlayerSlot(0, false);
        clickArmSlot(0, true);
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.TOP_LEFT_UPPER).method_7960());
        // After the shift-click both drills are in the player's inventory.
        assertEquals(2, host.serverPlayer.method_31548().count(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));

        // A stack of stone is no drill: it stays on the cursor.
        clickPlayerSlot(2, false);
        // Index 7 maps to the RIGHT arm.
        clickArmSlot(7, false);
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.RIGHT).method_7960());
        assertEquals(3, cursor().method_7947());

        // Turns replicate on; it starts disabled on a fresh backpack.
        clickWidget(TOGGLE_X, TOGGLE_Y, 0, false);
        assertTrue(BackpackItem.getReplicateParams(worn()).enabled());
        // The up button sits 36 px above the centre and raises extendUp from 0 to 1.
        clickWidget(EXTEND_CENTER + 9, EXTEND_CENTER - 36 + 9, 0, false);
        assertEquals(1, BackpackItem.getReplicateParams(worn()).extendUp());
        NetworkManager.sent.clear();
        // A second click on the same button sends nothing, and extendUp stays 1, since the one
        // click on the lower button below brings it to 0.
        clickWidget(EXTEND_CENTER + 9, EXTEND_CENTER - 36 + 9, 0, false);
        assertTrue(NetworkManager.sent.isEmpty());
        // The right button sits 36 px right of the centre.
        clickWidget(EXTEND_CENTER + 36 + 9, EXTEND_CENTER + 9, 0, false);
        assertEquals(1, BackpackItem.getReplicateParams(worn()).extendRight());
        // This button, 18 px above the centre, lowers extendUp from 1 to 0 and leaves extendRight
        // at 1.
        clickWidget(EXTEND_CENTER + 9, EXTEND_CENTER - 18 + 9, 0, false);
        assertEquals(0, BackpackItem.getReplicateParams(worn()).extendUp());
        assertEquals(1, BackpackItem.getReplicateParams(worn()).extendRight());
        // The screen reads back the replicate state as text.
        assertTrue(frame().texts().containsAll(List.of("Enabled", "U:0", "R:1")));
    }

    @Test
    void weaponSlotsTakeOnlyWeaponsAndTheAttackToggleFlips() {
        host.wear(backpack(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        give(0, new class_1799(class_1802.DIAMOND_SWORD));
        give(1, new class_1799(class_1802.IRON_SWORD));
        give(2, new class_1799(class_1802.DIRT, 4));
        open();
        clickTab(2);

        clickPlayerSlot(0, false);
        // Widget index 4 maps to TOP_RIGHT_UPPER; on the combat tab these positions are weapon
        // slots.
        clickArmSlot(4, false);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.TOP_RIGHT_UPPER).method_31574(class_1802.DIAMOND_SWORD));
        clickPlayerSlot(1, false);
        clickArmSlot(4, false);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.TOP_RIGHT_UPPER).method_31574(class_1802.IRON_SWORD));
        assertTrue(cursor().method_31574(class_1802.DIAMOND_SWORD));
        // Player slot 1 is empty after the iron sword was picked up, so the diamond sword on the
        // cursor goes there.
        clickPlayerSlot(1, false);
        clickArmSlot(4, false);
        assertTrue(cursor().method_31574(class_1802.IRON_SWORD));
        // The iron sword goes into the empty slot 0, so the shift-click below meets an empty arm
        // slot and each sword is counted once.
        clickPlayerSlot(0, false);
        clickArmSlot(4, true);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.TOP_RIGHT_UPPER).method_7960());
        assertEquals(1, host.serverPlayer.method_31548().count(class_1802.DIAMOND_SWORD));
        assertEquals(1, host.serverPlayer.method_31548().count(class_1802.IRON_SWORD));

        // Dirt is no weapon, neither into an empty slot nor swapped for a sword.
        clickPlayerSlot(2, false);
        clickArmSlot(4, false);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.TOP_RIGHT_UPPER).method_7960());
        assertTrue(cursor().method_31574(class_1802.DIRT));
        // Fills the LEFT arm directly, so the next click tests a swap rather than placing into an
        // empty slot.
        BackpackItem.setWeaponForArm(worn(), BackpackArm.LEFT, new class_1799(class_1802.IRON_SWORD));
        // Index 3 maps to the LEFT arm; the dirt is refused and the sword stays.
        clickArmSlot(3, false);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.LEFT).method_31574(class_1802.IRON_SWORD));
        assertEquals(4, cursor().method_7947());

        // A fresh backpack starts with attack enabled.
        assertTrue(BackpackItem.isAttackEnabled(worn()));
        clickWidget(TOGGLE_X, TOGGLE_Y, 0, false);
        assertFalse(BackpackItem.isAttackEnabled(worn()));
        // Texts show the current state and the button's next action.
        assertTrue(frame().texts().containsAll(List.of("Disabled", "Enable")));
        clickWidget(TOGGLE_X, TOGGLE_Y, 0, false);
        assertTrue(BackpackItem.isAttackEnabled(worn()));
    }

    @Test
    void pickupAndLocomotionTogglesByWidgetAndKey() {
        host.wear(backpack(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get(), FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get()));
        open();
        clickTab(2);
        // On the item pickup tab the toggle turns pickup off; it starts on.
        clickWidget(TOGGLE_X, TOGGLE_Y, 0, false);
        assertFalse(BackpackItem.isItemPickupEnabled(worn()));
        assertTrue(frame().texts().containsAll(List.of("Item Pickup", "Disabled")));
        clickTab(3);
        // The same widget point toggles locomotion on the locomotion tab.
        clickWidget(TOGGLE_X, TOGGLE_Y, 0, false);
        assertFalse(BackpackItem.isLocomotionEnabled(worn()));
        assertTrue(frame().texts().containsAll(List.of("Locomotion", "Disabled")));

        // Escape closes the screen, so the toggles below go through keybindings alone.
        host.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(host.client.field_1755);
        host.press(FTechEquipmentKeybindings.BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING);
        assertTrue(BackpackItem.isItemPickupEnabled(worn()));
        host.press(FTechEquipmentKeybindings.BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING);
        assertTrue(BackpackItem.isLocomotionEnabled(worn()));
        // Each keybinding toggle reports its new state on the action bar, in press order.
        assertEquals(List.of("Item pickup enabled", "Locomotion enabled"), actionBar());
    }

    // ---- rules and error paths ----

    @Test
    void shiftClickedPlayerSlotsFollowTheCurrentTab() {
        host.wear(backpack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get(), FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        give(0, new class_1799(class_1802.STONE, 20));
        give(1, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        give(2, new class_1799(class_1802.DIAMOND_SWORD));
        give(3, new class_1799(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        open();

        // On the storage tab a shift-click stores the whole player stack in the backpack.
        clickPlayerSlot(0, true);
        assertEquals(20, stored(class_1802.STONE));
        assertTrue(invStack(0).method_7960());

        clickTab(1);
        clickPlayerSlot(2, true);
        // On the upgrades tab a sword is no upgrade, so the shift-click leaves it in the player's
        // slot.
        assertTrue(invStack(2).method_31574(class_1802.DIAMOND_SWORD));
        clickPlayerSlot(3, true);
        // The range upgrade goes to slot 2, the first free one after block operations and combat.
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 2).method_31574(FTechEquipment.RANGE_UPGRADE_ITEM.get()));

        clickTab(2);
        // Fills TOP_LEFT first, so the shift-clicked drill lands in TOP_LEFT_UPPER.
        BackpackItem.setDrillForArm(worn(), BackpackArm.TOP_LEFT, new class_1799(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        clickPlayerSlot(1, true);
        assertTrue(BackpackItem.getDrillForArm(worn(), BackpackArm.TOP_LEFT_UPPER).method_31574(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));

        clickTab(3);
        clickPlayerSlot(2, true);
        // On the combat tab the shift-clicked sword lands on the TOP_LEFT arm.
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.TOP_LEFT).method_31574(class_1802.DIAMOND_SWORD));
        assertTrue(invStack(2).method_7960());
    }

    @Test
    void capacityIsOneThousandPlusEachStorageUpgrade() {
        host.wear(backpack(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        // One storage upgrade 1 gives 1000 + 500 = 1500 capacity, and 1490 is stored up front,
        // leaving room for 10.
        BackpackItem.storeItemStack(new class_1799(class_1802.STONE, 1490), worn());
        give(0, new class_1799(class_1802.DIRT, 64));
        give(1, new class_1799(FTechEquipment.STORAGE_UPGRADE_2_ITEM.get()));
        give(2, new class_1799(FTechEquipment.STORAGE_UPGRADE_3_ITEM.get()));
        open();
        clickPlayerSlot(0, false);
        clickListSpace(0);
        // Of 64 dirt only 10 fit, so the backpack reaches 1500 and 54 stay on the cursor.
        assertEquals(10, stored(class_1802.DIRT));
        assertEquals(54, cursor().method_7947());
        // With the backpack full, a right click stores nothing.
        clickListSpace(1);
        assertEquals(54, cursor().method_7947());
        class_332.TextCall capacity = frame().textCalls.stream().filter(t -> t.text().equals("1500 / 1500")).findFirst()
            .orElseThrow();
        // The full readout is drawn in this colour.
        assertEquals(0xFF6666, capacity.color());

        // Puts the 54 dirt back in player slot 0 so the cursor is free for the upgrades.
        clickPlayerSlot(0, false);
        clickTab(1);
        clickPlayerSlot(1, false);
        clickUpgradeSlot(1, 0, false);
        clickPlayerSlot(2, false);
        clickUpgradeSlot(2, 0, false);
        // With upgrades 2 and 3 added the capacity is 4500, so those two add 3000 between them.
        assertTrue(frame().texts().contains("1500 / 4500"));
    }

    @Test
    void singleCopyUpgradesAreRefused() {
        // Combat, range and storage 1 fill upgrade slots 0, 1 and 2.
        host.wear(backpack(FTechEquipment.COMBAT_UPGRADE_ITEM.get(), FTechEquipment.RANGE_UPGRADE_ITEM.get(),
            FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        give(0, new class_1799(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        give(1, new class_1799(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        open();
        clickTab(1);

        clickPlayerSlot(0, false);
        // A second combat upgrade is refused into an empty slot and also as a swap for range,
        // giving two chat messages.
        clickUpgradeSlot(5, 0, false);
        clickUpgradeSlot(1, 0, false);
        assertEquals(List.of("This upgrade is already installed", "This upgrade is already installed"), chat());
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 5).method_7960());
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 1).method_31574(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        assertTrue(cursor().method_31574(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));

        // Storage upgrades may be installed more than once.
        clickPlayerSlot(0, false);
        clickPlayerSlot(1, false);
        clickUpgradeSlot(5, 0, false);
        assertEquals(2, BackpackItem.countUpgrade(worn(), FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        // Two copies of storage upgrade 1 give 1000 + 2 * 500 = 2000.
        assertEquals(2000, BackpackItem.getMaxCapacity(worn()));
    }

    @Test
    void storageUpgradeRemovalThatWouldOverfillIsRefused() {
        host.wear(backpack(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        // With storage 1 the capacity is 1500; removing it would leave 1000 for 1200 items, 200
        // over.
        BackpackItem.storeItemStack(new class_1799(class_1802.STONE, 1200), worn());
        give(0, new class_1799(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        open();
        clickTab(1);

        // The removal is refused three ways: plain click, shift-click, and a swap with the range
        // upgrade.
        clickUpgradeSlot(0, 0, false);
        clickUpgradeSlot(0, 0, true);
        clickPlayerSlot(0, false);
        clickUpgradeSlot(0, 0, false);
        String refusal = "Cannot remove upgrade: 200 items over new capacity. Remove items first.";
        assertEquals(List.of(refusal, refusal, refusal), chat());
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_31574(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        assertTrue(cursor().method_31574(FTechEquipment.RANGE_UPGRADE_ITEM.get()));

        // With the stored count back within the base capacity, the upgrade comes out.
        clickPlayerSlot(0, false);
        // Returns the range upgrade to player slot 0 first, so the cursor is empty for the row
        // clicks.
        clickTab(0);
        for (int i = 0; i < 4; i++) {
            // Each shift-click moves one stack of 64 to the player's inventory, so four clicks
            // leave 1200 - 256 = 944, within 1000.
            clickRow(class_1802.STONE, 0, true);
        }
        assertEquals(1200 - 4 * 64, stored(class_1802.STONE));
        clickTab(1);
        clickUpgradeSlot(0, 0, false);
        assertTrue(BackpackItem.getUpgradeSlot(worn(), 0).method_7960());
        assertTrue(cursor().method_31574(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
    }

    @Test
    void togglesNeedTheirUpgrade() {
        host.wear(backpack());
        // With no upgrades, the toggle keybindings show a message each and send no packet.
        host.press(FTechEquipmentKeybindings.BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING);
        host.press(FTechEquipmentKeybindings.BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING);
        host.press(FTechEquipmentKeybindings.BACKPACK_ATTACK_TOGGLE_KEYBINDING);
        assertEquals(List.of("Item Pickup Module required", "Locomotion Module required", "Combat Module required"), actionBar());
        assertTrue(NetworkManager.sent.isEmpty());

        // A client that sends the toggles anyway is ignored by the server.
        FTechEquipmentNetworking.sendItemPickupToggle(false);
        FTechEquipmentNetworking.sendLocomotionToggle(false);
        FTechEquipmentNetworking.sendAttackToggle(false);
        assertTrue(BackpackItem.isItemPickupEnabled(worn()));
        assertTrue(BackpackItem.isLocomotionEnabled(worn()));
        assertTrue(BackpackItem.isAttackEnabled(worn()));

        // So is a weapon-slot action without the combat upgrade.
        give(0, new class_1799(class_1802.IRON_SWORD));
        open();
        clickPlayerSlot(0, false);
        // The sword is on the cursor, but the server refuses the weapon-slot action without a
        // combat upgrade, so it stays there.
        FTechEquipmentNetworking.sendWeaponSlotAction(BackpackArm.LEFT.ordinal(), false, false);
        assertTrue(BackpackItem.getWeaponForArm(worn(), BackpackArm.LEFT).method_7960());
        assertTrue(cursor().method_31574(class_1802.IRON_SWORD));
    }
}
