/*
 * Defines a fixed backpack shape and draws it. createBodyLayer builds one part, f_tech_backpack,
 * on a 64 by 64 texture. The constructor keeps the baked root and that part, and drawing renders
 * only that part with the caller's pose, light, overlay and colour. Animation setup is empty, so
 * the backpack moves only with the caller's pose stack.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.render;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class BackpackModel extends class_583<class_1309> {
	private final class_630 root;
	private final class_630 f_tech_backpack;

	public BackpackModel(class_630 root) {
		this.root = root;
		this.f_tech_backpack = root.method_32086("f_tech_backpack");
	}

	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// Two 3x6x4 side blocks share texture offset 40,16. Only the first is mirrored, because
		// mirroring is switched off before the second box. A 6x5x4 block and a 6x5x1 panel
		// complete the part, which is offset by -3, 2, 4.
		class_5610 f_tech_backpack = partdefinition.method_32117("f_tech_backpack", class_5606.method_32108().method_32101(40, 16).method_32096().method_32098(-2.0F, -2.0F, -2.0F, 3.0F, 6.0F, 4.0F, new class_5605(0.0F)).method_32106(false).method_32101(40, 16).method_32098(5.0F, -2.0F, -2.0F, 3.0F, 6.0F, 4.0F, new class_5605(0.0F))
		.method_32101(32, 32).method_32098(0.0F, 4.0F, -2.0F, 6.0F, 5.0F, 4.0F, new class_5605(0.0F))
		.method_32101(40, 26).method_32098(0.0F, 1.0F, 2.0F, 6.0F, 5.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(-3.0F, 2.0F, 4.0F));

		// Both children are flat planes of zero thickness. This one tilts 0.9338 rad (about 53.5
		// degrees) about X, and the next turns -90 degrees about Y.
		class_5610 cube_r1 = f_tech_backpack.method_32117("cube_r1", class_5606.method_32108().method_32101(32, 41).method_32098(-2.0F, -5.0F, 0.0F, 4.0F, 5.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, 1.0F, 2.0F, 0.9338F, 0.0F, 0.0F));

		class_5610 cube_r2 = f_tech_backpack.method_32117("cube_r2", class_5606.method_32108().method_32101(32, 16).method_32098(-1.0F, -2.0F, -2.0F, 0.0F, 6.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, 0.0F, -1.0F, 0.0F, -1.5708F, 0.0F));
		return class_5607.method_32110(meshdefinition, 64, 64);
	}

	public class_630 root() {
		return root;
	}

	@Override
	public void method_2819(class_1309 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		f_tech_backpack.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
