package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Base PDF annotation. It is either parsed from a dictionary or created from scratch, and it keeps
 * a device-space bounds cache alongside the page-space rect.
 */
public class Annotation {

    // ─── Fields ────────────────────────────────────────────────────────────────

    protected Rect3 rect;
    protected float borderWidth;
    protected Color2 colorValue;
    protected int subtype;
    private Rect3 cachedBounds;
    protected PdfStringWriter pdfWriter;
    protected Encryptor docContext;
    protected long creationTime;
    private long modified;
    public ObjectRef objRef;
    private ObjectRef parentRef;
    ObjectRef popupRef;
    public AnnotationCache owner;

    protected Vector elements = new Vector();

    protected int flags;
    public String contents;
    protected String title;
    public String subject;
    private String name;
    protected int borderStyle;

    /**
     * Percent, 0..100. It starts at 100 in both constructors and becomes a 0..1 scale in
     * updateElements.
     */
    protected int opacity;
    protected int typeCode;
    /**
     * Bit 0x01 is the locked bit, 0x02 the dirty bit and 0x04 the noView bit.
     */
    protected int stateFlags;
    protected int pageIndex;
    int objNumber;
    protected int order;

    // ─── Formatting helpers ────────────────────────────────────────────────────

    /**
     * Format a float with formatDecimal and drop a trailing ".0".
     */
    protected static String formatFloat(float v, int maxDecimals) {
        // For example, 2.0f formats as "2.0" and is returned as "2", while 1.5f stays "1.5".
        String raw = formatDecimal(v, maxDecimals);
        if (raw.endsWith(".0")) raw = raw.substring(0, raw.indexOf('.'));
        return raw;
    }

    /**
     * Format an integer that represents hundredths with 4 decimals and drop a trailing ".0".
     */
    protected static String formatInt(int v) {
        // Scaled input: 250 gives "2.5", and 300 gives "3.0", which is returned as "3".
        String s = formatScaled(v, 4);
        return (s.endsWith(".0") ? s.substring(0, s.indexOf('.')) : s);
    }

    /**
     * Format an integer that represents hundredths as a decimal string.
     * Special-cases 100 → "1.0".
     */
    protected static String formatScaled(int v, int maxPrec) {
        // 100 short-circuits to "1.0". Other values divide by 100, so 150 gives "1.5".
        return (v == 100) ? "1.0" : formatDecimal((float) v / 100.0f, maxPrec);
    }

    /**
     * Truncate-based float-to-string: keeps at most maxPrec decimals, stops at the
     * first two consecutive zeros and drops the trailing zeros counted so far.
     */
    protected static String formatDecimal(float v, int maxPrec) {
        // Values whose Float.toString form uses exponent notation are not special-cased here.
        String s = Float.toString(v);
        int len = s.length();

        // position after '.'
        int dot = s.indexOf('.') + 1;
        // Caps scanning at maxPrec characters after the dot, so "1.25" with maxPrec 1 truncates to
        // "1.2" rather than rounding.
        int maxIdx = Math.min(len, dot + maxPrec);

        int zeros = 0;
        int i = dot;
        while (i < maxIdx) {
            if (s.charAt(i) == '0') {
                // Two zeros in a row end the scan. For "1.005", the scan stops after "1.00", and
                // the rest is dropped.
                if (++zeros == 2) {
                    i++;
                    break;
                }
            } else {
                zeros = 0;
            }
            i++;
        }

        // cut position: strip trailing zeros we've seen
        int cut = i - zeros;
        // Keeps at least one digit after the dot, so "1.005" becomes "1.0" and never "1.".
        return s.substring(0, (cut == dot) ? cut + 1 : cut);
    }

    /**
     * Return a normalized Rect3 from possibly-inverted coordinates, padded by halfBorder.
     */
    protected static Rect3 makeRect(float x1, float y1, float x2, float y2, float halfBorder) {
        Rect3 result = new Rect3();

        // Orders each axis so the origin is the smaller coordinate. The extra 1.5 covers the
        // inclusive end pixel plus rounding in the int cast. For example, x1=10, x2=20,
        // halfBorder=1 gives x=9 and width=13.
        if (x1 < x2) {
            result.x = (int) (x1 - halfBorder);
            result.width = (int) (x2 - x1 + 1.0f + 0.5f + 2.0f * halfBorder);
        } else {
            result.x = (int) (x2 - halfBorder);
            result.width = (int) (x1 - x2 + 1.0f + 0.5f + 2.0f * halfBorder);
        }

        if (y1 < y2) {
            result.y = (int) (y1 - halfBorder);
            result.height = (int) (y2 - y1 + 1.0f + 0.5f + 2.0f * halfBorder);
        } else {
            result.y = (int) (y2 - halfBorder);
            result.height = (int) (y1 - y2 + 1.0f + 0.5f + 2.0f * halfBorder);
        }

        return result;
    }

