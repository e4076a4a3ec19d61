/*
 * Adds no members; the static slot methods it inherits work on the single list declared in
 * ObjectSlots.
 */
package unnamed;

public final class ObjectSlotsPrimary extends ObjectSlots {}
