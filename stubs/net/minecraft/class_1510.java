// Stand-in for Minecraft's EnderDragonEntity (intermediary class_1510): plain working replacement, not the real game.
package net.minecraft;

// The ender dragon: a 16 x 8 flying mob with 200 health.
public class class_1510 extends class_1308 {
    public class_1510(class_1937 world) {
        super(world);
        setSize(16.0f, 8.0f);
        setNoGravity(true);
    }

    @Override
    protected class_5131 createAttributes() {
        class_5131 attributes = super.createAttributes();
        attributes.setBaseValue(class_5134.GENERIC_MAX_HEALTH, 200.0);
        return attributes;
    }
}
