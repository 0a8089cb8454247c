package uk.co.pelnonia.ftech_equipment.platform;

import java.util.ServiceLoader;

/**
 * Holds the platform services, each loaded once through ServiceLoader from the
 * META-INF/services entry the loader-specific module ships.
 */
public class Services {
    /**
     * This is loaded when Services is first used. If no implementation is listed, the throw makes
     * the class fail to initialise for that use and every later one.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    /**
     * Returns the first implementation listed for the given service. A missing entry fails at
     * class init, since nothing can run without its platform helper.
     */
    public static <T> T load(Class<T> clazz) {
        return ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No service found for " + clazz.getName()));
    }
}
