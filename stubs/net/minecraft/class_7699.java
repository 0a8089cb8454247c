// Stand-in for Minecraft's FeatureSet (intermediary class_7699): plain working replacement, not the real game.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> flags) {
}
