/*
 * Lays out a paragraph of styled characters into lines and draws them on an Android Canvas. The
 * constructor collects the tab stops, allocates per-character advance arrays and calls
 * computeLayout. That method measures each style run with measureRun, resolves bidi levels when
 * any character is at or above U+0590, and breaks lines greedily at whitespace or break
 * opportunities, recording each line through addLine; justifyLines then measures line widths and
 * stretches spaces. The query methods (line for offset or y, x for offset, offset for x) and
 * draw/drawLines read the resulting lines table. The workPaint, decoration and linePositions
 * fields are mutable scratch shared by these methods, and tmpRect and emptyFloats are static
 * scratch shared by all instances.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.AndroidCharacter;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.commonxml.model.Tab;

/**
 * All layout work happens in the constructor; afterwards the lines table and advances are only
 * read, while drawing restyles workPaint and decoration for each run.
 */
public class TextLayout {
    /**
     * Baseline paint that is copied into workPaint before each run is styled, so settings from a
     * previous run never carry over.
     */
    private static final TextPaint defaultPaint;

    static {
        defaultPaint = new TextPaint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setSubpixelText(true);
        defaultPaint.setDither(true);
    }

    /**
     * Receives the errors that measureRun catches when font metrics or widths cannot be read.
     */
    public static final BaseLogger LOG = BaseLogger.getInstanceFor(TextLayout.class);
    private static float lineHeightScale = 1.2505972f;
    /**
     * Default tab grid step in unscaled units; snapToGrid and getTabStop multiply it by scale.
     */
    private static float snapStep = 35.45f;

    /**
     * Single paint reused for measuring every run and for drawing; its state reflects whichever
     * run was styled last.
     */
    private TextPaint workPaint;

    /**
     * Line table: entry i holds line i's start offset (glyphCount), top y (descent), font descent
     * (leading), base direction (kind), run lengths (glyphs) and, after justifyLines, its width
     * (ascent). A final entry marks the end offset and the bottom of the last line, so there is
     * one more entry than there are lines.
     */
    private GlyphLayoutData[] lines;
    /**
     * Reads start offsets, font sizes, style flags and inline drawables from the opaque run
     * objects in spans.
     */
    final StyleAccessor spanLookup;
    /**
     * Style runs; findRunIndex and the search after a line break both assume the runs are ordered
     * by start offset.
     */
    private Object[] spans;
    /**
     * Filled by applyStyleSpan and measureRun with the text size, width tables and underline or
     * strikethrough flags of the run styled last.
     */
    private PaintParams decoration = new PaintParams();
    private AlignedLine paragraph;
    private CharArraySlice source;
    /**
     * Static buffer of x,y pairs for drawPosText, grown in drawLines to two floats per source
     * character.
     */
    private static float[] emptyFloats = ToastUtils.EMPTY_FLOATS;
    private float tabStop;
    /**
     * Taken from the paragraph's alignment span, or 0 when there is none.
     */
    private int alignment;
    /**
     * Paragraph tab stops plus one extra left stop at the paragraph indent, sorted by the
     * comparator.
     */
    private Tab[] tabs;
    /**
     * Reused by draw to receive the canvas clip bounds.
     */
    private Rect clipRect = new Rect();
    /**
     * A single run length of Short.MAX_VALUE; getHorizontalPosition clamps it to the line, so the
     * whole line becomes one forward run.
     */
    private static short[] defaultRunBreaks = new short[]{32767};
    /**
     * Static scratch rectangle for the underline and strikethrough bars.
     */
    private static RectF tmpRect = new RectF();
    private static final Paint grayPaint = new Paint();

    /**
     * A zero-length forward run followed by a maximal run, marking a line whose characters all
     * share one non-zero level, so the whole line is handled as the second, reversed run.
     */
    private static short[] flippedRunBreaks = new short[]{0, 32767};

    /**
     * linePositions is returned by getLineOffsets and overwritten on each call, so callers must
     * read it right away. advances holds the pen advance of each character. verticalOffsets is
     * first filled with base-font widths; computeLayout then replaces each entry with half of
     * advance minus that width, which drawTextRun adds to the glyph's x. Example: advance 10 and
     * base width 8 give an offset of 1.
     */
    private float[] linePositions = new float[2], advances, verticalOffsets;
    private float scale;
    private int maxWidth;

    static {
        grayPaint.setColor(-7829368);
    }

    public TextLayout(char[] codepoints, Object[] runs, AlignedLine paragraph, int maxWidth, float scale,
                      float tabStop, StyleAccessor spanLookup) {
        GlyphLayoutData first = new GlyphLayoutData((byte) 0);
        first.glyphCount = 0;
        first.descent = 0.0f;
        this.lines = new GlyphLayoutData[]{first};
        if (maxWidth < 0) {
            throw new IllegalArgumentException("Layout: " + maxWidth + " < 0");
        }
        this.paragraph = paragraph;
        ArrayList<Tab> ts = paragraph.runs;
        // Indent of the lines after the first, added below as an extra left tab stop; tabStop is
        // passed as the limit.
        float left = this.paragraph.getIndentLimited(false, scale, tabStop);
        // Converts the scaled indent back into the units of getPositionTw, the inverse of
        // getPositionTw() / 20 * scale. Example: indent 30 at scale 1.5 is 20 units, stored as
        // 400.
        Tab pTab = new Tab("left", (int) (left / scale * 20.0f));
        // The last slot holds the indent stop; the paragraph stops are copied in front of it, and
        // the sort then puts it in position order.
        this.tabs = new Tab[ts == null ? 1 : ts.size() + 1];
        this.tabs[this.tabs.length - 1] = pTab;
        if (ts != null) {
            System.arraycopy(ts.toArray(), 0, this.tabs, 0, ts.size());
            Arrays.sort(this.tabs, new TabOrderComparator(this));
        }
        this.spans = runs;
        this.scale = scale;
        this.alignment = paragraph.alignmentSpan == null ? 0 : paragraph.alignmentSpan.getQoAlignment();
        this.source = new CharArraySlice(codepoints);
        this.workPaint = new TextPaint();
        this.workPaint.setAntiAlias(true);
        this.workPaint.setSubpixelText(true);
        this.workPaint.setDither(true);
        this.maxWidth = maxWidth;
        this.tabStop = tabStop;
        // An empty source shares the EMPTY_FLOATS arrays; measureRun skips writing widths when
        // there are no characters.
        this.advances = this.source.length() > 0 ? new float[this.source.length()] : ToastUtils.EMPTY_FLOATS;
        this.verticalOffsets = this.source.length() > 0 ? new float[this.source.length()] : ToastUtils.EMPTY_FLOATS;
        this.spanLookup = spanLookup;
        // Scaled before computeLayout, because addLine hands this decoration to draw for every
        // line it adds.
        if (this.paragraph.decoration != null) {
            this.paragraph.decoration.setScale(scale);
        }
        // Must run last, since it reads every field set above.
        computeLayout();
    }

    /**
     * Returns the next grid position strictly after dpPos, computed in unscaled units. Example:
     * scale 2 and dpPos 100 give 50 unscaled; (50 + 35.45) / 35.45 truncates to 2, so the result
     * is 70.9 * 2 = 141.8. A position already on the grid, such as 70.9, moves on to 106.35.
     */
    private static float snapToGrid(float dpPos, float scale) {
        return ((int) ((dpPos / scale + snapStep) / snapStep)) * snapStep * scale;
    }

