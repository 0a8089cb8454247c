// Stand-in for Minecraft's HoglinEntity (intermediary class_4760): plain working replacement, not the real game.
package net.minecraft;

// A hoglin: 1.3965 x 1.4, 40 health, hard to knock back.
public class class_4760 extends class_1308 {
    public class_4760(class_1937 world) {
        super(world);
        setSize(1.3965f, 1.4f);
    }

    @Override
    protected class_5131 createAttributes() {
        // The game's hoglin also has an attack knockback of 1.0.
        class_5131 attributes = super.createAttributes().add(class_5134.field_23721, 6.0);
        attributes.setBaseValue(class_5134.GENERIC_MAX_HEALTH, 40.0);
        attributes.setBaseValue(class_5134.GENERIC_KNOCKBACK_RESISTANCE, 0.6);
        attributes.setBaseValue(class_5134.GENERIC_MOVEMENT_SPEED, 0.3);
        return attributes;
    }
}
