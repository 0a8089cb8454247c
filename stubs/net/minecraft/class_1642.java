// Stand-in for Minecraft's ZombieEntity (intermediary class_1642): plain working replacement, not the real game.
package net.minecraft;

// A zombie: 0.6 x 1.95, 20 health, 3 attack damage.
public class class_1642 extends class_1588 {
    public class_1642(class_1937 world) {
        super(world);
        setSize(0.6f, 1.95f);
    }

    @Override
    protected class_5131 createAttributes() {
        class_5131 attributes = super.createAttributes();
        // This zombie lacks the armor 2 that a game zombie has.
        attributes.setBaseValue(class_5134.field_23721, 3.0);
        attributes.setBaseValue(class_5134.GENERIC_MOVEMENT_SPEED, 0.23);
        return attributes;
    }

    @Override
    public float getEyeHeight() {
        return 1.74f;
    }
}
