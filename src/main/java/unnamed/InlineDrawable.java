/*
 * Contract for something drawn on a canvas at a position and zoom, with a fixed size. EMPTY is a
 * shared no-op instance.
 */
package unnamed;

import android.graphics.Canvas;

public interface InlineDrawable
{
    InlineDrawable EMPTY = new EmptyInlineDrawable();
    int draw(Canvas canvas, float x, float y, float zoom);

    int getWidth();

    int getHeight();
}
