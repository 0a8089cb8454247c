package uk.co.pelnonia.ftech_equipment;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * An item that clears foliage in a cone directly in front of the player.
 * Each foliage block has a 12.5% chance to drop items.
 */
public class FoliageClearerItem extends class_1792 {
    
    // Tag for foliage that can be cleared
    public static final class_6862<class_2248> CLEARABLE_FOLIAGE_TAG = class_6862.method_40092(
        class_7924.field_41254, 
        FTechEquipment.id("clearable_foliage")
    );
    
    // Cone parameters
    private static final float CONE_RANGE = 18.0f;
    /**
     * Half-angle in degrees: a block counts when the angle between the look vector and the vector
     * to its centre is at most 30, so the cone is 60 degrees wide.
     */
    private static final float CONE_ANGLE = 30.0f;
    
    // Drop chance for foliage blocks (12.5%)
    private static final float DROP_CHANCE = 0.125f;
    
    // Cooldown in ticks
    private static final int COOLDOWN_TICKS = 20;

    public FoliageClearerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Right-click activation - clears foliage in the cone.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        
        // Only the server world clears blocks, plays sound and spawns particles; on the client the
        // branch is skipped and the stack is still returned as success.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            // Clear foliage in cone and get count of blocks cleared
            int blocksCleared = clearFoliageInCone(serverWorld, player, stack);
            
            // Play sound effect
            world.method_8396(
                null,
                player.method_24515(),
                class_3417.field_14934,
                class_3419.field_15248,
                1.0f,
                1.2f
            );
            
            // Spawn particles to show the area of effect
            spawnConeParticles(serverWorld, player);
            
            // Apply cooldown
            player.method_7357().method_7906(this, COOLDOWN_TICKS);
            
