/*
 * Collects a page's drawn text runs, path runs and image layers. setHost then groups the runs into
 * lines and builds one text string, with a parallel charRuns/charIndex map back to each glyph.
 * Selection, search and highlight rectangles all work through that map. Link areas come from the
 * page's /Annots mapped through the page transform, and layout turns the lines into scaled
 * LayoutBox rows. clear empties everything so the object can be filled again.
 */
package unnamed;

import android.graphics.Point;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * The text, rules and images of one page, in device units, put in reading order: lines of text
 * runs for the page's text (find, select, read aloud), the link areas of its link annotations,
 * and a reflowed layout of its lines for the reading view.
 */
public final class PageContent {
    private DocumentRenderer host;
    final int width;
    final int height;
    /**
     * Holds only runs that have characters, in drawing order; setHost sorts a copy and leaves this
     * order alone.
     */
    private final Vector runs = new Vector();
    /** Paths of the page (rules, boxes), as runs of path objects. */
    public final Vector rules = new Vector();
    private final Vector images = new Vector();
    /** Lines of text (LineBox), top to bottom. */
    private Vector lines = new Vector();
    /** Per character of the text: the run and index of its glyph, -1 for a line break. */
    private final Vector charRuns = new Vector();
    /**
     * The index half of the character map as an int array, rebuilt by buildText; -1 marks inserted
     * spaces as well as line breaks.
     */
    private int[] charIndex = new int[0];
    private String text = "";
    private final Vector links = new Vector();
    /**
     * Rebuilt from scratch by each layout call.
     */
    private final Vector layoutBoxes = new Vector();

    PageContent(DocumentRenderer host, int width, int height) {
        this.host = host;
        this.width = width;
        this.height = height;
    }

    /**
     * Runs with no characters are dropped, so they never reach line grouping or the text.
     */
    final void layoutRun(DrawCommand run) {
        if (run.charCount > 0) {
            runs.addElement(run);
        }
    }

    final void addTextChunk(PdfPathObject path) {
        // The last argument is the run's position in rules, taken before it is added.
        rules.addElement(new TextRun(path, false, false, rules.size()));
    }

    final void addLineFragment(ImageLayer image) {
        images.addElement(image);
    }

