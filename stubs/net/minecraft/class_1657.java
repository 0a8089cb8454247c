// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

// A player: inventory (main hand = selected hotbar slot), open menu, item cooldowns, received
// messages, and the game's melee attack.
public class class_1657 extends class_1309 {
    // Called after a menu was opened with openHandledScreen; the host uses it to open the screen.
    public static MenuListener menuOpened;

    // Plain: told of each menu a player opens, with the title its factory gives.
    public interface MenuListener {
        void opened(class_1657 player, class_1703 menu, class_2561 title);
    }

    // Every message sent to the player (chat and action bar), in order.
    public final List<class_2561> messages = new ArrayList<>();
    // The action-bar ones among them.
    public final List<class_2561> actionBarMessages = new ArrayList<>();
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 itemCooldownManager = new class_1796();
    // The player's own inventory menu, open when no other menu is.
    public final class_1703 playerScreenHandler;
    // currentScreenHandler
    public class_1703 field_7512;
    private int syncIdCounter;
    private String name = "Player";

    public class_1657(class_1937 world) {
        super(world);
        this.playerScreenHandler = new PlayerMenu(inventory);
        this.field_7512 = playerScreenHandler;
    }

    @Override
    protected class_5131 createAttributes() {
        return super.createAttributes()
            .add(class_5134.field_23721, 1.0)
            .add(class_5134.field_23723)
            .add(class_5134.GENERIC_MOVEMENT_SPEED, 0.1);
    }

    public String getName() {
        return name;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(name);
    }

    // --- size by pose ---

    @Override
    public float method_17682() {
        if (method_6128() || isInSwimmingPose()) {
            return 0.6f;
        }
        return method_18276() ? 1.5f : 1.8f;
    }

    @Override
    public float getEyeHeight() {
        if (method_6128() || isInSwimmingPose()) {
            return 0.4f;
        }
        return method_18276() ? 1.27f : 1.62f;
    }

    // --- inventory ---

    // getInventory
    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.getMainHandStack();
    }

    @Override
    public class_1799 getOffHandStack() {
        return inventory.offHand.get(0);
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (isMainHand(hand)) {
            inventory.method_5447(inventory.field_7545, stack);
        } else {
            inventory.offHand.set(0, stack);
        }
    }

    // getItemCooldownManager
    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    // --- messages ---

    // sendMessage(text, overlay): overlay messages go to the action bar
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        if (overlay) {
            actionBarMessages.add(message);
        }
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    // --- menus ---

    // openHandledScreen: closes any other open menu, builds the new one and makes it current
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != playerScreenHandler) {
            closeHandledScreen();
        }
        syncIdCounter = syncIdCounter % 100 + 1;
        class_1703 menu = factory.createMenu(syncIdCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        if (menuOpened != null) {
            menuOpened.opened(this, menu, factory.method_5476());
        }
        return OptionalInt.of(syncIdCounter);
    }

    // Closes the open menu (its cursor stack goes back to the inventory) and returns to the player's own.
    public void closeHandledScreen() {
        field_7512.onClosed(this);
        field_7512 = playerScreenHandler;
    }

    // --- attack ---

    // How charged the attack is, 0..1, from the ticks since the last attack and the attack speed.
    public float getAttackCooldownProgress(float baseTime) {
        float ticksPerCharge = (float) (1.0 / getAttributeValue(class_5134.field_23723) * 20.0);
        return Math.max(0.0f, Math.min(1.0f, (attackStrengthTicker + baseTime) / ticksPerCharge));
    }

    // attack: the game's melee hit. Damage is the attack-damage attribute (base 1 plus the main-hand
    // modifiers) scaled by the cooldown charge; a living target that took it wears the held item.
    public void method_7324(class_1297 target) {
        if (!target.isAttackable()) {
            return;
        }
        float damage = (float) getAttributeValue(class_5134.field_23721);
        float charge = getAttackCooldownProgress(0.5f);
        // No critical hit (x1.5 when falling), sweep, knockback or enchantment bonus here, unlike
        // the game.
        damage *= 0.2f + charge * charge * 0.8f;
        attackStrengthTicker = 0;
        if (damage <= 0.0f) {
            return;
        }
        boolean hit = target.damage(this, damage);
        if (hit && target instanceof class_1309 living && world != null && !world.field_9236) {
            class_1799 held = method_6047();
            if (!held.method_7960()) {
                held.postHit(living, this);
                if (held.method_7960()) {
                    setStackInHand(class_1268.field_5808, class_1799.field_8037);
                }
            }
        }
    }

    // Players are not removed at zero health; they stay dead until respawned.
    @Override
    protected void onDeath() {
    }

    // The player's own menu: the 36 inventory slots.
    private static final class PlayerMenu extends class_1703 {
        PlayerMenu(class_1661 inventory) {
            super(null, 0);
            // Only the 36 main slots, as menu slots 0-35; the game's player menu has 46, with
            // crafting and armor first and the hotbar at 36-44.
            for (int i = 0; i < class_1661.MAIN_SIZE; i++) {
                method_7621(new class_1735(inventory, i, 8 + (i % 9) * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
            }
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }
}
