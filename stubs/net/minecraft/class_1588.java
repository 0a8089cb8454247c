// Stand-in for Minecraft's HostileEntity (intermediary class_1588): plain working replacement, not the real game.
package net.minecraft;

// A monster: a mob with an attack damage attribute.
public abstract class class_1588 extends class_1308 {
    protected class_1588(class_1937 world) {
        super(world);
    }

    @Override
    protected class_5131 createAttributes() {
        return super.createAttributes().add(class_5134.field_23721);
    }
}
