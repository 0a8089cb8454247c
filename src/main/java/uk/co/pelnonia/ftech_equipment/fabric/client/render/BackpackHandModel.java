/*
 * Builds and draws a small two-fingered hand. createBodyLayer defines a base cube with two fingers
 * on a 16 by 16 texture, and each finger carries a bent joint. The constructor looks up the named
 * parts in the tree baked from that layer. Drawing starts at base, so the fingers and their joints
 * follow any pose set on it. Callers set the grip by writing a roll angle onto the public finger1
 * and finger2 parts before drawing.
 */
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

public class BackpackHandModel extends class_3879 {
	private final class_630 base;
	public final class_630 finger1;
	private final class_630 fingerjoint1;
	public final class_630 finger2;
	private final class_630 fingerjoint2;

	/**
	 * Expects the root baked from createBodyLayer, so each name looked up here must match the name
	 * given to that part there.
	 */
	public BackpackHandModel(class_630 root) {
		super(class_1921::method_23572);

		this.base = root.method_32086("base");
		this.finger1 = base.method_32086("finger1");
		this.fingerjoint1 = finger1.method_32086("fingerjoint1");
		this.finger2 = base.method_32086("finger2");
		this.fingerjoint2 = finger2.method_32086("fingerjoint2");
	}

	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		class_5610 base = partdefinition.method_32117("base", class_5606.method_32108().method_32101(0, 0).method_32098(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		// Both fingers sit half a unit from centre and roll about 55 degrees (0.9599 rad), finger2
		// the opposite way to finger1. renderHand overwrites this roll each call, and a finger
		// angle of 0 there reproduces it.
		class_5610 finger1 = base.method_32117("finger1", class_5606.method_32108().method_32101(8, 9).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-0.5F, -2.0F, 0.0F, 0.0F, 0.0F, -0.9599F));

		// Each joint hinges at its finger's tip, three units up. It turns 90 degrees (1.5708 rad)
		// against its finger's roll and carries a small box tilted 45 degrees (0.7854 rad).
		class_5610 fingerjoint1 = finger1.method_32117("fingerjoint1", class_5606.method_32108().method_32101(12, 0).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -3.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

		class_5610 base_r1 = fingerjoint1.method_32117("base_r1", class_5606.method_32108().method_32101(6, 6).method_32098(-0.5F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

		class_5610 finger2 = base.method_32117("finger2", class_5606.method_32108().method_32101(0, 9).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.5F, -2.0F, 0.0F, 0.0F, 0.0F, 0.9599F));

		class_5610 fingerjoint2 = finger2.method_32117("fingerjoint2", class_5606.method_32108().method_32101(4, 9).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -3.0F, 0.0F, 0.0F, 0.0F, -1.5708F));

		class_5610 base_r2 = fingerjoint2.method_32117("base_r2", class_5606.method_32108().method_32101(0, 6).method_32098(-0.5F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));
		return class_5607.method_32110(meshdefinition, 16, 16);
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		base.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
