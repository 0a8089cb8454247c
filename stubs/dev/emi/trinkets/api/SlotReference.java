// Stand-in for Trinkets' SlotReference: a plain record naming a slot (group/slot, e.g. chest/back) and the index in it.
package dev.emi.trinkets.api;

/**
 * The real Trinkets record holds a TrinketInventory and an index instead.
 */
public record SlotReference(String group, String slot, int index) {
}