    /**
     * Apply the color and scale factor to all elements, recursing into groups
     * and skipping NullAnnotation elements.
     */
    private void applyToElements(Vector elements, int argb, double opacityScale) {
        for (java.util.Enumeration e = elements.elements(); e.hasMoreElements(); ) {
            BorderStyle2 element = (BorderStyle2) e.nextElement();

            // Groups are walked recursively, so nested children are recoloured too.
            if (element instanceof GroupElement) {
                applyToElements(((GroupElement) element).children, argb, opacityScale);
            } else if (!(element instanceof NullAnnotation)) {
                element.color = argb;
                element.scale(opacityScale);
            }
        }
    }

    /**
     * Return a copy of the rect with non-negative width and height.
     */
    public static Rect3 normalizeRect(Rect3 r) {
        Rect3 result;
        // Always returns a new Rect3, so callers may modify the result without touching r.
        if (r.width >= 0 && r.height >= 0) {
            result = new Rect3(r);
        } else {
            result = new Rect3();
            if (r.width >= 0) {
                result.x = r.x;
                result.width = r.width;
            } else {
                // A negative extent moves the origin to the far edge. For example, x=50 with
                // width=-20 becomes x=30 with width=20.
                result.x = r.x + r.width;
                result.width = -r.width;
            }
            if (r.height >= 0) {
                result.y = r.y;
                result.height = r.height;
            } else {
                result.y = r.y + r.height;
                result.height = -r.height;
            }
        }
        return result;
    }

    // ─── Construction ──────────────────────────────────────────────────────────

    /**
     * Parse an existing annotation from a PDF dictionary.
     */
    protected Annotation(int subtype, PDFDict dict, ObjectRef ref, int order, int pageIndex, AnnotationCache owner) {
        this.owner = owner;
        this.objRef = ref;
        // The document context must be taken before the writer is built, because the writer is
        // keyed by it and by the object number and generation.
        this.docContext = dict.getEncryptor();
        this.pdfWriter = new PdfStringWriter(docContext, ref.number, ref.generation);
        this.subtype = subtype;
        this.order = order;
        this.pageIndex = pageIndex;
        this.opacity = 100;
        this.stateFlags = 0;
        this.typeCode = 0;
        this.objNumber = ref.number;

        String s;

        // Contents
        Object contentsObj = dict.get("/Contents");
        // A missing or non-string /Contents leaves an empty string, never null. writeBody relies
        // on that.
        if (contentsObj instanceof PdfString2) {
            s = ((PdfString2) contentsObj).value;
            s = PathOps.decodeText(s);
            this.contents = s;
        } else {
            this.contents = "";
        }

        // Modified date
        Object modifiedObj = dict.get("/M");
        if (modifiedObj instanceof PdfString2) {
            // parseDate throws if the string has no year or has non-digits in the date fields.
            this.modified = parseDate(((PdfString2) modifiedObj).value);
        }

        // Subject
        Object subjectObj = dict.get("/Subj");
        if (subjectObj instanceof PdfString2) {
            s = ((PdfString2) subjectObj).value;
            s = PathOps.decodeText(s);
            this.subject = s;
        }

        // Bounding rect
        this.rect = parseRect(dict, "/Rect");

        // The device-space bounds are cached only when the page already has a transform. Otherwise
        // getScreenBounds computes them later.
        if (owner.getDocument().hasTransform(this.pageIndex)) {
            Rect3 devRect = toDeviceRect(rect);
            setCachedBounds(normalizeRect(devRect));
        }

        // Color
        Object colorObj = dict.get("/C");
        if (colorObj instanceof PdfArray2) {
            PdfArray2 arr = (PdfArray2) colorObj;
            Object c = arr.get(0);
            double r = (c instanceof Number) ? ((Number) c).doubleValue() : 0.0;
            c = arr.get(1);
            double g = (c instanceof Number) ? ((Number) c).doubleValue() : 0.0;
            c = arr.get(2);
            double b = (c instanceof Number) ? ((Number) c).doubleValue() : 0.0;

            // Only 1 or 3 components are accepted, as gray or RGB. Any other length leaves
            // colorValue null, which falls back to Color2(0) below.
            int n = arr.items.size();
            if (n == 3) {
                this.colorValue = new Color2(r, g, b);
            } else if (n == 1) {
                this.colorValue = new Color2(r, r, r);
            }
        }
        if (this.colorValue == null) {
            this.colorValue = new Color2(0);
        }

        // Parent / popup refs
        Object parentObj = dict.getRaw("/P");
        if (parentObj instanceof ObjectRef) {
            this.parentRef = (ObjectRef) parentObj;
        }
        Object popupObj = dict.getRaw("/Popup");
        if (popupObj instanceof ObjectRef) {
            this.popupRef = (ObjectRef) popupObj;
        }

        // Name
        Object nameObj = dict.get("/NM");
        if (nameObj instanceof PdfString2) {
            this.name = ((PdfString2) nameObj).value;
        }

        // Flags
        Object flagsObj = dict.get("/F");
        if (flagsObj instanceof Integer) {
            this.flags = ((Integer) flagsObj).intValue();
        }

        // Border width / style
        this.borderWidth = 1.0f;
        this.borderStyle = 1;
        Object bsObj = dict.get("/BS");

        // /BS takes precedence. /Border is read only when /BS is absent or not a dictionary.
        if (bsObj instanceof PDFDict) {
            PDFDict bs = (PDFDict) bsObj;
            Object wObj = bs.get("/W");
            if (wObj instanceof Number) {
                this.borderWidth = (float) ((Number) wObj).doubleValue();
            }
            Object sObj = bs.get("/S");
            if (sObj instanceof String) {
                s = (String) sObj;
                int style;
                // Solid and dashed both map to 1. Unknown style names also fall back to 1.
                if (s.equals("/S") || s.equals("/D")) {
                    style = 1;
                } else if (s.equals("/B")) {
                    style = 3;
                } else if (s.equals("/I")) {
                    style = 4;
                } else if (s.equals("/U")) {
                    style = 5;
                } else {
                    style = 1;
                }
                this.borderStyle = style;
            }
        } else {
            // Fall back to /Border array
            Object borderObj = dict.get("/Border");
            if (borderObj instanceof PdfArray2) {
                PdfArray2 border = (PdfArray2) borderObj;
                if (border.items.size() >= 3) {
                    Object thickness = border.get(2);
                    if (thickness instanceof Number) {
                        this.borderWidth = (float) ((Number) thickness).doubleValue();
                    }
                    if (border.items.size() >= 4) {
                        Object dashPattern = border.get(3);
                        // A fourth /Border entry that is not an array sets the width to 0.
                        if (!(dashPattern instanceof PdfArray2)) {
                            this.borderWidth = 0.0f;
                        }
                    }
                }
            }
        }
    }

