/*
 * No-op InlineDrawable behind InlineDrawable.EMPTY: it draws nothing, reports zero width and
 * height, and returns 0 from draw.
 */
package unnamed;

import android.graphics.Canvas;

final class EmptyInlineDrawable implements InlineDrawable
{
    @Override
    public final int draw(Canvas c, float x, float y, float z)
    {
        return 0;
    }

    @Override
    public final int getWidth()
    {
        return 0;
    }

    @Override
    public final int getHeight()
    {
        return 0;
    }
}