    /**
     * Returns the x position the pen moves to for a tab at charIndex. Left-type stops (isLeft)
     * return the stop itself; right, center and decimal stops return a position chosen so that the
     * text after the tab ends at, or centers on, the stop. With no matching stop, the next default
     * grid position is used.
     */
    private float resolveTabStop(float cursorX, CharSequence source, int charIndex, float scale, float maxWidth) {
        Tab tab = null;
        if (tabs != null) {
            // The tabs are sorted, so the first stop to the right of the cursor is the nearest
            // one.
            for (Tab tab1 : this.tabs) {
                float tabPosDp = tab1.getPositionTw() / 20.0f * scale;
                if (cursorX < tabPosDp && (tab1.isLeft() || tab1.isRight() || tab1.isCenter() || tab1.isDecimal())) {
                    tab = tab1;
                    break;
                }
            }
        }
        if (tab == null) {
            return snapToGrid(cursorX, scale);
        }
        float result = tab.getPositionTw() / 20.0f * scale;
        if (tab.isLeft()) {
            return result;
        }
        boolean isRight = tab.isRight(), isCenter = tab.isCenter(), isDecimal = tab.isDecimal();
        if (!isRight && !isCenter && !isDecimal) {
            return snapToGrid(cursorX, scale);
        }

        // lookahead to measure aligned content extent
        float lineAvail = result - cursorX, wordAdv = 0, spaceAdv = 0, measuredEnd = 0;
        for (int k = charIndex + 1; k < source.length(); k++) {
            char c = source.charAt(k);
            if (c == '\n' || c == '\t') break;
            if (c == ' ') {
                // The first space after a word commits that word and the spaces before it; further
                // spaces only add to spaceAdv.
                if (source.charAt(k - 1) != ' ') {
                    measuredEnd += wordAdv + spaceAdv;
                    wordAdv = spaceAdv = 0;
                }
                spaceAdv += advances[k];
            } else {
                // For decimal stops only the integer part is measured. Example: in "12.5" the scan
                // stops at '.', so "12" ends at the stop.
                if (isDecimal && !Character.isDigit(c) && Character.isDigit(source.charAt(k - 1))) break;
                wordAdv += advances[k];
                if (cursorX + measuredEnd + spaceAdv + wordAdv > maxWidth) break;
            }
        }
        // Counts the last word only if it fits before maxWidth; a word that overflowed is left
        // out.
        if (wordAdv != 0 && !(cursorX + measuredEnd + spaceAdv + wordAdv > maxWidth)) {
            measuredEnd = spaceAdv + measuredEnd + wordAdv;
        }

        float shift;
        // Centers the content on the stop; when the right half would pass maxWidth, the content is
        // pulled left to end at maxWidth instead. Example: cursor 100, stop 200, width 40,
        // maxWidth 500 returns 180, spanning 180 to 220. With the stop at 490, over is 10 and
        // shift 30, so it returns 460 and the text ends at 500.
        if (isCenter) {
            float half = measuredEnd / 2.0f;
            float over = result + half - maxWidth;
            shift = over > 0 ? over + half : half;
            if (shift > lineAvail) {
                return cursorX;
            } else {
                return cursorX + lineAvail - shift;
            }
        } else {
            // Right and decimal stops end the content at the stop; content wider than the gap
            // leaves the pen where it is. Example: cursor 100, stop 200, width 40 returns 160.
            if (measuredEnd > lineAvail) {
                return cursorX;
            } else {
                return cursorX + lineAvail - measuredEnd;
            }
        }
    }


    /**
     * Sum of advances over the half-open range [cStart, cEnd); an empty range gives 0.
     */
    private float sumAdvances(int cStart, int cEnd) {
        float sum = 0;
        for (int i = cStart; i < cEnd; i++) sum += this.advances[i];
        return sum;
    }

    /**
     * Draws characters [iChStartInc, iChEndExc) of line iLine with curY as the baseline and
     * returns the pen advance. The background box spans the full line: top works out to the line
     * top and bottom to the next line's top. Example: tops 0 and 20 with descent 4 give baseline
     * 16, so top = 16 + (0 - 16) = 0 and bottom = 16 + 4 = 20.
     */
    private float drawRun(Canvas c, float curX, float curY, int iLine, InlineDrawable drawable, int iChStartInc,
                          int iChEndExc, float[] drawPositions, PaintParams decoration) {
        float width = sumAdvances(iChStartInc, iChEndExc);
        TextPaint paint = this.workPaint;
        float top = curY + (getLineTop(iLine) - (getLineTop(iLine + 1) - getLineDescent(iLine)));
        float bottom = curY + getLineDescent(iLine);
        if (paint.bgColor != 0) {
            int prevColor = paint.getColor();
            Paint.Style prevStyle = paint.getStyle();
            paint.setColor(paint.bgColor);
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(curX, top, curX + width, bottom, paint);
            paint.setStyle(prevStyle);
            paint.setColor(prevColor);
        }

        // An inline drawable is drawn in place of the text, and the width it reports replaces the
        // summed advances.
        if (drawable != null) {
            width = drawable.draw(c, curX, curY, this.scale);
        } else {
            // alignment 3 is justified; the last line is not stretched
            if (this.alignment == 3 && iLine != this.lines.length - 2) {
                char[] codepoints = source.array;
                TextPaint workPaint = this.workPaint;
                // Shifts the baseline for raised or lowered text, as set on workPaint by the run
                // style.
                float curY1 = curY + this.workPaint.baselineShift;

                // Each space ends a word, and the word is drawn on its own. spaceWidth holds the
                // width of the current word's characters. xForRun moves past the word and then
                // past the space's advance, which justifyLines has already stretched. Space
                // advances are added only for the first positions.length spaces, which are the
                // ones justifyLines recorded.
                float xForRun = 0;
                int iTermChInc = iChStartInc;
                float spaceWidth = 0;
                int j = 0;
                float[] positions = this.lines[iLine].positions;
                for (int i = iChStartInc; i < iChEndExc; i++) {
                    if (codepoints[i] == ' ') {
                        drawTextRun(c, codepoints, this.advances, this.verticalOffsets, iTermChInc, iTermChInc + (i - iTermChInc), curX + xForRun, curY1, workPaint, drawPositions, decoration);
                        xForRun += spaceWidth;
                        if (j < positions.length) xForRun += this.advances[i];
                        iTermChInc = i + 1;
                        spaceWidth = 0;
                        ++j;
                    } else {
                        spaceWidth = this.advances[i] + spaceWidth;
                    }
                }
                // Draws the text after the last space of the segment.
                if (iTermChInc < iChEndExc)
                    drawTextRun(c, codepoints, this.advances, this.verticalOffsets, iTermChInc, iChEndExc, curX + xForRun, curY1, workPaint, drawPositions, decoration);
            } else {
                char[] codepoints = source.array;
                TextPaint workPaint = this.workPaint;
                float curY1 = curY + this.workPaint.baselineShift;
                // Without justification, the segment is drawn in a single call with the advances
                // unchanged.
                drawTextRun(c, codepoints, this.advances, this.verticalOffsets, iChStartInc, iChEndExc, curX, curY1, workPaint, drawPositions, decoration);
            }
        }
        return width;
    }

    private float computeLineStart(AlignedLine pgh, int iLine, float scale, float maxWidth) {
        float paraIndent = getLeadingIndent(iLine);
        float indent = pgh.getIndentLimited(iLine == 0, scale, maxWidth);
        if (iLine != 0 || pgh.run == null) return Math.min(indent, maxWidth);
        return tabAdvanceFor(Math.min(indent, maxWidth) + paraIndent, scale);
    }

