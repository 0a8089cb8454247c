// Stand-in for Minecraft's ItemUsageContext (intermediary class_1838): plain working replacement, not the real game.
package net.minecraft;

// A player using the stack in a hand on the block a hit result names.
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    // getWorld
    public class_1937 method_8045() {
        return world;
    }

    // getPlayer (may be null)
    public class_1657 method_8036() {
        return player;
    }

    // getHand
    public class_1268 method_20287() {
        return hand;
    }

    public class_1799 getStack() {
        return stack;
    }

    public class_2338 getBlockPos() {
        return hit.method_17777();
    }

    public class_2350 getSide() {
        return hit.method_17780();
    }
}
