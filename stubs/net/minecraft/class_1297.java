// Stand-in for Minecraft's Entity (intermediary class_1297): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.pelnonia.ftech_equipment.mixin.EntityAccessor;

// Something in a world: position (feet, centre of the box's base), velocity, yaw/pitch in degrees,
// and a width x height box around the position. tick() moves it by its velocity with block collision.
public abstract class class_1297 implements class_5568, class_1275, class_2165, EntityAccessor {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected class_243 position = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    public float prevYaw;
    // prevPitch
    public float field_6004;
    // prevX, prevY, prevZ
    public double field_6014;
    public double field_6036;
    public double field_5969;
    // age in ticks
    public int field_6012;
    protected final class_1937 world;
    protected float width;
    protected float height;
    protected boolean onGround;
    protected boolean noGravity;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean swimming;
    private boolean swimmingPose;

    public class_1297(class_1937 world) {
        this.world = world;
        // Every entity starts as 0.6 x 1.8 here, whatever its kind; the game takes the size from
        // the entity type, and the subclasses here call setSize instead.
        this.width = 0.6f;
        this.height = 1.8f;
    }

    // --- identity ---

    @Override
    public int method_5628() {
        return id;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    // getUuidAsString
    public String method_5845() {
        return uuid.toString();
    }

    // getWorld
    public class_1937 method_37908() {
        return world;
    }

    @Override
    public class_2561 method_5476() {
        // The display name is the Java class's simple name, not the game's custom or type name
        // with its hover text.
        return class_2561.method_43470(getClass().getSimpleName());
    }

    // sendMessage: an entity that is not a player ignores messages
    @Override
    public void method_43496(class_2561 message) {
    }

    // --- position and rotation ---

    public void setPos(double x, double y, double z) {
        position = new class_243(x, y, z);
        if (field_6012 == 0) {
            field_6014 = x;
            field_6036 = y;
            field_5969 = z;
        }
    }

    @Override
    public class_243 getPositionDirect() {
        return position;
    }

    @Override
    public void setPositionDirect(class_243 position) {
        this.position = position;
    }

    // getPos
    public class_243 method_19538() {
        return position;
    }

    public double method_23317() {
        return position.field_1352;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public double method_23321() {
        return position.field_1350;
    }

    // getBlockPos
    @Override
    public class_2338 method_24515() {
        return class_2338.method_49638(position);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
        if (field_6012 == 0) {
            prevYaw = yaw;
        }
    }

    public void setPitch(float pitch) {
        // Pitch is clamped to [-90, 90] here, while the game's setPitch stores any finite value as
        // given.
        this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch));
        if (field_6012 == 0) {
            field_6004 = this.pitch;
        }
    }

