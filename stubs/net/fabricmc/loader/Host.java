// Stand-in for the host: what Fabric Loader and the Minecraft client with its integrated server do to load,
// tick, render and drive the mod. Not the real game; its main() is the README's start command.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketsApi;
import dev.emi.trinkets.api.client.TrinketRendererRegistry;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1144;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3929;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_7923;
import net.minecraft.class_918;
import net.minecraft.server.MinecraftServer;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionRegistry;

public final class Host {
    private static boolean modLoaded;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 serverWorld = new class_3218(server);
    public final class_638 clientWorld = new class_638();
    public final class_3222 serverPlayer = new class_3222(serverWorld);
    public final class_746 clientPlayer = new class_746(clientWorld);
    public final class_310 client = class_310.method_1551();
    /** What the open screen drew in the last frame. */
    public class_332 screenDraw;
    /** Where the pointer rests, in screen coordinates. */
    private int mouseX, mouseY;

    /** Loads the mod (once per JVM, as the game does) and makes a new integrated game with one player. */
    public Host() {
        loadMod();
        serverWorld.method_8649(serverPlayer);
        clientWorld.method_8649(clientPlayer);
        // Both copies share one component, so what the server equips shows on the client at once;
        // the game syncs it by packet instead.
        TrinketsApi.link(serverPlayer, clientPlayer);
        NetworkManager.serverPlayer = serverPlayer;
        NetworkManager.sent.clear();
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        client.field_1765 = null;
        client.method_1507(null);
        client.field_1690 = new class_315();
        client.field_1773 = new class_757();
        client.soundManager = new class_1144();
        client.itemRenderer = new class_918();
        class_1657.menuOpened = this::openOnClient;
        class_465.slotClickListener = (menu, slotId, button, shift) -> clickSlot(slotId, button, shift);
        class_465.closeListener = screen -> serverPlayer.closeHandledScreen();
        for (class_304 binding : KeyMappingRegistry.registered) {
            while (binding.method_1436()) {
                // drops presses left over from an earlier game
            }
        }
        placePlayer(100.5, 64, 100.5, 180, 0);
    }

