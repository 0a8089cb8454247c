/*
 * Moves loose item entities near the player into backpack storage through one arm. findTask picks
 * an item that fits the free capacity and sends the arm 0.25 above it, with the entity id in the
 * action state. onExtending retargets the moving item on each tick, and onArrived removes the
 * entity and makes the arm hold its stack. onRetracted stores the stack and drops any leftover at
 * the player.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;

/**
 * Extends toward a nearby item entity, picks it up, then retracts and
 * stores it, dropping whatever does not fit.
 */
public class PickupAction extends SimpleExtendRetractAction {
    public static final class_2960 ID = new class_2960("f_tech_equipment", "pickup");

    public static final String KEY_TARGET_ENTITY_ID = "pickupTargetEntityId";

    // How far from the player an arm takes and follows an item
    private static final double PICKUP_RANGE = 10.0;

    @Override
    public class_2960 getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Nullable
    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        // Pickup needs the upgrade installed, the feature switched on, and free capacity.
        if (!ctx.hasUpgrade(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get())) {
            return null;
        }

        if (!ctx.isItemPickupEnabled()) {
            return null;
        }

        int availableSpace = ctx.getMaxCapacity() - ctx.getCurrentItemCount();
        if (availableSpace <= 0) {
            return null;
        }

        // Candidates come from the entity's bounding box grown by 8 in every direction, limited to
        // live items for which method_6977 is false.
        List<class_1542> nearbyItems = ctx.level().method_8390(
            class_1542.class,
            ctx.entity().method_5829().method_1014(8.0),
            item -> item.method_5805() && !item.method_6977()
        );

        for (class_1542 item : nearbyItems) {
            // Free space counts items. For example, capacity 64 with 60 stored leaves 4, so a
            // stack of 5 is skipped while a stack of 4 is taken.
            if (item.method_6983().method_7947() > availableSpace) {
                continue;
            }

            // An item that another arm already chases is left to that arm.
            if (ctx.isEntityTargetedByOtherArm(item.method_5628())) {
                continue;
            }

            class_243 itemPos = item.method_19538().method_1031(0.0, 0.25, 0.0);

            // The box's corners reach past the range an arm follows an item
            if (itemPos.method_1022(ctx.getPlayerPos().method_46558()) > PICKUP_RANGE) {
                continue;
            }

            if (!ctx.hasLineOfSight(itemPos)) {
                continue;
            }

            // The entity id lets later ticks find the same item even after it moves. The arm
            // starts out empty-handed.
            class_2487 state = new class_2487();
            state.method_10569(KEY_TARGET_ENTITY_ID, item.method_5628());

            return new ArmTask(itemPos, class_1799.field_8037, state);
        }

        return null;
    }

    @Nullable
    @Override
    protected BackpackArmComponent onExtending(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        int targetEntityId = arm.actionState().method_10550(KEY_TARGET_ENTITY_ID);

        // While extending, the target is found again on each tick and extendedPos follows it, so
        // the arm tracks an item that is still moving.
        class_1542 itemEntity = findTargetItem(ctx, targetEntityId, arm.extendedPos());
        if (itemEntity == null) {
            return arm.startRetracting()
                .withHolding(class_1799.field_8037)
                .withActionState(new class_2487());
        }

        class_243 itemPos = itemEntity.method_19538().method_1031(0.0, 0.25, 0.0);

        // Gives up if the item has moved out of range of the player.
        if (itemPos.method_1022(ctx.getPlayerPos().method_46558()) > PICKUP_RANGE) {
            return arm.startRetracting()
                .withHolding(class_1799.field_8037)
                .withActionState(new class_2487());
        }

        class_2487 state = arm.actionState().method_10553();
        // The id is rewritten because findTargetItem may have fallen back to a different nearby
        // item.
        state.method_10569(KEY_TARGET_ENTITY_ID, itemEntity.method_5628());
        return arm.withExtendedPos(itemPos).withActionState(state);
    }

    @Nullable
    @Override
    protected BackpackArmComponent onArrived(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();
        int targetEntityId = arm.actionState().method_10550(KEY_TARGET_ENTITY_ID);

        class_1542 itemEntity = findTargetItem(ctx, targetEntityId, arm.extendedPos());
        if (itemEntity == null) {
            return arm.startRetracting()
                .withHolding(class_1799.field_8037)
                .withActionState(new class_2487());
        }

        // The stack is copied before method_31472 is called on the entity. The arm then retracts
        // from the item's last position holding that copy.
        class_1799 pickedUp = itemEntity.method_6983().method_7972();
        itemEntity.method_31472();

        class_243 itemPos = itemEntity.method_19538().method_1031(0.0, 0.25, 0.0);
        return arm.withExtendedPos(itemPos)
            .startRetracting()
            .withHolding(pickedUp)
            .withActionState(new class_2487());
    }

    @Nullable
    @Override
    protected BackpackArmComponent onRetracting(ArmActionContext ctx) {
        return null;
    }

    @Nullable
    @Override
    protected BackpackArmComponent onRetracted(ArmActionContext ctx) {
        BackpackArmComponent arm = ctx.armData();

        if (!arm.holdingStack().method_7960()) {
            // storeItem returns the count it could not take, and that leftover is dropped one
            // block above the player. For example, a held 16 with remainder 3 drops 3.
            int remainder = ctx.storeItem(arm.holdingStack());
            if (remainder > 0) {
                class_1799 toDrop = arm.holdingStack().method_7972();
                toDrop.method_7939(remainder);
                class_1542 itemEntity = new class_1542(
                    ctx.level(),
                    ctx.entity().method_23317(),
                    ctx.entity().method_23318() + 1.0,
                    ctx.entity().method_23321(),
                    toDrop
                );
                ctx.level().method_8649(itemEntity);
            }
        }

        return arm.idle();
    }

    @Nullable
    private class_1542 findTargetItem(ArmActionContext ctx, int targetEntityId, class_243 targetPos) {
        // Uses the stored id first; if that entity is gone, falls back to the live item closest to
        // the target within a 2-block box that the search in findTask would also take.
        class_1297 targetEntity = ctx.level().method_8469(targetEntityId);
        if (targetEntity instanceof class_1542 itemEntity && targetEntity.method_5805()) {
            return itemEntity;
        }

        List<class_1542> nearbyItems = ctx.level().method_8390(
            class_1542.class,
            class_238.method_30048(targetPos, 2.0, 2.0, 2.0),
            item -> item.method_5805() && !item.method_6977() && !ctx.isEntityTargetedByOtherArm(item.method_5628())
        );

        if (nearbyItems.isEmpty()) {
            return null;
        }

        // Picks the candidate with the smallest squared distance to the target position.
        return nearbyItems.stream()
            .min((a, b) -> Double.compare(
                a.method_19538().method_1025(targetPos),
                b.method_19538().method_1025(targetPos)))
            .orElse(null);
    }
}
