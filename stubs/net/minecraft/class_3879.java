// Stand-in for Minecraft's Model (intermediary class_3879): plain working replacement, not the real game.
package net.minecraft;

import java.util.function.Function;

/** A model: knows its render layer for a texture and draws itself into a vertex consumer. */
public abstract class class_3879 {
    protected final Function<class_2960, class_1921> layerFactory;

    protected class_3879(Function<class_2960, class_1921> layerFactory) {
        this.layerFactory = layerFactory;
    }

    /** getLayer */
    public final class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    /** render */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
                                     float red, float green, float blue, float alpha);
}
