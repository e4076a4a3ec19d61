/*
 * Character style that only stores an integer color for later reading through getColor; drawing
 * leaves the paint unchanged.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ColorSpan extends CharacterStyle
{

    public final int getColor()
    {
        return color;
    }

    public void updateDrawState(TextPaint textpaint)
    {
    }

    public ColorSpan(int c)
    {
        color = c;
    }

    private int color;
}