    /**
     * Appends line [iChStart, iChEndExc) with its top at top and returns its bottom, which becomes
     * the next line's top. The old end marker becomes the new line and a fresh end marker is
     * appended. minAscent is zero or a negative drawable height that can raise the ascent.
     */
    private float addLine(CharSequence source, int iChStart, int iChEndExc, Paint.FontMetrics metrics, float lineAscent, float top, TextDrawSegment tds, int offsetInLineChars, byte[] bidiLevels, short tDir, boolean fIsSimpleText, float minAscent) {

        // grow the line table by one entry; the last entry always marks the end of the layout
        GlyphLayoutData[] tmpRuns = new GlyphLayoutData[this.lines.length + 1];
        System.arraycopy(this.lines, 0, tmpRuns, 0, this.lines.length);
        this.lines = tmpRuns;

        if (tds != null) {
            float fWidestLineSize;
            // the first line also has to fit the paragraph's leading run
            if (iChStart == 0 && this.paragraph.includeRunMetrics && this.paragraph.run != null) {
                Paint.FontMetrics runMetrics = this.paragraph.run.getFontMetrics(this.scale);
                fWidestLineSize = this.paragraph.run.getScaledTextSize(this.scale);
                mergeMetrics(metrics, runMetrics);
                if (!(fWidestLineSize > lineAscent)) {
                    fWidestLineSize = lineAscent;
                }
            } else {
                fWidestLineSize = lineAscent;
            }
            tds.draw(source, iChStart, iChEndExc, metrics, fWidestLineSize);
        }
        // The entry that was the end marker becomes the line being added.
        GlyphLayoutData glyphRun = this.lines[this.lines.length - 2];
        glyphRun.glyphCount = iChStart;
        glyphRun.descent = top;
        glyphRun.leading = metrics.descent;
        glyphRun.kind = tDir;

        // count the direction changes to split the line into runs
        int cKinds = 0;
        // Simple text has no level array, so the line stays a single run. Counting starts from
        // level 0, so a line that begins at a non-zero level also counts one change.
        if (!fIsSimpleText) {
            byte prevLevel = 0;
            for (int i = iChStart; i < iChEndExc; i++) {
                byte level = bidiLevels[i - offsetInLineChars];
                if (level != prevLevel) {
                    cKinds++;
                    prevLevel = level;
                }
            }
        }
        if (cKinds == 0) {
            glyphRun.glyphs = defaultRunBreaks;
        } else {
            // Stores run lengths between level changes, so even runs are at level 0 and odd runs
            // at a non-zero level. Example: levels 0 0 1 1 0 give changes at 2 and 4 and kinds [2,
            // 2, 1].
            short[] kinds = new short[cKinds + 1];
            byte lvlPrev = 0;
            int iRun = 0;
            int iChRun = iChStart;
            for (int i = iChStart; i < iChEndExc; i++) {
                byte level = bidiLevels[i - offsetInLineChars];
                if (level != lvlPrev) {
                    kinds[iRun++] = (short) (i - iChRun);
                    lvlPrev = bidiLevels[i - offsetInLineChars];
                    iChRun = i;
                }
            }
            kinds[iRun] = (short) (iChEndExc - iChRun);
            // Only one change, right at the line start, means every character has the same
            // non-zero level, so the shared flipped breaks are used.
            if (iRun == 1 && kinds[0] == 0) {
                glyphRun.glyphs = flippedRunBreaks;
            } else {
                glyphRun.glyphs = kinds;
            }
        }
        // Inline drawables arrive as negative heights, so a taller drawable pushes the ascent
        // further up. Example: ascent -12 and drawable height 20 give ascent -20.
        if (minAscent < metrics.ascent) {
            metrics.ascent = minAscent;
        }
        // Line bottom is top plus ascent-to-descent height. Example: top 0, ascent -20, descent 5
        // give 25.
        float faGlyphMax = (metrics.descent - metrics.ascent) + top;

        // the closing entry holds the end offset and bottom of the line just added
        GlyphLayoutData run = new GlyphLayoutData((byte) 0);
        run.glyphCount = iChEndExc;
        run.descent = faGlyphMax;
        this.lines[this.lines.length - 1] = run;
        return faGlyphMax;
    }

    /**
     * Binary search for the run whose range [start, next start) holds iCh; the last run extends to
     * the text end. When no range matches, the clamped insertion point is returned. Example:
     * starts 0, 5, 9 in 12 characters: offset 7 gives run 1, and offset 12 leaves imin at 3, which
     * is clamped to 2.
     */
    private int findRunIndex(CharSequence chars, int iCh, Object[] arPara) {
        int cCh = chars.length();
        if (iCh > cCh) {
            throw new IllegalArgumentException("iCh: " + iCh + " exceeds text length: " + chars.length());
        }
        int imin = 0;
        int imax = arPara.length - 1;
        int imid;
        int lNext;
        while (imin <= imax) {
            imid = (imin + imax) >> 1;
            int lMid = spanLookup.getStart(arPara[imid]);
            if (imid < arPara.length - 1) {
                lNext = spanLookup.getStart(arPara[imid + 1]);
            } else {
                lNext = cCh;
            }
            if (lMid <= iCh && iCh < lNext) return imid;
            if (lMid > iCh) imax = imid - 1;
            if (iCh >= lNext) imin = imid + 1;
        }
        if (imin >= arPara.length) imin = arPara.length - 1;
        return imin;
    }

    /**
     * Takes a snapshot, so later merges into the working metrics do not change the metrics saved
     * at a break opportunity.
     */
    private static Paint.FontMetrics copyMetrics(Paint.FontMetrics metrics) {
        Paint.FontMetrics r = new Paint.FontMetrics();
        r.ascent = metrics.ascent;
        r.bottom = metrics.bottom;
        r.descent = metrics.descent;
        r.leading = metrics.leading;
        r.top = metrics.top;
        return r;
    }

    /**
     * 1 for a left-to-right base direction and -1 for right-to-left, as stored by addLine.
     */
    private short getLineDirection(int iLine) {
        return lines[iLine].kind;
    }

