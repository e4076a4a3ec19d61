/*
 * Paragraph span that edits each line's font metrics during layout to apply line spacing plus
 * extra space before and after a paragraph. It takes before, after and between amounts, a unit
 * value and a default size, and the setXInPercent methods switch how each amount is read.
 * chooseHeight first rescales the line for the between amount under unit 100 or 200. It then adds
 * after-space on the paragraph's last line and before-space on its first, scaled by the product of
 * the RelativeSizeSpan factors over the line.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineHeightSpan;
import android.text.style.ParagraphStyle;

import android.text.style.RelativeSizeSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

public class LineHeightStyleSpan extends CharacterStyle
    implements LineHeightSpan, ParagraphStyle
{

    /**
     * All three percent flags start false; the setters must be called after construction to change
     * how before, after or between is applied.
     */
    public LineHeightStyleSpan(int leftIndent, int rightIndent, int lineSpacing, int unit, float defaultSize)
    {
        rightIndentInPercent = false;
        leftIndentInPercent = false;
        lineSpacingInPercent = false;
        left = leftIndent;
        right = rightIndent;
        spacing = lineSpacing;
        lSpacingUnit = unit;
        defaultFontSize = defaultSize;
    }

    public final int getBefore()
    {
        return left;
    }

    public final void setSpacingInPercent()
    {
        lineSpacingInPercent = true;
    }

    public final int getAfter()
    {
        return right;
    }

    public final void setBeforeInPercent()
    {
        leftIndentInPercent = true;
    }

    public final int getBetween()
    {
        return spacing;
    }

    public final void setAfterInPercent()
    {
        rightIndentInPercent = true;
    }

    public void updateDrawState(TextPaint textpaint)
    {
    }

    /**
     * LineHeightSpan contract: i and j bound the line's characters, k is the vertical position
     * where this span starts, l is this line's top, and the metrics are edited in place.
     */
    public void chooseHeight(CharSequence charactersequence, int i, int j, int k, int l, Paint.FontMetricsInt fontmetricsint)
    {
        int height = fontmetricsint.bottom - fontmetricsint.top;
        int between;
        // A between of -1 is read as 100, which under unit 100 leaves every metric unchanged.
        if(spacing == -1)
            between = 100;
        else
            between = spacing;
        // Combined zoom factor of all zooming spans in the range
        float f = 1.0F;
        if(charactersequence instanceof Spannable)
        {
            RelativeSizeSpan azoomingspan[] = ((Spannable)charactersequence).getSpans(i, j, RelativeSizeSpan.class);
            for(int i1 = 0; i1 < azoomingspan.length; i1++)
                f *= azoomingspan[i1].getSizeChange();
        }
        if(lSpacingUnit == 100)
        {
            // Negative values are divided by 8 instead of scaled by height; -160 gives extra -20.
            int extra = between >= 0 ? (between * height) / 100 : between / 8;
            if(between < 0)
            {
                // Keeps the top-to-ascent gap but pins top at bottom + extra: with bottom 5, top
                // -20, ascent -18 and between -160, top becomes -15 and ascent -13.
                int gap = fontmetricsint.top - fontmetricsint.ascent;
                fontmetricsint.top = extra + fontmetricsint.bottom;
                fontmetricsint.ascent = fontmetricsint.top - gap;
            } else
            {
                // Scales all four metrics by between/100 with integer division; between 150 turns
                // top -20 and bottom 5 into -30 and 7.
                int newBottom = (fontmetricsint.bottom * between) / 100;
                int newAscent = (fontmetricsint.ascent * between) / 100;
                int newTop = (fontmetricsint.top * between) / 100;
                int newDescent = (between * fontmetricsint.descent) / 100;
                fontmetricsint.bottom = newBottom;
                fontmetricsint.descent = newDescent;
                fontmetricsint.ascent = newAscent;
                fontmetricsint.top = newTop;
            }
        } else
        if(lSpacingUnit == 200)
        {
            int ascent = fontmetricsint.ascent;
            int bottom = fontmetricsint.bottom;
            int top = fontmetricsint.top;
            int descent = fontmetricsint.descent;
            int extra;
            // In percent mode extra is that share of the line height; otherwise between is divided
            // by 100.
            if(lineSpacingInPercent)
                extra = (height * between) / 100;
            else
                extra = between / 100;
            if(between != 0)
            {
                int newHeight = height + extra;
                if(between < 0)
                {
                    // A negative between puts top and ascent |between| pixels above bottom,
                    // without using extra.
                    fontmetricsint.top = fontmetricsint.bottom + between;
                    fontmetricsint.ascent = fontmetricsint.top;
                } else
                if(newHeight > height)
                {
                    int newDescent;
                    int newTop;
                    int newBottom;
                    int newAscent;
                    if(lineSpacingInPercent)
                    {
                        // This branch scales by between/10, so between 15 multiplies each metric
                        // by 1.5.
                        newBottom = (bottom * between) / 10;
                        newAscent = (ascent * between) / 10;
                        newTop = (top * between) / 10;
                        newDescent = (descent * between) / 10;
                    } else
                    {
                        // Divides between by the ascent-to-bottom span, then divides by 100. With
                        // between 2500, bottom 5 and ascent -20: scale is 100, bottom and ascent
                        // keep their values, extra is 25 and top becomes -20.
                        int scale = between / (bottom - ascent);
                        newBottom = (scale * bottom) / 100;
                        newAscent = (scale * ascent) / 100;
                        newTop = newBottom - extra;
                        newDescent = (scale * descent) / 100;
                    }
                    fontmetricsint.bottom = newBottom;
                    fontmetricsint.descent = newDescent;
                    fontmetricsint.ascent = newAscent;
                    fontmetricsint.top = newTop;
                } else
                {
                    // Reached when between is positive but extra is zero or less; non-percent
                    // between 50 gives extra 0, which puts top and ascent on bottom.
                    fontmetricsint.top = fontmetricsint.bottom - extra;
                    fontmetricsint.ascent = fontmetricsint.top;
                }
            }
        }
        int spanStart;
        int spanEnd;
        // Span bounds are found only for these two builder types; for any other text both stay -1,
        // which skips the after-space step and makes isFirst false.
        if(charactersequence instanceof QOSpannableStringBuilder)
        {
            QOSpannableStringBuilder qospannablestringbuilder = (QOSpannableStringBuilder)charactersequence;
            spanEnd = qospannablestringbuilder.getSpanEnd(this);
            spanStart = qospannablestringbuilder.getSpanStart(this);
        } else
        if(charactersequence instanceof SpannableStringBuilder)
        {
            SpannableStringBuilder spannablestringbuilder = (SpannableStringBuilder)charactersequence;
            spanEnd = spannablestringbuilder.getSpanEnd(this);
            spanStart = spannablestringbuilder.getSpanStart(this);
        } else
        {
            spanEnd = -1;
            spanStart = -1;
        }
        boolean isFirst = spanStart == 0;
        // Because isLast compares with length - 1, a span ending on the final character gets no
        // after-space; a span starting at 0 gets no before-space.
        boolean isLast = spanEnd == charactersequence.length() - 1;
        // Space after the paragraph, on its last line
        if(spanEnd != -1 && j >= spanEnd && !isLast)
        {
            // Percent mode adds right*height/10; right 5 with height 25 adds 12 to bottom and
            // descent.
            if(rightIndentInPercent)
            {
                fontmetricsint.bottom = fontmetricsint.bottom + (right * height) / 10;
                fontmetricsint.descent = fontmetricsint.descent + (right * height) / 10;
            } else
            if(lSpacingUnit == 100)
            {
                // A negative right is subtracted, so it also adds space: right -10 with factor 1
                // moves bottom down by 10.
                if(right < 0)
                {
                    int delta = (int)((float)right * f);
                    fontmetricsint.bottom = fontmetricsint.bottom - delta;
                    fontmetricsint.descent = fontmetricsint.descent - delta;
                } else
                {
                    int delta = (int)(((float)right * f * (float)height) / 100F);
                    fontmetricsint.bottom = fontmetricsint.bottom + delta;
                    fontmetricsint.descent = delta + fontmetricsint.descent;
                }
            } else
            {
                // For units other than 100 the amount is multiplied by the default size and the
                // zoom factor.
                int delta = (int)((float)right * defaultFontSize * f);
                fontmetricsint.bottom = fontmetricsint.bottom + delta;
                fontmetricsint.descent = delta + fontmetricsint.descent;
            }
        }
        // Space before the paragraph, on its first line
        if(k == l && !isFirst)
        {
            // k equals l when this line's top is where the span starts. Percent mode subtracts
            // left*height/10 from top and ascent.
            if(leftIndentInPercent)
            {
                fontmetricsint.top = fontmetricsint.top - (left * height) / 10;
                fontmetricsint.ascent = fontmetricsint.ascent - (left * height) / 10;
            } else
            if(lSpacingUnit == 100)
            {
                // As with after-space, a negative left moves top up by |left| times the zoom
                // factor, the same direction as a positive one.
                if(left < 0)
                {
                    int delta = (int)((float)left * f);
                    fontmetricsint.top = fontmetricsint.top + delta;
                    fontmetricsint.ascent = delta + fontmetricsint.ascent;
                } else
                {
                    int delta = (int)(((float)left * f * (float)height) / 100F);
                    fontmetricsint.top = fontmetricsint.top - delta;
                    fontmetricsint.ascent = fontmetricsint.ascent - delta;
                }
            } else
            {
                int delta = (int)((float)left * defaultFontSize * f);
                fontmetricsint.top = fontmetricsint.top - delta;
                fontmetricsint.ascent = fontmetricsint.ascent - delta;
            }
        }
    }

    /**
     * Only left, right and spacing are compared; unit, default size and percent flags do not
     * affect equality.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || obj.getClass() != getClass())
            return false;
        LineHeightStyleSpan lineheightstylespan = (LineHeightStyleSpan)obj;
        if(right != lineheightstylespan.right || left != lineheightstylespan.left || spacing != lineheightstylespan.spacing)
            return false;
        else
            return true;
    }

    public int hashCode()
    {
        // Mixes left, right, lSpacingUnit and the truncated defaultFontSize with multiplier 31.
        return 31 * (31 * (31 * (217 + left) + right) + lSpacingUnit) + (int)defaultFontSize;
    }

    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("<").append(super.toString()).append(" isAfterInPercent=").append(rightIndentInPercent).append(" isBeforeInPercent=").append(leftIndentInPercent).append(" isSpacingInPercent=").append(lineSpacingInPercent).append(" before=").append(left).append(" after=").append(right).append(" between=").append(spacing).append(" multiline=").append(lSpacingUnit).append(" scale=").append(defaultFontSize).append(">");
        return stringbuilder.toString();
    }

    private int left;
    private int right;
    /**
     * Between amount; -1 is treated as 100 in chooseHeight.
     */
    private int spacing;
    /**
     * Only 100 and 200 change the line itself; before and after take the unit-100 branch when it
     * equals 100 and the default-size branch otherwise.
     */
    private int lSpacingUnit;
    private float defaultFontSize;
    private boolean rightIndentInPercent;
    private boolean leftIndentInPercent;
    private boolean lineSpacingInPercent;
}
