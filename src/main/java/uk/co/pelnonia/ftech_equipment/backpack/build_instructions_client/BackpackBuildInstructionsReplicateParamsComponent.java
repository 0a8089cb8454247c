/*
 * Carries an enabled flag and four extension counts, and round-trips them through a class_2487
 * under keys spelled like the field names. getDefault gives a disabled value with 1 on every side.
 */
package uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client;

import net.minecraft.class_2487;

public record BackpackBuildInstructionsReplicateParamsComponent(
    boolean enabled,
    int extendLeft,
    int extendRight,
    int extendUp,
    int extendDown
) {
    /**
     * toNbt and fromNbt must use the same five key strings. A renamed key on one side makes
     * fromNbt return whatever the read gives for an absent key.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10556("enabled", enabled);
        nbt.method_10569("extendLeft", extendLeft);
        nbt.method_10569("extendRight", extendRight);
        nbt.method_10569("extendUp", extendUp);
        nbt.method_10569("extendDown", extendDown);
        return nbt;
    }

    public static BackpackBuildInstructionsReplicateParamsComponent fromNbt(class_2487 nbt) {
        return new BackpackBuildInstructionsReplicateParamsComponent(
            nbt.method_10577("enabled"),
            nbt.method_10550("extendLeft"),
            nbt.method_10550("extendRight"),
            nbt.method_10550("extendUp"),
            nbt.method_10550("extendDown")
        );
    }

    public static BackpackBuildInstructionsReplicateParamsComponent getDefault() {
        return new BackpackBuildInstructionsReplicateParamsComponent(false, 1, 1, 1, 1);
    }
}