    /**
     * Runs the greedy line breaker over the whole source, then justifies and computes glyph
     * offsets. Lines are emitted in text order, and each addLine call returns the y where the next
     * line starts.
     */
    private void computeLayout() {
        if (source == null) throw new IllegalArgumentException("source cannot be null");
        int cCh = source.length();
        // The end-marker index before this pass is the index of the first line this pass adds,
        // which is where justifyLines starts.
        int iLineFirst = this.lines.length - 1;

        byte[] rgLevels = null;
        short tDir = 1;
        boolean fIsSimpleText = isSimpleText(source);
        float availWidth = getAvailableWidth(0), availWidth2 = getAvailableWidth(1);
        CharSequence overlayRun = source;
        // The levels are resolved on a copy, because resolveBidi mirrors brackets in place. The
        // breaking loop reads the mirrored characters through the overlay only when mirroring
        // changed something.
        if (!fIsSimpleText) {
            char[] chars = new char[source.length()];
            System.arraycopy(source.toCharArray(), 0, chars, 0, chars.length);
            rgLevels = new byte[cCh + 0];
            CharArraySlice result = this.source;

            short[] bidiInfo = resolveBidi(chars, rgLevels, cCh);
            tDir = bidiInfo[0];
            if (bidiInfo[1] > 0)
                overlayRun = new OverlayCharSequence(this.source, chars, cCh);
        }

        // iChLine: start of the current line; iChSoftBreakLast: latest break opportunity;
        // iChSoftBreak: end of the characters known to fit on the line.
        int iChLine = 0;
        int iChSoftBreakLast = 0;
        int iChSoftBreak = 0;
        // metricsDyWidestCase and dyAscent hold the merged metrics and the largest font size of
        // the runs on the current line. curBestLineMetrics and heightSoftBreak are their snapshot
        // at the latest break opportunity.
        Paint.FontMetrics metricsDyWidestCase = new Paint.FontMetrics();
        float dyAscent = 0;
        Paint.FontMetrics curBestLineMetrics = new Paint.FontMetrics();
        float heightSoftBreak = 0;
        // Each run is measured once here, which fills advances and verticalOffsets for its
        // characters. drawableGapSize stores minus the drawable height for runs with an inline
        // drawable, and 0 for the others.
        Paint.FontMetrics[] workMetrics = new Paint.FontMetrics[this.spans.length];
        float[] drawableGapSize = new float[this.spans.length];
        for (int i = 0; i < this.spans.length; i++) {
            workMetrics[i] = new Paint.FontMetrics();
            measureRun(source, spans, i, workMetrics[i], decoration);
            InlineDrawable oi = spanLookup.getDrawable(spans[i]);
            drawableGapSize[i] = oi != null ? -oi.getHeight() : 0.0f;
        }
        // fNewRun makes each run's metrics merge once, when the run is entered. fBreakRun, set
        // after a forced one-character line, makes the next run replace the metrics rather than
        // merge them. lineRunHeight keeps the most negative drawable height on the line.
        int iRunLayout = 0;
        boolean fNewRun = true;
        boolean fBreakRun = false;
        boolean fTrailingNewline = false;
        float runHeight = 0;
        float lineRunHeight = 0;
        if (drawableGapSize.length > 0) runHeight = drawableGapSize[0];
        float y = 0;
        float curWidth = 0;
        for (int ichMax = 0; ichMax < cCh; ichMax++) {
            // Moves to the next run when the scan reaches that run's start offset.
            if ((iRunLayout + 1 < this.spans.length) && ichMax == spanLookup.getStart(this.spans[iRunLayout + 1])) {
                iRunLayout++;
                runHeight = drawableGapSize[iRunLayout];
                fNewRun = true;
            }

            char ch = overlayRun.charAt(ichMax);
            switch (ch) {
                case '\t': {
                    // the tab advances from the current pen position to the resolved tab stop
                    float pos = computeLineStart(this.paragraph, lines.length - 1, this.scale, getTabStop()) + curWidth;
                    // The tab's width is stored as its advance, so width checks, justification and
                    // drawing treat it like any glyph. The current line's index equals the end
                    // marker index. Example: pen at 50 and resolved stop 100 give an advance of
                    // 50.
                    advances[ichMax] = resolveTabStop(pos, overlayRun, ichMax, this.scale, availWidth) - pos;
                }
                // fall through
                default:
                    curWidth = advances[ichMax] + curWidth;
                    fTrailingNewline = false;
                    break;
                case '\n':
                    // A newline forces the overflow branch below, and both break points are set
                    // after it, so the newline ends its own line. A newline at the line start uses
                    // the current run's metrics, because none have been merged yet.
                    curWidth = availWidth + 1.0f;
                    iChSoftBreak = ichMax + 1;
                    iChSoftBreakLast = ichMax + 1;
                    curBestLineMetrics = copyMetrics(ichMax == iChLine ? workMetrics[iRunLayout] : metricsDyWidestCase);
                    heightSoftBreak = ichMax == iChLine ? spanLookup.getFontSize(spans[iRunLayout]) : dyAscent;
                    fTrailingNewline = true;
                    break;
            }
            // remember the break opportunity and the metrics of the line up to it
            if (isWhitespace(ch) || CharUtil.isBreakOpportunity(ch) && curWidth <= availWidth) {
                iChSoftBreakLast = ichMax + 1;
                curBestLineMetrics = copyMetrics(metricsDyWidestCase);
                heightSoftBreak = dyAscent;
            }
            // Whitespace may hang past the edge without causing a break; a newline is not
            // whitespace here, so it always reaches this branch.
            if (!(curWidth <= availWidth) && !isWhitespace(ch)) {
                // the line is full: break at the last opportunity, else after the last fitting character,
                // else after a single character
                if (iChSoftBreakLast != iChLine) {
                    y = addLine(source, iChLine, iChSoftBreakLast, curBestLineMetrics, heightSoftBreak, y, this.paragraph.decoration, 0, rgLevels, tDir, fIsSimpleText, lineRunHeight);
                    lineRunHeight = 0.0f;
                    iChSoftBreak = iChSoftBreakLast;
                } else if (iChSoftBreak != iChLine) {
                    // There is no break opportunity on the line, so it ends before the character
                    // that overflowed.
                    y = addLine(source, iChLine, iChSoftBreak, metricsDyWidestCase, dyAscent, y, this.paragraph.decoration, 0, rgLevels, tDir, fIsSimpleText, lineRunHeight);
                    lineRunHeight = 0.0f;
                } else {
                    // A single character wider than the line is placed alone on a line that
                    // includes its run's metrics.
                    mergeMetrics(metricsDyWidestCase, workMetrics[iRunLayout]);
                    if (spanLookup.getFontSize(spans[iRunLayout]) > dyAscent) {
                        dyAscent = spanLookup.getFontSize(spans[iRunLayout]);
                    }
                    y = addLine(source, iChLine, iChLine + 1, metricsDyWidestCase, dyAscent, y, this.paragraph.decoration, 0, rgLevels, tDir, fIsSimpleText, runHeight);
                    runHeight = 0.0f;
                    iChSoftBreak = iChLine + 1;
                    fBreakRun = true;
                }
                // restart measuring at the new line start, going back to its run if needed
                if (iChSoftBreak < spanLookup.getStart(this.spans[iRunLayout])) {
                    iRunLayout = Arrays.binarySearch(spans,
                            Integer.valueOf(iChSoftBreak),
                            new IndexComparator(this)
                    );
                    // A negative binarySearch result is -(insertion point) - 1; these two steps
                    // turn it into the insertion point minus one. Example: -3 becomes 1.
                    if (iRunLayout < 0) {
                        iRunLayout++;
                        iRunLayout = -iRunLayout - 1;
                    }
                    fNewRun = true;
                    // The character at the new line start is counted here, and the loop increment
                    // moves past it.
                    curWidth = advances[iChSoftBreak];
                    ichMax = iChSoftBreak;
                } else {
                    // The loop increment restarts the scan exactly at the new line start, with the
                    // width reset.
                    ichMax = iChSoftBreak - 1;
                    curWidth = 0.0f;
                }
                // Metrics for the new line start from the run at its first character only.
                clearMetrics(metricsDyWidestCase);
                mergeMetrics(metricsDyWidestCase, workMetrics[iRunLayout]);
                dyAscent = spanLookup.getFontSize(spans[iRunLayout]) > 0.0f ? spanLookup.getFontSize(spans[iRunLayout]) : 0.0f;
                iChSoftBreakLast = iChSoftBreak;
                availWidth = availWidth2;
                iChLine = iChSoftBreak;
            } else {
                // The character fits, so the known-fitting end moves past it.
                iChSoftBreak = ichMax + 1;
                // Keeps the most negative drawable height seen on this line.
                if (lineRunHeight > runHeight) {
                    lineRunHeight = runHeight;
                }
                if (fNewRun) {
                    if (!fBreakRun) {
                        if (spanLookup.getFontSize(spans[iRunLayout]) > dyAscent) {
                            dyAscent = spanLookup.getFontSize(spans[iRunLayout]);
                        }
                        mergeMetrics(metricsDyWidestCase, workMetrics[iRunLayout]);
                    } else {
                        dyAscent = spanLookup.getFontSize(spans[iRunLayout]);
                        metricsDyWidestCase = copyMetrics(workMetrics[iRunLayout]);
                        fBreakRun = false;
                    }
                    fNewRun = false;
                }
            }
        }
        // finish the last line
        if ((cCh != iChLine) || fTrailingNewline) {
            // A text ending in '\n' leaves iChLine equal to cCh, so the flag adds an empty last
            // line after the newline.
            y = addLine(source, iChLine, cCh, metricsDyWidestCase, dyAscent, y, this.paragraph.decoration, 0, rgLevels, tDir, fIsSimpleText, lineRunHeight);
        }

        // an empty layout still gets one line, sized by the last run's font
        if (cCh == 0) {
            // Needs at least one run in spans, since the empty line takes its metrics from
            // spans[iRunLayout].
            addLine(source, cCh, cCh, workMetrics[iRunLayout], spanLookup.getFontSize(spans[iRunLayout]), y, this.paragraph.decoration, cCh, null, (short) 1, true, 0.0f);
        }
        justifyLines(iLineFirst);
        // verticalOffsets is passed as both the right-hand input and the output; each element is
        // read before it is written.
        halfDifference(advances, verticalOffsets, verticalOffsets);
    }

    /**
     * For each line from iLineFirst, run.index becomes one past the last non-whitespace character,
     * and run.ascent accumulates the width of the characters before it. On a justified line other
     * than the last, spaces are left out of that width, recorded in clusters, and scaled to fill
     * getJustifyWidth. Example: target 100, non-space width 80, space total 10 give factor 2, so
     * each space doubles and the width becomes 100.
     */
    private void justifyLines(int iLineFirst) {
        for (int i = iLineFirst; i < this.lines.length - 1; i++) {
            int iChStart = getLineStart(i);
            int iChEndLim = getLineStart(i + 1);
            GlyphLayoutData run = this.lines[i];
            ArrayList<Integer> clusters = new ArrayList<Integer>();
            ArrayList<Float> positions = new ArrayList<Float>();
            for (int n = iChEndLim - 1; n >= iChStart; n--) {
                if (!isWhitespace(source.charAt(n))) {
                    run.index = n + 1;
                    break;
                }
            }
            float xOffsetSpaces = 0.0f;
            for (int j = iChStart; j < run.index; j++) {
                // lines.length - 2 is the last line, which keeps its natural space widths.
                if (source.charAt(j) == ' ' && alignment == 3 && i != this.lines.length - 2) {
                    clusters.add(j);
                    xOffsetSpaces += advances[j];
                    positions.add(advances[j]);
                } else {
                    run.ascent += advances[j];
                }
            }
            run.clusters = ToastUtils.toIntArray(clusters);
            run.positions = ToastUtils.toFloatArray(positions);
            if (alignment == 3 && i != this.lines.length - 2) {
                float justifiedWidth = getJustifyWidth(i);
                float justifyWidthOffset = (justifiedWidth - run.ascent) / xOffsetSpaces;
                // A line without spaces has no clusters, so no advance is changed.
                for (int o = 0; o < run.clusters.length; o++) {
                    advances[run.clusters[o]] *= justifyWidthOffset;
                }
                run.ascent = getJustifyWidth(i);
            }
        }
    }

