package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * Context object passed to ArmAction implementations, encapsulating
 * all parameters needed for action execution.
 */
public record ArmActionContext(
    /**
     * The arm this action is executing for
     */
    BackpackArm arm,

    /**
     * The backpack ItemStack (for reading/writing arm data and accessing components)
     */
    class_1799 backpack,

    /**
     * The world
     */
    class_1937 level,

    /**
     * The player/entity running this action
     */
    class_1309 entity,

    /**
     * Current arm data for this arm
     */
    BackpackArmComponent armData,

    List<BackpackBuildInstructionComponent> buildInstructions
) {
    /**
     * Get the drill ItemStack for this arm
     * @return The drill ItemStack
     */
    public class_1799 getDrill() {
        // Every helper here forwards to BackpackItem, so reads and writes go through the backpack
        // stack, not a copy in this record.
        return BackpackItem.getDrillForArm(backpack, arm);
    }

    public boolean hasLineOfSight(class_243 pos) {
        return BackpackItem.lineOfSightToPos(pos, entity);
    }

    public boolean hasLineOfSight(class_2338 pos) {
        return BackpackItem.lineOfSightToBlock(pos, entity);
    }

    public int storeItem(class_1799 stack) {
        return BackpackItem.storeItemStack(stack, backpack);
    }

    public class_1799 retrieveItem(class_1799 template) {
        return BackpackItem.retrieveItemStack(template, backpack);
    }

    public boolean hasUpgrade(class_1792 upgradeItem) {
        return BackpackItem.hasUpgrade(backpack, upgradeItem);
    }

    public int getMaxCapacity() {
        return BackpackItem.getMaxCapacity(backpack);
    }

    public int getCurrentItemCount() {
        return BackpackItem.getCurrentItemCount(backpack);
    }

    /**
     * Get the player's current block position
     * @return BlockPos of entity's position
     */
    public class_2338 getPlayerPos() {
        return entity.method_24515();
    }

    /**
     * Check if this backpack has the item pickup enabled toggle on
     * @return true if item pickup toggle is on
     */
    public boolean isItemPickupEnabled() {
        return BackpackItem.isItemPickupEnabled(backpack);
    }

    /**
     * Get the weapon ItemStack for this arm
     * @return The weapon ItemStack
     */
    public class_1799 getWeapon() {
        return BackpackItem.getWeaponForArm(backpack, arm);
    }

    public boolean isAttackEnabled() {
        return BackpackItem.isAttackEnabled(backpack);
    }

    public boolean isLocomotionEnabled() {
        return BackpackItem.isLocomotionEnabled(backpack);
    }

    /**
     * Update the weapon ItemStack for this arm
     * @param weapon The new weapon ItemStack
     */
    public void setWeapon(class_1799 weapon) {
        BackpackItem.setWeaponForArm(backpack, arm, weapon);
    }

    /**
     * Update the arm data for this arm
     * @param newData The updated arm data
     */
    public void setArmData(BackpackArmComponent newData) {
        // Writes straight to the backpack stack; armData in this record keeps the earlier value
        // and is not refreshed.
        BackpackItem.setArmData(arm, backpack, newData);
    }

    /**
     * Check if a target position is already targeted by another arm.
     * Only arms currently extended to that position count as targeting it.
     *
     * @param pos The target position
     * @return true if another arm is currently extended to this position
     */
    public boolean isPositionTargetedByOtherArm(class_2338 pos) {
        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == arm) {
                continue;
            }

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, backpack);

            // Compare the block the other arm is extended to with the given position
            class_2338 targetPos = class_2338.method_49638(otherArmData.extendedPos());
            // A distance of zero means the same block, which gives the equality check.
            if (targetPos.method_19455(pos) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if an entity is already targeted by another arm for pickup.
     * Only arms currently tracking that entity for pickup count as targeting it.
     *
     * @param entityId The entity ID to check
     * @return true if another arm is currently tracking this entity for pickup
     */
    public boolean isEntityTargetedByOtherArm(int entityId) {
        for (BackpackArm otherArm : BackpackArm.values()) {
            if (otherArm == arm) {
                continue;
            }

            BackpackArmComponent otherArmData = BackpackItem.getArmData(otherArm, backpack);

            // Check if the arm is specifically targeting this entity
            if (otherArmData.pickupTargetEntityId() == entityId) {
                return true;
            }
        }
        return false;
    }

    public void removeBuildInstruction(class_2338 blockPos, class_2680 targetBlockState) {
        // Removes only entries matching both position and target state; buildInstructions must
        // therefore be a mutable list.
        buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), blockPos) && x.targetBlockState().equals(targetBlockState));
    }
}
