/*
 * Looping sound for one backpack arm of one player; it fades in while the arm moves and fades out
 * after stopSound. Each tick it checks that the player still exists, steps the volume up toward
 * its target or down toward zero, and moves the sound to the last position given by
 * updatePosition. The manager creates it, feeds it positions and calls stopSound, and the sound
 * marks itself done once the fade ends.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3419;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;

@Environment(EnvType.CLIENT)
public class BackpackArmMovingSound extends class_1101 {
    private final class_1657 player;
    private final BackpackArm arm;
    private class_243 currentPosition;
    private boolean isMoving = true;
    private boolean isFadingOut = false;

    private static final float MIN_VOLUME = 0.03f;
    private static final float TARGET_VOLUME = 0.18f;
    private static final float FADE_IN_SPEED = 0.02f;
    private static final float FADE_OUT_SPEED = 0.03f;

    public BackpackArmMovingSound(class_1657 player, BackpackArm arm, class_243 startPosition) {
        super(FTechEquipment.ROBOT_ARM_SOUND.get(),
                class_3419.field_15248,
                class_1113.method_43221());
        this.player = player;
        this.arm = arm;
        this.currentPosition = startPosition;
        // Starts repeating with no delay, at the minimum volume and normal pitch, placed at the
        // start position in world coordinates.
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = MIN_VOLUME;
        this.field_5441 = 1.0f;
        this.field_18936 = false;

        this.field_5439 = startPosition.field_1352;
        this.field_5450 = startPosition.field_1351;
        this.field_5449 = startPosition.field_1350;
    }

    @Override
    public void method_16896() {
        // A missing or removed player starts the fade state but also ends the sound at once.
        if (player == null || player.method_31481()) {
            stopSound();
            this.method_24876();
            return;
        }

        // Fading out removes 0.03 per tick, so from 0.18 the sound ends after about five ticks,
        // when the volume reaches 0.03.
        if (isFadingOut) {
            this.field_5442 -= FADE_OUT_SPEED;
            if (this.field_5442 <= MIN_VOLUME) {
                this.field_5442 = 0f;
                this.method_24876();
                return;
            }
        } else if (isMoving && field_5442 < TARGET_VOLUME) {
            this.field_5442 = Math.min(TARGET_VOLUME, this.field_5442 + FADE_IN_SPEED);
        }

        this.field_5439 = currentPosition.field_1352;
        this.field_5450 = currentPosition.field_1351;
        this.field_5449 = currentPosition.field_1350;
    }

    public void updatePosition(class_243 newPosition) {
        this.currentPosition = newPosition;
    }

    public void stopSound() {
        this.isMoving = false;
        this.isFadingOut = true;
    }

    public boolean isFadingOut() {
        return isFadingOut;
    }

    @Override
    public boolean method_4785() {
        return true;
    }

    @Override
    public boolean method_26273() {
        return true;
    }

    /**
     * Compares by identity, not by equals.
     */
    public boolean matches(class_1657 player, BackpackArm arm) {
        return this.player == player && this.arm == arm;
    }

    public BackpackArm getArm() {
        return arm;
    }

    public class_1657 getPlayer() {
        return player;
    }
}