    /**
     * Construct a new annotation for creation from scratch.
     *
     * @param typeCode    annotation type code
     * @param subject     subject string
     * @param rectPoints  vector of Rect3; the first one gives the bounds
     * @param order       page rotation
     * @param pageIndex   page index
     * @param title       title string
     * @param colorArgb   color as ARGB int
     * @param borderWidth border width in points
     * @param owner       AnnotationCache
     */
    protected Annotation(int typeCode, String subject, Vector rectPoints, int order, int pageIndex, String title, int colorArgb, float borderWidth, AnnotationCache owner) {
        this.owner = owner;
        this.typeCode = typeCode;
        // Calls an overridable method from the constructor, so a subclass override runs before the
        // subclass fields are initialised.
        this.subtype = resolveSubtype(typeCode);
        this.subject = subject;
        this.title = title;
        this.contents = "";
        this.colorValue = new Color2(colorArgb);
        this.opacity = 100;
        this.borderWidth = borderWidth;
        this.order = order;
        this.pageIndex = pageIndex;

        // For this base class, the bounds are the normalized first rect, and borderWidth is
        // ignored.
        Rect3 bounds = boundsFromVector(rectPoints, this.borderWidth);
        setCachedBounds(bounds);

        this.creationTime = System.currentTimeMillis();
        this.modified = System.currentTimeMillis();
        // In the PDF annotation flags, 4 is the Print bit. stateFlags 3 marks a new annotation as
        // both locked and dirty.
        this.flags = 4;
        this.stateFlags = 3;
    }

    /**
     * Hook overridden in subclasses to resolve subtype code.
     */
    protected int resolveSubtype(int typeCode) {
        return 0;
    }

    // ─── Static factory methods ─────────────────────────────────────────────────

    /**
     * Parse a PDF date string "D:YYYYMMDDhhmmss" into milliseconds.
     */
    public static long parseDate(String s) {
        // Reads fixed positions after the "D:" prefix. The fields after the year are optional: a
        // missing month or day is 1 and a missing time field 0. Any timezone suffix is ignored, so
        // the fields are interpreted in the JVM default zone.
        int year = Integer.parseInt(s.substring(2, 6));
        // Calendar months are 0-based, so "01" becomes 0.
        int month = parseDateField(s, 6, 1) - 1; // Calendar months are 0-based
        int day = parseDateField(s, 8, 1);
        int hour = parseDateField(s, 10, 0);
        int minute = parseDateField(s, 12, 0);
        int second = parseDateField(s, 14, 0);
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
        return cal.getTimeInMillis();
    }

