/*
 * Lays out the annotation's free text as positioned glyph draw commands and writes them out as PDF
 * content-stream operators. split breaks the contents into script runs (Latin, Hangul, kana, CJK)
 * and picks or creates a font for each run. layoutLine then wraps each run inside the text
 * rectangle; one shared origin lets each run continue where the previous one ended. Each laid-out
 * character is stored as a linked GlyphBox in cells, and getCaretBounds places the caret from
 * these. write saves state, rotates, clips to the inset bounds and calls writeText to emit font,
 * colour, position and string operators for each DrawCommand.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class PdfTextSection extends ButtonBorderRenderer {
    /**
     * Classifies the code point at index: 2 for Hangul, 3 for kana, 4 for CJK ideographs, and 1
     * for everything else. Hangul and kana are tested before the CJK range.
     */
    private static int charType(String s, int index) {
        int cp = s.codePointAt(index);

        if (isHangul(cp)) return 2;
        if (isKana(cp))   return 3;
        if (isCjk(cp))    return 4;

        return 1;
    }

    /**
     * Returns a run over [start, end) for a script type. It reuses a font from fonts whose display
     * name matches the type, or else creates a font and registers it.
     */
    private TextRun2 findFontRun(int type, int start, int end) {
        TextRun2 tr;
        String fontbasename;
        PdfFont f;
        Iterator it;
        FreeTextAnnotation pa;

        // Types 3 and 4 both map to the JIS name, so kana and CJK runs share one cached font.
        fontbasename = type == 1 ? "Helv" :
            type == 2 ? "DroidSansFallback-UniKS-UCS2-H" :
            "DroidSansFallback-UniJIS-UCS2-H";

        // Linear search by display name. The first match wins, so a duplicate name later in the
        // list is never chosen.
        it = fonts.iterator();
        while (it.hasNext()) {
            f = (PdfFont) it.next();
            if (f.getDisplayName().equals(fontbasename)) {
                tr = new TextRun2(this, f, start, end);
                return tr;
            }
        }

        pa = (FreeTextAnnotation)annotation;

        // Type 1 falls back to helvFont, which initFont must already have set. Other types get a
        // DroidSansFallback font sized by getBorderStyle, with a KS or JIS CMap.
        f = type == 1 ? helvFont :
            PdfFont.getOrCreate("DroidSansFallback", getBorderStyle(),
                    pa.textColor.toArgb(),
                    type == 2 ? "UniKS-UCS2-H" :
                    type == 3 ? "UniJIS-UCS2-H" :
                    type == 4 ? "UniJIS-UCS2-H" :
                    "WinAnsiEncoding",
                    annotation.owner.getDocument());

        // Registering the font here lets later runs of the same type find it by name. writeText
        // also looks fonts up from this list.
        fonts.add(f);
        tr = new TextRun2(this, f, start, end);
        return tr;
    }

    /**
     * Splits text into consecutive runs of equal charType. For example, "ab한" gives types 1,1,2,
     * so the runs are [0,2) and [2,3).
     */
    private ArrayList splitRuns(String text) {
        ArrayList runs = new ArrayList();

        // Text without Hangul, kana or CJK characters skips per-character classification and
        // becomes a single Latin run.
        if (containsCjk(text) || containsHangul(text) || containsKana(text)) {
            int st = 0;
            int et;
            int cp;
            int ch_len = text.length();

            et = 0;
            cp = charType(text, 0);

            while (et < ch_len) {
                int ncp = charType(text, et);

                if (ncp != cp) {
                    runs.add(findFontRun(cp, st, et));
                    st = et;
                }
                else ncp = cp;

                cp = ncp;
                et++;
            }
            // Closes the last open run, which the loop never emits because no later type change
            // follows it.
            runs.add(findFontRun(cp, st, ch_len));
        }
        else {
            runs.add(findFontRun(1, 0, text.length()));
        }

        return runs;
    }

    private Rect3 getBounds() {
        FreeTextAnnotation pa = (FreeTextAnnotation)this.annotation;
        Rect3 rect;
        rect = pa.computeTextRect();
        return rect;
    }

    private static boolean isCjk(int cp) {
        return cp >= 0x4E00 && cp <= 0x9FFF;
    }

    private static boolean isHangul(int cp) {
        return (cp >= 0x1100 && cp <= 0x11FF) ||
               (cp >= 0x3130 && cp <= 0x318F) ||
               (cp >= 0xAC00 && cp <= 0xD7A3);
    }

    private static boolean isKana(int cp) {
        return (cp >= 0x3040 && cp <= 0x309F) ||
               (cp >= 0x30A0 && cp <= 0x30FF);
    }

    private static boolean containsCjk(String s) {
        boolean result = false;
        for (int i = 0, len = s.length(); i < len; i++) {
            if (isCjk(s.codePointAt(i))) {
                 result = true;
                 break;
            }
        }
        return result;
    }

    private static boolean containsHangul(String s) {
        boolean result = false;
        for (int i = 0, len = s.length(); i < len; i++) {
            if (isHangul(s.codePointAt(i))) {
                 result = true;
                 break;
            }
        }
        return result;
    }

    private static boolean containsKana(String s) {
        boolean result = false;
        for (int i = 0, len = s.length(); i < len; i++) {
            if (isKana(s.codePointAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Rounds the font size to a scaled integer and then rescales it. For example, fontSize 12
     * gives (int)(0.5 + 50.0) = 50, and 50 × 0.24 = 12.0; fontSize 10 gives 42, which is 10.08.
     */
    private float getBorderStyle() {
        FreeTextAnnotation pa = (FreeTextAnnotation)this.annotation;
        int scaledPtSize = (int)(0.5f + pa.fontSize * 4.1666665f);
        return (float)scaledPtSize * 0.24f;
    }

    /**
     * Returns the first font registered by layout, or helvFont before any run has been laid out.
     */
    final PdfFont primaryFont() {
        return this.fonts.isEmpty() ? this.helvFont : (PdfFont) this.fonts.get(0);
    }

    /**
     * One GlyphBox per laid-out character, in text order. It is cleared and refilled by split.
     */
    private Vector cells = new Vector();
    /**
     * Fonts used by the runs. findFontRun searches them by display name, and writeText searches
     * them by glyph count.
     */
    ArrayList fonts = new ArrayList();
    PdfFont helvFont;

    PdfTextSection(Annotation annotation) {
        super(annotation);
    }

    /**
     * Returns the cell list. If it is empty while contents is not, the annotation's elements are
     * rebuilt first, and whatever cells holds afterwards is returned.
     */
    public final Vector getCells() {
        Vector result;
        boolean cachestale;
        
        cachestale = this.cells.size() == 0 &&
                  this.annotation.contents.length() > 0;
        
        if (cachestale) {
            this.annotation.rebuildElements();
            if ((result = this.cells) == null) result = this.cells = new Vector();
        }
        else result = this.cells;
            
        return result;
    }

    /**
     * Appends a cell spanning (x, y) to (x+w, y+h) and links it to the previous cell in both
     * directions. The cell's extra counter becomes the previous value plus one.
     */
    private void addCell(char ch, int x, int y, int w, int h,
                         char custom, DrawCommand owner) {
        GlyphBox c;

        c = new GlyphBox(x, y, x + w, y + h, y + h, ch, custom, owner);

        if (!this.cells.isEmpty()) {
            GlyphBox lastcell = (GlyphBox) cells.lastElement();
            c.prev = lastcell;
            if (lastcell != null) {
                lastcell.next = c;
                c.extra = lastcell.extra + 1;
            }
        }

        this.cells.add(c);
    }

    /**
     * Grows the annotation's screen bounds by the overflow. For example, bottom 120 against
     * area_bottom 100 adds 20 to the height. Returning bottom lets callers adopt it as the new
     * bottom limit.
     */
    private int adjustBottom(int bottom, int area_bottom) {
        Rect3 rect;

        rect = this.annotation.getScreenBounds();
        rect.height = (bottom - area_bottom) + rect.height;
        annotation.setCachedBounds(rect);

        return bottom;
    }

    /**
     * Emits glyphs and cells for characters [start_idx, end_idx) at the precomputed xpos. It then
     * widens owner's bounds to the right edge of the last character plus one. end_idx must be
     * greater than zero.
     */
    private void layoutChars(String source, int start_idx, int end_idx, PdfFont font,
                             char[] codes, float[] widths, int[] xpos, int ytop, int ybot,
                             DrawCommand owner) {

        int i;
        int a_width;
        int sfsize = font.getSize();

        for (i = start_idx; i < end_idx; i++) {
            char ch = source.charAt(i);
            // A newline is drawn as a space and gets a zero-width cell, so the caret can still sit
            // on it.
            if (ch == '\n') {
                owner.appendGlyph(' ', ' ', xpos[i], ybot);
                addCell(ch, xpos[i], ytop, 0, sfsize, codes[i], owner);
                continue;
            }

            owner.appendGlyph(ch, codes[i], xpos[i], ybot);

            // Zero-width glyphs use the font's average width, rounded, so their cells still have
            // size.
            a_width = (widths [i] == 0 ? (int) (0.5f + font.getAvgWidth(widths)) :
                        (int) (0.5f + widths[i]));
            addCell(ch, xpos[i], ytop, a_width, sfsize, codes[i], owner);
        }

        a_width = (int) (widths[end_idx - 1] == 0 ?
                 font.getAvgWidth(widths) :
                 widths[end_idx - 1]) + xpos[end_idx - 1];

        owner.extendBounds(a_width + 1, (int) (0.5f + font.getAscent()) + ytop);
    }

    /**
     * Wraps one run inside the text rectangle and appends one DrawCommand per line to elements. It
     * advances origin to the end of the last line so the next run continues there.
     */
    private void layoutLine(String string, PdfFont font,
                                   PointF origin, Vector elements) {
        boolean forced_split_performed = false;

        Rect3 bounds;

        char[] cvalues;
        int clen;
        int[] xpos;
        int ypos = 0;

        float x1 = 0.0f;

        int xi;
        int wri;
        int argb;
        int ymax;
        int ascent;
        int ch_start_idx;
        int str_len;
        int sfsize;
        int ybot;
        int sfleading;
        int ch_end_idx;
        int pwi;

        float awidth;
        float lastwidth;

        FreeTextAnnotation pa;
        DrawCommand dcmd;

        Rect3 area;

        pa = (FreeTextAnnotation)annotation;
        // cvalues, xpos and charwidths are indexed in parallel with the characters of string.
        cvalues = font.encode(string);
        clen  = cvalues.length;
        xpos = new int[clen];

        bounds = this.getBounds();

        ch_start_idx = ch_end_idx = 0;
        str_len  = cvalues.length;
        lastwidth = -1;
        argb = pa.textColor.toArgb();

        do {
            // True when an earlier run already produced lines. The first character of this run is
            // then not wrapped just for overflow.
            forced_split_performed = elements.size() > 0;

            sfsize = font.getSize();
            sfleading = font.getLeading();

            x1 = origin.x;
            ypos = ((int)origin.y);

            ascent = font.getCapHeight();
            ybot = ypos + ascent;

            float[] charwidths;

            ymax = ypos + font.getSize();
            charwidths = font.measure(cvalues, cvalues.length);

            // wri is the rightmost usable x and xi the bottom y of the text rectangle (both
            // inclusive). xi changes when autoSize grows the box.
            wri = bounds.x + (bounds.width - 1);
            xi = bounds.y + (bounds.height - 1);

            // With autoSize, a first line taller than the box grows the box downward instead of
            // being clipped.
            if (ymax > xi && pa.autoSize) {
                xi = adjustBottom(ymax, xi);
                bounds = getBounds();
            }

            area = new Rect3((int) origin.x, (int) origin.y, 0, sfsize);
            dcmd = new DrawCommand(area, font.getSizedFont());
            dcmd.color = argb;

            applyOpacity(dcmd);
            dcmd.clipRect = bounds;

            pwi = -1;

            // Scans characters, assigning x positions until one forces a line end. The current
            // line [ch_start_idx, pwi] is then emitted, and scanning restarts after the break
            // point.
            for (ch_start_idx = ch_end_idx = 0; ch_end_idx < str_len;) {
                boolean force_eol = false;
                char ch = string.charAt(ch_end_idx);

                awidth = charwidths[ch_end_idx];
                // Missing widths use the average width, computed once per call and reused.
                if (awidth == 0) {
                    if (lastwidth == -1) lastwidth = font.getAvgWidth(charwidths);
                    awidth = lastwidth;
                }

                xpos[ch_end_idx] = (int) (0.5f + x1);

                // pwi remembers the last newline or space, which becomes the preferred break
                // point.
                if (ch == '\n') {
                    force_eol = true;
                    pwi = ch_end_idx;
                } else {
                    if (ch == ' ')
                        pwi = ch_end_idx;
                }

                // Overflow past the right edge forces a break even without a space.
                if (x1 + awidth > wri) force_eol = true;

                if (force_eol && (!forced_split_performed  || ch == '\n')) {
                    // With no space seen, the line breaks before the overflowing character but
                    // keeps at least one character. Without that minimum a very narrow box would
                    // never advance.
                    if (pwi == -1) pwi = Math.max(ch_end_idx - 1, ch_start_idx);

                    layoutChars(string, ch_start_idx, pwi + 1, font, cvalues, charwidths,
                                xpos, ypos, ybot, dcmd);

                    elements.addElement(dcmd);

                    // The next line starts at the left edge, one leading lower. ymax is moved by
                    // the same amount so the autoSize check stays in step.
                    x1 = bounds.x;
                    ybot += sfleading;
                    ypos += sfleading;
                    ymax += sfleading;

                    if (ymax > xi && pa.autoSize) {
                        xi = adjustBottom(ymax, xi);
                        bounds = getBounds();
                    }

                    area = new Rect3((int) x1, ypos, 0, font.getSize());
                    dcmd = new DrawCommand(area, font.getSizedFont());
                    dcmd.color = argb;
                    dcmd.clipRect = bounds;

                    applyOpacity(dcmd);
                    // Restarting at pwi + 1 means a break at a space keeps the space on the
                    // finished line. For example, breaking at index 4 resumes at 5.
                    ch_end_idx = ch_start_idx = pwi + 1;

                    pwi = -1;
                } else {
                    x1 += awidth;
                    ch_end_idx++;
                }

                // only the first character may be held back by a previous run
                forced_split_performed = false;
            }

            // Emits the remaining characters as the final line, growing the box again first if
            // autoSize is set.
            if (ch_start_idx < str_len) {
                if (ymax > xi && pa.autoSize) {
                    adjustBottom(ymax, xi);
                    bounds = getBounds();
                    dcmd.clipRect = bounds;
                }

                layoutChars(string, ch_start_idx, str_len, font, cvalues, charwidths,
                            xpos, ypos, ybot, dcmd);

                elements.addElement(dcmd);
            }
        } while (false);

        // x1 holds the last line's start x, and xpos records the positions within the line.
        origin.set(x1, ypos);
    }

    /**
     * Rebuilds the layout from contents using one origin shared by all runs. The base class output
     * comes first and the text commands are appended after it.
     */
    @Override
    public final Vector split(Rect3 viewport, int zorder,
                                boolean onlyselected) {

        Vector outlist;
        Vector tmp;
        Iterator lines;

        PdfFont currentfont;

        outlist = new Vector();
        // Cells are cleared before layout so indices match only the current text.
        cells.removeAllElements();

        String text = annotation.contents;

        if (text.length() != 0) {
            ArrayList runs = splitRuns(text);

            Iterator it_runs = runs.iterator();

            Rect3 bounds = this.getBounds();

            PointF origin = new PointF(bounds.x, bounds.y);

            while (it_runs.hasNext()) {
                TextRun2 crun = (TextRun2)it_runs.next();

                currentfont = crun.font;

                layoutLine(text.substring(crun.start, crun.end),
                        currentfont, origin, outlist);

            }
        }

        tmp = super.split(this.annotation.getScreenBounds(), zorder,
                          onlyselected);

        lines = outlist.iterator();
        while (lines.hasNext()) tmp.addElement(
            (DrawCommand)lines.next());

        return tmp;
    }

    /**
     * Caret positions are two per cell, so position/2 selects the cell. An empty layout places the
     * caret at the left, centre or right edge depending on alignment 0, 1 or 2.
     */
    public final Rect3 getCaretBounds(int position) {
        Rect3 result;
        Vector celllist;

        int linespacing;

        celllist = this.getCells();

        if (celllist.size() == 0) {
            Rect3 bounds = this.getBounds();
            int xpos = bounds.x;
            if (((FreeTextAnnotation)this.annotation).alignment == 1) xpos = bounds.x + bounds.width / 2;
            else
            if (((FreeTextAnnotation)this.annotation).alignment == 2) xpos = bounds.x + bounds.width;

            result = new Rect3(xpos, bounds.y, 1, this.primaryFont().getSize());
        }
        else {
            int cell_idx = position / 2;
            if (cell_idx < celllist.size()) {
                GlyphBox m = (GlyphBox) celllist.elementAt(cell_idx);
                DrawCommand owner = m.owner;

                int h = owner.bounds.height;

                // An odd position on a newline cell puts the caret at the first cell's x, one
                // leading below that line. For example, position 7 on a newline at cell 3 moves to
                // the next line.
                if (m.code == '\n' && (position % 2 != 0)) {
                    GlyphBox cell;

                    cell = (GlyphBox) celllist.elementAt(0);
                    linespacing  = this.primaryFont().getLeading();
                    result = new Rect3(cell.x, owner.bounds.y + linespacing, 1, h);
                }
                else
                {
                    // m.width serves as the cell's right coordinate, so the caret rectangle spans
                    // the whole character.
                    result = new Rect3(m.x, owner.bounds.y, m.width - m.x + 1, h);
                }
            }
            else {
                // A position past the last cell puts the caret after the last character, or at the
                // start of the next line if that character is a newline.
                GlyphBox m = (GlyphBox) celllist.elementAt(celllist.size() - 1);
                DrawCommand owner = m.owner;
                int h = owner.bounds.height;

                if (m.code == '\n') {
                    GlyphBox cell;

                    cell = (GlyphBox) celllist.elementAt(0);
                    linespacing = this.primaryFont().getLeading();
                    result = new Rect3(cell.x, owner.bounds.y + linespacing, 1, h);
                }
                else
                {
                    result = new Rect3(m.width, owner.bounds.y, 1, h);
                }
            }
        }

        return result;
    }

    /**
     * Sets the fallback font used for type-1 runs and by primaryFont; it must run before split.
     */
    final void initFont() {
        FreeTextAnnotation pa = (FreeTextAnnotation)annotation;
        helvFont = PdfFont.findOrCreate(pa.fontName,
                                   getBorderStyle(),
                                   pa.textColor.toArgb(),
                                   annotation.getPageIndex(),
                                   annotation.owner.getDocument());
    }

    /**
     * Empty override, so no graphics state is written for this section.
     */
    @Override
    protected final void writeGraphicsState(DataOutputStream dos) {
    }

    /**
     * Writes a Tf only when the font changes and a colour operator only when the colour changes.
     * Each DrawCommand is positioned with Td using the offset from the previous position.
     */
    private void writeText(Matrix matrix, DataOutputStream dos)
    throws IOException {
        
        int cur_y256;
        int cur_x256;
        int argb;
        int fkey;
        int ascent;
        
        float pts[] = new float[2];
        
        PdfFont currentfont;
        Iterator it_cmds;
        int pageno;
        
        it_cmds = annotation.getElements().iterator();
        pageno = annotation.getPageIndex();
        
        currentfont = null;
        
        cur_y256 = cur_x256 = 0;
        // Starting at opaque black means a first command in black writes no colour operator.
        argb = 0xff000000;
        
        ascent = 0;

        while (it_cmds.hasNext()) {
            Point6 p;
            
            DrawCommand dcmd;
            
            BorderStyle2 bs = (BorderStyle2)it_cmds.next();

            if (bs instanceof DrawCommand) {
                dcmd = (DrawCommand)bs;
                // A command's font is matched back to a registered font by the glyph count of its
                // sized font.
                fkey = dcmd.style.glyphCount;

                for (Iterator it_fonts = this.fonts.iterator(); it_fonts.hasNext();) {
                    PdfFont f = (PdfFont) it_fonts.next();

                    if (f.getSizedFont().glyphCount == fkey) {
                        if (currentfont != f) {
                            dos.writeBytes("/");
                            dos.writeBytes(f.getDisplayName());
                            dos.write(' ');
                            dos.writeBytes(DialogFactory.formatNumber(f.getAscent(), 2));
                            dos.writeBytes(" Tf\n");
                            currentfont = f;
                            ascent = currentfont.getCapHeight();
                        }
                        break;
                    }
                }

                if (argb != dcmd.color) {
                    dos.writeBytes(DialogFactory.colorOperator(new Color2(argb = dcmd.color), false));
                    dos.write('\n');
                }

                int cx = dcmd.bounds.x;
                int cy = dcmd.bounds.y + ascent;

                // The line origin is the command's top plus the cap height. It is converted to
                // page coordinates and then rotated by the same matrix used for the clip
                // rectangle.
                p = annotation.owner.getDocument().transformPoint(cx, cy, pageno);

                pts[0] = p.x;
                pts[1] = p.y;

                matrix.mapPoints(pts);
                int x256 = (int)pts[0];
                int y256 = (int)pts[1];

                // Td offsets are relative to the previous text line start, so the difference keeps
                // the running position at (x256, y256).
                dos.writeBytes(DialogFactory.formatScaledValue(x256 - cur_x256, 4, 100));
                dos.write(' ');
                dos.writeBytes(DialogFactory.formatScaledValue(y256 - cur_y256, 4, 100));
                dos.writeBytes(" Td\n");
                dos.writeBytes(DialogFactory.stringOperand(new String(dcmd.getText()), currentfont.getSizedFont(), false));
                dos.writeBytes(" Tj\n");

                cur_x256 = x256;
                cur_y256 = y256;
            }
        }
        
    }

    /**
     * Brackets the output in q/Q so the rotation, clip and colours do not leak past this section.
     */
    @Override
    protected final void write(DataOutputStream dos)
    throws IOException {
        super.write(dos);

        int order;

        dos.writeBytes("q\n");
        order = annotation.getOrder();

        // Page orders 90, 180 and 270 select a rotation matrix; any other value writes the
        // identity.
        if (order == 90)
            dos.writeBytes("0 1 -1 0 0 0 cm\n");
        else if (order == 180) dos.writeBytes("-1 0 0 -1 0 0 cm\n");
        else if (order == 270) dos.writeBytes("0 -1 1 0 0 0 cm\n");
        else dos.writeBytes("1 0 0 1 0 0 cm\n");
        
        Rect3 bounds;
        RectF r;
        float x0;
        float y0;
        float x1;
        float y1;

        float bw;

        bounds = annotation.getBounds();

        // Bounds are divided by 100 to convert them to PDF units before rotating them by the
        // negated order.
        x0 = bounds.x / 100.0f;
        y0 = bounds.y / 100.0f;
        x1 = (bounds.x + (bounds.width - 1)) / 100.0f;
        y1 = (bounds.y + (bounds.height - 1)) / 100.0f;

        r = new RectF(x0, y0, x1, y1);
        Matrix m = new Matrix();
        m.postRotate(-annotation.getOrder());

        m.mapRect(r);

        bw = annotation.getBorderWidth();

        // The clip rectangle is inset by twice the border width on each side, so width and height
        // shrink by four times it.
        dos.writeBytes(DialogFactory.formatNumber(r.left + bw * 2.0f, 4));
        dos.write(' ');
        dos.writeBytes(DialogFactory.formatNumber(r.top + bw * 2.0f, 4));
        dos.write(' ');
        dos.writeBytes(DialogFactory.formatNumber(r.width() - bw * 4.0f, 4));
        dos.write(' ');
        dos.writeBytes(DialogFactory.formatNumber(r.height() - bw * 4.0f, 4));
        dos.writeBytes(" re\n");

        // W followed by n sets the clip path without painting it.
        dos.writeBytes("W\n");
        dos.writeBytes("n\n");
        dos.writeBytes("0 g\n");
        dos.writeBytes("0 G\n");
        dos.writeBytes("1 w\n");

        // Empty contents skip the BT/ET text object.
        if (annotation.contents.length() > 0) {
            dos.writeBytes("BT\n");
            writeText(m, dos);
            dos.writeBytes("ET\n");
        }

        dos.writeBytes("Q\n");
    }
}
