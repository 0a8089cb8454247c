// Stand-in for Minecraft's VertexFormats (intermediary class_290): plain working replacement, not the real game.
package net.minecraft;

import java.util.List;

public final class class_290 {
    /** LINES */
    public static final class_293 field_29337 = new class_293("lines", List.of("Position", "Color", "Normal"));
    /** Plain: the entity format (POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL). */
    public static final class_293 ENTITY = new class_293("entity",
        List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));

    private class_290() {
    }
}
