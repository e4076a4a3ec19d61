/*
 * Adds no members; its inherited static methods use the same slot list as ObjectSlots and
 * ObjectSlotsPrimary.
 */
package unnamed;

public final class ObjectSlotsSecondary extends ObjectSlots {}
