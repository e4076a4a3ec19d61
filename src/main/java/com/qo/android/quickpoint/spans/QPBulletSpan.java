/*
 * Draws a paragraph's bullet at the start of its first line and reserves a leading margin for it.
 * The bullet is either a literal symbol or an automatically numbered label. Text constructors keep
 * the given string and load its typeface. Autonumber constructors build the label from autoSchema,
 * startsWith and position. The constructors that also take a start number, fixed width and bullet
 * width delegate to one of these two first. drawLeadingMargin measures the label into textWidth,
 * and getLeadingMargin returns that width plus 6, so the reported margin follows the most recent
 * draw. clone, equals, hashCode and toString pick a branch by whether autoSchema is -1.
 */
package com.qo.android.quickpoint.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;

import unnamed.BulletTypes;
import unnamed.TypefaceLoader;

/**
 * Represents new bullet icon in slide.
 */
public class QPBulletSpan extends RelativeSizeSpan implements LeadingMarginSpan, Cloneable {

    /**
     * Starts at 4 and is overwritten on every first-line draw; until then getLeadingMargin reports
     * 4 + 6 = 10.
     */
    private int textWidth = 4;
    /**
     * An absolute paint size, or, when relativeSize is set, a percentage of textSize: fontSize 80
     * with textSize 20 draws at 80 * 20 / 100 = 16.
     */
    private float fontSize;
    private float textSize;
    private boolean relativeSize;
    private int color;
    private int position;

    private boolean autoNumber;
    /**
     * -1 marks a text bullet; any other value is the numbering scheme handed to BulletTypes and
     * switches the autonumber branches elsewhere.
     */
    private int autoSchema;
    private int startsWith;
    private int indexInList;

    private String text;
    private boolean hangingIndent;
    /**
     * -1 means no start number was supplied, so drawLeadingMargin measures the label directly
     * instead of taking the startNumber path.
     */
    private int startNumber = -1;
    private boolean fixedWidth = false;
    private int bulletWidth;
    private int indent;
    private int level;
    private String fontName;
    private Typeface typeface;

    public QPBulletSpan(int color, boolean autoNumber, String text, int fontSize, boolean relativeSize, int level, int indent, int textSize, String fontName, boolean hangingIndent) {
        super(1.0F);
        this.fontSize = fontSize;
        this.relativeSize = relativeSize;
        this.color = color;
        this.autoNumber = autoNumber;
        this.text = text;
        // An indent of -1 is derived from the level at 15 per level, so level 2 gives 30.
        this.indent = (indent == -1) ? level * 15 : indent;
        this.textSize = textSize;
        this.hangingIndent = hangingIndent;
        this.fontName = fontName;
        // Only used when non-null; the autonumber constructor sets it to null, so numbered bullets
        // keep the paint's current typeface.
        this.typeface = TypefaceLoader.loadTypeface(fontName);
        // strip the 0xF000 offset of symbol font characters
        if ((this.text.codePointAt(0) & 0xf000) == 0xf000) {
            this.text = (char) (this.text.codePointAt(0) & 0xfff) + "";
        }
        // Text bullets store -1 in all numbering fields, which is what the autonumber checks test.
        autoSchema = -1;
        startsWith = -1;
        indexInList = -1;
        this.level = level;
    }

    public QPBulletSpan(int color, boolean autoNumber, int autoType, int startsWith, int indexInList, int level, int position, int fontSize, boolean relativeSize, int indent, String fontName, int textSize, boolean hangingIndent) {
        super(1.0F);
        this.fontSize = fontSize;
        this.relativeSize = relativeSize;
        this.color = color;
        this.autoNumber = autoNumber;
        this.autoSchema = autoType;
        this.startsWith = startsWith;
        this.indexInList = indexInList;
        this.level = level;
        this.indent = (indent == -1) ? level * 15 : indent;
        this.textSize = textSize;
        this.hangingIndent = hangingIndent;
        this.position = position;
        this.fontName = fontName;
        this.typeface = null;
        if (this.autoSchema != -1) {
            // The item number is startsWith + position - 1, so startsWith 1 at position 3 gives
            // item 3; false requests the left-to-right form, and drawLeadingMargin later asks for
            // the right-to-left form.
            this.text = BulletTypes.getBulletText(autoSchema, this.startsWith + (position - 1), false);
        }
    }

