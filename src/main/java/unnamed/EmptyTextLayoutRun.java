/*
 * Zero-width run that draws nothing and backs TextLayoutRun's static emptyRun. The overrides avoid
 * the base methods, which would read chars and width tables this instance never sets.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.TextPaint;

final class EmptyTextLayoutRun extends TextLayoutRun
{
    EmptyTextLayoutRun()
    {
        super((byte) 0);
    }

    public final float measureWidth(float zoom)
    {
        return 0.0f;
    }

    public final void draw(float x, float y, float baseline, float width, float b, Canvas c, TextPaint p, PaintStyler s)
    {
    }
}
