// Stand-in for Minecraft's World (intermediary class_1937): plain working replacement, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

// Blocks by position (air where unset), the entities in the world and a tick counter.
// Sounds and world events are recorded for reading back.
public class class_1937 implements class_1936 {
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;

    public final boolean field_9236;
    private final Map<Key, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<WorldEvent> worldEvents = new ArrayList<>();
    private long time;

    public record Sound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                        float volume, float pitch) {
    }

    public record WorldEvent(int eventId, class_2338 pos, int data) {
    }

    private record Key(int x, int y, int z) {
        static Key of(class_2338 pos) {
            return new Key(pos.method_10263(), pos.method_10264(), pos.method_10260());
        }
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    // getTime
    public long method_8510() {
        return time;
    }

    public void tickTime() {
        time++;
    }

    // Plain: takes the other world's blocks as its own (the client world follows the server's).
    public void mirrorBlocks(class_1937 other) {
        blocks.clear();
        blocks.putAll(other.blocks);
    }

    public boolean isOutOfHeightLimit(class_2338 pos) {
        return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(Key.of(pos));
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    // setBlockState; false when nothing changed
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, so no neighbour updates, block callbacks or client sync happen,
        // unlike the game's setBlockState.
        if (isOutOfHeightLimit(pos) || method_8320(pos) == state) {
            return false;
        }
        Key key = Key.of(pos);
        if (state.method_26215()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    // removeBlock: leaves the block's fluid, else air
    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, method_8320(pos).method_26227().method_15759(), 3 | (move ? 64 : 0));
    }

    // getBlockEntity: the stand-in blocks have none
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    // getLightLevel: sky light is 15 where no colliding block stands above, block light comes from lava only
    @Override
    public int method_8314(class_1944 type, class_2338 pos) {
        // No light spreads here: block light is 15 only inside lava, and sky light is 0 or 15. The
        // game propagates and fades both.
        if (type == class_1944.field_9282) {
            return method_8320(pos).method_27852(class_2246.field_10164) ? 15 : 0;
        }
        int top = blocks.keySet().stream().mapToInt(Key::y).max().orElse(BOTTOM_Y);
        // Any block with a collision shape cuts sky light to 0 here, glass included. In the game,
        // only opaque blocks dim it.
        for (int y = pos.method_10264() + 1; y <= top; y++) {
            class_2338 above = new class_2338(pos.method_10263(), y, pos.method_10260());
            if (!method_8320(above).method_26220(this, above).method_1110()) {
                return 0;
            }
        }
        return 15;
    }

    // spawnEntity
    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity == null || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // The entities still in the world (removed ones are dropped).
    public List<class_1297> getEntities() {
        entities.removeIf(class_1297::method_31481);
        return entities;
    }

    // Ticks every live entity once (over a copy, so entities may spawn others meanwhile).
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(getEntities())) {
            if (!entity.method_31481()) {
                entity.tick();
            }
        }
        getEntities();
    }

    // getEntityById
    public class_1297 method_8469(int id) {
        for (class_1297 entity : getEntities()) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    // getEntitiesByClass: live entities of the type whose box intersects the given box
    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : new ArrayList<>(getEntities())) {
            if (type.isInstance(entity) && intersects(box, entity.method_5829())) {
                T typed = type.cast(entity);
                if (predicate == null || predicate.test(typed)) {
                    result.add(typed);
                }
            }
        }
        return result;
    }

    private static boolean intersects(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323
            && a.field_1322 < b.field_1325 && a.field_1325 > b.field_1322
            && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    // getPlayers
    @Override
    public List<? extends class_1657> method_18456() {
        return playersOf(class_1657.class);
    }

    protected <P extends class_1657> List<P> playersOf(Class<P> type) {
        List<P> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (type.isInstance(entity)) {
                players.add(type.cast(entity));
            }
        }
        return players;
    }

    // playSound at a block's centre
    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    // playSound at a point
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, category, volume, pitch));
    }

    // syncWorldEvent (2001 = block broken, data = raw state id)
    @Override
    public void method_20290(int eventId, class_2338 pos, int data) {
        worldEvents.add(new WorldEvent(eventId, pos, data));
    }

    // setBlockBreakingInfo: the game shows cracks; nothing reads them here
    public void method_8517(int entityId, class_2338 pos, int progress) {
    }
}
