package uk.co.pelnonia.ftech_equipment.backpack;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7833;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionContext;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionRegistry;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmTask;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.RangeUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;
import uk.co.pelnonia.ftech_equipment.platform.Services;

public class BackpackItem extends class_1792 {
    public static class_2960 IDENTIFIER = new class_2960("f_tech_equipment", "backpack");

    private static final float ARM_STEP = 0.06f;

    public static final int BASE_CAPACITY = 1000;
    public static final int BASE_MAX_RANGE = 1;

    public BackpackItem(class_1792.class_1793 properties) {
        super(properties);
    }

    private static class_2487 getOrCreateBackpackNbt(class_1799 stack) {
        return stack.method_7948();
    }

    private static String getArmNbtKey(BackpackArm arm) {
        return switch (arm) {
            case TOP_LEFT -> "arm_top_left";
            case TOP_LEFT_UPPER -> "arm_top_left_upper";
            case TOP_LEFT_LOWER -> "arm_top_left_lower";
            case LEFT -> "arm_left";
            case TOP_RIGHT -> "arm_top_right";
            case TOP_RIGHT_UPPER -> "arm_top_right_upper";
            case TOP_RIGHT_LOWER -> "arm_top_right_lower";
            case RIGHT -> "arm_right";
        };
    }

    public static BackpackArmComponent getArmData(
        BackpackArm backpackArm,
        class_1799 stack
    ) {
        class_2487 nbt = stack.method_7969();

        if(nbt == null || !nbt.method_10545(getArmNbtKey(backpackArm))) {
            return BackpackArmComponent.getDefault();
        }

        return BackpackArmComponent.fromNbt(nbt.method_10562(getArmNbtKey(backpackArm)));
    }

    public static void setArmData(
        BackpackArm backpackArm,
        class_1799 stack,
        BackpackArmComponent newData
    ){
        class_2487 nbt = getOrCreateBackpackNbt(stack);

        nbt.method_10566(getArmNbtKey(backpackArm), newData.toNbt());
    }

    public static List<BackpackBuildInstructionComponent> getBuildInstructions(class_1799 itemStack) {
        class_2487 nbt = itemStack.method_7969();

        if(nbt == null || !nbt.method_10545("build_instructions")) {
            return new ArrayList<>();
        }

        class_2499 list = nbt.method_10554("build_instructions", 10);

        List<BackpackBuildInstructionComponent> result = new ArrayList<>();

        for(int i = 0; i < list.size(); i++) {
            result.add(BackpackBuildInstructionComponent.fromNbt(list.method_10602(i)));
        }

        return result;
    }

    private static void setBuildInstructions(class_1799 itemStack, List<BackpackBuildInstructionComponent> instructions) {
        class_2487 nbt = getOrCreateBackpackNbt(itemStack);

        class_2499 list = new class_2499();

        for(BackpackBuildInstructionComponent instruction : instructions) {
            list.add(instruction.toNbt());
        }

        nbt.method_10566("build_instructions", list);
    }

    public static void addBuildInstructions(class_1799 itemStack, List<BackpackBuildInstructionComponent> instructions) {
        List<BackpackBuildInstructionComponent> buildInstructions = new ArrayList<>(getBuildInstructions(itemStack));

        // Drop existing instructions at any position that is given a new instruction, so each position has only one
        List<class_2338> blockPosList = instructions.stream().map(BackpackBuildInstructionComponent::blockPos).toList();
        // Existing instructions are dropped at any position that the new list covers, so each
        // position keeps only the newest instruction.
        buildInstructions.removeIf(x -> blockPosList.contains(x.blockPos()));

        buildInstructions.addAll(instructions);

        setBuildInstructions(itemStack, buildInstructions);
    }

    public static void clearBuildInstructions(class_1799 itemStack) {
        setBuildInstructions(itemStack, new ArrayList<>());
    }

    public static BackpackBuildInstructionsReplicateParamsComponent getReplicateParams(
        class_1309 player
    ){
        return getReplicateParams(FTechEquipment.getBackpackOnPlayer(player));
    }

    public static BackpackBuildInstructionsReplicateParamsComponent getReplicateParams(
        class_1799 itemStack
    ){
        if(itemStack == null) {
            return BackpackBuildInstructionsReplicateParamsComponent.getDefault();
        }

        class_2487 nbt = itemStack.method_7969();

        if(nbt == null || !nbt.method_10545("build_instructions_replicate")) {
            return BackpackBuildInstructionsReplicateParamsComponent.getDefault();
        }

        return BackpackBuildInstructionsReplicateParamsComponent.fromNbt(nbt.method_10562("build_instructions_replicate"));
    }

    public static void setReplicateParams(
        class_1799 itemStack,
        BackpackBuildInstructionsReplicateParamsComponent params
    ){
        class_2487 nbt = getOrCreateBackpackNbt(itemStack);

        nbt.method_10566("build_instructions_replicate", params.toNbt());
    }

    public static List<BackpackItemComponent> getReadonlyInventory(class_1799 backpack, boolean removeEmpties) {
        class_2487 nbt = backpack.method_7969();

        List<BackpackItemComponent> result = new ArrayList<>();

        if(nbt != null && nbt.method_10545("items")) {
            class_2499 list = nbt.method_10554("items", 10);

            for(int i = 0; i < list.size(); i++) {
                result.add(BackpackItemComponent.fromNbt(list.method_10602(i)));
            }
        }

        // Empty entries are removed and written back only when at least one was actually removed.
        // A read with removeEmpties can therefore change the stack.
        if(removeEmpties && result.removeIf(x -> x.count() == 0)){
            setInventory(backpack, result);
            setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
        }

        // The list is sorted by display name after any write-back, so the stored order stays as it
        // was inserted.
        result.sort(Comparator.comparing(x -> x.item().method_7964().getString()));

        return result;
    }

