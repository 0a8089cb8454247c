// Stand-in for Minecraft's ItemUsageContext (intermediary class_1838): plain working replacement, not the real game.
package net.minecraft;

// A player using the stack in a hand on a block.
public class class_1838 {
    /**
     * Unlike the game's ItemUsageContext, this holds no hit result, so there is no block position
     * or side.
     */
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand) {
        this.world = world;
        this.player = player;
        this.hand = hand;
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
}
