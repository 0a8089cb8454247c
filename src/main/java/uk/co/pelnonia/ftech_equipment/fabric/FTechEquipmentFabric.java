/*
 * Wires the mod's common-side behaviour into the game at startup. onInitialize runs the shared
 * FTechEquipment.init first and then five private registration helpers in a fixed sequence. After
 * that, all work happens inside the registered callbacks. The end-of-tick hook walks every player
 * of every level to tick a worn backpack. The break and place hooks pass positions from
 * server-side players to FTechEquipment.addBuildInstructions, which is the shared record both
 * hooks write into.
 */
package uk.co.pelnonia.ftech_equipment.fabric;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.emi.trinkets.api.TrinketsApi;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionRegistry;
import uk.co.pelnonia.ftech_equipment.backpack.action.AttackAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.MiningAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.PickupAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.PlacingAction;

/**
 * Fabric entry point for the common side; registers the arm actions, the Trinkets slot rule, the
 * per-tick backpack update and the block-break and block-place hooks.
 */
public final class FTechEquipmentFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Shared setup runs before any hook is registered. The lambdas below read
        // FTechEquipment.BACKPACK_ITEM.get() and other shared members only when they fire, not
        // while they are being registered.
        FTechEquipment.init();
        registerArmActions();
        registerTrinketsValidation();
        registerServerTick();
        registerBlockBreakEvent();
        registerBlockPlaceEvent();
    }

    private void registerArmActions() {
        // Five actions are handed to ArmActionRegistry one at a time, in this sequence. A new
        // action needs its own register call here.
        ArmActionRegistry.register(new MiningAction());
        ArmActionRegistry.register(new PlacingAction());
        ArmActionRegistry.register(new AttackAction());
        ArmActionRegistry.register(new LocomotionAction());
        ArmActionRegistry.register(new PickupAction());
    }

    private void registerTrinketsValidation() {
        // The predicate is evaluated per stack. It answers TRUE for any stack matching the
        // backpack item, fetched fresh on each call, so the backpack is accepted wherever this
        // rule applies. Every other stack gets DEFAULT, which gives no verdict either way.
        TrinketsApi.registerTrinketPredicate(
            new class_2960("f_tech_equipment", "trinket_validator_identifier"),
            (stack, slot, entity) -> {
                if (stack.method_31574(FTechEquipment.BACKPACK_ITEM.get())) {
                    return TriState.TRUE;
                }
                return TriState.DEFAULT;
            }
        );
    }

    private void registerServerTick() {
        // Runs at the end of each server tick and visits every player of every level that
        // server.method_3738 yields. A null backpack, or one for which method_7960 is true, is
        // skipped, so BackpackItem.tick is only reached with a present stack.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 level : server.method_3738()) {
                for (class_3222 player : level.method_18456()) {
                    class_1799 backpack = FTechEquipment.getBackpackOnPlayer(player);
                    if (backpack != null && !backpack.method_7960()) {
                        BackpackItem.tick(backpack, level, player);
                    }
                }
            }
        });
    }

    private void registerBlockBreakEvent() {
        // Fires after a break has gone through, and only server-side players record anything. The
        // state stored with the position is the fixed default of class_2246.field_10369, not the
        // blockState that was broken.
        PlayerBlockBreakEvents.AFTER.register((world, player, blockPos, blockState, blockEntity) -> {
            if (player instanceof class_3222 serverPlayer) {
                FTechEquipment.addBuildInstructions(serverPlayer, blockPos, class_2246.field_10369.method_9564());
            }
        });
    }

    /**
     * After a player places a block on the server, a build instruction is recorded at that
     * position with the placed state. The placement itself always passes.
     */
    private void registerBlockPlaceEvent() {
        BlockEvent.PLACE.register((level, pos, state, placer) -> {
            if (placer instanceof class_3222 player) {
                FTechEquipment.addBuildInstructions(player, pos, state);
            }
            return EventResult.pass();
        });
    }
}
