/*
 * Builds one page's attributes from its own dictionary, falling back through lookup to the
 * dictionary of inherited values for the media box, crop box, rotation and resources. The bleed,
 * trim and art boxes and the other attributes come from the page alone. /Contents and /Annots are
 * kept unresolved so their references survive. The annotation array is then resolved through the
 * shared Encryptor, and an AnnotationTree is built only when that gives an array. visibleBox and
 * getDimension derive the shown size from the media and crop boxes.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * One page of the page tree: its dictionary's reference, its attributes (with those inherited
 * from the page tree nodes above it), its contents and its annotations.
 */
public final class PageInfo {
    public ObjectRef objRef;
    public Attributes attributes;
    /** The raw /Contents: a reference or an array of them. */
    public Object contents;
    /** The raw /Annots: a reference, an array, or null. */
    public Object annots;
    public AnnotationTree annotTree;
    final Encryptor xref;

    /** The page attributes, as an incremental update writes the page again. */
    public static final class Attributes {
        public ObjectRef parentRef;
        public String lastModified;
        public int rotation;
        public PdfRect mediaBox;
        public PdfRect cropBox;
        public PdfRect bleedBox;
        public PdfRect trimBox;
        public PdfRect artBox;
        /** True when the page has no /Resources of its own and takes a parent's. */
        public boolean inheritsResources;
        public ObjectRef resourcesRef;
        public PDFDict resources;
        public int structParents = -1;
        public String tabs;
        public Object boxColorInfo;
        public Object group;
        public Object pieceInfo;
        public PdfObject metadata;
    }

    PageInfo(Encryptor xref, PdfCatalog catalog, ObjectRef ref, PDFDict dict, PDFDict inherited) {
        this.xref = xref;
        this.objRef = ref;
        Attributes a = new Attributes();
        attributes = a;
        // getRaw keeps the entry unresolved, so only an indirect /Parent is kept; a direct one
        // leaves parentRef null.
        if (dict.getRaw("/Parent") instanceof ObjectRef) {
            a.parentRef = (ObjectRef) dict.getRaw("/Parent");
        }
        a.mediaBox = PdfRect.of(lookup(dict, inherited, "/MediaBox"));
        // A page with no readable media box of its own or inherited gets 612 by 792 points.
        if (a.mediaBox == null) {
            a.mediaBox = new PdfRect(0, 0, 612, 792);
        }
        a.cropBox = PdfRect.of(lookup(dict, inherited, "/CropBox"));
        // These three boxes are not inheritable, so only the page's own dictionary is read.
        a.bleedBox = PdfRect.of(dict.get("/BleedBox"));
        a.trimBox = PdfRect.of(dict.get("/TrimBox"));
        a.artBox = PdfRect.of(dict.get("/ArtBox"));
        Object rotate = lookup(dict, inherited, "/Rotate");
        if (rotate instanceof Number) {
            // The angle is normalised to 0 to 359: -90 % 360 is -90, which becomes 270; 450
            // becomes 90. A non-numeric /Rotate leaves 0.
            int r = ((Number) rotate).intValue() % 360;
            a.rotation = r < 0 ? r + 360 : r;
        }
        // The page's own raw entry decides inheritsResources before the inherited lookup. A direct
        // or indirect entry of its own means it does not inherit. resourcesRef is set only for an
        // indirect one.
        Object res = dict.getRaw("/Resources");
        a.inheritsResources = res == null;
        if (res instanceof ObjectRef) {
            a.resourcesRef = (ObjectRef) res;
        }
        res = lookup(dict, inherited, "/Resources");
        // With no resource dictionary anywhere an empty one stands in, so resources is never null
        // after construction.
        a.resources = res instanceof PDFDict ? (PDFDict) res : new PDFDict(xref);
        if (dict.get("/StructParents") instanceof Integer) {
            a.structParents = ((Integer) dict.get("/StructParents")).intValue();
        }
        if (dict.get("/LastModified") instanceof PdfString2) {
            a.lastModified = dict.get("/LastModified").toString();
        }
        if (dict.get("/Tabs") instanceof String) {
            a.tabs = (String) dict.get("/Tabs");
        }
        a.boxColorInfo = dict.get("/BoxColorInfo");
        a.group = dict.get("/Group");
        a.pieceInfo = dict.get("/PieceInfo");
        if (dict.get("/Metadata") instanceof PdfObject) {
            a.metadata = (PdfObject) dict.get("/Metadata");
        }
        // Both must be assigned before getAnnotationArray is called on the next lines, since it
        // reads annots.
        contents = dict.getRaw("/Contents");
        annots = dict.getRaw("/Annots");
        Object array = getAnnotationArray();
        if (array != null) {
            annotTree = new AnnotationTree(xref, catalog, array);
        }
    }

    /** A value of the page or, when the page has none, of the nearest page tree node above it. */
    private static Object lookup(PDFDict dict, PDFDict inherited, String key) {
        Object value = dict.get(key);
        // The page's own value wins whenever it is present; with no inherited dictionary the
        // page's value, possibly null, is returned as is.
        return value != null || inherited == null ? value : inherited.get(key);
    }

    /** The page's /Annots array, or null. */
    public final Object getAnnotationArray() {
        // A reference is resolved through xref; whatever is not a PdfArray2 after that, a
        // dictionary or a missing entry, gives null.
        Object array = annots instanceof ObjectRef ? xref.resolve((ObjectRef) annots) : annots;
        return array instanceof PdfArray2 ? array : null;
    }

    /** The visible box: the crop box within the media box. */
    final PdfRect visibleBox() {
        PdfRect m = attributes.mediaBox;
        PdfRect c = attributes.cropBox;
        if (c == null) {
            return m;
        }
        // Intersection of the two boxes; e.g. media 0,0,612,792 and crop 10,10,700,700 give
        // 10,10,612,700.
        PdfRect r = new PdfRect(Math.max(m.left, c.left), Math.max(m.bottom, c.bottom), Math.min(m.right, c.right), Math.min(m.top, c.top));
        // A crop box lying wholly outside the media box leaves an empty or inverted intersection,
        // and the media box is used instead.
        return r.right > r.left && r.top > r.bottom ? r : m;
    }

    /** The visible box's width and height in hundredths of a point. */
    public final PageDimension getDimension() {
        PdfRect box = visibleBox();
        // A 612 by 792 point box gives 61200 by 79200.
        return new PageDimension(Math.round((box.right - box.left) * 100), Math.round((box.top - box.bottom) * 100));
    }
}
