// Stand-in for Minecraft's CowEntity (intermediary class_1430): plain working replacement, not the real game.
package net.minecraft;

// A cow, a passive mob: 0.9 x 1.4, 10 health.
public class class_1430 extends class_1308 {
    public class_1430(class_1937 world) {
        super(world);
        setSize(0.9f, 1.4f);
    }

    @Override
    protected class_5131 createAttributes() {
        class_5131 attributes = super.createAttributes();
        attributes.setBaseValue(class_5134.GENERIC_MAX_HEALTH, 10.0);
        attributes.setBaseValue(class_5134.GENERIC_MOVEMENT_SPEED, 0.2);
        return attributes;
    }
}
