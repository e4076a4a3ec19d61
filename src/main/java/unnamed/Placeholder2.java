/*
 * Bounds, index and type of a slide placeholder; SlideXmlWriter writes the index and type.
 */
package unnamed;

import android.graphics.Rect;

public class Placeholder2 {
    public Rect bounds = new Rect();

    public int placeholderIndex;
    public String placeholderType;
}