    /**
     * Writes an x,y pair for each character into scratch, which must hold 2 * (limit - start)
     * floats. Each x is the pen position plus that character's offset from dyOffsets. The
     * decoration bars run from x to the final pen position.
     */
    static final void drawTextRun(Canvas canvas, char[] text, float[] advances, float[] dyOffsets, int start, int limit, float x, float y, TextPaint paint, float[] scratch, PaintParams decoration) {
        int end = 0;
        float posX = x;
        for (int i = start; i < limit; i++) {
            scratch[end++] = dyOffsets[i] + posX;
            scratch[end++] = y;
            posX = advances[i] + posX;
        }
        // drawPosText places each character at its own pair, so kerning comes only from the stored
        // advances.
        canvas.drawPosText(text, start, limit - start, scratch, paint);
        if (decoration.strikethrough || decoration.underline) {
            float size = decoration.textSize;
            float stroke = 0.055555556f * size;

            if (decoration.strikethrough) {
                // Bar offsets are relative to the text size. Example: size 18 gives a stroke of 1,
                // the strikethrough bar from about y-6.1 to y-5.1, and the underline bar from y+1
                // to y+2.
                float lineY = size * -0.2857143f + y;
                TextLayout.tmpRect.set(x, lineY - stroke, posX, lineY);
                canvas.drawRect(TextLayout.tmpRect, paint);
            }

            if (decoration.underline) {
                float lineY = 0.11111111f * size + y;
                TextLayout.tmpRect.set(x, lineY - stroke, posX, lineY);
                canvas.drawRect(TextLayout.tmpRect, paint);
            }
        }
    }

    /**
     * Resets every field, so a following mergeMetrics call starts from the first run alone.
     */
    private static void clearMetrics(Paint.FontMetrics metrics) {
        metrics.top = 0;
        metrics.leading = 0;
        metrics.descent = 0;
        metrics.bottom = 0;
        metrics.ascent = 0;
    }

    /**
     * Widens m1 to cover m2. Top and ascent are negative above the baseline, so the smaller value
     * wins, while descent, bottom and leading take the larger one. Example: ascent -10 merged with
     * -14 gives -14.
     */
    private static void mergeMetrics(Paint.FontMetrics m1, Paint.FontMetrics m2) {
        if (m1.top > m2.top) {
            m1.top = m2.top;
        }
        if (m1.ascent > m2.ascent) {
            m1.ascent = m2.ascent;
        }
        if (m1.descent < m2.descent) {
            m1.descent = m2.descent;
        }
        if (m1.bottom < m2.bottom) {
            m1.bottom = m2.bottom;
        }
        if (m1.leading < m2.leading) {
            m1.leading = m2.leading;
        }
    }

    /**
     * Styles workPaint for run iRun, picks the width tables, reads the font metrics into dst, and
     * writes advances and base widths for the run's characters [start, next start). Justified
     * paragraphs use the family-name tables for both widths and base widths. Otherwise widths come
     * from the run's own font, and base widths from the family's regular face when one is found.
     */
    private void measureRun(CharSequence chars, Object[] runs, int iRun, Paint.FontMetrics dst, PaintParams decoration) {
        Paint.FontMetrics metrics;
        clearMetrics(dst);
        workPaint.baselineShift = 0;
        int startCh = spanLookup.getStart(runs[iRun]);
        // The last run extends to the end of the text.
        int endCh = iRun == runs.length - 1 ? chars.length() : spanLookup.getStart(runs[iRun + 1]);
        metrics = dst;
        workPaint.set(defaultPaint);
        PaintStyler.applyStyleSpan(workPaint, runs[iRun], spanLookup, this.scale, decoration);
        boolean bold = spanLookup.isBold(runs[iRun]);
        boolean italic = spanLookup.isItalic(runs[iRun]);
        String fontFamily = spanLookup.getFontFamily(runs[iRun]);
        if (paragraph.justified) {
            String base = FontMetricsRegistry.getFamilyName(fontFamily);
            if (base == null) base = fontFamily;
            decoration.widths = FontMetricsRegistry.getMetrics(PathOps.getFontKey(base, bold, italic));
            decoration.baseWidths = decoration.widths;
        } else {
            decoration.widths = FontMetricsRegistry.getMetrics(PathOps.getFontKey(fontFamily, bold, italic));
            decoration.baseWidths = decoration.widths;
            String baseFont = FontMetricsRegistry.getFamilyName(fontFamily);
            if (baseFont != null) {
                decoration.baseWidths = FontMetricsRegistry.getMetrics(PathOps.getFontKey(baseFont, false, false));
            }
        }

        // A failure is logged and layout continues with whatever dst holds.
        try {
            PathOps.getFontMetrics(decoration.widths, decoration.textSize, metrics);
        } catch (Exception e) {
            LOG.errorMessage("metrics couldn`t be parsed " + e.getMessage());
        }
        InlineDrawable drawable = spanLookup.getDrawable(runs[iRun]);
        // An inline drawable takes the width of the run's first character; the remaining
        // characters get zero advance and offset, and the drawable's height extends the top.
        if (drawable != null) {
            this.advances[startCh] = drawable.getWidth();
            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            fontMetrics.descent = 0.0f;
            fontMetrics.top = -drawable.getHeight();
            fontMetrics.bottom = 0;
            mergeMetrics(metrics, fontMetrics);
            for (int i = startCh + 1; i < endCh; i++) {
                this.advances[i] = 0.000f;
                this.verticalOffsets[i] = 0.000f;
            }
        } else if (chars.length() != 0) {
            // One slot per character of the run; filled once for the advances and again for the
            // base widths.
            float[] arData = new float[endCh - startCh];

            try {
                PathOps.getTextWidths(decoration.widths, decoration.textSize, chars, startCh, endCh, arData);
            } catch (Exception e) {
                LOG.errorMessage("metrics couldn`t be parsed " + e.getMessage());
            }
            System.arraycopy(arData, 0, this.advances, startCh, arData.length);
            try {
                PathOps.getTextWidths(decoration.baseWidths, decoration.textSize, chars, startCh, endCh, arData);
            } catch (Exception e) {
                LOG.errorMessage("metrics couldn`t be parsed " + e.getMessage());
            }
            System.arraycopy(arData, 0, this.verticalOffsets, startCh, arData.length);
        }
        // A negative shift raises the text, so it extends ascent and top; a positive shift lowers
        // it, so it extends descent and bottom. Example: shift -4 and ascent -10 give -14.
        if (this.workPaint.baselineShift < 0) {
            metrics.ascent += (float) this.workPaint.baselineShift;
            metrics.top += (float) this.workPaint.baselineShift;
        } else {
            metrics.descent += (float) this.workPaint.baselineShift;
            metrics.bottom += (float) this.workPaint.baselineShift;
        }
    }