    // Unit look vector; yaw 0 faces south (+Z), 90 west (-X), 180 north (-Z); pitch 90 looks down.
    public static class_243 rotationVector(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    // getRotationVector
    public class_243 method_5720() {
        return rotationVector(pitch, yaw);
    }

    // getRotationVec(tickDelta)
    public class_243 method_5828(float tickDelta) {
        if (tickDelta == 1.0f) {
            return method_5720();
        }
        return rotationVector(lerp(tickDelta, field_6004, pitch), lerp(tickDelta, prevYaw, yaw));
    }

    // getHorizontalFacing
    public class_2350 method_5735() {
        return class_2350.fromYaw(yaw);
    }

    // Eye height above the feet; the game's default is 85% of the height.
    public float getEyeHeight() {
        return method_17682() * 0.85f;
    }

    // getEyeY
    public double method_23320() {
        return position.field_1351 + getEyeHeight();
    }

    // getEyePos
    public class_243 method_33571() {
        return new class_243(position.field_1352, method_23320(), position.field_1350);
    }

    // getCameraPosVec(tickDelta): the eye, between last tick's position and this one
    public class_243 method_5836(float tickDelta) {
        double x = field_6014 + (position.field_1352 - field_6014) * tickDelta;
        double y = field_6036 + (position.field_1351 - field_6036) * tickDelta;
        double z = field_5969 + (position.field_1350 - field_5969) * tickDelta;
        return new class_243(x, y + getEyeHeight(), z);
    }

    // --- size ---

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        double x = position.field_1352;
        double y = position.field_1351;
        double z = position.field_1350;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    // --- velocity ---

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // --- state ---

    // isAlive
    public boolean method_5805() {
        return !removed;
    }

    // isRemoved
    public boolean method_31481() {
        return removed;
    }

    // discard
    public void method_31472() {
        removed = true;
    }

    // isInvulnerable
    public boolean method_5655() {
        return invulnerable;
    }

    // Plain: the host sets it from the sneak key.
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // isInSneakingPose
    public boolean method_18276() {
        return sneaking && !isInSwimmingPose();
    }

    // isSwimming
    public boolean method_5681() {
        return swimming;
    }

    // Lying flat: swimming, or crawling through a one-block gap.
    public boolean isInSwimmingPose() {
        return swimmingPose || swimming;
    }

    // isCrawling: lying flat out of water
    public boolean method_20448() {
        return isInSwimmingPose() && !method_5799();
    }

    // isTouchingWater
    public boolean method_5799() {
        // Only the water block itself counts, tested block by block in the box; the game uses
        // fluid states and tags, so waterlogged blocks count there too.
        return touchesBlock(class_2246.field_10382);
    }

    // isInLava
    public boolean method_5771() {
        return touchesBlock(class_2246.field_10164);
    }

    private boolean touchesBlock(class_2248 block) {
        if (world == null) {
            return false;
        }
        class_238 box = method_5829();
        for (class_2338 pos : blocksIn(box)) {
            if (world.method_8320(pos).method_27852(block)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    // Hurts the entity; plain entities take no damage.
    public boolean damage(class_1297 attacker, float amount) {
        return false;
    }

    // Drops a stack at the entity's feet as an item entity, with the usual pickup delay.
    public class_1542 dropStack(class_1799 stack) {
        if (stack.method_7960() || world == null || world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(world, method_23317(), method_23318(), method_23321(), stack);
        item.setToDefaultPickupDelay();
        world.method_8649(item);
        return item;
    }

    // --- ticking and movement ---

    // One game tick: remember last tick's position and rotation, then move.
    public void tick() {
        // Only last tick's position, rotation and age are recorded; the game's Entity tick also
        // runs its base tick (fire, fluids, portals), and nothing moves the entity here.
        field_6014 = position.field_1352;
        field_6036 = position.field_1351;
        field_5969 = position.field_1350;
        prevYaw = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    // Moves by delta, stopping at the collision boxes of blocks; returns the movement made.
    public class_243 move(class_243 delta) {
        if (world == null) {
            position = position.method_1019(delta);
            return delta;
        }
        class_238 box = method_5829();
        List<class_238> blocks = new ArrayList<>();
        class_238 swept = new class_238(
            Math.min(box.field_1323, box.field_1323 + delta.field_1352), Math.min(box.field_1322, box.field_1322 + delta.field_1351),
            Math.min(box.field_1321, box.field_1321 + delta.field_1350), Math.max(box.field_1320, box.field_1320 + delta.field_1352),
            Math.max(box.field_1325, box.field_1325 + delta.field_1351), Math.max(box.field_1324, box.field_1324 + delta.field_1350));
        for (class_2338 pos : blocksIn(swept)) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) {
                continue;
            }
            class_265 shape = state.method_26220(world, pos);
            if (!shape.method_1110()) {
                blocks.add(shape.method_1107().method_996(pos));
            }
        }
        // Axes resolve in a fixed y, x, z order with no step-up and no entity collisions; the game
        // resolves y first, then the larger horizontal axis first, and lets entities step up.
        double dy = clip(blocks, box, 1, delta.field_1351);
        box = box.offset(0, dy, 0);
        double dx = clip(blocks, box, 0, delta.field_1352);
        box = box.offset(dx, 0, 0);
        double dz = clip(blocks, box, 2, delta.field_1350);
        position = position.method_1031(dx, dy, dz);
        onGround = delta.field_1351 < 0 && dy != delta.field_1351;
        velocity = new class_243(dx != delta.field_1352 ? 0 : velocity.field_1352,
            dy != delta.field_1351 ? 0 : velocity.field_1351, dz != delta.field_1350 ? 0 : velocity.field_1350);
        return new class_243(dx, dy, dz);
    }

    // How far the box may go along one axis (0 x, 1 y, 2 z) before touching a block box.
    private static double clip(List<class_238> blocks, class_238 box, int axis, double d) {
        double eps = 1.0E-7;
        for (class_238 b : blocks) {
            if (!overlaps(box, b, axis == 0 ? 1 : 0, eps) || !overlaps(box, b, axis == 2 ? 1 : 2, eps)) {
                continue;
            }
            double boxMin = min(box, axis);
            double boxMax = max(box, axis);
            if (d > 0 && min(b, axis) >= boxMax - eps) {
                d = Math.min(d, min(b, axis) - boxMax);
            } else if (d < 0 && max(b, axis) <= boxMin + eps) {
                d = Math.max(d, max(b, axis) - boxMin);
            }
        }
        return d;
    }

    private static boolean overlaps(class_238 a, class_238 b, int axis, double eps) {
        return min(a, axis) < max(b, axis) - eps && max(a, axis) > min(b, axis) + eps;
    }

    private static double min(class_238 b, int axis) {
        return axis == 0 ? b.field_1323 : axis == 1 ? b.field_1322 : b.field_1321;
    }

    private static double max(class_238 b, int axis) {
        return axis == 0 ? b.field_1320 : axis == 1 ? b.field_1325 : b.field_1324;
    }

    // Every block position a box touches.
    protected static List<class_2338> blocksIn(class_238 box) {
        List<class_2338> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.field_1323);
        int y0 = (int) Math.floor(box.field_1322);
        int z0 = (int) Math.floor(box.field_1321);
        int x1 = (int) Math.floor(box.field_1320 - 1.0E-7);
        int y1 = (int) Math.floor(box.field_1325 - 1.0E-7);
        int z1 = (int) Math.floor(box.field_1324 - 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    out.add(new class_2338(x, y, z));
                }
            }
        }
        return out;
    }

    protected static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + position;
    }
}