            // Only damage the item if blocks were actually mined
            if (blocksCleared > 0) {
                // Costs one durability point per use, not per block; the callback runs when the
                // stack breaks in the hand that holds it.
                stack.method_7956(1, player, p -> p.method_20236(hand));
            }
        }
        
        return class_1271.method_22428(stack);
    }

    /**
     * Standard block interaction - just triggers the use behaviour.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        
        // The context player can be null, and then nothing happens, though the block interaction
        // is still consumed.
        if (player != null) {
            // Just call use behaviour
            this.method_7836(world, player, context.method_20287());
        }

        // Block further interaction logic
        return class_1269.field_21466;
    }

    private int clearFoliageInCone(class_3218 world, class_1657 player, class_1799 stack) {
        // A fresh Random per use; drop rolls are not tied to the world's random source.
        Random random = new Random();
        int blocksCleared = 0;
        
        // Get player's eye position and look direction
        class_243 eyePos = player.method_33571();
        // Normalised so the dot product with another unit vector equals the cosine of the angle
        // between them.
        class_243 lookDir = player.method_5828(1.0f).method_1029();
        
        // Cone parameters
        double coneAngleRadians = Math.toRadians(CONE_ANGLE);
        // Comparing cosines avoids an acos per block; cos(30°) ≈ 0.866, and a lower dot product
        // means a wider angle.
        double cosConeAngle = Math.cos(coneAngleRadians);
        
        // Calculate bounding box for block checking
        int checkRange = (int) Math.ceil(CONE_RANGE);
        // The cube is centred on the player's feet block while distances are measured from the
        // eyes, so the cube covers a full 18 blocks downward but about 16.4 upward from the eyes.
        class_2338 playerPos = player.method_24515();
        
        // Check all blocks in bounding box
        for (int x = -checkRange; x <= checkRange; x++) {
            // Visits 37³ = 50,653 positions per use, each with vector math, before any block state
            // is read.
            for (int y = -checkRange; y <= checkRange; y++) {
                for (int z = -checkRange; z <= checkRange; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    class_243 blockCenter = class_243.method_24953(pos);
                    class_243 toBlock = blockCenter.method_1020(eyePos);
                    
                    // Centres under 0.5 from the eyes are skipped, which also avoids normalising a
                    // near-zero vector.
                    double distance = toBlock.method_1033();
                    
                    // Check distance
                    if (distance > CONE_RANGE || distance < 0.5) continue;
                    
                    // Check angle
                    class_243 toBlockNormalized = toBlock.method_1029();
                    double dotProduct = lookDir.method_1026(toBlockNormalized);
                    
                    if (dotProduct < cosConeAngle) continue; // Outside cone
                    
                    // Check if this block is foliage
                    class_2680 state = world.method_8320(pos);
                    
                    // Non-tagged blocks inside the cone are left alone and don't add to the count
                    // that decides durability loss.
                    if (state.method_26164(CLEARABLE_FOLIAGE_TAG)) {
                        // Roll for drop chance (only roll if it's foliage)
                        if (random.nextFloat() < DROP_CHANCE) {
                            // Get the loot drops for this block
                            class_2586 blockEntity = state.method_31709() ? world.method_8321(pos) : null;
                            // Drops are computed as if mined with an empty stack, so the item's
                            // own enchantments don't affect loot.
                            List<class_1799> drops = class_2248.method_9609(state, world, pos, blockEntity, player, class_1799.field_8037);
                            
                            // Manually spawn these items
                            for (class_1799 drop : drops) {
                                // Drops must be spawned before the block is removed, because the
                                // loot call reads the state at this position.
                                class_2248.method_9577(world, pos, drop);
                            }
                        }
                        
                        // Remove the block regardless of drop roll
                        world.method_8650(pos, false);
                        // Removal with the move flag false; the count is returned whether or not
                        // the roll dropped loot.
                        blocksCleared++;
                    }
                }
            }
        }
        
        return blocksCleared;
    }

    /**
     * Spawn particles in the cone shape to visualize the area of effect.
     */
    private void spawnConeParticles(class_3218 world, class_1657 player) {
        // Get multiple particle points in the cone area
        class_243 handPos = player.method_19538().method_1031(0, 1.0, 0);
        // The particle cone starts one block above the feet, not at the eye position used for
        // clearing, and reaches only 3.5 blocks, not 18.
        class_243 lookDir = player.method_5828(1.0f).method_1029();
        
        // Calculate cone base vectors
        class_243 up = new class_243(0, 1, 0);
        // The cross product with straight up is near zero when looking vertically, so normalising
        // would give a degenerate basis.
        class_243 right = lookDir.method_1036(up).method_1029();
        if (right.method_1033() < 0.01) {
            // Looking straight up/down, use different reference
            right = new class_243(1, 0, 0);
        }
        // Right, perpUp and lookDir form an orthonormal frame for offsets across the cone.
        class_243 perpUp = right.method_1036(lookDir).method_1029();
        
        // Spawn particles in a cone pattern
        Random random = new Random();
        int particleCount = 50;
        
        for (int i = 0; i < particleCount; i++) {
            // Random distance along the cone
            double distance = 0.5 + random.nextDouble() * 3.0;
            
            // Random angle within the cone
            double angle = random.nextDouble() * Math.PI * 2;
            // Uniform in angle rather than area, so points cluster toward the axis; the 30° limit
            // matches the clearing cone.
            double spreadAngle = random.nextDouble() * Math.toRadians(CONE_ANGLE);
            
            // Calculate position in cone
            double spreadRadius = Math.tan(spreadAngle) * distance;
            double offsetX = Math.cos(angle) * spreadRadius;
            double offsetY = Math.sin(angle) * spreadRadius;
            
            class_243 particlePos = handPos
                .method_1019(lookDir.method_1021(distance))
                .method_1019(right.method_1021(offsetX))
                .method_1019(perpUp.method_1021(offsetY));
            
            // Make particles move away from the hand position
            class_243 velocity = particlePos.method_1020(handPos).method_1029();
            double speed = 0.3 + random.nextDouble() * 0.4;
            
            // With count 0 the delta values give a single particle's motion, so each call spawns
            // one particle moving outward.
            world.method_14199(
                class_2398.field_11216,
                particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                0, // count - 0 means use delta as velocity direction
                velocity.field_1352 * speed,
                velocity.field_1351 * speed,
                velocity.field_1350 * speed,
                1.0 // speed multiplier
            );
        }
        
        // Add a second, narrower set of particles for extra effect
        for (int i = 0; i < 20; i++) {
            double distance = 0.5 + random.nextDouble() * 2.0;
            double angle = random.nextDouble() * Math.PI * 2;
            // Half the half-angle (15°) and a shorter reach of up to 2.5 blocks give a tighter
            // inner core.
            double spreadAngle = random.nextDouble() * Math.toRadians(CONE_ANGLE * 0.5);
            
            double spreadRadius = Math.tan(spreadAngle) * distance;
            double offsetX = Math.cos(angle) * spreadRadius;
            double offsetY = Math.sin(angle) * spreadRadius;
            
            class_243 particlePos = handPos
                .method_1019(lookDir.method_1021(distance))
                .method_1019(right.method_1021(offsetX))
                .method_1019(perpUp.method_1021(offsetY));
            
            class_243 velocity = particlePos.method_1020(handPos).method_1029();
            double speed = 0.2 + random.nextDouble() * 0.3;
            
            world.method_14199(
                class_2398.field_11237,
                particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                0,
                velocity.field_1352 * speed,
                velocity.field_1351 * speed,
                velocity.field_1350 * speed,
                1.0
            );
        }
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        return true; // Always show the enchantment glint
    }

    @Override
    public int method_7837() {
        return 15; // Tool-like enchantability
    }
}
