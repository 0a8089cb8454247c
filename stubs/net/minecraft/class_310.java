// Stand-in for Minecraft's MinecraftClient (intermediary class_310): plain working replacement, not the real game.
package net.minecraft;

/**
 * The one client. Its fields are public so the host sets the world, player, crosshair target and
 * so on. Screens open at the scaled window size (scaledWidth x scaledHeight).
 */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** world */
    public class_638 field_1687;
    /** options */
    public class_315 field_1690 = new class_315();
    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** crosshairTarget */
    public class_239 field_1765;
    /** textRenderer */
    public class_327 field_1772 = new class_327();
    /** gameRenderer */
    public class_757 field_1773 = new class_757();

    public class_1144 soundManager = new class_1144();
    public class_918 itemRenderer = new class_918();
    public int scaledWidth = 854;
    public int scaledHeight = 480;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** getItemRenderer */
    public class_918 method_1480() {
        return itemRenderer;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** isPaused: whether the open screen pauses the game. */
    public boolean method_1493() {
        // Only the screen decides here. Minecraft also requires an integrated server, so a server
        // it is only connected to never pauses.
        return field_1755 != null && field_1755.method_25421();
    }

    /** setScreen: replaces the open screen (null closes it) and opens the new one at the scaled size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        // Null just closes the screen here. Minecraft opens the title screen instead when no world
        // is loaded.
        field_1755 = screen;
        if (old != null && old != screen) {
            old.removed();
        }
        if (screen != null) {
            screen.init(this, scaledWidth, scaledHeight);
        }
    }

    /** Plain: a key goes down: to the open screen, or else to the key bindings. */
    public void keyDown(int keyCode) {
        class_3675.setKeyDown(keyCode, true);
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.onKeyPressed(keyCode);
        }
    }

    /** Plain: a key comes up. */
    public void keyUp(int keyCode) {
        class_3675.setKeyDown(keyCode, false);
        class_304.onKeyReleased(keyCode);
    }

    /** Plain: a key press (down then up). */
    public void pressKey(int keyCode) {
        keyDown(keyCode);
        keyUp(keyCode);
    }

    /** Plain: a mouse click (press then release) on the open screen; returns whether the press was handled. */
    public boolean click(double mouseX, double mouseY, int button) {
        if (field_1755 == null) {
            return false;
        }
        class_437 screen = field_1755;
        boolean handled = screen.method_25402(mouseX, mouseY, button);
        screen.method_25406(mouseX, mouseY, button);
        return handled;
    }

    /** Plain: renders the open screen into a new recording draw context (empty when no screen is open). */
    public class_332 renderScreen(int mouseX, int mouseY, float delta) {
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, delta);
        }
        return context;
    }

    /** Plain: the client's own part of a tick: the open screen's tick and the sound manager's tick. */
    public void tick() {
        if (field_1755 != null) {
            field_1755.tick();
        }
        soundManager.tick();
    }
}
