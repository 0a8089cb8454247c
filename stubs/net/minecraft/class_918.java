// Stand-in for Minecraft's ItemRenderer (intermediary class_918): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

import org.joml.Matrix4f;

/**
 * Records each item render (stack, mode, light, overlay and the position matrix it was drawn
 * with). An item with a builtin renderer (Fabric's BuiltinItemRendererRegistry) is drawn through
 * it, centred on the item's unit box as the game does.
 */
public class class_918 {
    public final List<Rendered> rendered = new ArrayList<>();

    /** One recorded item render. */
    public record Rendered(class_1799 stack, class_811 mode, int light, int overlay, Matrix4f position) {
    }

    /** renderItem */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) {
            return;
        }
        rendered.add(new Rendered(stack.method_7972(), mode, light, overlay, new Matrix4f(matrices.method_23760().method_23761())));
        // Items without a builtin renderer draw nothing here; the game renders their baked model.
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (builtin != null) {
            matrices.method_22903();
            matrices.method_46416(-0.5F, -0.5F, -0.5F);
            builtin.render(stack, mode, matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }
    }
}
