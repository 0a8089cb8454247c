// Stand-in for Minecraft's Enchantment (intermediary class_1887): plain working replacement, not the real game.
package net.minecraft;

// An enchantment is known by its id; stacks list it in their "Enchantments" NBT.
public class class_1887 {
    private final class_2960 id;

    public class_1887(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