    /** The two-digit field at start, or absent when the string ends before it. */
    private static int parseDateField(String s, int start, int absent) {
        return s.length() < start + 2 ? absent : Integer.parseInt(s.substring(start, start + 2));
    }

    /**
     * Create a new annotation of the given type.
     *
     * @param typeCode     annotation type
     * @param subject      subject string
     * @param title        title string
     * @param points       primary vector
     * @param pathPoints   secondary vector
     * @param pageIndex    page index
     * @param colorArgb    ARGB color
     * @param fillArgb     fill colour as ARGB, used only by FreeTextAnnotation
     * @param borderWidth  border width in points
     * @param owner        AnnotationCache
     * @return a Annotation instance
     */
    public static Annotation create(int typeCode, String subject, String title, Vector points, Vector pathPoints, int pageIndex, int colorArgb, int fillArgb, float borderWidth, AnnotationCache owner) {
        int order = 0;
        // If the rotation cannot be read, 0 is used instead of failing creation.
        try {
            order = owner.getDocument().getPageRotation(pageIndex);
        } catch (Exception ignored) {
        }

        switch (typeCode) {
            case 1:
                return new NoteAnnotation(typeCode, subject, points, order, pageIndex, title, colorArgb, owner);

            case 2:
                return new HighlightAnnotation(typeCode, subject, points, pathPoints, order, pageIndex, title, colorArgb, owner);

            case 3:
            case 4:
                return new TextMarkupAnnotation(typeCode, subject, points, pathPoints, order, pageIndex, title, colorArgb, owner);

            case 7:
                return new FreeTextAnnotation(typeCode, subject, points, order, pageIndex, title, fillArgb, colorArgb, borderWidth, owner);

            case 10:
            case 11:
                return new LineAnnotation(typeCode, subject, points, order, pageIndex, title, colorArgb, borderWidth, owner);

            case 12:
            case 13:
                return new ShapeAnnotation(typeCode, subject, points, order, pageIndex, title, colorArgb, borderWidth, owner);

            case 18:
                return new InkAnnotation(typeCode, subject, points, order, pageIndex, title, colorArgb, borderWidth, owner);

            // Unknown type codes are created with colour 0.
            default:
                return new Annotation(typeCode, subject, points, order, pageIndex, title, 0, borderWidth, owner);
        }
    }

    /**
     * Parse an annotation from an existing PDF dictionary, inferring the concrete
     * subclass from the /Subtype key.
     */
    public static Annotation fromDict(PDFDict dict, ObjectRef ref, int order, int pageIndex, AnnotationCache owner) throws Exception {

        int type = 0;
        Object subtypeObj = dict.get("/Subtype");

        if (subtypeObj instanceof String) {
            String name = (String) subtypeObj;
            // Matching is by prefix, so any name beginning with a listed name maps to that type.
            // When reordering, make sure a shorter name that prefixes another is not tested first.
            if (name.startsWith("/")) {
                if (name.startsWith("/Text")) {
                    type = 1;
                } else if (name.startsWith("/Link")) {
                    type = 2;
                } else if (name.startsWith("/FreeText")) {
                    type = 3;
                } else if (name.startsWith("/Line")) {
                    type = 4;
                } else if (name.startsWith("/Square")) {
                    type = 5;
                } else if (name.startsWith("/Circle")) {
                    type = 6;
                } else if (name.startsWith("/Polygon")) {
                    type = 7;
                } else if (name.startsWith("/PolyLine")) {
                    type = 8;
                } else if (name.startsWith("/Highlight")) {
                    type = 9;
                } else if (name.startsWith("/Underline")) {
                    type = 10;
                } else if (name.startsWith("/Squiggly")) {
                    type = 11;
                } else if (name.startsWith("/StrikeOut")) {
                    type = 12;
                } else if (name.startsWith("/Popup")) {
                    type = 16;
                } else if (name.startsWith("/Stamp")) {
                    type = 13;
                } else if (name.startsWith("/Caret")) {
                    type = 14;
                } else if (name.startsWith("/Ink")) {
                    type = 15;
                } else if (name.startsWith("/FileAttachment")) {
                    type = 17;
                } else if (name.startsWith("/Sound")) {
                    type = 18;
                } else if (name.startsWith("/Movie")) {
                    type = 19;
                } else if (name.startsWith("/Widget")) {
                    type = 20;
                } else if (name.startsWith("/Screen")) {
                    type = 21;
                } else if (name.startsWith("/PrinterMark")) {
                    type = 22;
                } else if (name.startsWith("/TrapNet")) {
                    type = 23;
                } else if (name.startsWith("/Watermark")) {
                    type = 24;
                } else if (name.startsWith("/Redact")) {
                    type = 26;
                } else if (name.startsWith("/3D")) {
                    type = 25;
                }
            }
        }

        // These codes are the /Subtype numbering above, not the creation codes that create()
        // switches on.
        switch (type) {
            case 1:
                return new NoteAnnotation(type, dict, ref, order, pageIndex, owner);

            case 5:
            case 6:
            case 7:
            case 8:
                return new ShapeAnnotation(type, dict, ref, order, pageIndex, owner);

            case 3:
                return new FreeTextAnnotation(type, dict, ref, order, pageIndex, owner);

            case 4:
                return new LineAnnotation(type, dict, ref, order, pageIndex, owner);

            case 9:
                return new HighlightAnnotation(type, dict, ref, order, pageIndex, owner);

            case 10:
            case 11:
            case 12:
                return new TextMarkupAnnotation(type, dict, ref, order, pageIndex, owner);

            case 13:
            case 14:
                return new MarkupAnnotation(type, dict, ref, order, pageIndex, owner);

            case 15:
                return new InkAnnotation(type, dict, ref, order, pageIndex, owner);

            case 20:
                return new WidgetAnnotation(type, dict, ref, order, pageIndex, owner);

            // Unrecognised or missing subtypes still produce a plain Annotation, which keeps the
            // dictionary data.
            default:
                return new Annotation(type, dict, ref, order, pageIndex, owner);
        }
    }

