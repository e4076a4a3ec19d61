/*
 * Builds and manages text-note annotations, either read from a PDF dictionary or created new. The
 * icon is drawn from hard-coded coordinates: a filled, stroked outline plus three bars, emitted as
 * a content stream or as Android paths. The static appearanceCache maps an ARGB color to the
 * appearance object ref of a note with that color. The constructors, getAppearanceStream,
 * setColor, writeBody, getChildRefs and getExtraFlags all consult or fill it, so notes sharing a
 * color can point at one appearance. Device bounds are always 83x75 and page-space bounds
 * 2000x1800.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class NoteAnnotation extends MarkupAnnotation {
    /**
     * Content stream for the icon: the outline is filled with the color that buildContent puts in
     * place of "%1" and stroked, then the three bars are filled with gray 0.
     */
    private static String iconStream = '0' + " G\n"
            + "%1 rg\n"
            + "0 i\n"
            + "0.60 w\n"
            + "4 M\n"
            + "1 j\n"
            + "0 J\n"
            + "[] 0 d\n"
            + "19.62 7.52 m\n"
            + "19.62 5.72 18.12 4.26 16.28 4.26 c\n"
            + "9.07 4.25 l\n"
            + "4.93 0.32 l\n"
            + "6.03 4.26 l\n"
            + "3.70 4.26 l\n"
            + "1.86 4.26 0.36 5.72 0.36 7.52 c\n"
            + "0.36 14.37 l\n"
            + "0.36 16.17 1.86 17.63 3.70 17.63 c\n"
            + "16.28 17.63 l\n"
            + "18.12 17.63 19.62 16.17 19.62 14.37 c\n"
            + "19.62 7.52 l\n"
            + "h\n"
            + "B\n"
            + '0' + " g\n"
            + "3.87 14.41 m\n"
            + "3.70 14.41 3.57 14.28 3.57 14.11 c\n"
            + "3.57 13.95 3.70 13.81 3.87 13.81 c\n"
            + "16.10 13.81 l\n"
            + "16.27 13.81 16.41 13.95 16.41 14.11 c\n"
            + "16.41 14.28 16.27 14.41 16.10 14.41 c\n"
            + "3.87 14.41 l\n"
            + "h\n"
            + "f\n"
            + "3.87 11.23 m\n"
            + "3.70 11.23 3.57 11.10 3.57 10.93 c\n"
            + "3.57 10.76 3.70 10.63 3.87 10.63 c\n"
            + "16.10 10.63 l\n"
            + "16.27 10.63 16.41 10.76 16.41 10.93 c\n"
            + "16.41 11.10 16.27 11.23 16.10 11.23 c\n"
            + "3.87 11.23 l\n"
            + "h\n"
            + "f\n"
            + "3.87 8.05 m\n"
            + "3.70 8.05 3.57 7.91 3.57 7.75 c\n"
            + "3.57 7.58 3.70 7.45 3.87 7.45 c\n"
            + "12.84 7.45 l\n"
            + "13.01 7.45 13.15 7.58 13.15 7.75 c\n"
            + "13.15 7.91 13.01 8.05 12.84 8.05 c\n"
            + "3.87 8.05 l\n"
            + "h\n"
            + 'f';

    /**
     * 1: moveTo, 2: lineTo, 3: cubicTo
     */
    private static int[] iconPathOps = { 1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3, 2 };
    /**
     * Move, cubic, cubic, line, cubic, cubic, line: this consumes 1+3+3+1+3+3+1 = 15 points, which
     * is exactly the 15 coordinate pairs in each bar array.
     */
    private static int[] iconPathOpsShort = { 1, 3, 3, 2, 3, 3, 2 };
    /**
     * These are the outline coordinates of iconStream in the same order; iconPathOps consumes
     * 1+3+1+1+1+1+3+1+3+1+3+1 = 20 points, matching the 20 pairs here.
     */
    private static float[] iconPoints = { 19.62F, 7.52F, 19.62F, 5.72F,
            18.12F, 4.26F, 16.28F, 4.26F, 9.07F, 4.25F, 4.93F, 0.32F, 6.03F,
            4.26F, 3.70F, 4.26F, 1.86F, 4.26F, 0.36F, 5.72F, 0.36F, 7.52F,
            0.36F, 14.37F, 0.36F, 16.17F, 1.86F, 17.63F, 3.70F, 17.63F, 16.28F,
            17.63F, 18.12F, 17.63F, 19.62F, 16.17F, 19.62F, 14.37F, 19.62F,
            7.52F };

    /**
     * The bars are given in the same icon space as iconPoints; the third one ends at x 12.84
     * instead of 16.10, so it is shorter.
     */
    private static float[] barPoints = { 3.87F, 14.41F, 3.70F, 14.41F, 3.57F,
            14.28F, 3.57F, 14.11F, 3.57F, 13.95F, 3.70F, 13.81F, 3.87F, 13.81F,
            16.10F, 13.81F, 16.27F, 13.81F, 16.41F, 13.95F, 16.41F, 14.11F,
            16.41F, 14.28F, 16.27F, 14.41F, 16.10F, 14.41F, 3.87F, 14.41F };

    private static float[] secondBarPoints = { 3.87F, 11.23F, 3.70F, 11.23F,
            3.57F, 11.10F, 3.57F, 10.93F, 3.57F, 10.76F, 3.70F, 10.63F, 3.87F,
            10.63F, 16.10F, 10.63F, 16.27F, 10.63F, 16.41F, 10.76F, 16.41F,
            10.93F, 16.41F, 11.10F, 16.27F, 11.23F, 16.10F, 11.23F, 3.87F,
            11.23F, };

    private static float[] thirdBarPoints = { 3.87F, 8.05F, 3.70F, 8.05F,
            3.57F, 7.91F, 3.57F, 7.75F, 3.57F, 7.58F, 3.70F, 7.45F, 3.87F,
            7.45F, 12.84F, 7.45F, 13.01F, 7.45F, 13.15F, 7.58F, 13.15F, 7.75F,
            13.15F, 7.91F, 13.01F, 8.05F, 12.84F, 8.05F, 3.87F, 8.05F, };

    /**
     * Appearance root refs keyed by the ARGB color of the note.
     */
    private static Hashtable appearanceCache = new Hashtable();

    /**
     * The icon name read from the /Name entry.
     */
    private String name2;

    /**
     * The value of the /Open entry.
     */
    private boolean open;

    protected NoteAnnotation(final int subtype, final PDFDict dict,
            final ObjectRef ref, final int order, int pageIndex,
            final AnnotationCache owner) {

        super(subtype, dict, ref, order, pageIndex, owner);
        // The type code is fixed to 1 whatever the dictionary says.
        typeCode = 1;

        Object val = dict.get("/Name");
        if (val instanceof PdfString2) {
            this.name2 = ((PdfString2) val).value;
        }

        // /Open is compared as a String, so only the exact text "true" sets it; any other value
        // leaves open false.
        if ((val = dict.get("/Open")) instanceof String) {
            this.open = ((String) val).equals("true");
        }

        // Only the first note loaded with a given color registers its appearance root; its state 1
        // keeps the entry out of clearCache's removals.
        final Integer key = new Integer(this.colorValue.toArgb());
        if (!NoteAnnotation.appearanceCache.containsKey(key)) {
            NoteAnnotation.appearanceCache.put(key,
                    new CacheEntry2(this, this.appearanceStream.rootRef, 1));
        }
    }

    protected NoteAnnotation(final int typeCode, final String subject,
            final Vector points, int order, final int pageIndex,
            final String title, final int colorArgb,
            final AnnotationCache owner) {

        super(typeCode, subject, points, order, pageIndex, title, colorArgb,
                0.0F, owner);

        subtype = 1;
        flags = 28;
        // The default icon name, which writeBody emits as /Name.
        this.name2 = "Comment";
    }

    /**
     * Builds the note icon path without an offset.
     */
    public static Path buildIconPath() {
        PointF[] points = toPoints(NoteAnnotation.iconPoints);
        // With a zero offset this only flips and scales the points, for example (19.62, 7.52)
        // becomes about (81.75, 43.67).
        offsetPoints(points, new PointF(0, 0));
        return buildPath(NoteAnnotation.iconPathOps, points);
    }

    /**
     * Build a path from a list of points. The ops array contains the
     * instructions (1: MOVE, 2: LINE, 3: CUBIC) applied to the next points
     * starting from points[0]; a move or line takes one point and a cubic
     * curve takes three.
     * 
     * @param ops
     *            an array of type integer that contains opcodes.
     * @param points
     *            containing the paths points and control points.
     * @return a new closed path
     */
    private static Path buildPath(final int[] ops, final PointF[] points) {
        final Path path = new Path();

        int pt_idx = 0;
        for (int i = 0, len = ops.length; i < len; ++i) {
            if (ops[i] == 1) {
                // Java evaluates arguments left to right, so each point's x is read before the
                // post-increment, and the y comes from that same point.
                path.moveTo(points[pt_idx].x, points[pt_idx++].y);
            } else if (ops[i] == 2) {
                path.lineTo(points[pt_idx].x, points[pt_idx++].y);
            } else if (ops[i] == 3) {
                path.cubicTo(points[pt_idx].x, points[pt_idx++].y,
                        points[pt_idx].x, points[pt_idx++].y, points[pt_idx].x,
                        points[pt_idx++].y);
            }
        }

        // The path is closed after the last op whatever it was; an unknown opcode consumes no
        // points.
        path.close();
        return path;
    }

    /**
     * for every point in src flips y against a height of 18, scales by 25/6
     * and shifts by dst.
     * 
     * @param src
     *            the points, modified in place.
     * @param dst
     *            the offset added to every point.
     */
    private static void offsetPoints(final PointF[] src, final PointF dst) {
        // Flipping y against 18 turns the y-up icon space into y-down screen space. The 25/6
        // factor maps the icon extents, x 0.36–19.62 and y 0.32–17.63, to about 1.5–81.75 by
        // 1.5–73.7, which fits the fixed 83x75 bounds.
        int size = src.length;

        float ax;
        float ay;
        for (int i = 0; i < size; ++i) {
            ax = src[i].x;
            ay = 18F - src[i].y;

            src[i].x = 25F / 6F * ax + 0 * ay + dst.x;
            src[i].y = 0 * ax + 25F / 6F * ay + dst.y;
        }
    }

    private static PointF[] toPoints(float[] points) {
        // An odd trailing value in the array is dropped.
        final PointF[] tmp = new PointF[points.length / 2];

        int pi = 0;
        for (int i = 0, len = tmp.length; i < len; ++i) {
            tmp[i] = new PointF(points[pi++], points[pi++]);
        }

        return tmp;
    }

    public static void clearCache() {
        // Removing through the iterator of the values view removes the mapping from the Hashtable
        // itself; only state 2 entries, the ones put by getAppearanceStream, are removed.
        final Collection allValues = NoteAnnotation.appearanceCache.values();
        for (final Iterator iter = allValues.iterator(); iter.hasNext();) {
            final CacheEntry2 entry = (CacheEntry2) iter.next();
            // will only remove entries for file appearances.
            if (entry.state != 2) {
                continue;
            }

            iter.remove();
        }
    }

    @Override
    protected final int resolveSubtype(final int typeCode) {
        return 1;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    protected final String getTypeName() {
        return "Text";
    }

    @Override
    public final byte[] getAppearanceStream(final int type) throws IOException {
        final byte[] st;
        if (type == 0) {
            // The form covers 2000x1800, the same size that toPageRect produces, and the entry for
            // this color is replaced with state 2, overwriting any state 1 entry.
            st = buildFormXObject(new Rect3(0, 0, 2000, 1800));
            appearanceCache.put(new Integer(this.colorValue.toArgb()),
                    new CacheEntry2(this, appearanceStream.rootRef, 2));
        } else {
            st = new byte[0];
        }

        return st;
    }

    @Override
    public final ObjectRef[] getChildRefs() {
        // Returns null whenever any note's appearance is cached for this color; otherwise it
        // defers to the superclass.
        return appearanceCache.containsKey(new Integer(this.colorValue.toArgb()))
                ? null
                : super.getChildRefs();
    }

    @Override
    public final Vector buildAppearance(final Rect3 rect, final int index,
            boolean erasing) {
        final Vector s = new Vector();
        PdfPathObject child1;
        PdfPathObject child2;

        // The outline and all three bars use the same dst, so the bars stay aligned inside the
        // outline.
        PointF[] points = toPoints(iconPoints);
        PointF dst = new PointF(rect.x, rect.y);
        offsetPoints(points, dst);
        Path tmpPath = buildPath(iconPathOps, points);

        RectF mark = new RectF();
        tmpPath.computeBounds(mark, true);
        final Rect3 r = makeRect(mark.left, mark.top, mark.right,
                mark.bottom, 1.25f);

        // The fill uses the note color and must stay first, because updateElements recolors only
        // element 0; the gray stroke and the bars follow.
        child1 = new PdfPathObject(r, this.colorValue.toArgb(), 2.5f, tmpPath,
                1, points.length, null, null, null);
        s.addElement(child1);

        // stroke
        child2 = new PdfPathObject(r, Color.DKGRAY, 2.5f, tmpPath,
                2, points.length, null, null, null);
        s.addElement(child2);

        // first bar
        points = toPoints(barPoints);
        offsetPoints(points, dst);
        tmpPath = buildPath(NoteAnnotation.iconPathOpsShort, points);

        child2 = new PdfPathObject(r, Color.DKGRAY, 2.5f, tmpPath,
                1, points.length, null, null, null);
        s.addElement(child2);

        // second bar
        points = toPoints(secondBarPoints);
        offsetPoints(points, dst);
        tmpPath = buildPath(NoteAnnotation.iconPathOpsShort, points);

        child2 = new PdfPathObject(r, Color.DKGRAY, 2.5f, tmpPath,
                1, points.length, null, null, null);
        s.addElement(child2);

        // third bar
        points = toPoints(thirdBarPoints);
        offsetPoints(points, dst);
        tmpPath = buildPath(NoteAnnotation.iconPathOpsShort, points);

        child2 = new PdfPathObject(r, Color.DKGRAY, 2.5f, tmpPath,
                1, points.length, null, null, null);
        s.addElement(child2);

        // Opacity is a percentage turned into a 0–1 alpha, for example 50 gives 0.5; at 100
        // nothing is changed.
        if (this.opacity != 100) {
            final int size = s.size();
            for (int i = 0; i < size; ++i) {
                child1 = (PdfPathObject) s.elementAt(i);
                child1.setAlpha(this.opacity / 100.0);
            }
        }

        NullAnnotation.registerDefaults();
        return s;
    }

    @Override
    protected final String buildContent() {
        return StringPool.replace(iconStream, "%1",
                this.colorValue.toString());
    }

    /**
     * The first rect is normalized first. If its width or height is at most 1, an 83x75 box is
     * centered on it: (100,200,0,0) gives (59,163,83,75). Otherwise the box is placed to the
     * right: (10,20,40,80) gives (50,-35,83,75). borderWidth is not used.
     */
    @Override
    protected final Rect3 boundsFromVector(final Vector rects, final float borderWidth) {
        final Rect3 rect = normalizeRect((Rect3) rects.elementAt(0));
        final Rect3 pageRect;
        if (rect.width <= 1 || rect.height <= 1) {
            pageRect = new Rect3(rect.x + rect.width / 2 - 41, rect.y + rect.height / 2
                    - 37, 83, 75);
        } else {
            pageRect = new Rect3(rect.x + rect.width, rect.y + rect.height / 4 - 75, 83,
                    75);
        }

        return pageRect;
    }

    @Override
    public final Rect3 getScreenBounds() {
        if (!hasCachedBounds()) {
            // Without a page transform, an empty rect is returned and nothing is cached, so the
            // next call tries again.
            if (!this.owner.getDocument().hasTransform(pageIndex)) {
                return new Rect3();
            }

            setCachedBounds(toDeviceRect(rect));
        }

        return super.getScreenBounds();
    }

    /**
     * X and Y of the bottom left corner of the bounds.
     */
    @Override
    public final Point6 getCenter() {
        final Rect3 r = getBounds();
        return new Point6(r.x, r.y + r.height);
    }

    @Override
    protected final Rect3 toDeviceRect(final Rect3 r) {
        // Only the corner (x, y+height) is mapped; the size stays 83x75 at any zoom, matching the
        // icon that offsetPoints draws.
        final Point6 pt = owner.getDocument()
                .toPageCoordinates(r.x, r.y + r.height, pageIndex);
        return new Rect3(pt.x, pt.y, 83, 75);
    }

    @Override
    protected final Rect3 toPageRect(final Rect3 r) {
        final Point6 pt = this.owner.getDocument()
                .inverseTransformPoint(r.x, r.y, pageIndex);
        // The y of the result is pt.y - 1800, so toDeviceRect's use of y+height maps back to the
        // same corner, for example 500 becomes 500 - 1800 + 1800.
        return new Rect3(pt.x, pt.y - 1800, 2000, 1800);
    }

    @Override
    public final void setColor(final int argb) {
        super.setColor(argb);
        // use the cached appearance of this color if there is one
        final Integer key = new Integer(this.colorValue.toArgb());
        // A cached color points this note's appearance at the shared ref, which also becomes
        // rootRef. Otherwise pages and rootRef are cleared, so getMode no longer returns 0.
        if (appearanceCache.containsKey(key)) {
            final ObjectRef[] refs = { ((CacheEntry2) appearanceCache.get(key)).appearance };
            this.appearanceStream.setPages(refs);
        } else {
            this.appearanceStream.setPages(null);
        }
    }

    @Override
    protected final void writeBody(final DataOutputStream stream) throws IOException {
        // An appearance root left unset by setColor is filled from the cache before the superclass
        // writes the dictionary, so the shared appearance can be referenced.
        if (this.appearanceStream.rootRef == null) {
            final Integer key = new Integer(this.colorValue.toArgb());
            if (appearanceCache.containsKey(key)) {
                this.appearanceStream.rootRef = ((CacheEntry2) appearanceCache.get(key)).appearance;
            }
        }

        super.writeBody(stream);
        if (this.name2 != null && this.name2.length() > 0) {
            stream.writeBytes("/Name");
            this.pdfWriter.writeString(this.name2, stream);
        }

        // /Open is written only when true; when read back, an absent entry leaves open false.
        if (this.open) {
            stream.writeBytes("/Open true");
        }
    }

    @Override
    protected final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean hitTest(int x, int y, boolean aa) {
        if (!aa) {
            return getScreenBounds().contains(x, y);
        }

        // With aa set, the test uses the first extra element of the superclass, cast to Rect3,
        // instead of the screen bounds.
        return ((Rect3) super.getExtraElements().elementAt(0)).contains(x, y);
    }

    @Override
    protected final void updateElements() {
        final int size = elements.size();
        if (size <= 0) {
            return;
        }

        (((BorderStyle2) elements.elementAt(0))).color = this.colorValue.toArgb();
        for (int i = 0; i < size; ++i) {
            ((BorderStyle2) elements.elementAt(i)).setAlpha(this.opacity
                    / 100.0);
        }
    }

    @Override
    public final int getExtraFlags() {
        // A cached color returns 0; otherwise the result comes from the appearance state, 0 when
        // pages are set and otherwise 1 or 3 depending on the subtype.
        if (appearanceCache.containsKey(new Integer(this.colorValue.toArgb()))) {
            return 0;
        }

        final PageRefState st = this.appearanceStream;
        return st.getMode();
    }

    @Override
    protected final int typeForSubtype(final int subtype) {
        return 1;
    }
}
