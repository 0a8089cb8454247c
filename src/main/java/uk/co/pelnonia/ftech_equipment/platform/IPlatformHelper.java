package uk.co.pelnonia.ftech_equipment.platform;

import net.minecraft.class_1309;

/**
 * Abstracts the platform-dependent queries so shared code never calls a loader API directly.
 */
public interface IPlatformHelper {

    /**
     * Gets the name of the current platform
     *
     * @return The name of the current platform.
     */
    String getPlatformName();

    /**
     * Gets the First Person Back Offset of the given entity
     *
     * @param player The entity.
     * @return The First Person Back Offset of the given entity
     */
    float getFirstPersonBackOffset(class_1309 player);
}