    private static void setInventory(class_1799 backpack, List<BackpackItemComponent> inventory) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);

        class_2499 list = new class_2499();

        for(BackpackItemComponent item : inventory) {
            list.add(item.toNbt());
        }

        nbt.method_10566("items", list);
    }

    public static BackpackComponent getMetaComponent(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();

        if(nbt == null || !nbt.method_10545("backpack")) {
            return BackpackComponent.getDefault();
        }

        return BackpackComponent.fromNbt(nbt.method_10562("backpack"));
    }

    private static void setMetaComponent(class_1799 backpack, BackpackComponent component) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);

        nbt.method_10566("backpack", component.toNbt());
    }

    // Drill slot management methods
    public static BackpackDrillSlotsComponent getDrillSlots(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();

        if(nbt == null || !nbt.method_10545("drill_slots")) {
            return BackpackDrillSlotsComponent.EMPTY;
        }

        return BackpackDrillSlotsComponent.fromNbt(nbt.method_10562("drill_slots"));
    }

    public static void setDrillSlots(class_1799 backpack, BackpackDrillSlotsComponent drillSlots) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);

        nbt.method_10566("drill_slots", drillSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static class_1799 getDrillForArm(class_1799 backpack, BackpackArm arm) {
        return getDrillSlots(backpack).getDrillForArm(arm);
    }

    public static void setDrillForArm(class_1799 backpack, BackpackArm arm, class_1799 drill) {
        setDrillSlots(backpack, getDrillSlots(backpack).setDrillForArm(arm, drill));
    }

    public static boolean hasAnyDrills(class_1799 backpack) {
        return getDrillSlots(backpack).hasAnyDrills();
    }

    // Weapon slot management methods
    public static BackpackWeaponSlotsComponent getWeaponSlots(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();

        if(nbt == null || !nbt.method_10545("weapon_slots")) {
            return BackpackWeaponSlotsComponent.EMPTY;
        }

        return BackpackWeaponSlotsComponent.fromNbt(nbt.method_10562("weapon_slots"));
    }

    public static void setWeaponSlots(class_1799 backpack, BackpackWeaponSlotsComponent weaponSlots) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);

        nbt.method_10566("weapon_slots", weaponSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static class_1799 getWeaponForArm(class_1799 backpack, BackpackArm arm) {
        return getWeaponSlots(backpack).getWeaponForArm(arm);
    }

    public static void setWeaponForArm(class_1799 backpack, BackpackArm arm, class_1799 weapon) {
        setWeaponSlots(backpack, getWeaponSlots(backpack).setWeaponForArm(arm, weapon));
    }

    public static boolean hasAnyWeapons(class_1799 backpack) {
        return getWeaponSlots(backpack).hasAnyWeapons();
    }

    // Attack enabled toggle
    public static boolean isAttackEnabled(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();
        if(nbt == null || !nbt.method_10545("attack_enabled")) {
            return true; // Default to enabled
        }
        return nbt.method_10577("attack_enabled");
    }

    public static void setAttackEnabled(class_1799 backpack, boolean enabled) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);
        nbt.method_10556("attack_enabled", enabled);
    }

    // Item pickup enabled toggle
    public static boolean isItemPickupEnabled(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();
        if(nbt == null || !nbt.method_10545("item_pickup_enabled")) {
            return true; // Default to enabled
        }
        return nbt.method_10577("item_pickup_enabled");
    }

    public static void setItemPickupEnabled(class_1799 backpack, boolean enabled) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);
        nbt.method_10556("item_pickup_enabled", enabled);
    }

    // Locomotion enabled toggle
    public static boolean isLocomotionEnabled(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();
        if(nbt == null || !nbt.method_10545("locomotion_enabled")) {
            return true; // Default to enabled
        }
        return nbt.method_10577("locomotion_enabled");
    }

    public static void setLocomotionEnabled(class_1799 backpack, boolean enabled) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);
        nbt.method_10556("locomotion_enabled", enabled);
    }

    // Upgrade slot management methods
    public static BackpackUpgradeSlotsComponent getUpgradeSlots(class_1799 backpack) {
        class_2487 nbt = backpack.method_7969();

        if(nbt == null || !nbt.method_10545("upgrade_slots")) {
            return BackpackUpgradeSlotsComponent.EMPTY;
        }

        return BackpackUpgradeSlotsComponent.fromNbt(nbt.method_10562("upgrade_slots"));
    }

    public static void setUpgradeSlots(class_1799 backpack, BackpackUpgradeSlotsComponent upgradeSlots) {
        class_2487 nbt = getOrCreateBackpackNbt(backpack);

        nbt.method_10566("upgrade_slots", upgradeSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static class_1799 getUpgradeSlot(class_1799 backpack, int index) {
        return getUpgradeSlots(backpack).getSlot(index);
    }

    public static void setUpgradeSlot(class_1799 backpack, int index, class_1799 upgrade) {
        setUpgradeSlots(backpack, getUpgradeSlots(backpack).setSlot(index, upgrade));
    }

    /**
     * Check if a specific upgrade item is present in the upgrade slots.
     */
    public static boolean hasUpgrade(class_1799 backpack, class_1792 upgradeItem) {
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        // Upgrade slots are scanned at indices 0 to 8 only.
        for(int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            if(slots.getSlot(i).method_31574(upgradeItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Count how many of a specific upgrade item are present in the backpack.
     */
    public static int countUpgrade(class_1799 backpack, class_1792 upgradeItem) {
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        int count = 0;
        for(int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            if(slots.getSlot(i).method_31574(upgradeItem)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Calculate the maximum capacity of the backpack based on installed storage upgrades.
     */
    public static int getMaxCapacity(class_1799 backpack) {
        int capacity = BASE_CAPACITY;
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);

        for(int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            class_1799 upgrade = slots.getSlot(i);
            if(upgrade.method_7909() instanceof StorageUpgradeItem storageUpgrade) {
                capacity += storageUpgrade.getCapacityBonus();
            }
        }

        return capacity;
    }

    /**
     * Calculate the maximum range of the backpack based on installed range upgrades.
     */
    public static int getMaxRange(class_1799 backpack) {
        int maxRange = BASE_MAX_RANGE;
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);

        for(int i = 0; i < BackpackUpgradeSlotsComponent.SLOT_COUNT; i++) {
            class_1799 upgrade = slots.getSlot(i);
            if(upgrade.method_7909() instanceof RangeUpgradeItem rangeUpgrade) {
                maxRange += rangeUpgrade.getRangeBonus();
            }
        }

        return maxRange;
    }

    /**
     * Get the current total number of items stored in the backpack.
     */
    public static int getCurrentItemCount(class_1799 backpack) {
        List<BackpackItemComponent> inventory = getReadonlyInventory(backpack, false);
        int total = 0;
        for(BackpackItemComponent item : inventory) {
            total += item.count();
        }
        return total;
    }

    /**
     * Check if removing a storage upgrade would result in excess items that can't fit.
     */
    public static boolean canRemoveStorageUpgrade(class_1799 backpack, StorageUpgradeItem upgradeToRemove) {
        int currentCount = getCurrentItemCount(backpack);
        // The removed upgrade's bonus is subtracted from the current total, so the upgrade is
        // assumed to be installed already.
        int newMaxCapacity = getMaxCapacity(backpack) - upgradeToRemove.getCapacityBonus();
        return currentCount <= newMaxCapacity;
    }

    /**
     * Get the number of items that would be over capacity if this storage upgrade were removed.
     */
    public static int getItemsOverCapacity(class_1799 backpack, StorageUpgradeItem upgradeToRemove) {
        int currentCount = getCurrentItemCount(backpack);
        int newMaxCapacity = getMaxCapacity(backpack) - upgradeToRemove.getCapacityBonus();
        // For example, 1500 stored items with a 1000 capacity after removal gives 500 over
        // capacity. The result never goes below 0.
        return Math.max(0, currentCount - newMaxCapacity);
    }

    /**
     * Try to store an item stack in the backpack
     * @return remaining items that couldn't fit, 0 means all stored
     */
    public static int storeItemStack(class_1799 stackToStore, class_1799 backpack) {
        // This works on a copy so the caller's stack count is never changed. The return value is
        // the number of items that were not stored.
        stackToStore = stackToStore.method_7972();

        // Check if backpack has capacity
        int maxCapacity = getMaxCapacity(backpack);
        int currentCount = getCurrentItemCount(backpack);
        int availableSpace = maxCapacity - currentCount;

        if (availableSpace <= 0) {
            // No space available
            return stackToStore.method_7947();
        }

        // Calculate how many items we can store
        int toStore = Math.min(stackToStore.method_7947(), availableSpace);
        int remainder = stackToStore.method_7947() - toStore;

        if (toStore <= 0) {
            return stackToStore.method_7947();
        }

        // Update stack to only be what we can store
        stackToStore.method_7939(toStore);

        List<BackpackItemComponent> inventory = new ArrayList<>(getReadonlyInventory(backpack , false));

        // Only the first matching entry is merged. The check compares item type and the full tag,
        // so stacks that differ in NBT are kept as separate entries.
        for(BackpackItemComponent backpackItemComponent : inventory) {
            if (canStacksTogether(backpackItemComponent.item(), stackToStore)) {
                int newCount = backpackItemComponent.count() + stackToStore.method_7947();
                inventory.set(
                    inventory.indexOf(backpackItemComponent),
                    new BackpackItemComponent(
                        backpackItemComponent.item(),
                        newCount
                    )
                );

                setInventory(backpack, inventory);
                setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));

                return remainder;
            }
        }

        // The stored stack keeps a count of 1; the real count is held by the component
        int count = stackToStore.method_7947();
        stackToStore.method_7939(1);
        inventory.add(new BackpackItemComponent(stackToStore, count));

        setInventory(backpack, inventory);
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));

        return remainder;
    }

    public static class_1799 retrieveItemStack(
        class_1799 stackToRetrieve,
        class_1799 backpack
    ) {
        stackToRetrieve = stackToRetrieve.method_7972();

        List<BackpackItemComponent> inventory = new ArrayList<>(getReadonlyInventory(backpack, false));

        for(BackpackItemComponent backpackItemComponent : inventory) {
            if (canStacksTogether(backpackItemComponent.item(), stackToRetrieve)) {
                // The amount retrieved is limited to what is stored, and an entry can be left with
                // a count of 0. getReadonlyInventory with removeEmpties set removes such entries
                // later. The method returns null when no entry matches.
                if(stackToRetrieve.method_7947() > backpackItemComponent.count()){
                    stackToRetrieve.method_7939(backpackItemComponent.count());
                }

                int newCount = backpackItemComponent.count() - stackToRetrieve.method_7947();
                inventory.set(
                    inventory.indexOf(backpackItemComponent),
                    new BackpackItemComponent(
                        backpackItemComponent.item(),
                        newCount
                    )
                );

                setInventory(backpack, inventory);
                setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));

                return stackToRetrieve;
            }
        }

        return null;
    }

    public static boolean canStacksTogether(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) {
            return false;
        }

        // First check if the item type is the same
        if (!a.method_31574(b.method_7909())) {
            return false;
        }

        // Check NBT: both must have NBT or both must not have it
        if (a.method_7985() != b.method_7985()) {
            return false;
        }

        // If both have NBT, check if tags match using NBT comparison
        if (a.method_7985() && !a.method_7969().equals(b.method_7969())) {
            return false;
        }

        return true;
    }

    public static void tick(
        class_1799 stack,
        class_1937 level,
        class_1297 entity
    ){
        // All arm, inventory and instruction changes happen only on the server side.
        if(level.field_9236) return;

        if(!(entity instanceof class_1309)) return;

        class_1309 livingEntity = (class_1309) entity;

        List<BackpackBuildInstructionComponent> buildInstructions = new ArrayList<>(getBuildInstructions(stack));
        int activeTasks = buildInstructions.size();

        // If item pickup upgrade is installed, count nearby items as active tasks
        if(hasUpgrade(stack, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get())){
            activeTasks += level.method_8390(
                class_1542.class,
                livingEntity.method_5829().method_1014(10),
                item -> true
            ).size();
        }

        // Every arm's position is advanced before any arm looks for a task. Task search then reads
        // the updated extension of the other arms.
        for(BackpackArm arm : BackpackArm.values()){
            updateArmPosition(arm, stack, level, livingEntity, activeTasks);
        }

        // Update arm instructions (search for tasks and start tasks)
        // And we do them in a balanced order
        for(BackpackArm arm : BackpackArm.balancedOrder()){
            updateArmInstructions(stack, level, livingEntity, arm, buildInstructions);
        }

        setBuildInstructions(stack, buildInstructions);

        // If locomotion upgrade is installed, handle locomotion
        if(hasUpgrade(stack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())){
            LocomotionController.tick(stack, level, livingEntity);
        }
    }

    private static void updateArmInstructions(
        class_1799 stack,
        class_1937 level,
        class_1309 livingEntity,
        BackpackArm backpackArm,
        List<BackpackBuildInstructionComponent> buildInstructions
    ) {
        BackpackArmComponent armData = getArmData(backpackArm, stack);

        // Build the context for this arm
        ArmActionContext ctx = new ArmActionContext(backpackArm, stack, level, livingEntity, armData, buildInstructions);

        // Check for urgent interrupts: higher-priority tasks that should preempt other arm activities
        // Only interrupt a retracting arm that is not yet back at the start
        if (armData.direction() == 0 && armData.progress() > 0.01f) {
            class_1799 holdingStack = armData.holdingStack();
            boolean holdingDrill = holdingStack.method_7909() instanceof RoboticDrillItem;
            boolean holdingWeapon = BackpackWeaponSlotsComponent.isValidWeapon(holdingStack);

            if (holdingDrill || holdingWeapon) {
                for (ArmAction action : ArmActionRegistry.getByPriority()) {
                    // Only check urgent actions that match what we're holding
                    boolean isMiningAction = action.getId().method_12832().equals("mining");
                    boolean isAttackAction = action.getId().method_12832().equals("attack");

                    if ((holdingDrill && isMiningAction) || (holdingWeapon && isAttackAction)) {
                        ArmTask task = action.findTask(ctx);
                        if (task != null) {
                            // Set target directly with reduced extension - the interrupt will handle
                            // transitioning from wherever the arm currently is to the new target
                            // Cap at 0.4 extension to keep target close to player
                            float redirectProgress = Math.min(armData.progress() * 0.3f, 0.4f);
                            BackpackArmComponent newData = new BackpackArmComponent(
                                task.targetPos(), redirectProgress, 1, holdingStack, action.getId(), task.actionState()
                            );
                            setArmData(backpackArm, stack, newData);
                            return;
                        }
                    }
                }
            }
        }

        // Check if arm has an active action
        if (armData.actionType() != null) {
            ArmAction action = ArmActionRegistry.get(armData.actionType());
            if (action != null) {
                BackpackArmComponent newData = action.tick(ctx);
                if (newData != null) {
                    setArmData(backpackArm, stack, newData);
                }
                return;
            }
        }

        // Prevent new task start while active task for arm still retracting
        if (armData.direction() == 0 && armData.progress() > 0.01f) {
            return;
        }

        // If arm is back at 0 of distance, can start new task
        if(armData.direction() == 0 && armData.progress() <= 0.01f) {
            // If arm is yet to move significant amount then prevent preemptive mining
            // Stop allowing another arm to preemptively mine when there is lots of work to do. i.e. pause for other arms to get further
            int totalTasks = buildInstructions.size();
            if(hasUpgrade(stack, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get())){
                totalTasks += 10;
            }
            // When there is a lot of work, a new task waits only while another arm is below 0.05
            // progress; otherwise it waits until every extending arm reaches 0.3. Having the
            // pickup upgrade counts as 10 extra tasks.
            float stagnateAmount = totalTasks > 10 ? 0.05f : 0.3f;

            for (BackpackArm arm : BackpackArm.values()){
                BackpackArmComponent otherArmData = getArmData(arm, stack);
                if(otherArmData.progress() < stagnateAmount && otherArmData.direction() == 1){
                    return;
                }
            }

            // Find the first available action by priority
            for (ArmAction action : ArmActionRegistry.getByPriority()) {
                ArmTask task = action.findTask(ctx);
                if (task != null) {
                    BackpackArmComponent newData = new BackpackArmComponent(
                        task.targetPos(), 0.01f, 1, task.holdingStack(), action.getId(), task.actionState()
                    );
                    setArmData(backpackArm, stack, newData);
                    return;
                }
            }
        }
    }

    public static boolean lineOfSightToPos(class_243 pos, class_1309 player) {
        class_239 hitRes = player.method_37908().method_17742(
            new class_3959(
                player.method_33571(),
                pos,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
            )
        );

        // The position counts as visible when the ray hits nothing, or when it hits within 1 block
        // of the position.
        return hitRes.method_17783() == class_239.class_240.field_1333 || hitRes.method_17784().method_1022(pos) < 1;
    }

    private static void completeMining(
        class_1937 level,
        class_1799 stack,
        BackpackArm backpackArm,
        class_2338 blockPos,
        class_2680 minedBlock,
        class_1799 drill,
        RoboticDrillItem drillItem,
        class_2680 buildInstruction,
        List<BackpackBuildInstructionComponent> buildInstructions
    ) {
        // Remove the crack overlay
        if (level instanceof class_3218 serverLevel) {
            // The crack overlay is keyed by arm ordinal + 1000, so each arm has its own breaking
            // progress. A value of -1 clears it.
            serverLevel.method_8517(backpackArm.ordinal() + 1000, blockPos, -1);
        }

        // Get drops and store them in backpack
        List<class_1799> drops = class_2248.method_9609(minedBlock, (class_3218) level, blockPos,
            level.method_8321(blockPos), null, drill);

        // Store each drop in the backpack, or drop on ground if backpack full
        for (class_1799 drop : drops) {
            int remainder = storeItemStack(drop, stack);
            if (remainder > 0) {
                // Backpack full, drop excess on ground
                class_1799 toDrop = drop.method_7972();
                toDrop.method_7939(remainder);
                class_1542 itemEntity = new class_1542(level, blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5, toDrop);
                level.method_8649(itemEntity);
            }
        }

        // Play break sound and particles
        level.method_20290(2001, blockPos, class_2248.method_9507(minedBlock));

        // Leave the mined block's fluid in place, otherwise set to AIR
        if (!minedBlock.method_26227().method_15769()) {
            level.method_8652(blockPos, minedBlock.method_26227().method_15759(), 3);
        } else {
            // Set block to AIR
            level.method_8652(blockPos, class_2246.field_10124.method_9564(), 3);
        }

        // Damage the drill (after mining is complete)
        boolean drillStillUsable = drillItem.damageAfterMining(drill);

        // If drill broke, clear it from the arm
        if (!drillStillUsable) {
            setDrillForArm(stack, backpackArm, class_1799.field_8037);
        } else {
            // Return the damaged drill to the arm so it can be used again
            setDrillForArm(stack, backpackArm, drill);
        }

        // Get current arm progress (the arm is still extended, we're now retracting)
        BackpackArmComponent armData = getArmData(backpackArm, stack);

        // Start retracting with the updated drill
        // The completed block will be removed from build instructions, so even when the arm does a new task
        // the block will be different
        class_1799 retractingHoldingStack = drillStillUsable ? drill.method_7972() : class_1799.field_8037;
        // The arm restarts its retraction from its current extension, with direction 0.
        setArmData(backpackArm, stack, new BackpackArmComponent(
            armData.extendedPos(), armData.progress(), 0, retractingHoldingStack, 0, 0, -1
        ));

        // Remove this instruction
        buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), blockPos) && x.targetBlockState().equals(buildInstruction));
    }

    private static Optional<class_2680> getBuildTargetBlockState(
        class_1799 itemStack,
        class_1937 level,
        class_2338 pos,
        List<BackpackBuildInstructionComponent> buildInstructions
    ){
        class_2487 nbt = itemStack.method_7969();
        if(nbt == null || !nbt.method_10545("build_instructions")) {
            return Optional.empty();
        }

        class_2680 currentBlockState = level.method_8320(pos);

        for(BackpackBuildInstructionComponent buildInstruction : buildInstructions) {
            if(FTechEquipment.blockPosesEqual(buildInstruction.blockPos(), pos)) {
                // This block type as the target marks a break instruction. A break instruction on
                // air, or a place instruction on an occupied, non-replaceable block, is dropped
                // from the shared list and no target is returned.
                boolean breakInstruction = buildInstruction.targetBlockState().method_27852(class_2246.field_10369);

                if(breakInstruction){
                    if(currentBlockState.method_26215()) {
                        // Nothing to break here
                        buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), pos));

                        return Optional.empty();
                    }
                }
                else{
                    if(!currentBlockState.method_26215() && !currentBlockState.method_45474()) {
                        // Can't build here, already occupied
                        buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), pos));
                        return Optional.empty();
                    }
                }

                return Optional.of(buildInstruction.targetBlockState());
            }
        }

        return Optional.empty();
    }

    private static void updateArmPosition(
        BackpackArm backpackArm,
        class_1799 stack,
        class_1937 level,
        class_1309 entity,
        int activeTaskCount
    ){
        BackpackArmComponent armData = getArmData(backpackArm, stack);

        if(armData.progress() <= 0.01f && armData.direction() == 0) return;

        // Arm speed grows by 0.005 per active task and is clamped to 0.01..0.2. For example, 10
        // tasks give 0.15, and 20 or more give 0.2.
        float speed = 0.1f + activeTaskCount * 0.005f;

        speed = class_3532.method_15363(speed, 0.01f, 0.2f);

        // If arm frozen (action in progress), don't update position
        if(armData.direction() == 2) return;

        float newProgress;
        if(armData.direction() == 1) {
            newProgress = class_3532.method_15363(armData.progress() + speed, 0.001f, 1f);
        }
        else {
            newProgress = armData.progress() - speed;

            // On reaching the start, any ordinary item being carried is stored, and whatever does
            // not fit is dropped at the entity. Drills, weapons (unless picked up) and the excluded
            // item type stay on the arm. The action type and action state are cleared so the arm
            // can take a new task.
            if(newProgress <= 0.01f) {
                boolean isPickup = armData.isActionType(BackpackArmComponent.ACTION_PICKUP);
                boolean isDrill = !isPickup && armData.holdingStack().method_7909() instanceof RoboticDrillItem;
                boolean isWeapon = !isPickup && BackpackWeaponSlotsComponent.isValidWeapon(armData.holdingStack());

                boolean shouldStore =
                    !armData.holdingStack().method_7960() &&
                        !armData.holdingStack().method_31574(class_1802.field_8615) &&
                        !isDrill &&
                        !isWeapon;

                if(shouldStore) {
                    // Try to store item in backpack
                    int remainder = storeItemStack(armData.holdingStack(), stack);
                    if (remainder > 0) {
                        // Backpack full, drop excess items on ground
                        class_1799 toDrop = armData.holdingStack().method_7972();
                        toDrop.method_7939(remainder);
                        class_1542 itemEntity = new class_1542(level, entity.method_23317(), entity.method_23318() + 1, entity.method_23321(), toDrop);
                        level.method_8649(itemEntity);
                    }
                }

                // Keep drill and weapons on the arm when retracting, only clear regular items
                class_1799 holdingAfterRetract = (isDrill || isWeapon) ? armData.holdingStack() : class_1799.field_8037;

                setArmData(
                    backpackArm,
                    stack,
                    armData
                        .withProgress(0)
                        .withDirection(0)
                        .withHolding(holdingAfterRetract)
                        .withActionType(null)  // Clear action when fully retracted
                        .withActionState(new class_2487())  // Clear action state too
                );

                return;
            }
        }

        setArmData(
            backpackArm,
            stack,
            armData
                .withProgress(newProgress)
        );
    }

    // Per-tick cache for closest block distance
    // Key: player UUID string, Value: [cachedDistance, lastUpdateTick]
    private static final Map<String, double[]> closestBlockDistanceCache = new HashMap<>();

    // Smoothed distance for gradual transitions between open/confined spaces
    private static final Map<String, Double> smoothedClosestBlockDistance = new HashMap<>();
    private static final double BLOCK_DISTANCE_SMOOTH_FACTOR = 0.15; // Lower = slower transitions

    // Physics constants for arm path calculation
    // Blend factor: 0.96 in open space (heavy) to 0.93 in confined space (more agile)
    private static final double OPEN_SPACE_BALANCE = 0.96f;
    private static final double CONFINED_SPACE_BALANCE = 0.93f;
    private static final double CONFINED_THRESHOLD = 2.0;
    private static final double OPEN_THRESHOLD = 5.0;

    // Arm reach smoothing - allows arm to reset direction when very close to target
    private static final double ARM_REACH_CLOSE_THRESHOLD = 3.0;

    /**
     * Get the closest distance to a solid block from the given entity.
     * Results are smoothed over multiple calls to prevent jarring animation during quick transitions
     * between open and confined spaces (e.g., when moving around inside a structure).
     */
    private static double getClosestBlockDistance(class_1309 player) {
        String key = player.method_5667().toString();

        // Get raw (unsmoothed) target distance
        double targetDistance = getRawClosestBlockDistance(player);

        // Get or initialize smoothed distance
        Double currentSmoothed = smoothedClosestBlockDistance.get(key);
        // The first reading for an entity is stored as-is, so the average starts from a real value
        // rather than from zero.
        if (currentSmoothed == null) {
            // First time - no smoothing needed
            smoothedClosestBlockDistance.put(key, targetDistance);
            return targetDistance;
        }

        // Apply exponential moving average for smooth transitions
        double newSmoothed = currentSmoothed + (targetDistance - currentSmoothed) * BLOCK_DISTANCE_SMOOTH_FACTOR;
        smoothedClosestBlockDistance.put(key, newSmoothed);

        return newSmoothed;
    }

    /**
     * Get the raw (unsmoothed) closest distance to a solid block from the given entity.
     * Results are cached per tick.
     */
    private static double getRawClosestBlockDistance(class_1309 player) {
        String key = player.method_5667().toString();
        long currentTime = player.method_37908().method_8510();

        // Check cache - update at most once per tick
        double[] cached = closestBlockDistanceCache.get(key);
        // The cached entry is reused only when its stored tick equals the current game time, so
        // the scan below runs at most once per entity per tick.
        if (cached != null && cached[1] == currentTime) {
            return cached[0];
        }

        class_1937 level = player.method_37908();
        class_243 waistPos = player.method_19538().method_1031(0, player.method_17682() * 0.5, 0);
        double closestDistance = Double.MAX_VALUE;
        int radius = 4;

        class_2338 waistBlockPos = class_2338.method_49638(waistPos);

        // Scan the blocks around and above the waist
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y <= radius; y++) {
                    class_2338 checkPos = waistBlockPos.method_10069(x, y, z);
                    class_2680 state = level.method_8320(checkPos);

                    if (!state.method_26215() && !state.method_26220(level, checkPos).method_1110()) {
                        double dist = waistPos.method_1022(class_243.method_24953(checkPos));
                        if (dist < closestDistance) {
                            closestDistance = dist;
                        }
                    }
                }
            }
        }

        // If nothing non-empty with a collision shape was found, report one block beyond the scan
        // radius, so with a radius of 4 the result is 5. That equals OPEN_THRESHOLD, which counts
        // as fully open space.
        if (closestDistance == Double.MAX_VALUE) {
            closestDistance = radius + 1;
        }

        // Cache the result
        closestBlockDistanceCache.put(key, new double[]{closestDistance, currentTime});

        return closestDistance;
    }

    public static List<BackpackArmPath> getPartialArmPath(class_1309 player, BackpackArm arm, class_243 extendedPos, float tickDelta, float progress) {
        // A progress at or below 0.01 counts as fully retracted, and 0.99 or more counts as fully
        // extended. These use the same 0.01 threshold as the arm logic.
        if(progress <= 0.01f) return new ArrayList<>();

        List<BackpackArmPath> fullArmPath = getArmPath(player, arm, extendedPos, tickDelta);

        if(progress >= 0.99f) return fullArmPath;

        // Calculate index proportionally through the path
        int index = Math.min(Math.round(progress * fullArmPath.size()), fullArmPath.size() - 1);

        class_243 targetPos = fullArmPath.get(index).pos();

        return getArmPath(player, arm, targetPos, tickDelta);
    }

    public static List<BackpackArmPath> getArmPath(class_1309 player, BackpackArm arm, class_243 extendedPos, float tickDelta) {
        List<BackpackArmPath> backpackArmPath = new ArrayList<>();

        final class_243 startPos = getBackpackArmStartPos(player, tickDelta, arm);

        // Use the same body yaw as the arm start pos
        float bodyYaw = getBodyYawForPlayer(player, tickDelta);

        // Get closest block distance for blend factor calculation
        final double closestBlockDist = getClosestBlockDistance(player);

        // Calculate distance to target for arm reach smoothing
        double armReachDist = startPos.method_1022(extendedPos);

        class_243 currentPos = startPos;

        // Initialize velocity based on arm side (aiming slightly outward)
        class_243 previousDelta = new class_243(0f, ARM_STEP, 0f);

        if(arm == BackpackArm.TOP_LEFT) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(40));
        }
        else if(arm == BackpackArm.TOP_LEFT_UPPER) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(20));
        }
        else if(arm == BackpackArm.TOP_LEFT_LOWER) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(60));
        }
        else if(arm == BackpackArm.LEFT) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(80));
        }
        else if(arm == BackpackArm.TOP_RIGHT) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(-40));
        }
        else if(arm == BackpackArm.TOP_RIGHT_UPPER) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(-20));
        }
        else if(arm == BackpackArm.TOP_RIGHT_LOWER) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(-60));
        }
        else if(arm == BackpackArm.RIGHT) {
            previousDelta = previousDelta.method_31033((float) Math.toRadians(-80));
        }

        // Rotate the initial velocity to match the body yaw
        previousDelta = previousDelta.method_1024((float) Math.toRadians(-bodyYaw));

        // The path is capped at 1000 steps of ARM_STEP length, about 60 blocks. It stops early
        // once it is within 0.2 of the target.
        for(int i = 0; i < 1000; i++) {
            class_243 delta = new class_243(0f, ARM_STEP, 0f);

            // For the first 11 steps the arm heads straight up, blended with its sideways start
            // velocity. This makes it rise out of the backpack before it turns toward the target.
            if (i > 10) {
                // Direction to target
                 delta = extendedPos.method_1020(currentPos).method_1029().method_1021(ARM_STEP);
            }

            delta = getDeltaTowardsDirection(previousDelta, delta, closestBlockDist, armReachDist);

            currentPos = currentPos.method_1019(delta);

            previousDelta = delta;

            // Visualization purposes
            backpackArmPath.add(new BackpackArmPath(
                currentPos,
                delta
            ));

            if(currentPos.method_1022(extendedPos) <= 0.2f) {
                break;
            }
        }

        return backpackArmPath;
    }

    /**
     * Calculate the new delta by interpolating between previous and target directions.
     * Balance factor changes based on available space:
     * - Open space (closestBlockDistance >= OPEN_THRESHOLD): OPEN_SPACE_BALANCE (heavy, grindy)
     * - Confined space (closestBlockDistance <= CONFINED_THRESHOLD): CONFINED_SPACE_BALANCE (agile)
     * - Between thresholds: linear interpolation between the two values
     *
     * When the arm is very close to its target position, the balance shifts toward the target direction
     * to allow the arm to "catch up" properly instead of being dragged by momentum.
     */
    private static class_243 getDeltaTowardsDirection(
        class_243 previousDelta,
        class_243 targetDelta,
        double closestBlockDistance,
        double armReachDistance
    ) {
        // Calculate balance based on closest block distance
        // closestBlockDistance of 0 = at the block (confined)
        // closestBlockDistance of large = open space

        // Normalize distance between thresholds
        // Below CONFINED_THRESHOLD = 0 (fully confined)
        // Above OPEN_THRESHOLD = 1 (fully open)
        double t = (closestBlockDistance - CONFINED_THRESHOLD) / (OPEN_THRESHOLD - CONFINED_THRESHOLD);
        t = Math.max(0, Math.min(1, t)); // Clamp to [0, 1]

        // Interpolate balance: t=0 -> CONFINED_SPACE_BALANCE, t=1 -> OPEN_SPACE_BALANCE
        double balance = CONFINED_SPACE_BALANCE + t * (OPEN_SPACE_BALANCE - CONFINED_SPACE_BALANCE);

        // Arm reach smoothing: when close to target, bias toward target direction
        // This prevents the arm from "flying past" when it should stop at the block
        if (armReachDistance < ARM_REACH_CLOSE_THRESHOLD) {
            // As arm gets closer to target, shift balance toward target direction (lower balance = more target influence)
            // Linear interpolation: at distance=0 use CONFINED_SPACE_BALANCE, at THRESHOLD use computed balance
            double reachFactor = armReachDistance / ARM_REACH_CLOSE_THRESHOLD; // 0 at target, 1 at threshold
            // Within 3 blocks of the target the balance is pulled back toward the confined value.
            // At a reach of 1.5 with an open balance of 0.96, the result is 0.93 + 0.5 * 0.03 =
            // 0.945.
            balance = CONFINED_SPACE_BALANCE + reachFactor * (balance - CONFINED_SPACE_BALANCE);
        }

        // Blend: balance * previousDelta + (1-balance) * targetDelta
        return new class_243(
            previousDelta.field_1352 * balance + targetDelta.field_1352 * (1 - balance),
            previousDelta.field_1351 * balance + targetDelta.field_1351 * (1 - balance),
            previousDelta.field_1350 * balance + targetDelta.field_1350 * (1 - balance)
        );
    }

    private static class_243 getBackpackArmStartPos(class_1309 player, float tickDelta, BackpackArm arm) {
        Quaternionf bodyRot = new Quaternionf();
        // Use interpolated body yaw for smooth rotation
        bodyRot = bodyRot.mul(class_7833.field_40716.rotationDegrees(-getBodyYawForPlayer(player, tickDelta)));

        float sidewaysAmt = 0;
        if(arm == BackpackArm.TOP_LEFT || arm == BackpackArm.TOP_LEFT_UPPER || arm == BackpackArm.TOP_LEFT_LOWER || arm == BackpackArm.LEFT) {
            sidewaysAmt = 0.25f;
        }
        else {
            sidewaysAmt = -0.25f;
        }

        float firstPersonBackOffset = Services.PLATFORM.getFirstPersonBackOffset(player);

        // When swimming, gliding or crawling the body is horizontal, so the start point is tilted
        // by 90 degrees plus pitch.
        if(player.method_5681() || player.method_6128() || player.method_20448()) {
            float pitch = class_3532.method_16439(tickDelta, player.field_6004, player.method_36455());
            float bodyTilt = 90 + pitch;
            bodyRot = bodyRot.mul(class_7833.field_40714.rotationDegrees(bodyTilt));
            return getInDirection(
                getPosForPlayer(player, tickDelta).method_1031(0, 0.3f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0, -0.25f + firstPersonBackOffset)
            );
        }
        else if(player.method_18276()) {
            bodyRot = bodyRot.mul(class_7833.field_40714.rotationDegrees(25));
            return getInDirection(
                getPosForPlayer(player, tickDelta).method_1031(0, 0.8f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0, -0.35f + firstPersonBackOffset)
            );
        }
        else {
            return getInDirection(
                getPosForPlayer(player, tickDelta).method_1031(0, 1.2f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0, -0.25f + firstPersonBackOffset)
            );
        }
    }

    private static class_243 getInDirection(class_243 currentPosition, Quaternionf currentRotation, Vector3f currentDirection) {
        currentDirection = currentDirection.rotate(currentRotation);

        return currentPosition.method_1019(new class_243(currentDirection.x, currentDirection.y, currentDirection.z));
    }

    // Interpolated body yaw for smooth arm rotation
    private static float getBodyYawForPlayer(class_1309 player, float tickDelta) {
        // A tickDelta of exactly 1 uses the current yaw with no interpolation. Server-side path
        // checks can rely on this.
        if(tickDelta == 1) return player.field_6283;

        return class_3532.method_16439(tickDelta, player.field_6220, player.field_6283);
    }

    private static class_243 getPosForPlayer(class_1309 player, float tickDelta) {
        if(tickDelta == 1) return player.method_19538();

        // Use smooth interpolated body position for smooth visual rotation and backpack follow.
        return new class_243(
            class_3532.method_16439(tickDelta, (float)player.field_6014, (float)player.method_23317()),
            class_3532.method_16439(tickDelta, (float)player.field_6036, (float)player.method_23318()),
            class_3532.method_16439(tickDelta, (float)player.field_5969, (float)player.method_23321())
        );
    }

    private static BackpackArmPath getClosestPointOnArmPath(List<BackpackArmPath> armPath, class_243 point) {
        BackpackArmPath closestPoint = null;
        double closestDistance = Double.MAX_VALUE;

        for(BackpackArmPath path : armPath){
            double distance = path.pos().method_1022(point);
            if(distance < closestDistance){
                closestPoint = path;
                closestDistance = distance;
            }
        }

        return closestPoint;
    }

    public static boolean lineOfSightToBlock(
        class_2338 pos,
        class_1309 player
    ){
        class_3965 hitRes = player.method_37908().method_17742(
            new class_3959(
                player.method_33571(),
                pos.method_46558(),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
            )
        );

        // The block is visible only when the first block the ray hits is the block itself.
        return FTechEquipment.blockPosesEqual(hitRes.method_17777(), pos);
    }

    private static class_2350 getVerticalFacing(class_1309 player) {
        float pitch = player.method_36455();

        if(pitch < -45) return class_2350.field_11036;
        if(pitch > 45) return class_2350.field_11033;

        return player.method_5735();
    }

    public static List<class_2338> getReplicateBlocks(
        class_2338 startingPos,
        class_1309 player
    ){
        class_1799 backpack = FTechEquipment.getBackpackOnPlayer(player);

        if(backpack == null || !hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get())){
            return new ArrayList<>();
        }

        BackpackBuildInstructionsReplicateParamsComponent replicateParams = getReplicateParams(player);

        if(!replicateParams.enabled()){
            return new ArrayList<>();
        }

        class_2350 verticalFacing = getVerticalFacing(player);
        class_2350 upDirection;

        // When looking up or down, the up direction for the grid is a horizontal direction based
        // on the player's facing. When looking horizontally, it is world up.
        if(verticalFacing == class_2350.field_11036){
            if(player.method_5735() == class_2350.field_11043){
                upDirection = class_2350.field_11035;
            }
            else if(player.method_5735() == class_2350.field_11035){
                upDirection = class_2350.field_11043;
            }
            else if(player.method_5735() == class_2350.field_11034){
                upDirection = class_2350.field_11039;
            }
            else { // WEST
                upDirection = class_2350.field_11034;
            }
        }
        else if(verticalFacing == class_2350.field_11033){
            if(player.method_5735() == class_2350.field_11035){
                upDirection = class_2350.field_11035;
            }
            else if(player.method_5735() == class_2350.field_11034){
                upDirection = class_2350.field_11034;
            }
            else if(player.method_5735() == class_2350.field_11039){
                upDirection = class_2350.field_11039;
            }
            else { // NORTH
                upDirection = class_2350.field_11043;
            }
        }
        else { // Horizontal
            upDirection = class_2350.field_11036;
        }

        class_2350 rightDirection;

        if(player.method_5735() == class_2350.field_11043){
            rightDirection = class_2350.field_11034;
        }
        else if(player.method_5735() == class_2350.field_11035){
            rightDirection = class_2350.field_11039;
        }
        else if(player.method_5735() == class_2350.field_11034){
            rightDirection = class_2350.field_11035;
        }
        else { // WEST
            rightDirection = class_2350.field_11043;
        }

        List<class_2338> replicateBlocks = new ArrayList<>();

        // This makes a grid of (left + right + 1) by (down + up + 1) positions, including the
        // starting block. For example, extending 1 in every direction gives 9 positions.
        for(int leftRightAmt = -replicateParams.extendLeft(); leftRightAmt <= replicateParams.extendRight(); leftRightAmt++) {
            for(int upDownAmt = -replicateParams.extendDown(); upDownAmt <= replicateParams.extendUp(); upDownAmt++) {
                replicateBlocks.add(startingPos.method_10079(rightDirection, leftRightAmt).method_10079(upDirection, upDownAmt));
            }
        }

        return replicateBlocks;
    }
}