    /** Reads fabric.mod.json, then starts the main entrypoints and the client ones. */
    private static void loadMod() {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        try (InputStreamReader reader = new InputStreamReader(
            Host.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            // Each entry must be a plain class name with a no-argument constructor, unlike Fabric
            // Loader, which also takes object entries and the Class::member form.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) instantiate(name)).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) instantiate(name)).onInitializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    private static Object instantiate(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Puts both copies of the player at a spot, looking along yaw/pitch. */
    public void placePlayer(double x, double y, double z, float yaw, float pitch) {
        for (class_1657 player : List.of(serverPlayer, clientPlayer)) {
            player.setPos(x, y, z);
            player.setYaw(yaw);
            player.setPitch(pitch);
        }
    }

    /** Wears the stack in the player's back slot; false when the slot's predicates refuse it. */
    public boolean wear(class_1799 stack) {
        return TrinketsApi.getTrinketComponent(serverPlayer).orElseThrow().equip("chest", "back", stack);
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        // Server and client tick in turn on this one thread, unlike the game, whose integrated
        // server ticks on its own thread.
        serverWorld.tickTime();
        serverWorld.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        serverPlayer.method_7357().tick();
        syncClient();
        client.tick();
        clientPlayer.setSneaking(client.field_1690.field_1832.method_1434());
        clientPlayer.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // the server takes the position and pose the client reports
        serverPlayer.setPos(clientPlayer.method_23317(), clientPlayer.method_23318(), clientPlayer.method_23321());
        serverPlayer.setSneaking(clientPlayer.method_18276());
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    /** The client's copy follows the server: blocks, the player's inventory and the open menu's cursor. */
    private void syncClient() {
        clientWorld.mirrorBlocks(serverWorld);
        for (int i = 0; i < serverPlayer.method_31548().size(); i++) {
            clientPlayer.method_31548().method_5447(i, serverPlayer.method_31548().getStack(i).method_7972());
        }
        clientPlayer.field_7512.method_34254(serverPlayer.field_7512.method_34255().method_7972());
        int shared = Math.min(clientPlayer.field_7512.propertyCount(), serverPlayer.field_7512.propertyCount());
        for (int i = 0; i < shared; i++) {
            clientPlayer.field_7512.setProperty(i, serverPlayer.field_7512.getProperty(i));
        }
        client.field_1765 = clientWorld.method_17742(new class_3959(clientPlayer.method_33571(),
            clientPlayer.method_33571().method_1019(clientPlayer.method_5720().method_1021(4.5)),
            class_3959.class_3960.field_17558, class_3959.class_242.field_1348, clientPlayer));
    }

    /** A menu the server opens for the player opens on the client too, through the screen registered for its type. */
    private void openOnClient(class_1657 player, class_1703 serverMenu, class_2561 title) {
        if (player != serverPlayer) {
            return;
        }
        class_1703 menu = serverMenu.getType().create(serverMenu.syncId, clientPlayer.method_31548());
        clientPlayer.field_7512 = menu;
        syncClient();
        class_3929.open(serverMenu.getType(), menu, clientPlayer.method_31548(), title);
    }

    /**
     * A click on a menu slot reaches the server's menu as in the game: shift moves the stack; otherwise the
     * left button takes, puts or merges the whole stack and the right button half a stack or one item, and
     * different items swap.
     */
    private void clickSlot(int slotId, int button, boolean shift) {
        class_1703 menu = serverPlayer.field_7512;
        if (shift) {
            menu.quickMoveSlot(serverPlayer, slotId);
            syncClient();
            return;
        }
        // The slot's own rules are never asked here, unlike the game, which refuses items the slot
        // cannot take and caps stacks at the slot's limit.
        class_1735 slot = menu.getSlot(slotId);
        class_1799 inSlot = slot.method_7677();
        class_1799 cursor = menu.method_34255();
        boolean sameItem = !inSlot.method_7960() && !cursor.method_7960() && inSlot.method_7909() == cursor.method_7909()
            && java.util.Objects.equals(inSlot.method_7969(), cursor.method_7969());
        if (cursor.method_7960()) {
            int take = button == 1 ? (inSlot.method_7947() + 1) / 2 : inSlot.method_7947();
            class_1799 taken = inSlot.method_7972();
            taken.method_7939(take);
            inSlot.method_7934(take);
            menu.method_34254(taken);
            slot.method_7673(inSlot.method_7960() ? class_1799.field_8037 : inSlot);
        } else if (inSlot.method_7960() || sameItem) {
            int room = cursor.method_7914() - (inSlot.method_7960() ? 0 : inSlot.method_7947());
            int put = Math.min(button == 1 ? 1 : cursor.method_7947(), room);
            class_1799 placed = cursor.method_7972();
            placed.method_7939(put + (inSlot.method_7960() ? 0 : inSlot.method_7947()));
            cursor.method_7934(put);
            slot.method_7673(placed);
            menu.method_34254(cursor.method_7960() ? class_1799.field_8037 : cursor);
        } else {
            menu.method_34254(inSlot);
            slot.method_7673(cursor);
        }
        syncClient();
    }

    /** Renders one frame: the world render events, the worn trinkets, then the open screen. */
    public class_4597.Recorder renderFrame() {
        syncClient();
        class_4597.Recorder consumers = new class_4597.Recorder();
        client.field_1773.method_19418().update(clientPlayer, 1.0F);
        WorldRenderContext context = new WorldRenderContext(new class_4587(), 1.0F, consumers, clientWorld);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        for (class_746 player : List.of(clientPlayer)) {
            // Trinkets draw at full light with a null context model and zero limb and head angles,
            // unlike the game, which passes the entity's light, model and pose.
            TrinketsApi.getTrinketComponent(player).orElseThrow().getAllEquipped().forEach(worn ->
                TrinketRendererRegistry.getRenderer(worn.method_15441().method_7909()).ifPresent(renderer ->
                    renderer.render(worn.method_15441(), worn.getLeft(), null, new class_4587(), consumers,
                        15728880, player, 0, 0, 1.0F, player.field_6012, 0, 0)));
        }
        WorldRenderEvents.LAST.invoker().onLast(context);
        screenDraw = client.renderScreen(mouseX, mouseY, 1.0F);
        return consumers;
    }

    /** A key press through its binding; the client reads it on its next tick. */
    public void press(class_304 binding) {
        binding.press();
        tick();
    }

    /** The pointer moves to screen coordinates; the next frame renders with it there. */
    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** A mouse click at screen coordinates on the open screen. */
    public boolean click(double x, double y, int button) {
        return client.click(x, y, button);
    }

    /** The player breaks a block: it is removed and the block-break event fires. */
    public void breakBlock(class_2338 pos) {
        class_2680 state = serverWorld.method_8320(pos);
        serverWorld.method_8650(pos, false);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(serverWorld, serverPlayer, pos, state, null);
    }

    /** The player places a block: it is set and the block-place event fires. */
    public void placeBlock(class_2338 pos, class_2680 state) {
        serverWorld.method_8501(pos, state);
        BlockEvent.PLACE.invoker().placeBlock(serverWorld, pos, state, serverPlayer);
    }

    /** The player uses the item in the main hand, on the server; an item still cooling down is not used. */
    public class_1271<class_1799> useItem() {
        class_1799 stack = serverPlayer.method_6047();
        if (serverPlayer.method_7357().getRemaining(stack.method_7909()) > 0) {
            return class_1271.method_22430(stack);
        }
        return stack.method_7909().method_7836(serverWorld, serverPlayer, class_1268.field_5808);
    }

    /** Boots the mod, puts a backpack on the player, runs a few ticks and prints what happened. */
    public static void main(String[] args) {
        Host host = new Host();
        System.out.println("Items: " + class_7923.field_41178.getIds().stream()
            .filter(id -> id.getNamespace().equals("f_tech_equipment")).toList());
        System.out.println("Sounds: " + class_7923.field_41172.getIds() + ", menus: " + class_7923.field_41187.getIds());
        System.out.println("Arm actions: " + ArmActionRegistry.getByPriority().stream().map(action -> action.getId().method_12832()).toList());
        System.out.println("Key bindings: " + KeyMappingRegistry.registered.size());
        class_1799 backpack = new class_1799(FTechEquipment.BACKPACK_ITEM.get());
        System.out.println("Backpack worn: " + host.wear(backpack));
        BackpackItem.setUpgradeSlot(backpack, 0, new class_1799(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()));
        for (int x = 97; x <= 103; x++) {
            for (int z = 95; z <= 103; z++) {
                host.serverWorld.method_8501(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }
        host.serverWorld.method_8649(new class_1542(host.serverWorld, 100.5, 64, 97.5, new class_1799(class_1802.DIRT, 5)));
        System.out.println("With the item pickup upgrade, 5 dirt lie 3 blocks north of the player.");
        host.tick(80);
        System.out.println("Ticks run: " + host.serverWorld.method_8510() + "; backpack holds: "
            + BackpackItem.getReadonlyInventory(backpack, true).stream()
                .map(entry -> entry.count() + " " + class_7923.field_41178.getId(entry.item().method_7909())).toList());
        System.out.println("Frame rendered: " + host.renderFrame().allVertices().size() + " vertices");
    }
}
