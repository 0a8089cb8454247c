// Stand-in for Minecraft's ItemEntity (intermediary class_1542): plain working replacement, not the real game.
package net.minecraft;

// An item stack lying in the world. It cannot be picked up while its pickup delay runs; it falls,
// and it despawns after 6000 ticks.
public class class_1542 extends class_1297 {
    public static final int DEFAULT_PICKUP_DELAY = 10;
    private static final int DESPAWN_AGE = 6000;

    private class_1799 stack;
    private int pickupDelay;
    private int itemAge;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        setSize(0.25f, 0.25f);
        setPos(x, y, z);
        this.stack = stack;
        method_18800(Math.random() * 0.2 - 0.1, 0.2, Math.random() * 0.2 - 0.1);
    }

    // getStack
    public class_1799 method_6983() {
        return stack;
    }

    // cannotPickup
    public boolean method_6977() {
        return pickupDelay > 0;
    }

    public void setToDefaultPickupDelay() {
        this.pickupDelay = DEFAULT_PICKUP_DELAY;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public void tick() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.tick();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        move(method_18798());
        class_243 v = method_18798();
        // Ground friction is fixed at 0.6 here; the game uses the slipperiness of the block below.
        double friction = onGround ? 0.6 * 0.98 : 0.98;
        method_18800(v.field_1352 * friction, (v.field_1351 - (noGravity ? 0.0 : 0.04)) * 0.98, v.field_1350 * friction);
        if (++itemAge >= DESPAWN_AGE) {
            method_31472();
        }
    }
}
