// Stand-in for Minecraft's LivingEntity (intermediary class_1309): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import uk.co.pelnonia.ftech_equipment.mixin.PlayerAccessor;

// An entity with health, hands and attributes. Damage lowers health (with the game's 10-tick
// hurt time and half-second invulnerability) and knocks it back from the attacker; at 0 it dies
// and is removed. tick() also keeps the attributes in step with the main-hand stack.
public abstract class class_1309 extends class_1297 implements PlayerAccessor {
    // Ticks since the last attack; the attack cooldown reads it.
    protected int attackStrengthTicker;
    // hurtTime: counts down from 10 after a hit
    public int field_6235;
    public int maxHurtTime = 10;
    public int timeUntilRegen;
    protected float lastDamageTaken;
    // bodyYaw, prevBodyYaw
    public float field_6283;
    public float field_6220;
    public float headYaw;
    public final List<class_1304> brokenEquipment = new ArrayList<>();
    private final class_5131 attributes;
    private float health;
    private boolean dead;
    private boolean fallFlying;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1799 lastMainHand = class_1799.field_8037;

    protected class_1309(class_1937 world) {
        super(world);
        this.attributes = createAttributes();
        this.health = getMaxHealth();
    }

    // The attributes this kind of entity has, with its base values.
    protected class_5131 createAttributes() {
        return new class_5131()
            .add(class_5134.GENERIC_MAX_HEALTH)
            .add(class_5134.GENERIC_KNOCKBACK_RESISTANCE)
            .add(class_5134.GENERIC_MOVEMENT_SPEED);
    }

    @Override
    public int getAttackStrengthTicker() {
        return attackStrengthTicker;
    }

    @Override
    public void setAttackStrengthTicker(int ticker) {
        this.attackStrengthTicker = ticker;
    }

    // getAttributes
    public class_5131 method_6127() {
        return attributes;
    }

    public double getAttributeValue(class_1320 attribute) {
        return attributes.getValue(attribute);
    }

    // --- health ---

    // getHealth
    public float method_6032() {
        return health;
    }

    public float getMaxHealth() {
        return (float) attributes.getValue(class_5134.GENERIC_MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(getMaxHealth(), health));
    }

    public boolean isDead() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0f;
    }

    // The game's damage rule: nothing on the client or while invulnerable; inside the half-second
    // after a hit only the part above the last hit counts; a full hit starts the hurt time and
    // knocks the entity back away from the attacker's position.
    @Override
    public boolean damage(class_1297 attacker, float amount) {
        if (world != null && world.field_9236) {
            return false;
        }
        if (method_5655() || method_31481() || isDead() || amount <= 0.0f) {
            return false;
        }
        boolean fullHit = true;
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            setHealth(health - (amount - lastDamageTaken));
            lastDamageTaken = amount;
            fullHit = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            setHealth(health - amount);
            field_6235 = maxHurtTime;
        }
        if (fullHit && attacker != null) {
            double dx = attacker.method_23317() - method_23317();
            double dz = attacker.method_23321() - method_23321();
            if (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            takeKnockback(0.4, dx, dz);
        }
        if (isDead()) {
            onDeath();
        }
        return true;
    }

    // Pushes away from (x, z), the direction towards the source.
    public void takeKnockback(double strength, double x, double z) {
        strength *= 1.0 - attributes.getValue(class_5134.GENERIC_KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) {
            return;
        }
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2.0 - push.field_1352,
            onGround ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
            v.field_1350 / 2.0 - push.field_1350);
    }

    protected void onDeath() {
        if (!dead) {
            dead = true;
            // Removed at once here; in Minecraft a dying living entity stays for a 20-tick death
            // animation before it is removed.
            method_31472();
        }
    }

    // --- hands ---

    // getMainHandStack
    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 getOffHandStack() {
        return offHand;
    }

    // getStackInHand
    public class_1799 method_5998(class_1268 hand) {
        return isMainHand(hand) ? method_6047() : getOffHandStack();
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (isMainHand(hand)) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    protected static boolean isMainHand(class_1268 hand) {
        return hand == class_1268.field_5808;
    }

    // isHolding
    public boolean method_24520(Predicate<class_1799> predicate) {
        return predicate.test(method_6047()) || predicate.test(getOffHandStack());
    }

    // sendEquipmentBreakStatus: the game shows break particles; here the slot is recorded.
    public void method_20235(class_1304 slot) {
        brokenEquipment.add(slot);
    }

    // sendToolBreakStatus: the break status of the hand's slot.
    public void method_20236(class_1268 hand) {
        method_20235(isMainHand(hand) ? class_1304.field_6173 : class_1304.OFFHAND);
    }

    // --- pose ---

    // isFallFlying
    public boolean method_6128() {
        // Nothing here sets it, so it stays false; in Minecraft an elytra glide sets it.
        return fallFlying;
    }

    // Turns head and body too.
    @Override
    public void setYaw(float yaw) {
        super.setYaw(yaw);
        headYaw = yaw;
        field_6283 = yaw;
        if (field_6012 == 0) {
            field_6220 = yaw;
        }
    }

    // --- ticking ---

    // One tick: timers, main-hand attribute modifiers, body turn, then movement.
    @Override
    public void tick() {
        super.tick();
        field_6220 = field_6283;
        attackStrengthTicker++;
        if (field_6235 > 0) {
            field_6235--;
        }
        if (timeUntilRegen > 0) {
            timeUntilRegen--;
        }
        syncMainHandModifiers();
        field_6283 = headYaw;
        if (!method_31481()) {
            travel();
        }
    }

    // Swaps the attribute modifiers of the old main-hand stack for the new one's, as the game
    // does each tick when the equipment changed.
    public void syncMainHandModifiers() {
        class_1799 current = method_6047();
        // Only a change of item or of emptiness counts here, and only for the main hand; Minecraft
        // compares whole stacks, count and nbt included, across every equipment slot.
        if (current.method_7909() == lastMainHand.method_7909() && current.method_7960() == lastMainHand.method_7960()) {
            return;
        }
        if (!lastMainHand.method_7960()) {
            attributes.method_26847(lastMainHand.method_7926(class_1304.field_6173));
        }
        if (!current.method_7960()) {
            attributes.method_26854(current.method_7926(class_1304.field_6173));
        }
        lastMainHand = current.method_7972();
    }

    // Moves by the velocity, then applies gravity and drag (water and lava slow it more).
    protected void travel() {
        boolean water = method_5799();
        boolean lava = !water && method_5771();
        move(method_18798());
        class_243 v = method_18798();
        if (water || lava) {
            double drag = water ? 0.8 : 0.5;
            double vy = v.field_1351 * drag - (noGravity ? 0.0 : 0.02);
            method_18800(v.field_1352 * drag, vy, v.field_1350 * drag);
            return;
        }
        double vy = v.field_1351;
        if (!noGravity) {
            vy -= 0.08;
        }
        double friction = onGround ? 0.6 * 0.91 : 0.91;
        method_18800(v.field_1352 * friction, vy * 0.98, v.field_1350 * friction);
    }
}
