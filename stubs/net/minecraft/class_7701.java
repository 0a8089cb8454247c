// Stand-in for Minecraft's FeatureFlags (intermediary class_7701): plain working replacement, not the real game.
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    public static final class_7699 field_40182 = new class_7699(Set.of("vanilla"));

    private class_7701() {
    }
}
