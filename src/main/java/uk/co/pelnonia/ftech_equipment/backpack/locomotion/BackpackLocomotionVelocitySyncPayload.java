/*
 * Holds nothing; its private constructor blocks instances from outside the class.
 */
package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

public class BackpackLocomotionVelocitySyncPayload {
    private BackpackLocomotionVelocitySyncPayload() {}
}
