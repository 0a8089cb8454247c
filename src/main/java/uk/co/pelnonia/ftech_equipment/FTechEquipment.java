/*
 * Serves as the central registration point and helper for the equipment mod. It declares the mod
 * id, the NBT key names and the packet channel ids, and fills deferred registers for items,
 * sounds, creative tabs and menus through static fields. init must run before any
 * RegistrySupplier.get() call, because it submits the four registers and then sets up the server
 * packet receivers; initClient adds the key bindings. The static helpers find the backpack a
 * player wears and turn one block change at a position into a batch of build instructions stored
 * on that backpack, gated by the backpack's upgrades and the player's replicate settings.
 */
package uk.co.pelnonia.ftech_equipment;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BlockOperationsUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.CombatUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.ItemPickupUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.LocomotionUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.QueueUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.RangeUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;
import uk.co.pelnonia.ftech_equipment.platform.EquipmentSlotHelper;

public class FTechEquipment {
    public static final String MOD_ID = "f_tech_equipment";

    /**
     * Key names under which data is stored in NBT; renaming a value stops code using the constant
     * from finding data already saved under the old name.
     */
    public static final String NBT_KEY_ARM_TOP_LEFT = "arm_top_left";
    public static final String NBT_KEY_ARM_TOP_LEFT_UPPER = "arm_top_left_upper";
    public static final String NBT_KEY_ARM_TOP_LEFT_LOWER = "arm_top_left_lower";
    public static final String NBT_KEY_ARM_LEFT = "arm_left";
    public static final String NBT_KEY_ARM_TOP_RIGHT = "arm_top_right";
    public static final String NBT_KEY_ARM_TOP_RIGHT_UPPER = "arm_top_right_upper";
    public static final String NBT_KEY_ARM_TOP_RIGHT_LOWER = "arm_top_right_lower";
    public static final String NBT_KEY_ARM_RIGHT = "arm_right";

    public static final String NBT_KEY_BUILD_INSTRUCTIONS = "build_instructions";
    public static final String NBT_KEY_BUILD_INSTRUCTIONS_REPLICATE = "build_instructions_replicate";
    public static final String NBT_KEY_ITEMS = "items";
    public static final String NBT_KEY_BACKPACK = "backpack";
    public static final String NBT_KEY_DRILL_SLOTS = "drill_slots";
    public static final String NBT_KEY_UPGRADE_SLOTS = "upgrade_slots";
    public static final String NBT_KEY_PICKUP_INSTRUCTIONS = "pickup_instructions";
    public static final String NBT_KEY_ITEM_PICKUP_ENABLED = "item_pickup_enabled";
    public static final String NBT_KEY_WEAPON_SLOTS = "weapon_slots";
    public static final String NBT_KEY_ATTACK_ENABLED = "attack_enabled";
    public static final String NBT_KEY_LOCOMOTION_ENABLED = "locomotion_enabled";

    /**
     * Ids for the mod's packet channels, all namespaced by MOD_ID and built the same way id(path)
     * builds them.
     */
    public static final class_2960 BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID = new class_2960(MOD_ID, "backpack_build_instructions_replicate_packet");
    public static final class_2960 BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID = new class_2960(MOD_ID, "backpack_item_pickup_toggle_packet");
    public static final class_2960 BACKPACK_INVENTORY_ACTION_PACKET_ID = new class_2960(MOD_ID, "backpack_inventory_action_packet");
    public static final class_2960 BACKPACK_OPEN_INVENTORY_PACKET_ID = new class_2960(MOD_ID, "backpack_open_inventory_packet");
    public static final class_2960 BACKPACK_DRILL_SLOT_ACTION_PACKET_ID = new class_2960(MOD_ID, "backpack_drill_slot_action_packet");
    public static final class_2960 BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID = new class_2960(MOD_ID, "backpack_upgrade_slot_action_packet");
    public static final class_2960 BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID = new class_2960(MOD_ID, "backpack_weapon_slot_action_packet");
    public static final class_2960 BACKPACK_ATTACK_TOGGLE_PACKET_ID = new class_2960(MOD_ID, "backpack_attack_toggle_packet");
    public static final class_2960 BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID = new class_2960(MOD_ID, "backpack_locomotion_toggle_packet");
    public static final class_2960 BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID = new class_2960(MOD_ID, "backpack_locomotion_velocity_sync_packet");
    public static final class_2960 BACKPACK_INVENTORY_TAB_SYNC_PACKET_ID = new class_2960(MOD_ID, "backpack_inventory_tab_sync_packet");

    /**
     * Left blank here and assigned in the static block, which sits after the item fields its
     * lambda names by simple name; Java rejects such forward references in a field initializer.
     */
    public static final RegistrySupplier<class_1761> ITEM_GROUP;

