/*
 * Single-method contract for supplying the rectangle that something is positioned against.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Supplies the anchor rectangle.
 */
public interface AnchorRectProvider {
	
	Rect getAnchorRect();
	
}