    public QPBulletSpan(Integer startNumber, boolean fixedWidth, int color, boolean autoNumber, String text, int bulletWidth, int fontSize, boolean relativeSize, int level, int indent, int textSize, String fontName, boolean hangingIndent) {
        // Delegating first lets the symbol-character stripping and typeface loading run before the
        // start number and widths are set.
        this(color, autoNumber, text, fontSize, relativeSize, level, indent, textSize, fontName, hangingIndent);
        this.startNumber = startNumber;
        this.fixedWidth = fixedWidth;
        this.bulletWidth = bulletWidth;
        this.level = level;
    }

    public QPBulletSpan(Integer startNumber, boolean fixedWidth, int color, boolean autoNumber, int autoType, int startsWith, int indexInList, int level, int position, int bulletWidth, int fontSize, boolean relativeSize, int indent, String fontName, int textSize, boolean hangingIndent) {
        this(color, autoNumber, autoType, startsWith, indexInList, level, position, fontSize, relativeSize, indent, fontName, textSize, hangingIndent);
        this.startNumber = startNumber;
        this.fixedWidth = fixedWidth;
        this.bulletWidth = bulletWidth;
    }

    public final float getFontSize() {
        return fontSize;
    }

    public final int getAutoSchema() {
        return autoSchema;
    }

    public final String getText() {
        return text;
    }

    public final boolean isAutoNumber() {
        return autoNumber;
    }

    /**
     * Start number of automatic number bullet.
     *
     * @return an int number
     */
    public final int getStartsWith() {
        return startsWith;
    }

    /**
     * Returns the fontName.
     *
     * @return the fontName
     */
    public final String getFontName() {
        return fontName;
    }

    /**
     * Returns the number of a bullet in a list.
     *
     * @return a number of a bullet in a list
     */
    public final int getIndexInList() {
        return indexInList;
    }

