/*
 * Pairs a target block state with a position and converts the pair to and from NBT, with the state
 * in its own nested compound and the position as three int keys.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/**
 * Stores a single block placement instruction for the backpack arm to execute.
 */
public record BackpackBuildInstructionComponent(class_2680 targetBlockState, class_2338 blockPos) {

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("targetBlockState", class_2512.method_10686(targetBlockState));
        nbt.method_10569("blockPosX", blockPos.method_10263());
        nbt.method_10569("blockPosY", blockPos.method_10264());
        nbt.method_10569("blockPosZ", blockPos.method_10260());
        return nbt;
    }

    public static BackpackBuildInstructionComponent fromNbt(class_2487 nbt) {
        class_2680 blockState = class_2512.method_10681(class_7923.field_41175.method_46771(), nbt.method_10562("targetBlockState"));
        // The position is rebuilt from the same three keys toNbt wrote, so renaming a key on one
        // side only breaks loading.
        class_2338 blockPos = new class_2338(
                nbt.method_10550("blockPosX"),
                nbt.method_10550("blockPosY"),
                nbt.method_10550("blockPosZ")
        );
        return new BackpackBuildInstructionComponent(blockState, blockPos);
    }
}
