// Stand-in for Trinkets' TrinketsApi: plain working replacement keeping each player's worn stacks and the
// registered slot predicates. Slot rules come from data/trinkets/slots/<group>/<slot>.json on the class path.
package dev.emi.trinkets.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Function3;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class TrinketsApi {
    /**
     * Starts empty in this stub, unlike Trinkets, which registers its built-in predicates such as
     * trinkets:all and trinkets:tag; a slot naming only those refuses every stack here.
     */
    private static final Map<class_2960, Function3<class_1799, SlotReference, class_1309, TriState>> PREDICATES = new HashMap<>();
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();
    private static final Map<String, List<class_2960>> SLOT_VALIDATORS = new HashMap<>();

    private TrinketsApi() {
    }

    public static void registerTrinketPredicate(class_2960 id, Function3<class_1799, SlotReference, class_1309, TriState> predicate) {
        PREDICATES.put(id, predicate);
    }

    public static Optional<Function3<class_1799, SlotReference, class_1309, TriState>> getTrinketPredicate(class_2960 id) {
        return Optional.ofNullable(PREDICATES.get(id));
    }

    /** Present for players only; a player's component is made on first use. */
    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        if (!(entity instanceof class_1657)) {
            return Optional.empty();
        }
        return Optional.of(COMPONENTS.computeIfAbsent(entity, TrinketComponent::new));
    }

    /** Plain helper: makes `to` wear the same stacks as `from` (a server player and its client copy). */
    public static void link(class_1309 from, class_1309 to) {
        TrinketComponent component = getTrinketComponent(from)
            .orElseThrow(() -> new IllegalArgumentException("Only players have trinket slots: " + from));
        if (!(to instanceof class_1657)) {
            throw new IllegalArgumentException("Only players have trinket slots: " + to);
        }
        COMPONENTS.put(to, component);
    }

    /**
     * The first predicate that answers TRUE or FALSE decides; unknown ids and DEFAULT answers are
     * skipped, and a stack nobody accepts is refused.
     */
    static boolean evaluatePredicates(List<class_2960> ids, class_1799 stack, SlotReference slot, class_1309 entity) {
        for (class_2960 id : ids) {
            Function3<class_1799, SlotReference, class_1309, TriState> predicate = PREDICATES.get(id);
            if (predicate == null) {
                continue;
            }
            TriState state = predicate.apply(stack, slot, entity);
            if (state != TriState.DEFAULT) {
                return state.get();
            }
        }
        return false;
    }

    /** The validator predicate ids the slot's data file names; fails if the slot has no data file. */
    static List<class_2960> getSlotValidators(String group, String slot) {
        return SLOT_VALIDATORS.computeIfAbsent(group + "/" + slot, key -> readSlotValidators(group, slot));
    }

    private static List<class_2960> readSlotValidators(String group, String slot) {
        String path = "data/trinkets/slots/" + group + "/" + slot + ".json";
        InputStream in = TrinketsApi.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("Unknown trinket slot " + group + "/" + slot + " (no " + path + ")");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            List<class_2960> ids = new ArrayList<>();
            JsonArray array = json.getAsJsonArray("validator_predicates");
            if (array != null) {
                for (JsonElement element : array) {
                    ids.add(new class_2960(element.getAsString()));
                }
            }
            return ids;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
