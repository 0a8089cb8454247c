// Stand-in for Fabric API's WorldRenderContext: a plain record the host builds for each frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;

public record WorldRenderContext(class_4587 matrixStack, float tickDelta, class_4597 consumers, class_638 world) {
}
