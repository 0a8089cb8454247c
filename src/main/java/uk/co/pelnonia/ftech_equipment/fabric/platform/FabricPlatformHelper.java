/*
 * Supplies the platform name, and a back offset of either -0.25 or 0 chosen by the player check
 * below.
 */
package uk.co.pelnonia.ftech_equipment.fabric.platform;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import uk.co.pelnonia.ftech_equipment.platform.IPlatformHelper;

public class FabricPlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public float getFirstPersonBackOffset(class_1309 player) {
        try {
            // Only the entity equal to field_1724, and only when method_31034 returns true, gets
            // -0.25; any other case, or a thrown exception, yields 0.
            if (!player.equals(class_310.method_1551().field_1724) || !class_310.method_1551().field_1690.method_31044().method_31034()) {
                return 0f;
            }
            return -.25f;
        } catch (Exception e) {
            return 0f;
        }
    }
}