    public Object clone() {
        // Rebuilds through the matching long constructor instead of copying fields, so a text
        // clone reloads its typeface and an autonumber clone regenerates its label; sizes are
        // truncated to int, and textWidth starts again at 4.
        if (autoSchema == -1) {
            return new QPBulletSpan(Integer.valueOf(startNumber), fixedWidth, color, autoNumber, text, bulletWidth, (int) fontSize, relativeSize, level, indent, (int) textSize, fontName, hangingIndent);
        } else {
            return new QPBulletSpan(Integer.valueOf(startNumber), fixedWidth, color, autoNumber, autoSchema, startsWith, indexInList, level, position, bulletWidth, (int) fontSize, relativeSize, indent, fontName, (int) textSize, hangingIndent);
        }
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Draws the bullet text in front of the first line of a paragraph.
     */
    public void drawLeadingMargin(Canvas canvas, Paint p,
                                  int left, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // An empty line range draws nothing.
        if (start == end) {
            return;
        }
        // Only the paragraph's first line gets the bullet; the paint's color, size and typeface
        // are saved here and restored after drawing, because the same paint draws the following
        // text.
        if (first) {
            int oldColor = p.getColor();
            // This holds the paint's current text size, so the paint is restored to that
            // value afterwards.
            float oldSize = p.getTextSize();
            Typeface oldTypeface = p.getTypeface();

            p.setColor(color);
            if (relativeSize) {
                p.setTextSize(fontSize * this.textSize / 100);
            } else {
                p.setTextSize(fontSize);
            }
            if (this.typeface != null) {
                p.setTypeface(typeface);
            }
            // Finds the layout line whose baseline matches this one; its alignment and edges
            // position the bullet.
            int paraLine = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (baseline == layout.getLineBaseline(i)) {
                    paraLine = i;
                    break;
                }
            }
            int offset = 0;
            // For centred or right-aligned paragraphs the bullet follows the line's left edge,
            // e.g. a line starting at 120 shifts the bullet 120 to the right.
            if (layout.getParagraphAlignment(paraLine) != Layout.Alignment.ALIGN_NORMAL) {
                // line is centered or right aligned
                offset = (int) layout.getLineLeft(paraLine);
            }
            // The character count is the final width only in the fixedWidth case; otherwise it
            // feeds the large-font adjustment below.
            textWidth = this.text.length();
            if (startNumber != -1) {
                if (!fixedWidth) {
                    float width = p.measureText(this.text);
                    float numSymbolsDiff = 0;
                    if (fontSize > 170) {
                        // Example: label "12." (3 characters), fontSize 200, startNumber 5 gives 3
                        // * 100 / 100 = 3 extra pixels on the measured width.
                        numSymbolsDiff = textWidth * (fontSize - 100) / (startNumber * 20);
                    }
                    textWidth = (int) (width + numSymbolsDiff);
                }
            } else {
                textWidth = (int) p.measureText(this.text);
            }
            // With a hanging indent the bullet moves left by its width plus the same 6 used by
            // getLeadingMargin: indent 30 and width 12 put it at 12.
            float x = indent + offset - (hangingIndent ? textWidth + 6 : 0);
            float y;
            // Large bullets drop by half the textSize, others by 2; relative sizes test fontSize >
            // 150, absolute ones compare against 1.5 × textSize, e.g. above 30 for textSize 20.
            if (relativeSize) {
                if (fontSize > 150) {
                    y = baseline + (this.textSize / 2);
                } else {
                    y = baseline + 2;
                }
            } else {
                if (fontSize > this.textSize * 1.5) {
                    y = baseline + (this.textSize / 2);
                } else {
                    y = baseline + 2;
                }
            }
            // Right-to-left text regenerates an autonumber label in its right-to-left form and
            // stores it in text, so later draws reuse it; the bullet is then drawn from the line's
            // right edge.
            if (BulletTypes.isRightToLeft(text)) {
                if (autoSchema != -1) {
                    this.text = BulletTypes.getBulletText(autoSchema, this.startsWith + (position - 1), true);
                }
                x = layout.getLineRight(paraLine);
                canvas.drawText(this.text, x, y, p);
            } else {
                canvas.drawText(this.text, x, y, p);
            }

            p.setTextSize(oldSize);
            p.setColor(oldColor);
            p.setTypeface(oldTypeface);
        }
    }

    public final int getBulletWidth() {
        return bulletWidth;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj.getClass() != this.getClass()) return false;
        boolean result;
        // Autonumber spans compare schema, start and level; text spans compare text and level;
        // color, sizes and position never take part.
        QPBulletSpan bs = (QPBulletSpan) obj;
        if (autoSchema != -1) {
            result = (autoSchema == bs.autoSchema && startsWith == bs.startsWith && level == bs.level);
        } else {
            result = (text == null ? bs.text == null : text.equals(bs.text)) && (level == bs.level);
        }
        return result;
    }

    public final int getColor() {
        return color;
    }

    public int getLeadingMargin(boolean first) {
        // Depends on textWidth, so the value reflects the label measured by the last first-line
        // draw.
        return textWidth + 6; //bullet width + default indent
    }

    public int hashCode() {
        int result;
        if (autoSchema != -1) {
            // Mixes the same fields that equals compares for each kind of bullet.
            result = (autoSchema + 217) * 31 + startsWith;
            result = result * 31 + level;
        } else {
            result = (text.hashCode() + 217) * 31;
            result = result + level;
        }
        return result;
    }

    public String toString() {
        if (autoSchema != -1) {
            return "QPBulletSpan:  autoSchema:" + autoSchema + "; level:" + level + "; position:" + position + "; startsWith:" + startsWith;
        } else {
            return "QPBulletSpan:  text:" + text + "; level:" + level;
        }
    }

    public void updateMeasureState(TextPaint ds) {
        // Delegates with a proportion of 1.0, so the measured text size is unchanged.
        super.updateMeasureState(ds);
    }
}
