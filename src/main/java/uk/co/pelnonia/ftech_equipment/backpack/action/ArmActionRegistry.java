package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Registry for arm actions. Handles registration and lookup of all available actions.
 * Actions have priorities that determine which action is chosen when multiple are available.
 */
public final class ArmActionRegistry {

    /**
     * Keyed by action ID, so registering a second action with the same ID replaces the first.
     */
    private static final Map<class_2960, ArmAction> ACTIONS = new HashMap<>();
    private static List<ArmAction> SORTED_BY_PRIORITY = new ArrayList<>();

    private ArmActionRegistry() {
    }

    /**
     * Register an action in the registry.
     * Actions with higher priority numbers will be tried first.
     *
     * @param action The action to register
     */
    public static void register(ArmAction action) {
        ACTIONS.put(action.getId(), action);
        // The whole list is rebuilt on every registration, so registering n actions costs about n
        // sorts.
        rebuildPriorityList();
    }

    /**
     * Get an action by its ID
     *
     * @param id The action ID
     * @return The action, or null if not found
     */
    @Nullable
    public static ArmAction get(class_2960 id) {
        if (id == null) {
            return null;
        }
        return ACTIONS.get(id);
    }

    /**
     * Get all registered actions, sorted by priority (highest priority first).
     * This is cached and only rebuilt when actions are registered.
     *
     * @return List of actions sorted by priority
     */
    public static List<ArmAction> getByPriority() {
        // Returns the cached list itself, not a copy, so callers must not modify it.
        return SORTED_BY_PRIORITY;
    }

    /**
     * Get all registered actions (unsorted)
     *
     * @return Iterable of all registered actions
     */
    public static Iterable<ArmAction> getAll() {
        return ACTIONS.values();
    }

    /**
     * Rebuild the cached priority-sorted list.
     * Called whenever a new action is registered.
     */
    private static void rebuildPriorityList() {
        SORTED_BY_PRIORITY = new ArrayList<>(ACTIONS.values());
        // Reversed comparator puts the highest priority first; the sort is stable but HashMap
        // order makes ties unpredictable.
        SORTED_BY_PRIORITY.sort(Comparator.comparingInt(ArmAction::getPriority).reversed());
    }
}
