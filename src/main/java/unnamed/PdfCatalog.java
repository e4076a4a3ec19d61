/*
 * Reads the document catalog once, in the constructor. The /URI /Base string becomes baseUrl, and
 * the /Pages tree is walked depth-first into a flat page list, with inheritable page attributes
 * handed down to each leaf. Page references are mapped to 1-based numbers, so resolve can turn a
 * destination's page reference into a page number. findDestination looks a name up in the /Dests
 * dictionary first, then in the /Names /Dests name tree.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The document catalog: the page tree read into a list of pages, named destinations and the base
 * URI of links.
 */
public final class PdfCatalog {
    public PDFDict dict;
    public String baseUrl;
    private final Encryptor xref;
    /**
     * PageInfo objects in tree order; index i holds page i + 1.
     */
    private final Vector pages = new Vector();
    /**
     * Maps each page's ObjectRef to its 1-based number. Pages that have no reference are absent,
     * so resolve gives 0 for them.
     */
    private final Hashtable pageNumbers = new Hashtable();

    PdfCatalog(Encryptor xref, PDFDict dict) {
        this.xref = xref;
        this.dict = dict;
        Object uri = dict.get("/URI");
        if (uri instanceof PDFDict && ((PDFDict) uri).get("/Base") instanceof PdfString2) {
            baseUrl = ((PdfString2) ((PDFDict) uri).get("/Base")).value;
        }
        // The raw entry supplies the root's reference for loop detection; the resolved one is the
        // dictionary that is walked.
        Object root = dict.getRaw("/Pages");
        Object tree = dict.get("/Pages");
        if (tree instanceof PDFDict) {
            // Starts with no inherited attributes and an empty chain of visited nodes.
            readPages((PDFDict) tree, root instanceof ObjectRef ? (ObjectRef) root : null, new PDFDict(xref), new Vector());
        }
    }

    /** Adds the pages below a page tree node, in order; inherited holds the attributes passed down. */
    private void readPages(PDFDict node, ObjectRef ref, PDFDict inherited, Vector path) {
        // path holds only the references on the current descent. Meeting one again means a cycle,
        // which is reported and that branch skipped. Each exit removes the node again, so a node
        // reached by two different branches is read both times.
        if (ref != null) {
            if (path.contains(ref)) {
                AppConfig.report(-1, "Loop in Pages tree");
                return;
            }
            path.addElement(ref);
        }
        // Each node gets a fresh dictionary, so its overrides do not leak to its siblings. Entries
        // set on this node replace inherited ones.
        PDFDict attrs = new PDFDict(xref);
        attrs.putAll(inherited);
        String[] keys = {"/Resources", "/MediaBox", "/CropBox", "/Rotate"};
        for (int i = 0; i < keys.length; i++) {
            if (node.getRaw(keys[i]) != null) {
                attrs.put(keys[i], node.getRaw(keys[i]));
            }
        }
        // A node without a /Kids array adds no pages.
        Object kids = node.get("/Kids");
        if (!(kids instanceof PdfArray2)) {
            if (ref != null) {
                path.removeElement(ref);
            }
            return;
        }
        PdfArray2 array = (PdfArray2) kids;
        for (int i = 0; i < array.items.size(); i++) {
            Object kidRef = array.getRaw(i);
            Object kid = array.get(i);
            if (!(kid instanceof PDFDict)) {
                continue;
            }
            PDFDict kidDict = (PDFDict) kid;
            // A kid with its own /Kids array is treated as an intermediate node. Anything else is
            // a leaf page, whatever its /Type.
            if (kidDict.get("/Kids") instanceof PdfArray2) {
                readPages(kidDict, kidRef instanceof ObjectRef ? (ObjectRef) kidRef : null, attrs, path);
            } else {
                // Direct page dictionaries get ObjectRef(-1, -1) and are left out of pageNumbers.
                ObjectRef pageRef = kidRef instanceof ObjectRef ? (ObjectRef) kidRef : new ObjectRef(-1, -1);
                pages.addElement(new PageInfo(xref, this, pageRef, kidDict, attrs));
                if (kidRef instanceof ObjectRef) {
                    // This runs after addElement, so the size is the page's 1-based number; the
                    // third page added maps to 3.
                    pageNumbers.put(pageRef, Integer.valueOf(pages.size()));
                }
            }
        }
        if (ref != null) {
            path.removeElement(ref);
        }
    }

    final int getPageCount() {
        return pages.size();
    }

    /** Page n, counted from 1. */
    public final PageInfo getPageInfo(int n) {
        // Out-of-range numbers, 0 included, give null.
        return n >= 1 && n <= pages.size() ? (PageInfo) pages.elementAt(n - 1) : null;
    }

    /** The number (from 1) of the page a reference names, or 0. */
    public final int resolve(ObjectRef pageRef) {
        Integer n = (Integer) pageNumbers.get(pageRef);
        return n != null ? n.intValue() : 0;
    }

    /** The destination a name stands for, from /Dests or the /Names /Dests name tree. */
    public final PdfDestination findDestination(String name) {
        Object dests = dict.get("/Dests");
        if (dests instanceof PDFDict) {
            // Keys in /Dests are names, so a missing leading '/' is added; 'chap1' looks up
            // '/chap1'.
            Object d = ((PDFDict) dests).get(name.startsWith("/") ? name : "/" + name);
            // A miss here falls through to the name tree.
            if (d != null) {
                return PdfDestination.of(d);
            }
        }
        Object names = dict.get("/Names");
        if (names instanceof PDFDict && ((PDFDict) names).get("/Dests") instanceof PDFDict) {
            // Name tree keys are strings, so a leading '/' is stripped instead.
            String key = name.startsWith("/") ? name.substring(1) : name;
            return PdfDestination.of(findInNameTree((PDFDict) ((PDFDict) names).get("/Dests"), key, 0));
        }
        return null;
    }

    private static Object findInNameTree(PDFDict node, String key, int depth) {
        // Depth is capped at 32, which ends a cyclic or overly deep tree with null.
        if (depth > 32) {
            return null;
        }
        Object names = node.get("/Names");
        if (names instanceof PdfArray2) {
            PdfArray2 a = (PdfArray2) names;
            // /Names holds key, value pairs, and i + 1 < size skips an unpaired last key. Keys are
            // compared exactly.
            for (int i = 0; i + 1 < a.items.size(); i += 2) {
                Object k = a.get(i);
                if (k instanceof PdfString2 && ((PdfString2) k).value.equals(key)) {
                    return a.get(i + 1);
                }
            }
        }
        Object kids = node.get("/Kids");
        if (kids instanceof PdfArray2) {
            PdfArray2 a = (PdfArray2) kids;
            for (int i = 0; i < a.items.size(); i++) {
                if (!(a.get(i) instanceof PDFDict)) {
                    continue;
                }
                PDFDict kid = (PDFDict) a.get(i);
                Object limits = kid.get("/Limits");
                // Kids whose /Limits range excludes the key are skipped, using String.compareTo. A
                // kid without usable limits is searched anyway.
                if (limits instanceof PdfArray2 && ((PdfArray2) limits).items.size() >= 2
                        && ((PdfArray2) limits).get(0) instanceof PdfString2 && ((PdfArray2) limits).get(1) instanceof PdfString2) {
                    String lo = ((PdfString2) ((PdfArray2) limits).get(0)).value;
                    String hi = ((PdfString2) ((PdfArray2) limits).get(1)).value;
                    if (key.compareTo(lo) < 0 || key.compareTo(hi) > 0) {
                        continue;
                    }
                }
                // The first match in kid order wins.
                Object found = findInNameTree(kid, key, depth + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