    /**
     * Only space and tab count; a newline is handled separately by the line breaker.
     */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t';
    }

    /**
     * Text counts as simple when no character is at or above U+0590; such text skips bidi
     * resolution and uses a single run per line.
     */
    private static boolean isSimpleText(CharSequence source) {
        int ich = 0;
        for (int cCh = source.length(); ich < cCh; ich++) {
            if (source.charAt(ich) >= '\u0590') {
                return false;
            }
        }
        return true;
    }

    // Returned value is a float[2] where
    // float[0] = x position of the paragraph's leading run on the line,
    // float[1] = x position where the line's text starts, according to indent and alignment.
    private float[] getLineOffsets(int iLine) {
        // lineWidth is the width justifyLines stored for the line. Right alignment puts the text
        // end at justifiedWidth, and centering uses the midpoint of indent and justifiedWidth.
        // Example: maxWidth 300 and width 120 right-aligned give 180; indent 20, justifiedWidth
        // 300 and width 100 centered give 160 - 50 = 110.
        float paraIndent = getLeadingIndent(iLine);
        float indent = paragraph.getIndentLimited(iLine == 0, scale, getTabStop());
        float runIndent = paragraph.getFirstLineIndent(scale);
        float xCurLine = 0;
        float justifiedWidth = this.maxWidth - runIndent;
        float lineWidth = this.lines[iLine].ascent;

        // alignment: 0 left, 1 right, 2 center, 3 justified
        if (iLine == 0 && paragraph.run != null) {
            float xStart = Math.min(indent, getTabStop());
            // Gap from the indent to where the text starts after the leading run. Example: indent
            // 10 and run width 20 with no tabs at scale 1 give 35.45 - 10 = 25.45.
            float xStartRun = tabAdvanceFor(paraIndent + xStart, this.scale) - xStart;
            switch (this.alignment) {
                case 0:
                case 3:
                    xCurLine = indent + xStartRun;
                    break;
                case 1:
                    xCurLine = justifiedWidth - lineWidth;
                    xStart = xCurLine - xStartRun;
                    break;
                case 2:
                    xCurLine = ((indent + justifiedWidth) + xStartRun) / 2 - lineWidth / 2;
                    xStart = xCurLine - xStartRun;
                    break;
                default:
                    break;
            }
            // The leading run is never placed past the tab stop limit.
            xStart = Math.min(xStart, getTabStop());
            this.linePositions[0] = xStart;
            this.linePositions[1] = xCurLine;
            return this.linePositions;
        } else {
            switch (this.alignment) {
                case 0:
                case 3:
                    xCurLine = Math.min(indent, getTabStop());
                    break;
                case 1:
                    xCurLine = justifiedWidth - lineWidth;
                    break;
                case 2:
                    xCurLine = (indent + justifiedWidth) / 2 - lineWidth / 2;
                    break;
                default:
                    break;
            }
            this.linePositions[0] = xCurLine;
            this.linePositions[1] = xCurLine;
            return linePositions;
        }
    }

    private short[] getRunBreaks(int iLine) {
        return this.lines[iLine].glyphs;
    }

    /**
     * Resolves character types into per-character levels in levelInfo and returns {base direction,
     * 1 if any right-to-left character was mirrored}. src is changed in place by the mirroring
     * step.
     */
    private static short[] resolveBidi(char[] src, byte[] levelInfo, int chCount) {
        // levelInfo holds Character.DIRECTIONALITY_* codes: 0 L, 1 R, 2 AL, 3 EN, 4 ES, 5 ET, 6 AN, 7 CS,
        // 10 B, 11 S, 13 ON
        AndroidCharacter.getDirectionalities(src, levelInfo, chCount + 0);
        int cCh = chCount + 0;

        // base direction from the first strong character: 1 left to right, -1 right to left
        int baseDir;
        // The first character of type 0 or 1 sets the base direction; when none exists, the base
        // is left to right.
        int iStrong = 0;
        while (true) {
            if (iStrong >= chCount) {
                baseDir = 1;
                break;
            }
            byte curChDir = levelInfo[iStrong + 0];
            if (curChDir == 0) {
                baseDir = 1;
                break;
            }
            if (curChDir == 1) {
                baseDir = -1;
                break;
            }
            iStrong++;
        }
        // 0 for a left-to-right base and 1 for right-to-left; this value also serves as the
        // matching type code when neutrals are resolved.
        byte baseEmbedLevel = (byte) (baseDir == 1 ? 0 : 1);

        // arabic numbers take the type of the preceding character
        for (int ich = 0; ich < cCh; ich++) {
            if (levelInfo[ich] == 6) {
                if (ich == 0) {
                    levelInfo[ich] = baseEmbedLevel;
                } else {
                    levelInfo[ich] = levelInfo[ich - 1];
                }
            }
        }

        // european numbers after arabic letters become arabic numbers
        byte lastStrong = baseEmbedLevel;
        for (int ich = 0; ich < cCh; ich++) {
            byte ch = levelInfo[ich];
            if (ch != 0 && ch != 1 && ch != 2) {
                if (ch == 3 && lastStrong == 2) {
                    levelInfo[ich] = 6;
                }
            } else {
                lastStrong = ch;
            }
        }

        // arabic letters are right to left
        for (int i = 0; i < cCh; i++) {
            if (levelInfo[i] == 2) {
                levelInfo[i] = 1;
            }
        }

        // a single separator between two numbers of the same type takes their type
        for (int i = 1; i < cCh - 1; i++) {
            byte c = levelInfo[i];
            byte c_1 = levelInfo[i - 1];
            byte c1 = levelInfo[i + 1];
            if (c == 4) {
                if (c_1 == 3 && c1 == 3) {
                    levelInfo[i] = 3;
                }
            } else if (c == 7) {
                if (c_1 == 3 && c1 == 3) {
                    levelInfo[i] = 3;
                }
                if (c_1 == 6 && c1 == 6) {
                    levelInfo[i] = 6;
                }
            }
        }

        // terminators following european numbers become numbers
        boolean fAfterNumber = false;
        for (int ich = 0; ich < cCh; ich++) {
            byte ch = levelInfo[ich];
            if (ch == 3) {
                fAfterNumber = true;
            } else if (ch == 5 && fAfterNumber) {
                levelInfo[ich] = 3;
            } else {
                fAfterNumber = false;
            }
        }

        // terminators preceding european numbers become numbers, remaining separators become neutral
        boolean fBeforeNumber = false;
        // Scans backward so that a terminator immediately before a number becomes a number.
        // Example: "$5" makes '$' a number.
        for (int ich = cCh - 1; ich >= 0; ich--) {
            byte ch = levelInfo[ich];
            if (ch == 3) {
                fBeforeNumber = true;
            } else if (ch == 5) {
                if (fBeforeNumber) {
                    levelInfo[ich] = 3;
                } else {
                    levelInfo[ich] = 13;
                }
            } else {
                fBeforeNumber = false;
                if (ch == 4 || ch == 7 || ch == 10 || ch == 11) {
                    levelInfo[ich] = 13;
                }
            }
        }

        // european numbers take the direction of the last strong character
        byte lastNeutral = baseEmbedLevel;
        for (int ich = 0; ich < cCh; ich++) {
            byte curCh = levelInfo[ich];
            if (curCh == baseEmbedLevel || curCh == 0 || curCh == 1) {
                lastNeutral = curCh;
            }
            if (curCh == 3) {
                levelInfo[ich] = lastNeutral;
            }
        }

        // neutrals between characters of the same direction take that direction, else the base level
        byte prevDir = baseEmbedLevel;
        // A run of neutrals takes the direction of its neighbors when both sides agree, and the
        // base level otherwise; a number after the run counts as right to left. Example: "R space
        // R" makes the space right to left.
        for (int ich = 0; ich < cCh; ich++) {
            byte ch = levelInfo[ich];
            if (ch != 0 && ch != 1) {
                if (ch != 3 && ch != 6) {
                    int ichNext = ich + 1;
                    byte nextDir = baseEmbedLevel;
                    for (; ichNext < cCh; ichNext++) {
                        nextDir = levelInfo[ichNext];
                        if (nextDir == 0 || nextDir == 1) {
                            break;
                        }
                        if (nextDir == 3 || nextDir == 6) {
                            nextDir = 1;
                            break;
                        }
                    }
                    for (; ich < ichNext; ich++) {
                        if (nextDir == prevDir) {
                            levelInfo[ich] = prevDir;
                        } else {
                            levelInfo[ich] = baseEmbedLevel;
                        }
                    }
                    ich = ichNext - 1;
                    continue;
                }
                prevDir = 1;
            } else {
                prevDir = ch;
            }
        }

        // tabs follow the base direction
        for (int i = 0; i < cCh; i++) {
            if (src[i] == '\t') {
                levelInfo[i] = baseEmbedLevel;
            }
        }
        // AndroidCharacter.mirror replaces mirrored characters such as brackets inside each
        // right-to-left run of src and reports whether it changed any.
        boolean fMirrored = false;
        for (int ich = 0; ich < cCh; ich++) {
            if (levelInfo[ich] == 1) {
                int dchRun;
                for (dchRun = ich; dchRun < cCh && levelInfo[dchRun] == 1; dchRun++) {
                }
                if (AndroidCharacter.mirror(src, ich, dchRun - ich)) {
                    fMirrored = true;
                }
                ich = dchRun - 1;
            }
        }
        return new short[]{(short) baseDir, (short) ((fMirrored ? 1 : 0)),};
    }

    /*
     * Position of the next tab stop after the given x, or the default grid position if there is none.
     */
    private float tabAdvanceFor(float xCurrentPos, float scale) {
        Tab nextTab = null;
        if (this.tabs != null) {
            for (Tab tab : this.tabs) {
                int pos = (int) (tab.getPositionTw() / 20f);
                float tabDxScaled = pos * scale;
                if (xCurrentPos < tabDxScaled
                        && (tab.isLeft() || tab.isRight() || tab.isCenter() || tab.isDecimal())) {
                    nextTab = tab;
                    break;
                }
            }
        }
        return nextTab == null ? snapToGrid(xCurrentPos, scale) : nextTab.getPositionTw() / 20f * scale;
    }

    /**
     * Each element is read before it is written, so result may be the same array as right.
     */
    static void halfDifference(float[] left, float[] right, float[] result) {
        for (int i = 0; i < left.length; i++) {
            result[i] = (left[i] - right[i]) / 2;
        }
    }

    /**
     * Values below maxWidth are snapped down to a multiple of the scaled grid step. Example: scale
     * 1 and tabStop 100 give factor 2 and 70.9.
     */
    private float getTabStop() {
        if (tabStop >= this.maxWidth) {
            return tabStop;
        } else {
            int factor = (int) (tabStop / scale / snapStep);
            return factor * snapStep * scale;
        }
    }

    /**
     * Moves an offset that points at the low half of a surrogate pair back to the high half, so
     * hit testing never splits a pair.
     */
    private int toCodePointStart(int i) {
        if (i == 0) return 0;

        char ch1 = this.source.charAt(i);
        if (ch1 >= 56320 && ch1 <= 57343) {
            char ch0 = this.source.charAt(i - 1);
            if (ch0 >= 55296 && ch0 <= 56319)
                return i - 1;
        }
        return i;
    }

    private float getLeadingIndent(int iLine) {
        return iLine == 0 && paragraph.run != null ? paragraph.run.measureWidth(scale) : 0;
    }


    private float getLineDescent(int iLine) {
        return this.lines[iLine].leading;
    }

    /**
     * Target width for a justified line: maxWidth less the line's indent and the first-line
     * indent.
     */
    private float getJustifyWidth(int iLine) {
        return this.maxWidth - paragraph.getIndentLimited(iLine == 0, this.scale, getTabStop()) - paragraph.getFirstLineIndent(this.scale);
    }

    /**
     * Width left for text on the line after its start position and the first-line indent.
     */
    private float getAvailableWidth(int iLine) {
        return this.maxWidth - computeLineStart(this.paragraph, iLine, this.scale, getTabStop()) - paragraph.getFirstLineIndent(this.scale);
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Return the x position of the given character on its line.
     */
    public final float getHorizontalPosition(int iChInc) {
        int iLine = getLineForOffset(iChInc);

        // measure according to the line direction, in running order.
        int iChStart = getLineStart(iLine);
        int sLimit = getLineStart(iLine);
        int iChCurMax = getLineStart(iLine + 1);
        CharSequence chars;
        chars = this.source;
        // On every line but the last, trailing spaces and tabs and one newline are trimmed from
        // the measured end.
        if (iLine != getLineCount() - 1) {
            while (true) {
                if (iChCurMax > sLimit) {
                    char ch = chars.charAt(iChCurMax - 1);
                    if (ch == '\n') {
                        --iChCurMax;
                        break;
                    } else if (ch == ' ' || ch == '\t') {
                        --iChCurMax;
                        continue;
                    }
                }
                break; //out of outer loop
            }
        }
        short lineDir = getLineDirection(iLine);
        short[] rgRunBreaks = getRunBreaks(iLine);
        CharArraySlice bsRgch = this.source;
        boolean fFlip = false;
        GlyphLayoutData[] rgLineBreaks = this.lines;
        // fFlip flips at the start of each run, so for a left-to-right line it is true on even
        // runs. An offset equal to such a run's end then resolves inside that run.
        if (lineDir == -1) fFlip = true;
        int iChAdvance = 0;
        float xCurrentPos = 0;
        for (int lineRun = 0; lineRun < rgRunBreaks.length; lineRun++) {
            fFlip = !fFlip;
            int dchRun = rgRunBreaks[lineRun] + iChAdvance;
            if (dchRun > iChCurMax - iChStart) dchRun = iChCurMax - iChStart;

            // Runs that follow the line direction are measured from the run start up to the
            // offset.
            if (iChInc < iChStart + dchRun || (fFlip && iChInc <= iChStart + dchRun)) {
                if (lineDir == 1 && (lineRun & 0x1) == 0) {
                    xCurrentPos += sumAdvances(iChStart + iChAdvance, iChInc);
                    break;
                }
                if (lineDir == -1 && (lineRun & 0x1) != 0) {
                    xCurrentPos -= sumAdvances(iChStart + iChAdvance, iChInc);
                    break;
                }
            }
            float dxRun = sumAdvances(iChStart + iChAdvance, iChStart + dchRun);
            // Runs against the line direction are measured from the run end. Example: a run of
            // width 30 with 10 before the offset adds 20.
            if (iChInc < iChStart + dchRun || (fFlip && iChInc <= iChStart + dchRun)) {
                if (lineDir == 1) {
                    xCurrentPos += dxRun - sumAdvances(iChStart + iChAdvance, iChInc);
                    break;
                }
                if (lineDir == -1) {
                    xCurrentPos -= dxRun - sumAdvances(iChStart + iChAdvance, iChInc);
                    break;
                }
            }
            if (lineDir == -1) xCurrentPos -= dxRun;
            else xCurrentPos += dxRun;
            iChAdvance = dchRun;
        }
        // Offsets in the trimmed trailing whitespace continue past the measured end.
        if (iChInc > iChCurMax) {
            if (lineDir == -1)
                xCurrentPos -= sumAdvances(iChCurMax, iChInc);
            else
                xCurrentPos += sumAdvances(iChCurMax, iChInc);
        }
        float xPos = xCurrentPos;
        float dxWidth = this.maxWidth;
        if (lineDir == 1)
            dxWidth = (getLineDirection(iLine) == 1) ? getLineOffsets(iLine)[1] : 0;
        else if (lineDir == -1)
            dxWidth = (getLineDirection(iLine) == -1) ? this.maxWidth - getLineOffsets(iLine)[1] : this.maxWidth;
        return dxWidth + xPos;
    }


    /**
     * Return the line dimensions in the current view.
     *
     * @param iLine  The line index.
     * @param rcLine Return the drawing rectangle for the line
     */
    public final float getLineBounds(int iLine, RectF rcLine) {
        if (rcLine != null) {
            rcLine.left = 0;
            rcLine.top = getLineTop(iLine);
            rcLine.right = this.maxWidth;
            rcLine.bottom = getLineTop(iLine + 1);
        }
        return getLineWidth(iLine);
    }

    /**
     * Draws lines [iLineStart, iLineLim) and returns the height they cover. Each line is cut into
     * segments at run boundaries, and each segment is cut again at tabs; a tab is not drawn, only
     * skipped by its advance. Nothing is drawn when isSimple() is true.
     */
    public final float drawLines(Canvas canvas, PaintStyler styler, int iLineStart, int iLineLim) {
        float yStart = getLineTop(iLineStart);
        float yEnd = getLineTop(iLineLim - 1 + 1);
        if (!isSimple()) {
            workPaint.set(defaultPaint);
            int iRunLayout = findRunIndex(source, getLineStart(iLineStart), this.spans);
            for (int iLine = iLineStart; iLine < iLineLim; iLine++) {
                int iChLineStart = getLineStart(iLine);
                int iChRunStart = spanLookup.getStart(this.spans[iRunLayout]);
                int iChRunLim = (iRunLayout < this.spans.length - 1) ? spanLookup.getStart(this.spans[iRunLayout + 1]) : source.length;
                // The previous run is kept when it covers the line start; otherwise the run is
                // searched for again.
                iRunLayout = (iChRunStart <= iChLineStart && iChLineStart < iChRunLim) ? iRunLayout : findRunIndex(source, iChLineStart, this.spans);
                float[] pgraphLineOffsets = getLineOffsets(iLine);
                float runLineOffset = pgraphLineOffsets[1];
                if (iLine == 0 && paragraph.run != null) {
                    float x = pgraphLineOffsets[0];
                    paragraph.run.draw(x, getLineTop(iLine), getLineWidth(iLine), getLineTop(iLine + 1), scale, canvas, this.workPaint, styler);
                }

                int iChStart = getLineStart(iLine);
                int iChEnd = getLineStart(iLine + 1);
                // A trailing newline is not drawn.
                if (iChEnd > iChStart && source.charAt(iChEnd - 1) == '\n') {
                    --iChEnd;
                }
                // This value is the line's baseline, which drawRun uses as curY.
                float lineBottom = getLineWidth(iLine);
                int iRunLim = -1;
                // scratch buffer for the glyph positions of each draw call
                if (emptyFloats.length < source.length() * 2) emptyFloats = new float[source.length() * 2];
                int iChSegEnd;
                for (; iChStart < iChEnd; iChStart = iChSegEnd) {
                    InlineDrawable styleSpan = null;
                    // -1 means the run at iRunLayout must be styled and its end looked up before
                    // the next segment.
                    if (iRunLim == -1) {
                        Object[] arPara = this.spans;
                        iRunLim = source.length();
                        if (arPara == null) {
                            throw new IllegalArgumentException("runs cannot be null");
                        }
                        if (iRunLayout > arPara.length - 1) {
                            throw new IllegalArgumentException("iXRun is invalid: " + iRunLayout +
                                    ", runs.count: " + arPara.length);
                        }
                        if (iRunLayout != arPara.length - 1) {
                            iRunLim = spanLookup.getStart(arPara[iRunLayout + 1]);
                        }
                        this.workPaint.set(defaultPaint);
                        PaintStyler.applyStyleSpan(this.workPaint, this.spans[iRunLayout], spanLookup, this.scale, this.decoration);
                        styler.applyPaintParams(this.workPaint, this.spans[iRunLayout], spanLookup, this.decoration);
                        styleSpan = spanLookup.getDrawable(this.spans[iRunLayout]);
                    }
                    // the segment ends at the run's end or the line's end, whichever comes first
                    if (iRunLim <= iChEnd) {
                        ++iRunLayout;
                        iChSegEnd = iRunLim;
                        iRunLim = -1;
                    } else {
                        iChSegEnd = iChEnd;
                    }
                    for (int iChAdvance = iChStart; iChAdvance < iChSegEnd; iChAdvance++) {
                        // A tab flushes the text before it, then moves the pen by the advance
                        // computeLayout gave the tab.
                        if (source.charAt(iChAdvance) == '\t') {
                            if (iChStart < iChAdvance) {
                                runLineOffset += drawRun(canvas, runLineOffset, lineBottom, iLine, styleSpan, iChStart, iChAdvance, emptyFloats, decoration);
                            }
                            runLineOffset += advances[iChAdvance];
                            iChStart = iChAdvance + 1;
                        }
                    }
                    // draw what is left after the last tab
                    if (iChStart < iChSegEnd) {
                        runLineOffset += drawRun(canvas, runLineOffset, lineBottom, iLine, styleSpan, iChStart, iChSegEnd, emptyFloats, decoration);
                    }
                }
            }
        }
        return yEnd - yStart;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    /**
     * Return the line that contains the y offset.
     */
    public final int getLineForY(float dyOffset) {
        int imin = 0;
        int imax = getLineCount() - 1;
        int imid;
        float lineMid, lineNext;
        while (imin <= imax) {
            imid = (imin + imax) >> 1;
            lineMid = getLineTop(imid);
            lineNext = getLineTop(imid + 1);
            if (lineMid <= dyOffset && dyOffset < lineNext) return imid;
            if (lineMid > dyOffset) imax = imid - 1;
            if (dyOffset >= lineNext) imin = imid + 1;
        }
        if (imin >= (lines.length - 1)) imin = lines.length - 1 - 1;
        return imin;
    }

    /**
     * Return the line that contains the charOffset.
     */
    public final int getLineForOffset(int testOffset) {

        int imin = 0;
        int imax = getLineCount() - 1;
        int imid, lineMid, lineNext;
        while (imin <= imax) {
            imid = (imin + imax) >> 1;
            lineMid = getLineStart(imid);
            lineNext = getLineStart(imid + 1);
            if (lineMid <= testOffset && testOffset < lineNext) return imid;
            if (lineMid > testOffset) imax = imid - 1;
            if (testOffset >= lineNext) imin = imid + 1;
        }
        if (imin >= (lines.length - 1)) imin = lines.length - 1 - 1;
        return imin;
    }

    /**
     * Return the offset on the line which is the closest to the given x position.
     */
    public final int getOffsetForX(int iLine, float dxOffset) {
        // The line's final character, usually a space or newline, is excluded, except on the last
        // line.
        int iChEndDiscard = getLineStart(iLine + 1) - 1;
        int iChStart = getLineStart(iLine);
        short[] rgRunBreaks = getRunBreaks(iLine);
        if (iLine == getLineCount() - 1) ++iChEndDiscard;
        float dxOffsetMin = Math.abs(getHorizontalPosition(iChStart) - dxOffset);
        int iChLineStart = iChStart;
        for (int lineRun = 0; lineRun < rgRunBreaks.length; lineRun++) {
            int dchRun = rgRunBreaks[lineRun] + iChStart;
            // even runs are measured forward, odd runs backward
            int nDirAdvance = ((lineRun & 0x1) == 0) ? 1 : -1;
            if (dchRun > iChEndDiscard) dchRun = iChEndDiscard;
            int iChInzpt = iChStart + 1 - 1;
            int iChOutzpt = dchRun - 1 + 1;
            // binary search: iChInzpt stays before the position, iChOutzpt at or after it
            while ((iChOutzpt - iChInzpt) > 1) {
                int iChInc1 = (iChOutzpt + iChInzpt) / 2;
                if (getHorizontalPosition(toCodePointStart(iChInc1)) * nDirAdvance >= nDirAdvance * dxOffset) {
                    iChOutzpt = iChInc1;
                    continue;
                }
                iChInzpt = iChInc1;
            }
            if (iChInzpt < iChStart + 1) iChInzpt = iChStart + 1;
            // test the found character and its next neighbor
            if (iChInzpt < dchRun) {
                int iChInc = toCodePointStart(iChInzpt);
                float dxInc = Math.abs(getHorizontalPosition(iChInc) - dxOffset);
                int iUpper = TextUtils.getOffsetAfter(this.source, iChInc);
                float dx2;
                // The following code point replaces the found character only when it is still
                // inside the run and strictly closer.
                if (iUpper >= dchRun || !((dx2 = Math.abs(getHorizontalPosition(iUpper) - dxOffset)) < dxInc)) {
                    dx2 = dxInc;
                    iUpper = iChInc;
                }
                if (dx2 < dxOffsetMin) {
                    dxOffsetMin = dx2;
                    iChLineStart = iUpper;
                }
            }
            // Also checks the run's start position, so a click at a run boundary can pick it.
            float dxPos = Math.abs(getHorizontalPosition(iChStart) - dxOffset);
            if (dxPos < dxOffsetMin) {
                dxOffsetMin = dxPos;
            } else {
                iChStart = iChLineStart;
            }
            iChLineStart = iChStart;
            iChStart = dchRun;
        }
        return !(Math.abs(getHorizontalPosition(iChEndDiscard) - dxOffset) < dxOffsetMin) ? iChLineStart : iChEndDiscard;
    }

    /**
     * Integer version of getLineBounds; each value is truncated toward zero.
     */
    public final int getLineBoundsRect(int iLine, Rect rcLine) {
        if (rcLine != null) {
            rcLine.left = 0;
            rcLine.top = (int) getLineTop(iLine);
            rcLine.right = this.maxWidth;
            rcLine.bottom = (int) getLineTop(iLine + 1);
        }
        return (int) getLineWidth(iLine);
    }

    public final int draw(Canvas canvas, PaintStyler styler) {
        int cLinesDraw = 0;
        if (!canvas.getClipBounds(this.clipRect)) {
            return cLinesDraw;
        }

        float yStart = clipRect.top < 0 ? 0 : (float) clipRect.top;
        // Clamping to the layout height keeps getLineForY on a real line, so iLineLim + 1 never
        // passes the end marker.
        float yEnd = clipRect.bottom > getLineTop(getLineCount()) ?
                getLineTop(getLineCount()) : (float) clipRect.bottom;
        int iLineStart, iLineLim;
        iLineStart = getLineForY(yStart);
        iLineLim = getLineForY(yEnd);
        drawLines(canvas, styler, iLineStart, iLineLim + 1);
        cLinesDraw = iLineLim - iLineStart + 1;
        return cLinesDraw;
    }

    public final AlignedLine getParagraph() {
        return paragraph;
    }

    /**
     * True only when there are no characters and no leading run; drawLines then draws nothing.
     */
    public final boolean isSimple() {
        return source.length == 0
                && paragraph.run == null;
    }

    /**
     * The end marker's top is the bottom of the last line.
     */
    public final float getHeight() {
        return getLineTop(getLineCount());
    }

    public final float getLineBottom(int iLine) {
        return getLineTop(iLine + 1);
    }

    public final int getAlignment() {
        return alignment;
    }

    /**
     * Return the ending character offset for the line.
     */
    public final int getLineEnd(int iLine) {
        return this.getLineStart(iLine + 1);
    }

    /**
     * Return the baseline y of the line.
     */
    public final float getLineWidth(int iLine) {
        // Next line's top minus this line's font descent. Example: next top 20 and descent 4 give
        // 16.
        return (float) getLineTop(iLine + 1) - getLineDescent(iLine);
    }

    /**
     * Return the count of lines in all the text.
     */
    public final int getLineCount() {
        // The end marker is not counted as a line.
        return this.lines.length - 1;
    }

    public final int getLineStart(int iLine) {
        // Start offset of the line; for the end marker this is the end of the text.
        return this.lines[iLine].glyphCount;
    }

    public final float getLineTop(int iLine) {
        // Top y of the line; for the end marker this is the total height.
        return this.lines[iLine].descent;
    }

}
