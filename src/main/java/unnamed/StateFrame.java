/*
 * Holds one saved state's fields and links it to the enclosing state through parent; getClipPath
 * unwraps the Path from the PathState and gives null when path is unset.
 */
package unnamed;

import android.graphics.Path;

import java.util.Vector;

/**
 * The renderer's part of a saved graphics state: the clip (bounds and path), flags of the text
 * and colour state, and the elements a group left to clip with.
 */
final class StateFrame {
    Rect3 clipBounds;
    PathState path;
    int flags;
    StateFrame parent;
    Vector pendingClips;

    /** The clip path in device units, or null when the clip is only a rectangle. */
    final Path getClipPath() {
        return path != null ? path.path : null;
    }
}
