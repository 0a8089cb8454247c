/*
 * Client-side startup for the backpack: registers its model layers, the worn and held-item
 * renderers and the inventory screen factory, then hooks world rendering and the client tick. Each
 * frame, AFTER_ENTITIES draws the arms of every player wearing a backpack through the shared
 * TRINKET_BACKPACK_RENDERER, and LAST draws wireframe cubes for the local player's build targets.
 * Each client tick looks up the local player's backpack once and passes it to keybind handling,
 * arm sounds and the locomotion step. The toggle keys do not edit the stack here; they send the
 * flipped value through FTechEquipmentNetworking and show a status message.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.emi.trinkets.api.client.TrinketRendererRegistry;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.OptionalDouble;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_4668;
import net.minecraft.class_5601;
import net.minecraft.class_742;
import net.minecraft.class_757;
import net.minecraft.class_765;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;
import uk.co.pelnonia.ftech_equipment.fabric.client.render.BackpackArmVertModel;
import uk.co.pelnonia.ftech_equipment.fabric.client.render.BackpackModel;
import uk.co.pelnonia.ftech_equipment.fabric.client.render.TrinketBackpackRenderer;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.fabric.client.screen.BuildInstructionsScreen;
import uk.co.pelnonia.ftech_equipment.fabric.client.sound.BackpackArmSoundManager;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

public final class FTechEquipmentFabricClient implements ClientModInitializer {
    /**
     * Layer key bound to BackpackModel.createBodyLayer in onInitializeClient; the arm layer below
     * is bound the same way to BackpackArmVertModel.
     */
    public static final class_5601 MODEL_BACKPACK_LAYER = new class_5601(
        new class_2960("f_tech_equipment", "backpack"), "main"
    );
    public static final class_5601 MODEL_BACKPACK_ARM_VERT_LAYER = new class_5601(
        new class_2960("f_tech_equipment", "backpack_vert"), "main"
    );

    /**
     * Custom line render type used for the first of the two passes in renderBlockPreview, with a
     * buffer size of 1536. line() writes a position, a colour and a normal for each vertex into
     * buffers of this type.
     */
    public static final class_1921 ARM_PREVIEW_LINES = class_1921.method_24048(
        "f_tech_equipment_arm_preview_lines",
        class_290.field_29337,
        class_293.class_5596.field_27377,
        1536,
        class_1921.class_4688.method_23598()
            .method_34578(class_4668.field_29433)
            .method_23609(new class_4668.class_4677(OptionalDouble.empty()))
            .method_23607(class_4668.field_21352)
            .method_23615(class_4668.field_21370)
            .method_23610(class_4668.field_21359)
            .method_23616(class_4668.field_21350)
            .method_23603(class_4668.field_21345)
            .method_23617(false)
    );

    /**
     * Assigned once in onInitializeClient and null before then. The AFTER_ENTITIES hook that reads
     * it is registered only after that assignment.
     */
    public static TrinketBackpackRenderer TRINKET_BACKPACK_RENDERER;

    /**
     * Name-based UUID built from the UTF-8 bytes of a fixed string, so it has the same value on
     * every run and can be compared with each player's method_5667() every frame.
     */
    private static final UUID REPLAY_MOD_CAMERA_UUID = UUID.nameUUIDFromBytes("ReplayModCamera".getBytes(StandardCharsets.UTF_8));

    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(MODEL_BACKPACK_LAYER, BackpackModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(MODEL_BACKPACK_ARM_VERT_LAYER, BackpackArmVertModel::createBodyLayer);

        TRINKET_BACKPACK_RENDERER = new TrinketBackpackRenderer();
        TrinketRendererRegistry.registerRenderer(FTechEquipment.BACKPACK_ITEM.get(), TRINKET_BACKPACK_RENDERER);

        // One model instance and one texture are built here and captured by the item renderer
        // below, so every draw of the held item reuses them.
        BackpackModel itemBackpackModel = new BackpackModel(BackpackModel.createBodyLayer().method_32109());
        class_2960 backpackTexture = new class_2960("f_tech_equipment", "textures/entity/trinket/backpack.png");

        BuiltinItemRendererRegistry.INSTANCE.register(FTechEquipment.BACKPACK_ITEM.get(), (stack, mode, poseStack, bufferSource, light, overlay) -> {
            // The push/pop pair confines the translate and the flip to this draw. The model is
            // centred at (0.5, 0.5, 0.5) and scaled by -1 on X and Y, which is a half turn about
            // Z. All four colour multipliers are 1.
            poseStack.method_22903();
            poseStack.method_22904(0.5, 0.5, 0.5);
            poseStack.method_22905(-1.0F, -1.0F, 1.0F);
            class_4588 vertexConsumer = bufferSource.getBuffer(itemBackpackModel.method_23500(backpackTexture));
            itemBackpackModel.method_2828(poseStack, vertexConsumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.method_22909();
        });

        class_3929.method_17542(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), (menu, inventory, title) ->
            new BackpackInventoryScreen(menu, inventory, title));

        FTechEquipment.initClient();

        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The frame is skipped while client.field_1687 is null, because the loop below reads
            // its players.
            if (class_310.method_1551().field_1687 == null) {
                return;
            }

            class_4587 poseStack = Objects.requireNonNull(context.matrixStack());
            class_757 gameRenderer = class_310.method_1551().field_1773;
            class_4184 camera = gameRenderer.method_19418();
            float tickDelta = context.tickDelta();

            for (class_742 player : class_310.method_1551().field_1687.method_18456()) {
                if (player.method_5667().equals(REPLAY_MOD_CAMERA_UUID)) {
                    return;
                }

                // A player without a backpack is skipped before any push, so every push below is
                // matched by the pop at the end of the loop body.
                class_1799 itemStack = FTechEquipment.getBackpackOnPlayer(player);
                if (itemStack == null) {
                    continue;
                }

                poseStack.method_22903();
                // Subtracting the camera position makes the world coordinates used by renderArms
                // camera-relative. For example, with the camera at x=100, a point at x=101 lands
                // at x=1.
                poseStack.method_22904(
                    -camera.method_19326().field_1352,
                    -camera.method_19326().field_1351,
                    -camera.method_19326().field_1350
                );

                // Light is sampled at the player's block position for this tickDelta. Sky light
                // and block light are read separately and packed by class_765.method_23687 into
                // the single value renderArms takes, with class_4608.field_21444 passed as the
                // overlay.
                class_2338 blockPos = class_2338.method_49638(player.method_5836(tickDelta));
                int skyLight = player.method_37908().method_8314(class_1944.field_9284, blockPos);
                int blockLight = player.method_37908().method_8314(class_1944.field_9282, blockPos);
                int entityLight = class_765.method_23687(blockLight, skyLight);

                TRINKET_BACKPACK_RENDERER.renderArms(
                    poseStack,
                    Objects.requireNonNull(context.consumers()),
                    entityLight,
                    class_4608.field_21444,
                    player,
                    tickDelta,
                    itemStack
                );

                poseStack.method_22909();
            }
        });

        WorldRenderEvents.LAST.register(this::renderBuildInstructionWireframes);

        // Each tick runs keybinds, then arm sounds, then locomotion, all from one backpack lookup.
        // Nothing runs unless both the local player and the level are set.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }

            class_1799 backpack = FTechEquipment.getBackpackOnPlayer(client.field_1724);

            // Keybind handling
            handleKeybinds(client, backpack);

            // Arm sounds
            BackpackArmSoundManager.updateArmSounds(client.field_1724, backpack);

            // Locomotion tick
            if (backpack != null && !backpack.method_7960() &&
                BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) {
                // With the locomotion upgrade installed, the client steps locomotion first and
                // then sends the resulting velocity to the server. This happens every tick,
                // whether or not the velocity changed.
                LocomotionController.tickClient(backpack, client.field_1724);
                class_243 velocity = client.field_1724.method_18798();
                FTechEquipmentNetworking.sendVelocitySync(velocity.field_1352, velocity.field_1351, velocity.field_1350);
            }
        });
    }

    private void handleKeybinds(class_310 client, class_1799 backpack) {
        // No key is handled while client.field_1755 is set.
        if (client.field_1755 != null) {
            return;
        }

        // Keys are checked in turn. Any return below also skips the keys that would be checked
        // after it in the same call.
        if (FTechEquipmentKeybindings.BACKPACK_INVENTORY_KEYBINDING.method_1436()) {
            if (backpack == null || backpack.method_7960()) {
                client.field_1724.method_7353(class_2561.method_43471("message.f_tech_equipment.backpack_required"), true);
                return;
            }
            // The inventory is not opened here; the client only sends a request through
            // FTechEquipmentNetworking.
            FTechEquipmentNetworking.sendOpenInventory();
        }

        if (FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_SCREEN_KEYBINDING.method_1436()) {
            if (backpack == null || backpack.method_7960()) {
                client.field_1724.method_7353(class_2561.method_43471("message.f_tech_equipment.backpack_required"), true);
                return;
            }
            if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get())) {
                client.field_1724.method_7353(class_2561.method_43470("Block Operations Module required"), true);
                return;
            }
            // Unlike the other keys, this one opens a screen locally and makes no network call.
            client.method_1507(new BuildInstructionsScreen());
        }

        if (FTechEquipmentKeybindings.BACKPACK_BUILD_INSTRUCTIONS_TOGGLE_KEYBINDING.method_1436()) {
            // From this key on, a missing backpack returns silently, while the two keys above show
            // the backpack_required message.
            if (backpack == null || backpack.method_7960()) {
                return;
            }
            if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get())) {
                client.field_1724.method_7353(class_2561.method_43470("Block Operations Module required"), true);
                return;
            }

            // Only the enabled flag is flipped; the four extend values are resent unchanged. The
            // message is built from the requested value, not from any reply.
            boolean currentlyEnabled = BackpackItem.getReplicateParams(backpack).enabled();
            BackpackBuildInstructionsReplicateParamsComponent params = BackpackItem.getReplicateParams(backpack);
            FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(
                !currentlyEnabled, params.extendLeft(), params.extendRight(), params.extendUp(), params.extendDown()
            );
            client.field_1724.method_7353(class_2561.method_43470("Block operations " + (!currentlyEnabled ? "enabled" : "disabled")), true);
        }

        if (FTechEquipmentKeybindings.BACKPACK_ITEM_PICKUP_TOGGLE_KEYBINDING.method_1436()) {
            if (backpack == null || backpack.method_7960()) {
                return;
            }
            if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get())) {
                client.field_1724.method_7353(class_2561.method_43470("Item Pickup Module required"), true);
                return;
            }

            // Same pattern as block operations: read the current flag, send its negation, and
            // report the requested state.
            boolean currentlyEnabled = BackpackItem.isItemPickupEnabled(backpack);
            FTechEquipmentNetworking.sendItemPickupToggle(!currentlyEnabled);
            client.field_1724.method_7353(class_2561.method_43470("Item pickup " + (!currentlyEnabled ? "enabled" : "disabled")), true);
        }

        if (FTechEquipmentKeybindings.BACKPACK_ATTACK_TOGGLE_KEYBINDING.method_1436()) {
            if (backpack == null || backpack.method_7960()) {
                return;
            }
            if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.COMBAT_UPGRADE_ITEM.get())) {
                client.field_1724.method_7353(class_2561.method_43470("Combat Module required"), true);
                return;
            }

            // Combat mode follows the same read, negate, send and report steps.
            boolean currentlyEnabled = BackpackItem.isAttackEnabled(backpack);
            FTechEquipmentNetworking.sendAttackToggle(!currentlyEnabled);
            client.field_1724.method_7353(class_2561.method_43470("Combat mode " + (!currentlyEnabled ? "enabled" : "disabled")), true);
        }

        if (FTechEquipmentKeybindings.BACKPACK_LOCOMOTION_TOGGLE_KEYBINDING.method_1436()) {
            if (backpack == null || backpack.method_7960()) {
                return;
            }
            if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())) {
                client.field_1724.method_7353(class_2561.method_43470("Locomotion Module required"), true);
                return;
            }

            // Locomotion follows the same read, negate, send and report steps.
            boolean currentlyEnabled = BackpackItem.isLocomotionEnabled(backpack);
            FTechEquipmentNetworking.sendLocomotionToggle(!currentlyEnabled);
            client.field_1724.method_7353(class_2561.method_43470("Locomotion " + (!currentlyEnabled ? "enabled" : "disabled")), true);
        }
    }

    /**
     * Runs last in each frame, for the local player only. It draws nothing unless the backpack has
     * the block operations upgrade and its replicate params are enabled.
     */
    private void renderBuildInstructionWireframes(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || context.world() == null) {
            return;
        }

        class_1799 backpack = FTechEquipment.getBackpackOnPlayer(client.field_1724);
        if (backpack == null) return;
        if (!BackpackItem.hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get())) return;

        BackpackBuildInstructionsReplicateParamsComponent params = BackpackItem.getReplicateParams(client.field_1724);
        if (!params.enabled()) return;

        List<BackpackBuildInstructionComponent> buildInstructions = BackpackItem.getBuildInstructions(backpack);
        boolean hasQueueUpgrade = BackpackItem.hasUpgrade(backpack, FTechEquipment.QUEUE_UPGRADE_ITEM.get());
        boolean hasDrills = BackpackItem.hasAnyDrills(backpack);
        // True when method_24520 finds an item of type class_1747 for the given predicate.
        boolean holdingBlockItem = client.field_1724.method_24520(x -> x.method_7909() instanceof class_1747);

        // The live preview needs a block item or drills, plus either the queue upgrade or an empty
        // queue. For example, three queued instructions without the queue upgrade hide the preview
        // but still get three blue cubes below.
        if (holdingBlockItem || hasDrills) {
            boolean showPreview = hasQueueUpgrade || buildInstructions.isEmpty();
            if (showPreview) {
                class_239 hitResult = client.field_1765;
                // Only a non-null hit of type field_1332 gives a block position; any other hit
                // draws no preview.
                if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1332) {
                    class_2338 blockPos = ((class_3965) hitResult).method_17777();
                    // When holding a block item, a target whose state fails method_45474 moves the
                    // preview one step with method_10093, using the hit's method_17780.
                    if (holdingBlockItem && !context.world().method_8320(blockPos).method_45474()) {
                        blockPos = blockPos.method_10093(((class_3965) hitResult).method_17780());
                    }
                    // getReplicateBlocks turns the single target into a list for the player. Each
                    // entry is drawn as a yellowish cube with colour (1, 1, 0.5).
                    List<class_2338> blockPosList = BackpackItem.getReplicateBlocks(blockPos, client.field_1724);
                    for (class_2338 pos : blockPosList) {
                        renderBlockPreview(context, pos, 1.0F, 1.0F, 0.5F);
                    }
                }
            }
        }

        // Queued instructions are always drawn in blue (0.3, 0.3, 1), whether or not the preview
        // ran, and after it in the same frame.
        for (BackpackBuildInstructionComponent buildInstruction : buildInstructions) {
            renderBlockPreview(context, buildInstruction.blockPos(), 0.3F, 0.3F, 1.0F);
        }
    }

    /**
     * Shared by both kinds of cube. Each call pushes, moves into camera space, draws the cube once
     * with ARM_PREVIEW_LINES and once with class_1921.method_23594(), then pops.
     */
    private static void renderBlockPreview(WorldRenderContext context, class_2338 blockPos, float red, float green, float blue) {
        class_4587 poseStack = Objects.requireNonNull(context.matrixStack());
        class_310 client = class_310.method_1551();

        poseStack.method_22903();

        class_4184 camera = client.field_1773.method_19418();
        poseStack.method_22904(
            -camera.method_19326().field_1352,
            -camera.method_19326().field_1351,
            -camera.method_19326().field_1350
        );

        // These two switches are undone by the matching calls after both draws, before the pop.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();

        // The cube is inset by offset on every side: size = 1 - 2 * 0.025 = 0.95. A block at x=10
        // therefore spans 10.025 to 10.975, so the lines sit just inside the block's faces.
        float offset = 0.025F;
        float x = blockPos.method_10263() + offset;
        float y = blockPos.method_10264() + offset;
        float z = blockPos.method_10260() + offset;
        float size = 1.0F - offset * 2.0F;
        float alpha = 0.4F;

        renderWireframeCube(context, poseStack, x, y, z, size, red, green, blue, alpha, ARM_PREVIEW_LINES);
        renderWireframeCube(context, poseStack, x, y, z, size, red, green, blue, alpha, class_1921.method_23594());

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();

        poseStack.method_22909();
    }

    private static void renderWireframeCube(
        WorldRenderContext context,
        class_4587 poseStack,
        float x, float y, float z,
        float size,
        float r, float g, float b, float a,
        class_1921 renderType
    ) {
        // Twelve edges, each one line() call with two vertices: four at y, four at y2, and four
        // verticals joining them.
        class_4588 buffer = Objects.requireNonNull(context.consumers()).getBuffer(renderType);
        class_4587.class_4665 pose = poseStack.method_23760();

        float x2 = x + size;
        float y2 = y + size;
        float z2 = z + size;

        line(buffer, pose, x, y, z, x2, y, z, r, g, b, a);
        line(buffer, pose, x2, y, z, x2, y, z2, r, g, b, a);
        line(buffer, pose, x2, y, z2, x, y, z2, r, g, b, a);
        line(buffer, pose, x, y, z2, x, y, z, r, g, b, a);

        line(buffer, pose, x, y2, z, x2, y2, z, r, g, b, a);
        line(buffer, pose, x2, y2, z, x2, y2, z2, r, g, b, a);
        line(buffer, pose, x2, y2, z2, x, y2, z2, r, g, b, a);
        line(buffer, pose, x, y2, z2, x, y2, z, r, g, b, a);

        line(buffer, pose, x, y, z, x, y2, z, r, g, b, a);
        line(buffer, pose, x2, y, z, x2, y2, z, r, g, b, a);
        line(buffer, pose, x2, y, z2, x2, y2, z2, r, g, b, a);
        line(buffer, pose, x, y, z2, x, y2, z2, r, g, b, a);
    }

    private static void line(
        class_4588 buffer,
        class_4587.class_4665 pose,
        float x1, float y1, float z1,
        float x2, float y2, float z2,
        float r, float g, float b, float a
    ) {
        // The normal is the edge direction scaled to unit length. An edge from x=0.025 to x=0.975
        // has length 0.95 and normal (1, 0, 0). The len > 0 guard leaves a zero-length edge with a
        // zero normal instead of dividing by zero.
        float nx = x2 - x1;
        float ny = y2 - y1;
        float nz = z2 - z1;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len > 0) {
            nx /= len;
            ny /= len;
            nz /= len;
        }

        // Both ends get the same colour and normal. Each position goes through pose.method_23761()
        // and each normal through pose.method_23762(), and method_1344 closes each vertex.
        buffer.method_22918(pose.method_23761(), x1, y1, z1)
            .method_22915(r, g, b, a)
            .method_23763(pose.method_23762(), nx, ny, nz)
            .method_1344();

        buffer.method_22918(pose.method_23761(), x2, y2, z2)
            .method_22915(r, g, b, a)
            .method_23763(pose.method_23762(), nx, ny, nz)
            .method_1344();
    }
}
