/*
 * CORNER marks grip points near two or more cell boundaries; anything else is SIDE.
 */
package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

public enum GrabType {
    SIDE,
    CORNER
}
