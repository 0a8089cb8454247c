package uk.co.pelnonia.ftech_equipment.fabric.client.render;

import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Model for one arm segment (a vertebra). The renderer draws one at every arm-path point, 0.06
 * blocks apart, after turning local -z onto the path direction, so the segment lies along z and is
 * centred on the origin.
 */
public class BackpackArmVertModel extends class_3879 {
	private final class_630 vert;

	public BackpackArmVertModel(class_630 root) {
		super(class_1921::method_23572);

		// The part name must match the one given in createBodyLayer.
		this.vert = root.method_32086("vert");
	}

	/**
	 * Builds the mesh whose root part the constructor receives. Its single child is named "vert".
	 */
	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// A 2x2 cross-section, 0.96 pixels (0.06 blocks) long on z so neighbouring segments meet
		// end to end. The pivot is the origin, where the renderer places each path point.
		partdefinition.method_32117("vert", class_5606.method_32108().method_32101(0, 0).method_32098(-1.0F, -1.0F, -0.48F, 2.0F, 2.0F, 0.96F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));
		// Texture size 16x16; the UV offsets above must fit inside it.
		return class_5607.method_32110(meshdefinition, 16, 16);
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The segment is the only part, so the caller's pose, light, overlay and tint all go
		// straight to it.
		vert.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
