// Stand-in for Minecraft's Block (intermediary class_2248): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    // Raw state ids: index in this list (method_9507).
    private static final List<class_2680> STATE_IDS = new ArrayList<>();

    private final class_2680 defaultState;
    private final class_3610 fluidState;

    // A solid block: full-cube collision, not replaceable.
    public class_2248(float hardness, class_2498 soundGroup) {
        this(hardness, true, false, false, soundGroup);
    }

    public class_2248(float hardness, boolean collidable, boolean replaceable, boolean fluid, class_2498 soundGroup) {
        super(hardness, collidable, replaceable, soundGroup);
        this.defaultState = new class_2680(this);
        this.fluidState = fluid ? new class_3610(this) : class_3610.EMPTY;
        synchronized (STATE_IDS) {
            STATE_IDS.add(defaultState);
        }
    }

    // getDefaultState
    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_3610 getFluidState() {
        return fluidState;
    }

    // asItem: the block item registered for this block, or air
    @Override
    public class_1792 method_8389() {
        class_1802.bootstrap();
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_1802.AIR);
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.getId(this);
        return id == null ? "block.unregistered" : "block." + id.toString().replace(':', '.');
    }

    // getRawIdFromState
    public static int method_9507(class_2680 state) {
        synchronized (STATE_IDS) {
            return state == null ? 0 : STATE_IDS.indexOf(state);
        }
    }

    // getDroppedStacks: the block's own item; air, fluids and item-less blocks drop nothing
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity,
                                              class_1297 entity, class_1799 tool) {
        // Drops ignore tool, entity and world: vanilla rolls the block's loot table, so tool
        // requirements and silk touch do nothing here.
        List<class_1799> drops = new ArrayList<>();
        class_1792 item = state.method_26204().method_8389();
        if (!state.method_26215() && state.method_26227().method_15769() && item != class_1802.AIR) {
            drops.add(new class_1799(item));
        }
        return drops;
    }

    // dropStack: spawns the stack as an item entity at the block's centre (server side only)
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) {
            return;
        }
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.getId(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