    // ─── Virtual API ────────────────────────────────────────────────────────────

    /**
     * Rebuild the element list from the shapes returned by getShapes(),
     * if the page has a transform and there are shapes.
     */
    public void rebuildElements() {
        // Without a page transform, or when getShapes returns null, the existing elements are kept
        // unchanged.
        if (owner.getDocument().hasTransform(pageIndex)) {
            Vector shapes = getShapes();

            if (shapes != null) {
                Vector newElements = new Vector();
                int n = shapes.size();
                for (int i = 0; i < n; i++) {
                    Rect3 r = (Rect3) shapes.elementAt(i);
                    Vector els = buildAppearance(r, i, false);
                    if (els != null) {
                        int m = els.size();
                        for (int j = 0; j < m; j++) {
                            BorderStyle2 el = (BorderStyle2) els.elementAt(j);
                            // Each element is tagged with this annotation's object number.
                            el.setObjNumber(objNumber);
                            newElements.addElement(el);
                        }
                    }
                }
                // Clears the old list before swapping, so anyone holding the old Vector sees it
                // empty.
                elements.removeAllElements();
                elements = newElements;
            }
        }
    }

    /**
     * Return the bounding Rect3 of this annotation in current device-space coordinates.
     * Computes and caches it from the page rect when not yet cached.
     */
    public Rect3 getScreenBounds() {
        if (cachedBounds == null) {
            if (!owner.getDocument().hasTransform(pageIndex)) {
                return new Rect3();
            }

            DocumentRenderer doc = owner.getDocument();
            // The +1 in the width and height treats the far corner as inclusive.
            Point6 topLeft = doc.toPageCoordinates(rect.x, rect.y, pageIndex);
            Point6 bottomRight = doc.toPageCoordinates(rect.x + rect.width, rect.y + rect.height, pageIndex);

            cachedBounds = new Rect3(topLeft.x, topLeft.y, bottomRight.x - topLeft.x + 1, bottomRight.y - topLeft.y + 1);
            cachedBounds = normalizeRect(cachedBounds);
        }

        // Returns a copy, so callers cannot change the cache.
        return new Rect3(cachedBounds);
    }