    /**
     * Entries added to these deferred registers reach the game registries only when init calls
     * register() on each, and get() on their suppliers is valid only after that.
     */
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(MOD_ID, class_7924.field_41197);
    public static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create(MOD_ID, class_7924.field_41225);
    public static final DeferredRegister<class_1761> CREATIVE_TABS = DeferredRegister.create(MOD_ID, class_7924.field_44688);
    public static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create(MOD_ID, class_7924.field_41207);

    public static final class_2960 ROBOT_ARM_SOUND_ID = new class_2960(MOD_ID, "robot_arm");
    /**
     * Registered under the same path "robot_arm" that ROBOT_ARM_SOUND_ID uses, so the registry
     * name and the sound's own id match.
     */
    public static final RegistrySupplier<class_3414> ROBOT_ARM_SOUND = SOUND_EVENTS.register("robot_arm", () -> class_3414.method_47908(ROBOT_ARM_SOUND_ID));

    /**
     * Menu type whose factory is BackpackInventoryMenu::new, so each opened backpack inventory
     * gets a fresh menu instance.
     */
    public static final RegistrySupplier<class_3917<BackpackInventoryMenu>> BACKPACK_INVENTORY_MENU =
        MENUS.register(
            "backpack_inventory",
            () -> new class_3917<>(BackpackInventoryMenu::new, class_7701.field_40182)
        );