    /** Puts the runs in lines and the lines in reading order, and builds the page's text. */
    final void setHost(DocumentRenderer host) {
        this.host = host;
        Vector sorted = new Vector(runs);
        // Orders runs by vertical centre, then by left edge, so runs arrive top to bottom: a run
        // centred at 118 comes before one centred at 120.
        Collections.sort(sorted, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                Rect3 ra = ((DrawCommand) a).bounds;
                Rect3 rb = ((DrawCommand) b).bounds;
                int ca = ra.y + ra.height / 2;
                int cb = rb.y + rb.height / 2;
                return ca != cb ? ca - cb : ra.x - rb.x;
            }
        });
        lines = new Vector();
        for (int i = 0; i < sorted.size(); i++) {
            DrawCommand run = (DrawCommand) sorted.elementAt(i);
            LineBox line = null;
            int mid = run.bounds.y + run.bounds.height / 2;
            // A run joins the newest of the last three lines whose y-range holds its centre. Older
            // lines are not searched, so a run that matches none of these three starts a new line.
            for (int k = lines.size() - 1; k >= 0 && k >= lines.size() - 3; k--) {
                LineBox l = (LineBox) lines.elementAt(k);
                if (mid >= l.minY && mid <= l.maxY) {
                    line = l;
                    break;
                }
            }
            if (line == null) {
                line = new LineBox();
                lines.addElement(line);
            }
            line.addItem(run);
        }
        // Each line is re-sorted by left edge alone, since the centre-first sort can interleave
        // runs whose centres differ slightly.
        for (int i = 0; i < lines.size(); i++) {
            LineBox l = (LineBox) lines.elementAt(i);
            Collections.sort(l.items, new Comparator() {
                @Override
                public int compare(Object a, Object b) {
                    return ((DrawCommand) a).bounds.x - ((DrawCommand) b).bounds.x;
                }
            });
        }
        // Must come after grouping, because the text and character map are built from the lines.
        buildText();
    }

    private void buildText() {
        StringBuffer buf = new StringBuffer();
        Vector index = new Vector();
        charRuns.removeAllElements();
        for (int i = 0; i < lines.size(); i++) {
            LineBox line = (LineBox) lines.elementAt(i);
            // Reset for each line, so the first glyph of a line never gets a gap space.
            int lastEnd = Integer.MIN_VALUE;
            for (int k = 0; k < line.items.size(); k++) {
                DrawCommand run = (DrawCommand) line.items.elementAt(k);
                // The font pixel size, or the run height when the run has no style, clamped to at
                // least 1 so the gap threshold is positive.
                int size = Math.max(1, run.style != null ? run.style.pixelSize : run.bounds.height);
                for (int g = 0; g < run.charCount; g++) {
                    int x = run.positions[2 * g];
                    // a gap wider than a quarter of the font size reads as a space
                    if (lastEnd != Integer.MIN_VALUE && x - lastEnd > size / 4 && buf.length() > 0
                            && buf.charAt(buf.length() - 1) != ' ' && run.chars[g] != ' ') {
                        // An inserted space gets a null run and index -1, which keeps the map
                        // aligned with buf. With lastEnd 100, next x 110 and size 20, the gap 10
                        // exceeds 5, so a space goes in.
                        buf.append(' ');
                        charRuns.addElement(null);
                        index.addElement(Integer.valueOf(-1));
                    }
                    char c = run.chars[g];
                    // No-break spaces (U+00A0) become plain spaces, so a typed space in a search
                    // query matches them.
                    buf.append(c == 0xA0 ? ' ' : c);
                    charRuns.addElement(run);
                    index.addElement(Integer.valueOf(g));
                    // positions holds x,y pairs, so glyph g's x is at 2*g. A glyph ends at the
                    // next glyph's x, or at the run's right edge for the last glyph.
                    lastEnd = g + 1 < run.charCount ? run.positions[2 * g + 2] : run.bounds.x + run.bounds.width;
                }
            }
            // No break follows the last line, so the text never ends in a newline.
            if (i + 1 < lines.size()) {
                buf.append('\n');
                charRuns.addElement(null);
                index.addElement(Integer.valueOf(-1));
            }
        }
        text = buf.toString();
        charIndex = new int[index.size()];
        for (int i = 0; i < charIndex.length; i++) {
            charIndex[i] = ((Integer) index.elementAt(i)).intValue();
        }
    }

    /** The page's text in reading order, lines ending in a line break. */
    public final String toText() {
        return text;
    }


    /** The device rectangle of character i of the text, or null for a space or break put in. */
    private Rect3 charRect(int i) {
        // Indices out of range and inserted characters (-1) have no glyph, so they give null and
        // callers skip them.
        if (i < 0 || i >= charIndex.length || charIndex[i] < 0) {
            return null;
        }
        DrawCommand run = (DrawCommand) charRuns.elementAt(i);
        int g = charIndex[i];
        int x0 = run.positions[2 * g];
        int x1 = g + 1 < run.charCount ? run.positions[2 * g + 2] : run.bounds.x + run.bounds.width;
        // A zero or negative width is widened to half the run height, at least 1, so the character
        // can still be hit and highlighted.
        if (x1 <= x0) {
            x1 = x0 + Math.max(1, run.bounds.height / 2);
        }
        return new Rect3(x0, run.bounds.y, x1 - x0, run.bounds.height);
    }

    /** The character nearest a device point: the one it is on, else the nearest on its line. */
    private int charAt(Point p) {
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < charIndex.length; i++) {
            Rect3 r = charRect(i);
            if (r == null) {
                continue;
            }
            // The distance from the point to the rectangle on each axis, 0 when the point lies
            // within it on that axis.
            long dx = p.x < r.x ? r.x - p.x : p.x > r.x + r.width ? p.x - r.x - r.width : 0;
            long dy = p.y < r.y ? r.y - p.y : p.y > r.y + r.height ? p.y - r.y - r.height : 0;
            // Vertical distance is weighted 1000 times, so being on the right line beats
            // horizontal closeness: dy 1, dx 0 scores 1000, and loses to dy 0, dx 999.
            long d = dy * 1000 + dx;
            // Strict less-than keeps the earlier character on ties; with no glyphs at all, -1 is
            // returned.
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /**
     * The text between two device points; with words, the range grows to whole words; with
     * line, to whole lines.
     */
    public final TextRange findRangeBetween(Point a, Point b, boolean words, boolean line, boolean all, boolean bounded) {
        if (text.length() == 0) {
            return null;
        }
        if (all) {
            return new TextRange(0, text.length());
        }
        int s = charAt(a);
        int e = charAt(b);
        if (s < 0 || e < 0) {
            return null;
        }
        // The points may come in either order; the range always runs forward.
        if (s > e) {
            int t = s;
            s = e;
            e = t;
        }
        // Makes e exclusive, so two points on one character select that character.
        e++;
        if (words) {
            // Grows while the neighbours are letters or digits. In "foo bar", both points on index
            // 1 give 1..2, which widens to 0..3, "foo".
            while (s > 0 && Character.isLetterOrDigit(text.charAt(s - 1))) {
                s--;
            }
            while (e < text.length() && Character.isLetterOrDigit(text.charAt(e))) {
                e++;
            }
        }
        if (line) {
            // Stops at the newline that buildText puts between lines, which stays outside the
            // range.
            while (s > 0 && text.charAt(s - 1) != '\n') {
                s--;
            }
            while (e < text.length() && text.charAt(e) != '\n') {
                e++;
            }
        }
        return new TextRange(s, e);
    }

    /** The range of the next occurrence of query at or after from (-1 from the end when backward). */
    final TextRange find(String query, int from, boolean caseSensitive, boolean backward) {
        // When case is ignored, both the page text and the query are lowercased before matching.
        String hay = caseSensitive ? text : text.toLowerCase();
        String needle = caseSensitive ? query : query.toLowerCase();
        // A backward search with from < 0 starts at the end; a forward search clamps a negative
        // from to 0.
        int at = backward ? hay.lastIndexOf(needle, from < 0 ? hay.length() : from) : hay.indexOf(needle, Math.max(0, from));
        // An empty query gives null, which also keeps findMatches from looping forever at one
        // index.
        return at < 0 || needle.length() == 0 ? null : new TextRange(at, at + needle.length());
    }

    /** Every occurrence of query on the page, each as a token holding the rectangles it covers. */
    public final Vector findMatches(String query, boolean caseSensitive) {
        Vector matches = new Vector();
        int from = 0;
        TextRange range;
        // Each search resumes at the previous match's end, so matches never overlap: "aa" in
        // "aaaa" is found at 0 and 2.
        while ((range = find(query, from, caseSensitive, false)) != null) {
            matches.addElement(getRangeRects(range, true, false));
            from = range.end;
        }
        return matches;
    }

    /** The link read from the page's annotation at index (its place in /Annots), or null. */
    public final TreeNode getLink(int index) {
        // A linear search by startIndex; it also returns null when links have not been resolved
        // yet.
        for (int i = 0; i < links.size(); i++) {
            TreeNode link = (TreeNode) links.elementAt(i);
            if (link.startIndex == index) {
                return link;
            }
        }
        return null;
    }

    /** The device rectangles a range covers, one per line part, as a token's elements. */
    public final Token getRangeRects(TextRange range, boolean merge, boolean clip) {
        Vector rects = new Vector();
        if (range != null) {
            Rect3 current = null;
            // The range is clipped to the character map, so ends out of range are tolerated.
            for (int i = Math.max(0, range.start); i < Math.min(range.end, charIndex.length); i++) {
                Rect3 r = charRect(i);
                if (r == null) {
                    continue;
                }
                // While merging, a character joins the current rectangle if its top is within half
                // its height and it does not start to its left. A new line or a step back starts a
                // new rectangle.
                if (current != null && merge && Math.abs(current.y - r.y) <= r.height / 2 && r.x >= current.x) {
                    current.union(r);
                } else {
                    current = new Rect3(r);
                    rects.addElement(current);
                }
            }
        }
        // A null or empty range gives a token with no rectangles, not null.
        return new Token(rects, 0);
    }

    /** Reads the page's link annotations into link areas (TreeNode, kind 1), their actions as items. */
    final void resolveLinks(int page, DocumentRenderer doc) {
        // Cleared first, so a repeated call replaces the areas instead of duplicating them.
        links.removeAllElements();
        PageInfo info = doc.getPage(page);
        Object annots = info != null ? info.getAnnotationArray() : null;
        if (!(annots instanceof PdfArray2)) {
            return;
        }
        float[] m = doc.pageStore.getTransform(page);
        PdfArray2 a = (PdfArray2) annots;
        for (int i = 0; i < a.items.size(); i++) {
            Object o = a.get(i);
            // Skipped entries still advance i, so i stays the annotation's position in /Annots.
            if (!(o instanceof PDFDict) || !"/Link".equals(((PDFDict) o).get("/Subtype"))) {
                continue;
            }
            PDFDict d = (PDFDict) o;
            PdfRect r = PdfRect.of(d.get("/Rect"));
            PdfAction action = PdfAction.of(d.get("/A"), d.get("/Dest"));
            // A link needs both a rectangle and an action from /A or /Dest; without either it is
            // dropped.
            if (r == null || action == null) {
                continue;
            }
            // Each corner goes through the affine transform [a b c d e f]: x' = a·x + c·y + e, y'
            // = b·x + d·y + f.
            float x0 = m[0] * r.left + m[2] * r.bottom + m[4];
            float y0 = m[1] * r.left + m[3] * r.bottom + m[5];
            float x1 = m[0] * r.right + m[2] * r.top + m[4];
            float y1 = m[1] * r.right + m[3] * r.top + m[5];
            TreeNode link = new TreeNode(i, i, 0, 0, 0, 0, 0, 1);
            // Min and max reorder the corners, because the transform may flip or swap axes.
            link.left = (int) Math.min(x0, x1);
            link.right = (int) Math.max(x0, x1);
            link.top = (int) Math.min(y0, y1);
            link.bottom = (int) Math.max(y0, y1);
            link.addItem(action);
            links.addElement(link);
        }
    }

    /** The link area a device point is in (near it, with loose), or null. */
    public final TreeNode findLinkAt(Point p, boolean loose) {
        // With loose, the hit area grows by 1% of the page width, at least 4: a width of 1000
        // gives 10.
        int slack = loose ? Math.max(4, width / 100) : 0;
        // When areas overlap, the first in /Annots order wins.
        for (int i = 0; i < links.size(); i++) {
            TreeNode link = (TreeNode) links.elementAt(i);
            if (p.x >= link.left - slack && p.x <= link.right + slack && p.y >= link.top - slack && p.y <= link.bottom + slack) {
                return link;
            }
        }
        return null;
    }

    /**
     * Lays the lines out again for the reading view: each line a box of its width scaled to the
     * view (zoom in percent of the reference width), one under the other. Returns the height.
     */
    public final int layout(int viewWidth, int viewHeight, int gap, int zoom, int referenceWidth, int baseScale, int flags) {
        layoutBoxes.removeAllElements();
        // The scale is zoom/baseScale; both are clamped to at least 1, so zero inputs neither
        // divide by zero nor collapse the boxes.
        int scaleNum = Math.max(1, zoom);
        int scaleDen = Math.max(1, baseScale);
        int y = gap;
        for (int i = 0; i < lines.size(); i++) {
            LineBox line = (LineBox) lines.elementAt(i);
            int w = (line.maxX - line.minX) * scaleNum / scaleDen;
            int h = (line.maxY - line.minY) * scaleNum / scaleDen;
            // a line wider than the view is scaled down to fit
            int num = scaleNum;
            // With view 600, gap 10 and scaled width 1160, num becomes scaleNum*580/1160, halving
            // the scale, and the box is 580 wide.
            if (w > viewWidth - 2 * gap && w > 0) {
                num = scaleNum * (viewWidth - 2 * gap) / w;
                h = (line.maxY - line.minY) * num / scaleDen;
                w = viewWidth - 2 * gap;
            }
            LayoutBox box = new LayoutBox();
            box.srcHeight = 2;
            box.srcWidth = 0xFFFFFF; // the text lies on the page's white: no box fill
            box.scaleNum = num;
            box.scaleDen = scaleDen;
            box.minX = gap;
            box.minY = y;
            box.maxX = gap + w;
            box.maxY = y + h;
            // The offsets place page coordinates in the box, so the line's minX and minY land at
            // (gap, y).
            box.offsetX = gap - line.minX * num / scaleDen;
            box.offsetY = y - line.minY * num / scaleDen;
            Container container = new Container();
            TextRow row = new TextRow();
            container.firstRow = row;
            GlyphBox last = null;
            for (int k = 0; k < line.items.size(); k++) {
                DrawCommand run = (DrawCommand) line.items.elementAt(k);
                for (int g = 0; g < run.charCount; g++) {
                    // Each glyph box spans from its x to the next glyph's x (or the run's right
                    // edge) and covers the run's full height.
                    GlyphBox gb = new GlyphBox(run.positions[2 * g], run.bounds.y, g + 1 < run.charCount ? run.positions[2 * g + 2] : run.bounds.x + run.bounds.width, run.bounds.y + run.bounds.height, run.bounds.y + run.bounds.height, run.chars[g], run.glyphs[g], run);
                    // The glyphs of all runs in a line form one doubly linked list headed by
                    // row.firstBox.
                    if (last == null) {
                        row.firstBox = gb;
                    } else {
                        last.next = gb;
                        gb.prev = last;
                    }
                    last = gb;
                }
            }
            box.children.addElement(container);
            layoutBoxes.addElement(box);
            // Rows stack downward with a gap above each, and the returned y includes a trailing
            // gap.
            y += h + gap;
        }
        // No lines gives 0 rather than the lone leading gap.
        return lines.isEmpty() ? 0 : y;
    }

    /** The boxes of the reading view's layout (LayoutBox), top to bottom. */
    public final Vector getLines() {
        // Returns the live list, which the next layout call empties and refills.
        return layoutBoxes;
    }

    /** Moves the link areas to a view of zoom and width, as the page is drawn there. */
    final void buildLinkBoxes(int page, int zoom, int referenceWidth) {
        // Links are read only when none are held and a host is set; once read, they are kept until
        // clear.
        if (links.isEmpty() && host != null) {
            resolveLinks(page, host);
        }
    }

    /**
     * Empties every list and the text; host, width and height are kept.
     */
    final void clear() {
        runs.removeAllElements();
        rules.removeAllElements();
        images.removeAllElements();
        lines.removeAllElements();
        links.removeAllElements();
        layoutBoxes.removeAllElements();
        charRuns.removeAllElements();
        charIndex = new int[0];
        text = "";
    }
}
