// Stand-in for Minecraft's EnchantmentHelper (intermediary class_1890): plain working replacement, not the real game.
package net.minecraft;

public class class_1890 {
    // Level of the enchantment in the stack's NBT "Enchantments" list of {id, lvl}; 0 when absent.
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack == null || stack.method_7960() || !stack.method_7985()) {
            return 0;
        }
        class_2499 list = stack.method_7969().method_10554("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 id = class_2960.method_12829(entry.method_10558("id"));
            if (enchantment.getId().equals(id)) {
                return Math.max(0, Math.min(255, entry.method_10550("lvl")));
            }
        }
        return 0;
    }
}
