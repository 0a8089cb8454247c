/*
 * Defines the client-to-server packets for backpack actions. Each send method writes its fields
 * into a new buffer and sends it under one packet id, and registerServerReceivers installs one
 * receiver per id that reads the same fields in the same order. Each receiver decodes the payload
 * at once, then queues work that checks the sender is a class_3222 and passes the decoded values
 * to a handler class; for tab sync, it sets the tab on the open menu directly. The eleven send
 * methods and eleven receivers pair one to one, so any change to a packet's layout must be made on
 * both sides.
 */
package uk.co.pelnonia.ftech_equipment.networking;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.networking.handler.AttackToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.BuildInstructionsReplicateHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.DrillSlotActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.InventoryActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.ItemPickupToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.LocomotionToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.LocomotionVelocitySyncHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.OpenInventoryHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.UpgradeSlotActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.WeaponSlotActionHandler;

public class FTechEquipmentNetworking {

    /**
     * Every lambda reads the payload into locals before queuing, so the queued task captures only
     * those primitives and never touches the buffer later.
     */
    public static void registerServerReceivers() {
        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_OPEN_INVENTORY_PACKET_ID,
            (buf, context) -> {
                // In Architectury, context.queue runs the task on the main game thread, so
                // handlers touch the player off the network thread.
                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    // A sender that is not a class_3222 is silently ignored, and the packet then
                    // has no effect.
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        OpenInventoryHandler.handle(player);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_INVENTORY_ACTION_PACKET_ID,
            (buf, context) -> {
                // The order must match sendInventoryAction: boolean, int, boolean, boolean, seven
                // bytes in all. Reading the fields in any other order would mix up the values.
                boolean inventory = buf.readBoolean();
                int slot = buf.readInt();
                boolean rightClick = buf.readBoolean();
                boolean shiftHeld = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        InventoryActionHandler.handle(player, inventory, slot, rightClick, shiftHeld);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID,
            (buf, context) -> {
                // Layout of sendUpgradeSlotAction: an int followed by two booleans, six bytes.
                int slotIndex = buf.readInt();
                boolean rightClick = buf.readBoolean();
                boolean shiftHeld = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        UpgradeSlotActionHandler.handle(player, slotIndex, rightClick, shiftHeld);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_DRILL_SLOT_ACTION_PACKET_ID,
            (buf, context) -> {
                // The int is a BackpackArm ordinal chosen on the client, and it reaches the
                // handler unchanged.
                int armOrdinal = buf.readInt();
                boolean rightClick = buf.readBoolean();
                boolean shiftHeld = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        DrillSlotActionHandler.handle(player, armOrdinal, rightClick, shiftHeld);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID,
            (buf, context) -> {
                // Same int-boolean-boolean layout as the drill packet. The weapon slots widget
                // always writes false for rightClick.
                int armOrdinal = buf.readInt();
                boolean rightClick = buf.readBoolean();
                boolean shiftHeld = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        WeaponSlotActionHandler.handle(player, armOrdinal, rightClick, shiftHeld);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID,
            (buf, context) -> {
                boolean enabled = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        ItemPickupToggleHandler.handle(player, enabled);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_ATTACK_TOGGLE_PACKET_ID,
            (buf, context) -> {
                // The boolean is the requested new state, not a flip. The widget sends the inverse
                // of what it last read, so two clicks made before the client copy updates both
                // send the same value.
                boolean enabled = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        AttackToggleHandler.handle(player, enabled);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID,
            (buf, context) -> {
                // Same single-boolean layout as the other toggles, written by
                // sendLocomotionToggle.
                boolean enabled = buf.readBoolean();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        LocomotionToggleHandler.handle(player, enabled);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID,
            (buf, context) -> {
                // One boolean and four ints, 17 bytes, read in the order enabled, left, right, up,
                // down, as sendBuildInstructionsReplicateParams writes them.
                boolean enabled = buf.readBoolean();
                int extendLeft = buf.readInt();
                int extendRight = buf.readInt();
                int extendUp = buf.readInt();
                int extendDown = buf.readInt();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        BuildInstructionsReplicateHandler.handle(player, enabled, extendLeft, extendRight, extendUp, extendDown);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID,
            (buf, context) -> {
                // Three doubles, 24 bytes, read in x, y, z order to match sendVelocitySync.
                double x = buf.readDouble();
                double y = buf.readDouble();
                double z = buf.readDouble();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        LocomotionVelocitySyncHandler.handle(player, x, y, z);
                    }
                });
            }
        );

        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            FTechEquipment.BACKPACK_INVENTORY_TAB_SYNC_PACKET_ID,
            (buf, context) -> {
                int tabIndex = buf.readInt();

                context.queue(() -> {
                    class_1657 entity = context.getPlayer();
                    if (entity instanceof class_3222) {
                        class_3222 player = (class_3222) entity;
                        // The tab index is applied only while the player's field_7512 is a
                        // BackpackInventoryMenu; with any other menu open, the packet does
                        // nothing.
                        if (player.field_7512 instanceof BackpackInventoryMenu menu) {
                            menu.setCurrentTab(tabIndex);
                        }
                    }
                });
            }
        );
    }

    /**
     * Sends an empty payload; the matching receiver reads nothing and acts only on the sender.
     */
    public static void sendOpenInventory() {
        // Unpooled.buffer() gives a growable Netty heap buffer, and each send method builds a
        // fresh one for every packet.
        class_2540 buf = new class_2540(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_OPEN_INVENTORY_PACKET_ID, buf);
    }

    /**
     * The field order here is the wire format: the receiver reads inventory, slot, rightClick and
     * shiftHeld in exactly this sequence.
     */
    public static void sendInventoryAction(boolean inventory, int slot, boolean rightClick, boolean shiftHeld) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(inventory);
        buf.writeInt(slot);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_INVENTORY_ACTION_PACKET_ID, buf);
    }

    /**
     * Writes slotIndex as an int, followed by the two click flags.
     */
    public static void sendUpgradeSlotAction(int slotIndex, boolean rightClick, boolean shiftHeld) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeInt(slotIndex);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID, buf);
    }