    public static final RegistrySupplier<BackpackItem> BACKPACK_ITEM = ITEMS.register(
        "backpack",
        () -> new BackpackItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904))
    );

    public static final RegistrySupplier<RoboticDrillItem> ROBOTIC_DRILL_ITEM = ITEMS.register(
        "robotic_drill",
        () -> new RoboticDrillItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
    );

    public static final RegistrySupplier<FoliageClearerItem> FOLIAGE_CLEARER_ITEM = ITEMS.register(
        "foliage_clearer",
        () -> new FoliageClearerItem(new class_1792.class_1793().method_7889(1).method_7895(256).method_7894(class_1814.field_8907))
    );

    public static final RegistrySupplier<class_1792> BLANK_UPGRADE = ITEMS.register(
        "blank_upgrade",
        () -> new BackpackItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8906))
    );

    public static final RegistrySupplier<BlockOperationsUpgradeItem> BLOCK_OPERATIONS_UPGRADE_ITEM = ITEMS.register(
        "block_operations_upgrade",
        () -> new BlockOperationsUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
    );

    public static final RegistrySupplier<QueueUpgradeItem> QUEUE_UPGRADE_ITEM = ITEMS.register(
        "queue_upgrade",
        () -> new QueueUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
    );

    /**
     * The three storage tiers differ only in the rarity constant and in the two numbers passed to
     * StorageUpgradeItem, whose meaning is defined in that class.
     */
    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_1_ITEM = ITEMS.register(
        "storage_upgrade_1",
        () -> new StorageUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907), 1, 500)
    );

    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_2_ITEM = ITEMS.register(
        "storage_upgrade_2",
        () -> new StorageUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903), 2, 1000)
    );

    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_3_ITEM = ITEMS.register(
        "storage_upgrade_3",
        () -> new StorageUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904), 3, 2000)
    );

    public static final RegistrySupplier<ItemPickupUpgradeItem> ITEM_PICKUP_UPGRADE_ITEM = ITEMS.register(
        "item_pickup_upgrade",
        () -> new ItemPickupUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
    );

    public static final RegistrySupplier<RangeUpgradeItem> RANGE_UPGRADE_ITEM = ITEMS.register(
        "range_upgrade",
        () -> new RangeUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907), 1)
    );

    public static final RegistrySupplier<CombatUpgradeItem> COMBAT_UPGRADE_ITEM = ITEMS.register(
        "combat_upgrade",
        () -> new CombatUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903))
    );

    public static final RegistrySupplier<LocomotionUpgradeItem> LOCOMOTION_UPGRADE_ITEM = ITEMS.register(
        "locomotion_upgrade",
        () -> new LocomotionUpgradeItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904))
    );

    static {
        // The tab lists all thirteen items declared above in this order, so a new item must be
        // added here by hand to appear. The suppliers are read only inside these lambdas, which
        // lets the tab name items that init registers later.
        ITEM_GROUP = CREATIVE_TABS.register("main_creative_inventory_tab", () -> CreativeTabRegistry.create(builder -> builder
            .method_47321(class_2561.method_43471("itemGroup." + MOD_ID + ".items"))
            .method_47320(() -> new class_1799(BACKPACK_ITEM.get()))
            .method_47317((enabledFlags, entries) -> {
                entries.method_45421(BACKPACK_ITEM.get());
                entries.method_45421(ROBOTIC_DRILL_ITEM.get());
                entries.method_45421(FOLIAGE_CLEARER_ITEM.get());
                entries.method_45421(BLANK_UPGRADE.get());
                entries.method_45421(BLOCK_OPERATIONS_UPGRADE_ITEM.get());
                entries.method_45421(QUEUE_UPGRADE_ITEM.get());
                entries.method_45421(STORAGE_UPGRADE_1_ITEM.get());
                entries.method_45421(STORAGE_UPGRADE_2_ITEM.get());
                entries.method_45421(STORAGE_UPGRADE_3_ITEM.get());
                entries.method_45421(ITEM_PICKUP_UPGRADE_ITEM.get());
                entries.method_45421(RANGE_UPGRADE_ITEM.get());
                entries.method_45421(COMBAT_UPGRADE_ITEM.get());
                entries.method_45421(LOCOMOTION_UPGRADE_ITEM.get());
            })
        ));
    }

    /**
     * Must run once during common setup, before any supplier's get() call, because until then none
     * of the declared entries exist in the game registries.
     */
    public static void init() {
        ITEMS.register();
        SOUND_EVENTS.register();
        CREATIVE_TABS.register();
        MENUS.register();

        FTechEquipmentNetworking.registerServerReceivers();
    }

    /**
     * Client-only setup; FTechEquipmentKeybindings is marked for the client environment, so only
     * client code should call this.
     */
    public static void initClient() {
        FTechEquipmentKeybindings.registerKeybindings();
    }

    /**
     * Builds an id in the mod's namespace; for example, id("backpack") pairs MOD_ID
     * "f_tech_equipment" with the path "backpack".
     */
    public static class_2960 id(String path) {
        return new class_2960(FTechEquipment.MOD_ID, path);
    }

    /**
     * Returns the stack that EquipmentSlotHelper reports for the registered backpack item, or null
     * when it finds none, so callers such as addBuildInstructions must check for null.
     */
    public static @Nullable class_1799 getBackpackOnPlayer(class_1309 player){
        return EquipmentSlotHelper.getEquippedBackpack(player, BACKPACK_ITEM.get());
    }

    /**
     * Two nulls count as equal and a single null is unequal. Otherwise method_10263, method_10264
     * and method_10260 must all match, so distinct objects with the same three values compare
     * equal.
     */
    public static boolean blockPosesEqual(class_2338 blockPos, class_2338 blockPos2){
        if (blockPos == null || blockPos2 == null){
            return blockPos == blockPos2;
        }

        return blockPos.method_10263() == blockPos2.method_10263() &&
            blockPos.method_10264() == blockPos2.method_10264() &&
            blockPos.method_10260() == blockPos2.method_10260();
    }

    /**
     * Turns one block change at pos into queued instructions for the positions that
     * BackpackItem.getReplicateBlocks returns. It returns without queuing anything when no
     * backpack is worn, the block operations upgrade is missing, the player's replicate params are
     * disabled, or instructions are already pending and there is no queue upgrade.
     */
    public static void addBuildInstructions(class_3222 player, class_2338 pos, class_2680 targetBlockState){
        class_1799 backpack = getBackpackOnPlayer(player);
        if(backpack == null) return;

        if (!BackpackItem.hasUpgrade(backpack, BLOCK_OPERATIONS_UPGRADE_ITEM.get())) return;

        BackpackBuildInstructionsReplicateParamsComponent params = BackpackItem.getReplicateParams(player);

        if (!params.enabled()) return;

        // without the queue upgrade, only one batch of instructions may be pending
        if (!BackpackItem.hasUpgrade(backpack, QUEUE_UPGRADE_ITEM.get()) && !BackpackItem.getBuildInstructions(backpack).isEmpty()) return;

        // These are the positions the change is mirrored to; any entry equal to pos is skipped
        // below by comparing values, not references.
        List<class_2338> posList = BackpackItem.getReplicateBlocks(pos, player);

        List<BackpackBuildInstructionComponent> instructions = new ArrayList<>();

        // Read once before the loop, because the drill check gives the same answer for every
        // position.
        boolean hasDrills = BackpackItem.hasAnyDrills(backpack);

        // For example, with three positions where one equals pos and one holds a block that fails
        // both checks in the else branch, a placement yields one instruction.
        for(class_2338 otherPos : posList){
            if(blockPosesEqual(otherPos, pos)) continue;

            // A structure-void targetBlockState marks a removal, so only positions that hold something are
            // queued, and only when the backpack has a drill to clear them.
            if(targetBlockState.method_27852(class_2246.field_10369)){
                class_2680 currentBlockState = player.method_37908().method_8320(otherPos);
                if(currentBlockState.method_26215() || !hasDrills){
                    continue;
                }
            }
            else{
                // A placement is queued only where the current state passes method_26215, which
                // the comment above treats as holding nothing, or method_45474; positions that
                // fail both checks are left alone.
                class_2680 currentBlockState = player.method_37908().method_8320(otherPos);
                if(!(currentBlockState.method_26215() || currentBlockState.method_45474())){
                    continue;
                }
            }

            instructions.add(new BackpackBuildInstructionComponent(
                targetBlockState,
                otherPos
            ));
        }

        // The list may be empty if every position was filtered out, and it is still passed on.
        BackpackItem.addBuildInstructions(backpack, instructions);
    }
}
