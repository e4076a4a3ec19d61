/*
 * Mutable record of one transparency group's drawing state, linked to its parent state.
 */
package unnamed;

import java.util.Vector;

/**
 * A transparency group being drawn: the elements collected for it and where output went before.
 */
final class LayerState {
    boolean active;
    GroupElement groupElement;
    Vector groupElements;
    LayerState parent;
    Vector savedOutput;
}