    /**
     * The receiver passes armOrdinal unchanged to DrillSlotActionHandler.
     */
    public static void sendDrillSlotAction(int armOrdinal, boolean rightClick, boolean shiftHeld) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeInt(armOrdinal);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_DRILL_SLOT_ACTION_PACKET_ID, buf);
    }

    /**
     * Called by the weapon slots widget with a BackpackArm ordinal. It uses the same layout as the
     * drill packet, but under its own id.
     */
    public static void sendWeaponSlotAction(int armOrdinal, boolean rightClick, boolean shiftHeld) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeInt(armOrdinal);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID, buf);
    }

    /**
     * One boolean, the requested pickup state.
     */
    public static void sendItemPickupToggle(boolean enabled) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID, buf);
    }

    /**
     * Carries the desired attack state rather than a toggle request.
     */
    public static void sendAttackToggle(boolean enabled) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ATTACK_TOGGLE_PACKET_ID, buf);
    }

    /**
     * Carries the desired locomotion state as one boolean.
     */
    public static void sendLocomotionToggle(boolean enabled) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID, buf);
    }

    /**
     * Writes the flag, then the four extents as ints in left, right, up, down order, matching the
     * receiver.
     */
    public static void sendBuildInstructionsReplicateParams(boolean enabled, int extendLeft, int extendRight, int extendUp, int extendDown) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(enabled);
        buf.writeInt(extendLeft);
        buf.writeInt(extendRight);
        buf.writeInt(extendUp);
        buf.writeInt(extendDown);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID, buf);
    }

    /**
     * Writes the three components as doubles of 8 bytes each.
     */
    public static void sendVelocitySync(double x, double y, double z) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID, buf);
    }

    /**
     * Sends the tab index as an int; the server applies it only if a BackpackInventoryMenu is
     * open.
     */
    public static void sendInventoryTabSync(int tabIndex) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeInt(tabIndex);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_INVENTORY_TAB_SYNC_PACKET_ID, buf);
    }
}
