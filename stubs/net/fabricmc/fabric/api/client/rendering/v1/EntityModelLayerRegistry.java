// Stand-in for Fabric API's EntityModelLayerRegistry: plain working replacement that keeps the registered layers.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> LAYERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        LAYERS.put(modelLayer, provider);
    }

    /** Plain helper: the provider registered for a layer, or null. */
    public static TexturedModelDataProvider getProvider(class_5601 modelLayer) {
        return LAYERS.get(modelLayer);
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
