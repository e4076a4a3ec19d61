/*
 * Exposes ShortBounds under a second type name with no additions.
 */
package unnamed;

public interface ShortBoundsView extends ShortBounds {}
