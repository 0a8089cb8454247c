// Stand-in for Minecraft's AttributeContainer (intermediary class_5131): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

// The attributes an entity has: a base value each plus modifiers keyed by their UUID. Modifiers for
// attributes the entity does not have are ignored, as in the game.
public class class_5131 {
    private final Map<class_1320, Double> baseValues = new LinkedHashMap<>();
    private final Map<class_1320, Map<UUID, class_1322>> modifiers = new LinkedHashMap<>();

    // Plain: gives the entity the attribute, with this base value.
    public class_5131 add(class_1320 attribute, double baseValue) {
        baseValues.put(attribute, baseValue);
        modifiers.computeIfAbsent(attribute, a -> new LinkedHashMap<>());
        return this;
    }

    public class_5131 add(class_1320 attribute) {
        return add(attribute, attribute.getDefaultValue());
    }

    public void setBaseValue(class_1320 attribute, double value) {
        require(attribute);
        baseValues.put(attribute, value);
    }

    // base + additions, times (1 + base multipliers), times each total multiplier, clamped
    public double getValue(class_1320 attribute) {
        double base = require(attribute);
        Collection<class_1322> mods = modifiers.get(attribute).values();
        for (class_1322 m : mods) {
            if (m.method_6182() == class_1322.class_1323.field_6328) {
                base += m.method_6186();
            }
        }
        double value = base;
        for (class_1322 m : mods) {
            if (m.method_6182() == class_1322.class_1323.MULTIPLY_BASE) {
                value += base * m.method_6186();
            }
        }
        for (class_1322 m : mods) {
            if (m.method_6182() == class_1322.class_1323.MULTIPLY_TOTAL) {
                value *= 1.0 + m.method_6186();
            }
        }
        return attribute.clamp(value);
    }

    // removeModifiers: by modifier id
    public void method_26847(Multimap<class_1320, class_1322> toRemove) {
        toRemove.asMap().forEach((attribute, mods) -> {
            Map<UUID, class_1322> current = modifiers.get(attribute);
            if (current != null) {
                mods.forEach(m -> current.remove(m.getId()));
            }
        });
    }

    // addTemporaryModifiers: a modifier with an id already present replaces it
    public void method_26854(Multimap<class_1320, class_1322> toAdd) {
        toAdd.forEach((attribute, m) -> {
            Map<UUID, class_1322> current = modifiers.get(attribute);
            if (current != null) {
                current.put(m.getId(), m);
            }
        });
    }

    private double require(class_1320 attribute) {
        Double base = baseValues.get(attribute);
        if (base == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return base;
    }
}
