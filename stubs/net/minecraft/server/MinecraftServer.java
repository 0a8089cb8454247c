// Stand-in for Minecraft's MinecraftServer: plain working replacement, not the real game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3218;

// Holds the server worlds; a class_3218 made for this server adds itself to the list.
public class MinecraftServer {
    public final List<class_3218> worlds = new ArrayList<>();

    // getWorlds
    public Iterable<class_3218> method_3738() {
        return worlds;
    }
}
