/*
 * Client-side tracker that starts, moves and stops one BackpackArmMovingSound per player and arm,
 * keyed by the player's UUID string plus the arm name. updateArmSounds receives the player's
 * backpack and checks each arm's direction and progress. A moving arm gets a new sound or a
 * position update, while a stopped arm's sound is faded out and forgotten. The three static maps
 * share that key and are cleared for one player or all at once.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.sound;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

@Environment(EnvType.CLIENT)
public class BackpackArmSoundManager {
    /**
     * Holds only sounds that are not fading; a sound is removed from here when it starts fading
     * and is left to finish by itself.
     */
    private static final Map<String, BackpackArmMovingSound> activeSounds = new HashMap<>();
    private static final Map<String, Integer> previousDirections = new HashMap<>();
    private static final Map<String, Float> previousProgress = new HashMap<>();

    public static void updateArmSounds(class_1657 player, class_1799 backpack) {
        // No backpack, or an empty stack, stops and forgets everything for this player.
        if (backpack == null || backpack.method_7960()) {
            stopAllSoundsForPlayer(player);
            return;
        }

        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, backpack);
            updateArmSound(player, arm, armData);
        }
    }

    private static void updateArmSound(class_1657 player, BackpackArm arm, BackpackArmComponent armData) {
        String key = getKey(player, arm);
        int direction = armData.direction();
        float progress = armData.progress();

        int prevDirection = previousDirections.getOrDefault(key, 0);
        float prevProgress = previousProgress.getOrDefault(key, 0.0f);

        // The values just read are stored per key before the checks below.
        previousDirections.put(key, direction);
        previousProgress.put(key, progress);

        // Moving means heading toward the other end: direction 1 with progress under 0.99, or
        // direction 0 with progress above 0.01. Example: direction 0 at 0.5 is moving, and
        // direction 1 at 0.995 is not.
        boolean isMoving = (direction == 1 && progress < 0.99f) || (direction == 0 && progress > 0.01f);
        boolean wasMoving = (prevDirection == 1 && prevProgress < 0.99f) || (prevDirection == 0 && prevProgress > 0.01f);

        BackpackArmMovingSound existingSound = activeSounds.get(key);

        if (isMoving) {
            // A sound that is already fading is replaced by a fresh one instead of being revived;
            // the old one keeps fading until it is done.
            if (existingSound == null || existingSound.isFadingOut()) {
                class_243 armPos = getArmPosition(player, armData);
                BackpackArmMovingSound newSound = new BackpackArmMovingSound(player, arm, armPos);
                activeSounds.put(key, newSound);
                class_310.method_1551().method_1483().method_4873(newSound);
            } else {
                class_243 armPos = getArmPosition(player, armData);
                existingSound.updatePosition(armPos);
            }
        } else {
            if (existingSound != null && !existingSound.isFadingOut()) {
                existingSound.stopSound();
                activeSounds.remove(key);
            }
        }
    }

    private static class_243 getArmPosition(class_1657 player, BackpackArmComponent armData) {
        class_243 extendedPos = armData.extendedPos();
        // Interpolates from one block above the player's position toward extendedPos by progress,
        // so at 0.5 it gives the midpoint; with no extended position, or with progress at most
        // 0.01, it gives just that point above the player.
        if (extendedPos != null && armData.progress() > 0.01f) {
            class_243 playerPos = player.method_19538().method_1031(0, 1.0, 0);
            return playerPos.method_35590(extendedPos, armData.progress());
        }
        return player.method_19538().method_1031(0, 1.0, 0);
    }

    /**
     * The key is the UUID string, an underscore and the arm's enum name.
     */
    private static String getKey(class_1657 player, BackpackArm arm) {
        return player.method_5845() + "_" + arm.name();
    }

    public static void stopAllSoundsForPlayer(class_1657 player) {
        String playerUuid = player.method_5845();

        // Matches keys by UUID prefix, so the sound and history of every arm of the player are
        // dropped.
        activeSounds.entrySet().removeIf(entry -> {
            if (entry.getKey().startsWith(playerUuid)) {
                entry.getValue().stopSound();
                return true;
            }
            return false;
        });

        previousDirections.entrySet().removeIf(entry ->
                entry.getKey().startsWith(playerUuid));
        previousProgress.entrySet().removeIf(entry ->
                entry.getKey().startsWith(playerUuid));
    }

    /**
     * Fades out every tracked sound and empties all three maps.
     */
    public static void stopAllSounds() {
        for (BackpackArmMovingSound sound : activeSounds.values()) {
            sound.stopSound();
        }
        activeSounds.clear();
        previousDirections.clear();
        previousProgress.clear();
    }
}
