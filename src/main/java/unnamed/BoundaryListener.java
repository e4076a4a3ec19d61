/*
 * Listeners receive no position, so they must read the new boundary themselves.
 */
package unnamed;

/**
 * Told when the split boundary between frozen panes moves.
 */
public interface BoundaryListener
{
    void onBoundaryChanged();
}