    /**
     * Parse a Rect3 (values scaled by 100) from a four-element array inside a PDFDict.
     */
    protected Rect3 parseRect(PDFDict dict, String key) {
        int x0 = 0, y0 = 0, x1 = 0, y1 = 0;

        Object rectObj = dict.get(key);
        if (rectObj instanceof PdfArray2 && ((PdfArray2) rectObj).items.size() == 4) {

            Object val = ((PdfArray2) rectObj).get(0);
            if (val instanceof Number) {
                // Coordinates are stored in hundredths, rounded half up for positive values. For
                // example, [10 20 110 70] gives x=1000, y=2000, width=10001 and height=5001.
                x0 = (int) (((Number) val).doubleValue() * 100.0 + 0.5);
            }
            val = ((PdfArray2) rectObj).get(1);
            if (val instanceof Number) {
                y0 = (int) (((Number) val).doubleValue() * 100.0 + 0.5);
            }
            val = ((PdfArray2) rectObj).get(2);
            if (val instanceof Number) {
                x1 = (int) (((Number) val).doubleValue() * 100.0 + 0.5);
            }
            val = ((PdfArray2) rectObj).get(3);
            if (val instanceof Number) {
                y1 = (int) (((Number) val).doubleValue() * 100.0 + 0.5);
            }

            return new Rect3(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
        }

        // Throws the checked Exception without declaring it, so callers see no throws clause.
        throw sneakyThrow(new Exception("Bad bounding box for annotation"));
    }

    /**
     * Compute the bounds from the first rect of the vector.
     */
    protected Rect3 boundsFromVector(Vector rects, float borderWidth) {
        return normalizeRect((Rect3) rects.elementAt(0));
    }

    /**
     * Convert a device-space rect to a normalized page rect.
     */
    protected Rect3 toPageRect(Rect3 r) {
        DocumentRenderer doc = owner.getDocument();
        Point6 topLeft = doc.inverseTransformPoint(r.x, r.y, pageIndex);
        Point6 bottomRight = doc.inverseTransformPoint(r.x + r.width, r.y + r.height, pageIndex);
        // Unlike getScreenBounds, no +1 is added to the extent here.
        return normalizeRect(new Rect3(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
    }

    /**
     * Convert a page rect to a normalized device-space rect.
     */
    protected Rect3 toDeviceRect(Rect3 r) {
        DocumentRenderer doc = owner.getDocument();
        Point6 topLeft = doc.toPageCoordinates(r.x, r.y, pageIndex);
        Point6 bottomRight = doc.toPageCoordinates(r.x + r.width, r.y + r.height, pageIndex);
        return normalizeRect(new Rect3(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
    }

    /**
     * Return the border width for this annotation.
     */
    public final float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Return the type code.
     */
    public final int getTypeCode() {
        return typeCode;
    }

    /**
     * Return the PdfStringWriter used for this annotation.
     */
    public final PdfStringWriter getPdfWriter() {
        return pdfWriter;
    }

    /**
     * Compute the center point of the annotation's bounding rect.
     */
    public Point6 getCenter() {
        Point6 p = new Point6();
        Rect3 b = getBounds();
        // Uses integer halves, so an odd width rounds the centre down.
        p.x = b.x + b.width / 2;
        p.y = b.y + b.height / 2;
        return p;
    }

    /**
     * Return the /Subtype name written to the PDF.
     */
    protected String getTypeName() {
        return "Unknown";
    }

    /**
     * Return the path-points list.
     */
    public ArrayList getPathPoints() {
        return null;
    }

    /**
     * Return the rects the appearance elements are built from.
     */
    public Vector getShapes() {
        return null;
    }

    /**
     * Build a list of renderer elements for one shape of this annotation.
     */
    public Vector buildAppearance(Rect3 shape, int index, boolean isHighlight) {
        return null;
    }

    /**
     * Return the linked PDF object ref.
     */
    public ObjectRef getLinkedRef() {
        return null;
    }

    // ─── Accessors ──────────────────────────────────────────────────────────────

    /**
     * Return border style integer (1=solid or dashed, 3=beveled, 4=inset, 5=underline).
     */
    public final int getBorderStyle() {
        return borderStyle;
    }

    /**
     * Return the current opacity in percent.
     */
    public final int getOpacity() {
        return opacity;
    }

    /**
     * Default: no-op.
     */
    public void applyScale(float factor) {
    }

    /**
     * Return the annotation's page index.
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Return the element list, rebuilding it first if it is empty.
     */
    public final Vector getElements() {
        // An empty list triggers a rebuild on every call when rebuildElements produces nothing.
        if (elements.size() == 0) {
            rebuildElements();
        }
        return elements;
    }

    /**
     * Remove all elements.
     */
    public final void clearElements() {
        elements.clear();
    }

    /**
     * Return the default color for this annotation type.
     */
    public Color2 getDefaultColor() {
        return new Color2(0);
    }

    /**
     * Return an elements list.
     */
    public Vector getExtraElements() {
        return null;
    }

    /**
     * Return the annotation bounds in page coordinates.
     */
    public Rect3 getBounds() {
        // Once cached bounds exist, they win over the parsed rect, because an edit updates only
        // the cache.
        if (cachedBounds != null) {
            return toPageRect(cachedBounds);
        }
        return rect;
    }

    /**
     * Return the annotation's color.
     */
    public Color2 getColor() {
        return colorValue;
    }

    /**
     * Return the order value (page rotation).
     */
    public final int getOrder() {
        return order;
    }

    /**
     * Reapply the current color and opacity to the elements, or clear them if no color is set.
     */
    protected void updateElements() {
        // A colour that is not set removes all elements instead of recolouring them.
        if (!colorValue.isSet()) {
            // Empty color — no visual output
            elements.removeAllElements();
        } else {
            int argb = colorValue.toArgb();
            // Opacity is in percent, so 50 becomes a scale of 0.5.
            double opacityScale = (double) opacity / 100.0;
            applyToElements(elements, argb, opacityScale);
        }
    }

    /**
     * Return whether the locked state bit is set.
     */
    public final boolean isLocked() {
        return (stateFlags & 0x01) != 0;
    }

    /**
     * Return whether this annotation is printable.
     */
    public boolean isPrintable() {
        if (typeCode == 0) return false;
        // These are PDF flag bits 2 (Hidden) and 32 (NoView). Either one, or the noView state bit,
        // suppresses printing. Type code 0 is never printable.
        boolean defaultHidden = (flags & 0x0002) != 0 || (flags & 0x0020) != 0;
        if (defaultHidden) return false;
        if ((stateFlags & 0x04) != 0) return false;
        return true;
    }

    /**
     * Default: false.
     */
    public boolean isInteractive() {
        return false;
    }

    /**
     * Default: false.
     */
    public boolean isSelectable() {
        return false;
    }

    /**
     * Set the noView state bit.
     */
    public final void setNoView() {
        stateFlags |= 0x04;
    }

    /**
     * Return whether the screen point lies inside the annotation's screen bounds.
     */
    public boolean hitTest(int screenX, int screenY, boolean isCtrlDrag) {
        // A ctrl-drag never hits.
        if (isCtrlDrag) return false;
        Rect3 b = getScreenBounds();
        return b.contains(screenX, screenY);
    }

    // ─── Color ──────────────────────────────────────────────────────────────────

    /**
     * Set the annotation color by ARGB value.
     */
    public void setColor(int value) {
        this.colorValue = new Color2(value);
        updateElements();
        // Marking dirty also notifies the owner.
        setDirty(true);
    }

    /**
     * Write the dictionary body (keys inside << >>) to the given stream.
     */
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeBytes("/Type/Annot");
        out.writeBytes("/Subtype/");
        out.writeBytes(getTypeName());
        // getBounds converts the cached device bounds back to page space, so any edits are written
        // out.
        writeRect(out, "/Rect", getBounds());

        if (modified != 0L) {
            out.writeBytes("/M");
            pdfWriter.writeNumber(modified, out);
        }
        if (name != null && name.length() > 0) {
            out.writeBytes("/NM");
            pdfWriter.writeString(name, out);
        }
        if (colorValue.isSet()) {
            out.writeBytes("/C");
            out.writeBytes(colorValue.toDebugString());
        }
        if (flags != 0) {
            // A space is needed because the integer directly follows a name token.
            out.writeBytes("/F ");
            out.writeBytes(Integer.toString(flags));
        }
        String contentsStr = contents;
        // contents must not be null here. Every assignment in this class guarantees that.
        if (contentsStr.length() > 0) {
            out.writeBytes("/Contents");
            pdfWriter.writeString(contentsStr, out);
        }
        if (parentRef != null) {
            // A space is needed so the name and the reference do not run together.
            out.writeBytes("/P ");
            out.writeBytes(parentRef.toString());
        }
        if (popupRef != null) {
            out.writeBytes("/Popup ");
            out.writeBytes(popupRef.toString());
        }
    }

    /**
     * Write a /Rect or similar array key to the stream.
     */
    protected void writeRect(DataOutputStream out, String key, Rect3 r) throws IOException {
        out.writeBytes(key);
        out.write(91); // '['
        // Values are stored in hundredths and formatted back to points, for example 1000 becomes
        // "10".
        out.writeBytes(formatScaled(r.x, 4));
        out.write(32);
        out.writeBytes(formatScaled(r.y, 4));
        out.write(32);
        out.writeBytes(formatScaled(r.x + r.width, 4));
        out.write(32);
        out.writeBytes(formatScaled(r.y + r.height, 4));
        out.write(93); // ']'
    }

    /**
     * Set the annotation contents string.  No-op if flag bit 0x200 is set.
     */
    public final void setContents(String newContents) {
        // Bit 0x200 of /F (LockedContents in the PDF flags) blocks contents edits, including the
        // dirty marking.
        if ((flags & 0x200) == 0) {
            this.contents = PathOps.decodeText(newContents);
            // Guards the invariant that contents is never null.
            if (this.contents == null) this.contents = "";
            rebuildElements();
            setDirty(true);
        }
    }

    /**
     * Append a rect array to a StringBuffer.
     */
    protected void appendRect(StringBuffer sb, String key, Rect3 r) {
        sb.append(key);
        sb.append('[');
        sb.append(formatScaled(r.x, 4));
        sb.append(' ');
        sb.append(formatScaled(r.y, 4));
        sb.append(' ');
        sb.append(formatScaled(r.x + r.width, 4));
        sb.append(' ');
        sb.append(formatScaled(r.y + r.height, 4));
        sb.append(']');
    }

    /**
     * Default: no-op.
     */
    public void setChildren(Vector children) {
    }

    /**
     * Set the PDF object ref and doc context.
     */
    public final void setContext(ObjectRef ref, Encryptor ctx) {
        this.objRef = ref;
        this.docContext = ctx;
        // A null ref also clears the writer. toPdfBytes then fails on objRef, so a ref must be set
        // before serialising.
        if (ref != null) {
            this.pdfWriter = new PdfStringWriter(docContext, ref.number, ref.generation);
        } else {
            this.pdfWriter = null;
        }
    }

    public void addElement(BorderStyle2 el) {
        elements.addElement(el);
    }

    /**
     * Set the device-space bounding rect and rebuild elements.
     */
    public void setBounds(Rect3 r) {
        // r is taken in device space. The cache stores a normalized copy.
        Rect3 normalized = normalizeRect(r);
        setCachedBounds(normalized);
        rebuildElements();
        setDirty(true);
    }

    /**
     * Set or clear the dirty flag.
     */
    public void setDirty(boolean state) {
        if (state) {
            stateFlags |= 0x02;
            // Only setting the flag notifies the owner. Clearing it does not.
            owner.markDirty();
        } else {
            // Clearing removes both the dirty bit and the locked bit 0x01, while noView is left as
            // is.
            stateFlags &= ~0x03;
        }
    }

    /** Sets the border width in points and redraws the annotation. */
    public void setBorderWidth(float width) {
        this.borderWidth = width;
        rebuildElements();
        setDirty(true);
    }

    /**
     * Default: no-op.
     */
    public void setChildRefs(ObjectRef[] refs) {
    }

    // ─── PDF output ─────────────────────────────────────────────────────────────

    /**
     * Default: false.
     */
    public boolean needsRebuild() {
        return false;
    }

    /**
     * Serialize this annotation to a PDF object block:
     * "N G obj\n<</Type/Annot/Subtype/...>>\nendobj\n"
     *
     * @return byte[] of the structured PDF object data
     */
    public final byte[] toPdfBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);

        // The output takes the form "N G obj\n<<...>>\nendobj\n" and uses the current objRef.
        out.writeBytes(Integer.toString(objRef.number));
        out.write(32);
        out.writeBytes(Integer.toString(objRef.generation));
        out.writeBytes(" obj\n");
        out.writeBytes("<<");
        writeBody(out);
        out.writeBytes(">>\n");
        out.writeBytes("endobj\n");

        out.flush();
        out.close();
        baos.flush();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Default: an empty stream.
     */
    public byte[] buildStream(int state) throws IOException {
        return new byte[0];
    }

    /**
     * Default: null.
     */
    public ObjectRef[] getChildRefs() {
        return null;
    }

    /**
     * Default: false.
     */
    public boolean isResizable() {
        return false;
    }

    /**
     * Default: 0.
     */
    public int getLeadingInset() {
        return 0;
    }

    /**
     * Default: 0.
     */
    public int getExtraFlags() {
        return 0;
    }

    /**
     * Default: 0.
     */
    public int getPadding() {
        return 0;
    }

    /**
     * Return the border width scaled to pixels.
     */
    public final int getBorderPixels() {
        // With this factor, a width of 1.0 gives (int)4.67 = 4, and 2.0 gives 8.
        float factor = 4.1666665F;
        float val = borderWidth * factor + 0.5f;
        return (int) val;
    }

    /**
     * Return whether the noView state bit is set.
     */
    public final boolean isNoView() {
        return (stateFlags & 0x04) != 0;
    }

    /**
     * Default: an empty stream.
     */
    public byte[] getAppearanceStream(int state) throws IOException {
        return new byte[0];
    }

    /**
     * @return true if the annotation is in dirty/unsaved state
     */
    public final boolean isDirty() {
        return (stateFlags & 0x02) != 0;
    }

    /**
     * Default: no-op.
     */
    public void setState(int newState) {
    }

    /**
     * Return whether this annotation has a cached bounds rectangle.
     */
    public final boolean hasCachedBounds() {
        return cachedBounds != null;
    }

    /**
     * Set the cached bounds rectangle (int pixel-coords).
     */
    public final void setCachedBounds(Rect3 rect) {
        // Stores a copy, so later changes to the caller's rect do not move the cache.
        this.cachedBounds = new Rect3(rect);
    }

    /**
     * Default: no-op.
     */
    public void setLinkRefs(ObjectRef[] refs) {
    }

    /**
     * Return whether this type is one of the "markup" types.
     */
    public boolean isMarkupType() {
        // This compares subtype, not typeCode. Annotations built from scratch get their subtype
        // from resolveSubtype.
        return subtype == 1 || subtype == 3 || subtype == 4 || subtype == 5
                || subtype == 6 || subtype == 7 || subtype == 7
                || subtype == 9 || subtype == 11 || subtype == 12
                || subtype == 13 || subtype == 14 || subtype == 15;
    }

    /**
     * Return the page-link refs.
     */
    public ObjectRef[] getLinkRefs() {
        return null;
    }

    /**
     * Throw a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The declared
        // return type exists only so callers can write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
