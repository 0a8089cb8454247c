/*
 * Holds the state of one backpack arm as an immutable record: where it reaches, how far along it
 * is, its direction, the stack it carries, and an optional action named by an identifier whose
 * counters live in a separate NBT compound. The long constructors take flat mining and pickup
 * numbers and turn them into an action type and state through determineActionType and
 * createActionState, the same pair fromNbt uses for data without actionType. Each with-method
 * builds a new record, and toNbt writes both the new fields and the flat keys so either reader
 * path can load it.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public record BackpackArmComponent(class_243 extendedPos, float progress, int direction, class_1799 holdingStack, 
                                    @Nullable class_2960 actionType, class_2487 actionState) {
    // Action type constants
    public static final String ACTION_MINING = "mining";
    public static final String ACTION_PLACING = "placing";
    public static final String ACTION_PICKUP = "pickup";
    
    // Action state keys
    private static final String KEY_MINING_PROGRESS = "miningProgress";
    private static final String KEY_MINING_TOTAL_TICKS = "miningTotalTicks";
    private static final String KEY_PICKUP_TARGET_ENTITY_ID = "pickupTargetEntityId";

    // Constructor without an action
    public BackpackArmComponent(class_243 extendedPos, float progress, int direction, class_1799 holdingStack) {
        // With a null action and empty state, isIdle depends on progress alone, and the accessors
        // below return their defaults of 0, 0 and -1.
        this(extendedPos, progress, direction, holdingStack, null, new class_2487());
    }
    
    // Constructor with mining progress
    public BackpackArmComponent(class_243 extendedPos, float progress, int direction, class_1799 holdingStack, 
                                int miningProgress, int miningTotalTicks) {
        // Passing -1 as the pickup id means no pickup: determineActionType skips the pickup case
        // and createActionState stores no pickup key.
        this(extendedPos, progress, direction, holdingStack, miningProgress, miningTotalTicks, -1);
    }
    
    // Constructor with mining and pickup; the action type is derived from the values
    public BackpackArmComponent(class_243 extendedPos, float progress, int direction, class_1799 holdingStack, 
                                int miningProgress, int miningTotalTicks, int pickupTargetEntityId) {
        // Example: direction 1, miningProgress 10, miningTotalTicks 40, pickup id -1 and a
        // non-drill stack give the mining action with state {miningProgress: 10, miningTotalTicks:
        // 40}.
        this(extendedPos, progress, direction, holdingStack, 
             determineActionType(miningTotalTicks, pickupTargetEntityId, holdingStack, direction),
             createActionState(miningProgress, miningTotalTicks, pickupTargetEntityId));
    }
    
    // ==================== With-style copy methods ====================
    
    // Update extendedPos while keeping other values
    public BackpackArmComponent withExtendedPos(class_243 newExtendedPos) {
        // Every with-method hands the same actionState compound to the new record, so a change
        // made to that compound through one record shows in the other.
        return new BackpackArmComponent(newExtendedPos, this.progress, this.direction, this.holdingStack, this.actionType, this.actionState);
    }
    
    // Update progress while keeping other values
    public BackpackArmComponent withProgress(float newProgress) {
        return new BackpackArmComponent(this.extendedPos, newProgress, this.direction, this.holdingStack, this.actionType, this.actionState);
    }
    
    // Update direction while keeping other values
    public BackpackArmComponent withDirection(int newDirection) {
        return new BackpackArmComponent(this.extendedPos, this.progress, newDirection, this.holdingStack, this.actionType, this.actionState);
    }
    
    // Update holdingStack while keeping other values
    public BackpackArmComponent withHolding(class_1799 newHoldingStack) {
        return new BackpackArmComponent(this.extendedPos, this.progress, this.direction, newHoldingStack, this.actionType, this.actionState);
    }
    
    // Update actionType while keeping other values
    public BackpackArmComponent withActionType(@Nullable class_2960 newActionType) {
        return new BackpackArmComponent(this.extendedPos, this.progress, this.direction, this.holdingStack, newActionType, this.actionState);
    }
    
    // Update actionState while keeping other values
    public BackpackArmComponent withActionState(class_2487 newActionState) {
        return new BackpackArmComponent(this.extendedPos, this.progress, this.direction, this.holdingStack, this.actionType, newActionState);
    }
    
    // Set direction to retracting (0) while keeping position/progress
    public BackpackArmComponent startRetracting() {
        // Only direction changes; actionType and actionState stay, so isIdle stays false while the
        // action is set.
        return new BackpackArmComponent(this.extendedPos, this.progress, 0, this.holdingStack, this.actionType, this.actionState);
    }
    
    // Reset to idle state
    public BackpackArmComponent idle() {
        return new BackpackArmComponent(class_243.field_1353, 0.0f, 0, class_1799.field_8037, null, new class_2487());
    }
    
    // ==================== Query methods ====================
    
    // Check if the arm is idle (fully retracted and not doing anything)
    public boolean isIdle() {
        // Progress up to 0.01 counts as retracted, so an arm with no action and progress 0.005 is
        // idle, while any non-null action keeps it busy whatever the progress.
        return this.actionType == null && this.progress <= 0.01f;
    }
    
    // Check if this is a specific action type
    public boolean isActionType(String type) {
        // Only the path is compared, so an identifier with any namespace and path "mining" matches
        // ACTION_MINING.
        return this.actionType != null && this.actionType.method_12832().equals(type);
    }
    
    // Convenience methods (backwards compatibility)
    @Deprecated
    public boolean isPickupTask() {
        // Also true when the state holds a pickup id of 0 or more under some other action type or
        // none.
        return isActionType(ACTION_PICKUP) || pickupTargetEntityId() >= 0;
    }
    @Deprecated
    public int miningProgress() { 
        // A missing key reads as 0 here and as -1 for the pickup id below, the same defaults
        // createActionState relies on when it leaves a key out.
        return this.actionState.method_10545("miningProgress") ? this.actionState.method_10550("miningProgress") : 0; 
    }
    @Deprecated
    public int miningTotalTicks() { 
        return this.actionState.method_10545("miningTotalTicks") ? this.actionState.method_10550("miningTotalTicks") : 0; 
    }
    @Deprecated
    public int pickupTargetEntityId() { 
        return this.actionState.method_10545("pickupTargetEntityId") ? this.actionState.method_10550("pickupTargetEntityId") : -1; 
    }
    
    // Custom NBT serialization
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10549("extendedPosX", this.extendedPos.field_1352);
        nbt.method_10549("extendedPosY", this.extendedPos.field_1351);
        nbt.method_10549("extendedPosZ", this.extendedPos.field_1350);
        nbt.method_10548("progress", this.progress);
        nbt.method_10569("direction", this.direction);
        nbt.method_10566("holdingStack", this.holdingStack.method_7953(new class_2487()));
        // actionType is stored as its full string, namespace included, and omitted when null,
        // which is how fromNbt tells the new format from the old.
        if (this.actionType != null) {
            nbt.method_10582("actionType", this.actionType.toString());
        }
        // An empty action state is left out; fromNbt then starts from a new empty compound.
        if (!this.actionState.method_33133()) {
            nbt.method_10566("actionState", this.actionState.method_10553());
        }
        // Keep old fields for backwards compatibility
        nbt.method_10569("miningProgress", miningProgress());
        nbt.method_10569("miningTotalTicks", miningTotalTicks());
        nbt.method_10569("pickupTargetEntityId", pickupTargetEntityId());
        return nbt;
    }
    
    // Custom NBT deserialization
    public static BackpackArmComponent fromNbt(class_2487 nbt) {
        class_243 extendedPos = new class_243(
                nbt.method_10574("extendedPosX"),
                nbt.method_10574("extendedPosY"),
                nbt.method_10574("extendedPosZ")
        );
        float progress = nbt.method_10583("progress");
        int direction = nbt.method_10550("direction");
        class_1799 holdingStack = class_1799.method_7915(nbt.method_10562("holdingStack"));
        
        // New format: use actionType and actionState if present
        if (nbt.method_10545("actionType")) {
            class_2960 actionType = class_2960.method_12829(nbt.method_10558("actionType"));
            class_2487 actionState = nbt.method_10545("actionState") ? nbt.method_10562("actionState").method_10553() : new class_2487();
            return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
        }
        
        // Old format: convert from mining/pickup fields
        int miningProgress = nbt.method_10550("miningProgress");
        int miningTotalTicks = nbt.method_10550("miningTotalTicks");
        // Only the pickup id checks for presence, since a missing id must mean -1 (no target)
        // rather than entity 0.
        int pickupTargetEntityId = nbt.method_10545("pickupTargetEntityId") ? nbt.method_10550("pickupTargetEntityId") : -1;
        
        class_2960 actionType = determineActionType(miningTotalTicks, pickupTargetEntityId, holdingStack, direction);
        class_2487 actionState = createActionState(miningProgress, miningTotalTicks, pickupTargetEntityId);
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }
    
    public static BackpackArmComponent getDefault() {
        return new BackpackArmComponent(class_243.field_1353, 0.0f, 0, class_1799.field_8037, null, new class_2487());
    }
    
    @Nullable
    private static class_2960 determineActionType(int miningTotalTicks, int pickupTargetEntityId, class_1799 holdingStack, int direction) {
        // Checks run in priority order, pickup before mining before placing. Examples: direction
        // 0, no ticks, id -1 gives null even with a drill held; direction 1, no ticks, a drill
        // held gives mining; direction 1 with another non-empty stack gives placing; direction 0
        // with id 5 gives pickup.
        if (direction == 0 && miningTotalTicks == 0 && pickupTargetEntityId < 0) {
            return null; // Retracting
        }
        
        if (pickupTargetEntityId >= 0) {
            return new class_2960("f_tech_equipment", ACTION_PICKUP);
        }
        
        if (miningTotalTicks > 0 || holdingStack.method_7909() instanceof RoboticDrillItem) {
            return new class_2960("f_tech_equipment", ACTION_MINING);
        }
        
        if (!holdingStack.method_7960() && direction == 1) {
            return new class_2960("f_tech_equipment", ACTION_PLACING);
        }
        
        return null;
    }
    
    private static class_2487 createActionState(int miningProgress, int miningTotalTicks, int pickupTargetEntityId) {
        class_2487 state = new class_2487();
        // Only positive counters and a non-negative id are stored, so an arm with all defaults
        // gets an empty compound, which toNbt then skips.
        if (miningProgress > 0) {
            state.method_10569("miningProgress", miningProgress);
        }
        if (miningTotalTicks > 0) {
            state.method_10569("miningTotalTicks", miningTotalTicks);
        }
        if (pickupTargetEntityId >= 0) {
            state.method_10569("pickupTargetEntityId", pickupTargetEntityId);
        }
        return state;
    }
    
    // Accessor for actionType
    @Nullable
    public class_2960 actionType() {
        return this.actionType;
    }
}
