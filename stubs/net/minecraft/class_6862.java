// Stand-in for Minecraft's TagKey (intermediary class_6862): plain working replacement, not the real game.
// Entries are read with Gson from data/<ns>/tags/<blocks|items|...>/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's TagKey carries only the registry and the id, so the entry lookup below, which reads
 * tag JSON from the class path, exists only in this stub.
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    private static final Map<class_6862<?>, Set<class_2960>> CACHE = new ConcurrentHashMap<>();

    /** of */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** Whether the tag file (or a tag it names) lists this entry id. */
    public boolean contains(class_2960 entryId) {
        return entries().contains(entryId);
    }

    /** All entry ids, nested tags resolved. */
    public Set<class_2960> entries() {
        Set<class_2960> cached = CACHE.get(this);
        if (cached == null) {
            cached = Collections.unmodifiableSet(load(new HashSet<>()));
            CACHE.put(this, cached);
        }
        return cached;
    }

    private Set<class_2960> load(Set<class_2960> visiting) {
        Set<class_2960> result = new HashSet<>();
        if (!visiting.add(id)) {
            return result;
        }
        String file = "data/" + id.getNamespace() + "/tags/" + folder() + "/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_6862.class.getClassLoader();
        }
        // Only the first matching resource on the class path is read, whereas the game merges a
        // tag's files from all data packs.
        try (InputStream in = loader.getResourceAsStream(file)) {
            if (in == null) {
                return result;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement value : json.getAsJsonArray("values")) {
                String text = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (text.startsWith("#")) {
                    result.addAll(new class_6862<>(registry, new class_2960(text.substring(1))).load(visiting));
                } else {
                    result.add(new class_2960(text));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read tag " + file, e);
        }
        return result;
    }

    private String folder() {
        String path = registry.getValue().method_12832();
        return switch (path) {
            case "block", "item", "fluid", "entity_type", "game_event" -> path + "s";
            default -> path;
        };
    }
}
