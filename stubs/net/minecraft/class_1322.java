// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322, Operation class_1323): plain working replacement, not the real game.
package net.minecraft;

import java.util.UUID;

// A named change to an attribute; two modifiers with the same id are the same modifier.
public class class_1322 {
    private final UUID id;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    public class_1322(String name, double value, class_1323 operation) {
        this(UUID.randomUUID(), name, value, operation);
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // getValue
    public double method_6186() {
        return value;
    }

    // getOperation
    public class_1323 method_6182() {
        return operation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1322 other && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Modifier{" + name + " " + operation + " " + value + " " + id + "}";
    }

    // Operation: added to the base, then base multiplier, then total multiplier.
    public enum class_1323 {
        field_6328,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
