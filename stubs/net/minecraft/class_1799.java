// Stand-in for Minecraft's ItemStack (intermediary class_1799): plain working replacement, not the real game.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.Random;
import java.util.function.Consumer;

// An item, a count and an optional NBT compound; damage lives in the NBT as "Damage".
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);
    private static final Random RANDOM = new Random();

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    // isEmpty
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.AIR || count <= 0;
    }

    // getItem
    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    // isOf
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    // getCount
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    // setCount
    public void method_7939(int count) {
        this.count = count;
    }

    // decrement
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    // getMaxCount
    public int method_7914() {
        return method_7909().getMaxCount();
    }

    // getNbt (null when the stack has none)
    public class_2487 method_7969() {
        return nbt;
    }

    // hasNbt
    public boolean method_7985() {
        return !method_7960() && nbt != null && !nbt.method_33133();
    }

    // getOrCreateNbt
    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    // isDamageable
    public boolean method_7963() {
        if (method_7960() || !method_7909().isDamageable()) {
            return false;
        }
        return nbt == null || !nbt.method_10577("Unbreakable");
    }

    // getDamage
    public int method_7919() {
        return nbt == null ? 0 : nbt.method_10550("Damage");
    }

    // setDamage
    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }

    // getMaxDamage
    public int method_7936() {
        return method_7909().getMaxDamage();
    }

    // damage: adds wear (Unbreaking may spare points); at max damage the stack shrinks by one and the callback runs
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (!method_7963() || amount <= 0) {
            return;
        }
        // No creative-mode check here; the game spares a creative player's items from wear.
        if (entity != null && entity.method_37908() != null && entity.method_37908().field_9236) {
            return;
        }
        // Every item rolls Unbreaking the same way here; the game gives armor a weaker chance.
        int unbreaking = class_1890.method_8225(class_1893.field_9119, this);
        int taken = 0;
        for (int i = 0; i < amount; i++) {
            if (unbreaking == 0 || RANDOM.nextInt(unbreaking + 1) == 0) {
                taken++;
            }
        }
        if (taken == 0) {
            return;
        }
        int damage = method_7919() + taken;
        method_7974(damage);
        if (damage >= method_7936()) {
            if (breakCallback != null) {
                breakCallback.accept(entity);
            }
            method_7934(1);
            method_7974(0);
        }
    }

    // The stack hit an entity; weapons and tools wear on use.
    public void postHit(class_1309 target, class_1309 attacker) {
        if (!method_7960()) {
            method_7909().postHit(this, target, attacker);
        }
    }

    // getAttributeModifiers
    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) {
        return method_7960() ? ImmutableMultimap.of() : method_7909().getAttributeModifiers(slot);
    }

    // getName
    public class_2561 method_7964() {
        // A custom name is ignored; the game shows display.Name when the stack has one.
        return method_7909().getName(this);
    }

    // copy: deep, NBT included
    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) {
            copy.nbt = nbt.method_10553();
        }
        return copy;
    }

    // Appends {id, lvl} to the "Enchantments" list, as an enchanting table would.
    public void addEnchantment(class_1887 enchantment, int level) {
        class_2487 root = method_7948();
        class_2499 list = root.method_10554("Enchantments", 10);
        class_2487 entry = new class_2487();
        entry.method_10582("id", enchantment.getId().toString());
        // Stored as an int; the game writes "lvl" as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
        root.method_10566("Enchantments", list);
    }

    // writeNbt: {"id", "Count", "tag"?}
    public class_2487 method_7953(class_2487 out) {
        class_2960 id = class_7923.field_41178.getId(method_7909());
        out.method_10582("id", id == null ? "minecraft:air" : id.toString());
        // Written as an int here; the game writes Count as a byte.
        out.method_10569("Count", method_7947());
        if (nbt != null && !method_7960()) {
            out.method_10566("tag", nbt.method_10553());
        }
        return out;
    }

    // fromNbt: reads back through the item registry; unknown or missing ids give EMPTY
    public static class_1799 method_7915(class_2487 in) {
        class_2960 id = class_2960.method_12829(in.method_10558("id"));
        if (id == null || !class_7923.field_41178.containsId(id)) {
            return field_8037;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.get(id), in.method_10550("Count"));
        if (stack.method_7960()) {
            return field_8037;
        }
        if (in.method_10545("tag")) {
            stack.nbt = in.method_10562("tag").method_10553();
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
