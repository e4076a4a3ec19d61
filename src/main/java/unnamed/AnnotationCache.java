/*
 * Caches the annotations of a document per page index, loading them on demand from either the
 * page's annotation tree or its raw annotation array, and tracks edits made to them. A static
 * switch gates most operations, so when it is off pages load nothing and the page queries return
 * empty results. Callers load a page first with loadPage or loadAnnotations, then query elements
 * and add or hide annotations. They finally call flushDeleted to drop hidden annotations and clear
 * dirty state. Page lists live in annotsByPage, where pages without annotations may share one
 * empty Vector.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class AnnotationCache implements Iterable {

    /**
     * Static, so the switch applies to every cache instance at once.
     */
    private static boolean enabled = false;

    private DocumentRenderer document;

    /**
     * Set by any add, refresh or markDirty and cleared only by flushDeleted; hasPendingChanges
     * checks it first as a quick exit.
     */
    private boolean dirty;


    /**
     * Builds a new Vector holding only the printable annotations of the given list and leaves the
     * given list unchanged, so the cached page list keeps the hidden ones.
     */
    private static Vector visibleOnly(Vector vector) {
        Vector data = new Vector();
        int sz = vector.size();
        for (int i = 0; i < sz; i++) {
            Annotation an = (Annotation)vector.elementAt(i);
            if (an.isPrintable())
                data.addElement(an);
        }
        return data;
    }


    public static void setEnabled(boolean bl) {
        enabled = bl;
    }

    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Hides an annotation and its popup by marking both no-view; the popup is found on the same
     * page by comparing each object reference with the annotation's popupRef. Nothing is marked
     * when the page has no cached list, yet the cache is still flagged dirty.
     */
    public final void refreshAnnotation(Annotation an) {
        if (enabled) {
            Integer integer = new Integer(an.getPageIndex());
            Vector data = (Vector)this.annotsByPage.get(integer);
            if (data != null) {
                an.setNoView();
                ObjectRef at2 = an.popupRef;
                if (at2 != null) {
                    int sz = data.size();
                    for (int i = 0; i < sz; i++) {
                        Annotation an2 = (Annotation)data.elementAt(i);
                        if (!an2.objRef.equals(at2)) continue;
                        an2.setNoView();
                        break;
                    }
                }
            }
            this.dirty = true;
        }
    }


    public final void addAnnotation(Annotation an) {
        if (enabled) {
            Integer integer = new Integer(an.getPageIndex());
            Vector data = (Vector)this.annotsByPage.get(integer);
            // The shared empty list must be replaced, not appended to, or the new annotation would
            // show up on every page that shares it.
            if (data == null || data == this.emptyList) {
                data = new Vector();
                this.annotsByPage.put(integer, data);
            }
            // annotations added at runtime get negative object numbers
            this.nextId--;
            // The counter starts at zero, so the first added annotation gets -1 and the next -2;
            // loadPage skips numbers not above zero when matching deferred elements.
            an.objNumber = this.nextId;
            an.rebuildElements();
            data.addElement(an);
            this.dirty = true;
        }
    }


    /**
     * Returns the annotation on the same page whose own object reference equals a's linked
     * reference, or null when a has no link, the page is not cached or nothing matches.
     */
    private Annotation findMatching(Annotation a) {
        ObjectRef at = a.getLinkedRef();
        if (at != null) {
            Vector vf = (Vector)this.annotsByPage.get(new Integer(a.getPageIndex()));
            Annotation an;
            if (vf != null) {
                int sz = vf.size();
                for (int i = 0; i < sz; i++) {
                    an = (Annotation)vf.elementAt(i);
                    if (!an.objRef.equals(at)) continue;
                    return an;
                }
            }
        }
        return null;
    }


    /**
     * Reverse lookup of findMatching: returns the first annotation on annot's page whose linked
     * reference equals annot's own object reference, or null.
     */
    public final Annotation find(Annotation annot) {
        Vector vf = (Vector)this.annotsByPage.get(new Integer(annot.getPageIndex()));
        if (vf != null) {
            ObjectRef objectRef = annot.objRef;
            int n = vf.size();
            for (int i = 0; i < n; ++i) {
                Annotation an = (Annotation)vf.elementAt(i);
                ObjectRef ref = an.getLinkedRef();
                if (ref == null || !objectRef.equals(ref)) continue;
                return an;
            }
        }
        return null;
    }


    /**
     * Flattens the drawable elements of every printable annotation on page pn into one new Vector,
     * in list order; it is empty when the cache is disabled or the page is not cached.
     */
    public final Vector getVisibleElements(int pn) {
        Vector data;
        if (!enabled) {
            data = new Vector();
        } else {
            data = new Vector();
            Vector vf = (Vector)this.annotsByPage.get(new Integer(pn));
            if (vf != null) {
                int sz = vf.size();
                for (int i = 0; i < sz; i++) {
                    Annotation an = (Annotation)vf.elementAt(i);
                    if (an.isPrintable()) {
                        Vector elements = an.getElements();
                        int n = elements.size();
                        for (int j = 0; j < n; j++) {
                            data.addElement((BorderStyle2)elements.elementAt(j));
                        }
                    }
                }
            }
        }
        return data;
    }


    /**
     * Builds the page's annotations from its annotation tree, but only if the page has no cached
     * list yet, including one stored by loadAnnotations. A page with a missing or empty tree
     * stores nothing, so hasPage stays false for it.
     */
    public final void loadPage(int pn, AcroForm formInfo) {
        if (enabled) {
            try {
                Annotation an;
                PageInfo pi = this.document.getPage(pn);
                Integer integer = new Integer(pn);
                if (this.annotsByPage.get(integer) == null) {
                    AnnotationTree tree = pi.annotTree;
                    if (tree != null && tree.annotations.size() > 0) {
                        int sz = tree.annotations.size();
                        Vector data = new Vector(sz);
                        for (int i = 0; i < sz; ++i) {
                            Annotation2 annot = tree.getAnnotation(i);
                            an = Annotation.fromDict(annot.dict, annot.ref, i, pn, this);
                            data.addElement(an);
                            // Each widget is also registered with the form under its reference's
                            // string form; the map is created on first use.
                            if (formInfo == null || !(an instanceof WidgetAnnotation)) continue;
                            ObjectRef wRef = annot.ref;
                            WidgetAnnotation widget = (WidgetAnnotation)an;
                            if (formInfo.fieldsByName == null) {
                                formInfo.fieldsByName = new HashMap();
                            }
                            formInfo.fieldsByName.put(wRef.toString(), new FieldEntry(formInfo, widget));
                        }
                        if (formInfo != null) {
                            // Runs once, after every widget of the page is registered.
                            formInfo.updateFields();
                        }
                        // Stored before the element matching below, so an exception from here on
                        // leaves the page cached, while an exception earlier leaves it uncached
                        // and a later call retries.
                        this.annotsByPage.put(integer, data);
                        Vector vd = this.document.drawState.getDeferredList();
                        int sz2 = vd.size();
                        for (int i = 0; i < sz; ++i) {
                            Annotation an2 = (Annotation)data.elementAt(i);
                            // Only markup annotations or those needing a rebuild, with a positive
                            // object number (read from the file, not added at runtime), get their
                            // elements here.
                            if (!an2.isMarkupType() && !an2.needsRebuild()) continue;
                            int objNum = an2.objNumber;
                            if (objNum <= 0) continue;
                            boolean found = false;
                            // Deferred elements whose id equals the object number are reused,
                            // except for type code 1 and for interactive annotations that need a
                            // rebuild; when none match, the elements are rebuilt.
                            if (an2.getTypeCode() != 1 && (!an2.needsRebuild() || !an2.isInteractive())) {
                                for (int j = 0; j < sz2; ++j) {
                                    BorderStyle2 gl = (BorderStyle2)vd.elementAt(j);
                                    if (gl.getId() != objNum) continue;
                                    an2.addElement(gl);
                                    found = true;
                                }
                            }
                            if (found) continue;
                            an2.rebuildElements();
                        }
                        for (int i = 0; i < sz; ++i) {
                            an = (Annotation)data.elementAt(i);
                            // An annotation with a nonzero leading inset gives up its elements.
                            // With inset 1 they move to its linked annotation. When no linked
                            // annotation is found on the page, the elements are simply dropped.
                            if (an.getLeadingInset() != 0) {
                                if (an.getLeadingInset() == 1) {
                                    Annotation a2 = this.findMatching(an);
                                    Vector vf = an.getElements();
                                    int sz3 = vf.size();
                                    for (int j = 0; j < sz3 && a2 != null; ++j) {
                                        a2.addElement((BorderStyle2)vf.elementAt(j));
                                    }
                                }
                                an.clearElements();
                                continue;
                            }
                            // Type code 18 gets bit 8 set in the flags of every element, each of
                            // which is cast to a path object.
                            if (an.getTypeCode() != 18) continue;
                            Vector vf = an.getElements();
                            int sz3 = vf.size();
                            for (int j = 0; j < sz3; ++j) {
                                PdfPathObject p = (PdfPathObject)vf.elementAt(j);
                                p.flags |= 8;
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                // Any failure is reported with the page number and otherwise ignored.
                AppConfig.report(-1, "Annotations of page " + pn + " not loaded: " + ex);
            }
        }
    }


    /**
     * True only when enabled and a list is cached for page n, including the shared empty list
     * stored by loadAnnotations.
     */
    public final boolean hasPage(int n) {
        if (enabled) {
            return this.annotsByPage.containsKey(new Integer(n));
        }
        return false;
    }


    /**
     * Returns the cached list of page pn, reading it from the page's raw annotation array on first
     * use. With hideBackground the result is a filtered copy holding only printable annotations.
     */
    public final Vector loadAnnotations(int pn, boolean hideBackground) {
        Vector data;
        if (enabled) {
            Integer integer = new Integer(pn);
            data = (Vector)this.annotsByPage.get(integer);
            if (data == null) {
                PageInfo pi = this.document.getPage(pn);
                PdfArray2 pdfArray2 = (PdfArray2)pi.getAnnotationArray();
                if (pdfArray2 == null) {
                    data = this.emptyList;
                } else {
                    data = new Vector();
                    int sz = pdfArray2.items.size();
                    for (int i = 0; i < sz; ++i) {
                        Object ref2 = pdfArray2.getRaw(i);
                        // Only entries that are indirect references resolving to a dictionary are
                        // read; an entry whose parse throws is skipped.
                        if (!(ref2 instanceof ObjectRef)) continue;
                        Object arr2 = pdfArray2.get(i);
                        if (!(arr2 instanceof PDFDict)) continue;
                        try {
                            ObjectRef ref = (ObjectRef)ref2;
                            Annotation an = Annotation.fromDict((PDFDict)arr2, ref, i, pn, this);
                            data.addElement(an);
                        }
                        catch (Exception ex) {}
                    }
                    // An array yielding no annotations still caches the shared empty list, so the
                    // page is not read again.
                    if (data.size() <= 0) {
                        data = this.emptyList;
                    }
                }
                this.annotsByPage.put(integer, data);
            }
            if (hideBackground) {
                data = AnnotationCache.visibleOnly(data);
            }
        } else {
            // The shared empty list goes to callers directly, so they must not modify it.
            data = this.emptyList;
        }
        return data;
    }


    @Override
    public final Iterator iterator() {
        // Walks only the annotations cached for page 0.
        return new FormFieldIterator(this);
    }


    /**
     * True when the cache is dirty and some annotation of page pn is dirty or hidden; false for a
     * page with no cached list.
     */
    public final boolean hasPendingChanges(int pn) {
        if (this.dirty) {
            Annotation an;
            Vector vf = (Vector)this.annotsByPage.get(new Integer(pn));
            if (vf != null) {
                int sz = vf.size();
                for (int i = 0; i < sz; ++i) {
                    an = (Annotation)vf.elementAt(i);
                    if (!an.isDirty() && !an.isNoView()) continue;
                    return true;
                }
            }
        }
        return false;
    }


    public final void markDirty() {
        this.dirty = true;
    }


    /**
     * Reports false while the cache is disabled, even when edits were recorded.
     */
    public final boolean isDirty() {
        if (enabled) {
            return this.dirty;
        }
        return false;
    }


    /**
     * Removes every hidden annotation from every page list and clears the dirty flags of the rest
     * and of the cache. Removing through the subList iterator writes through to the backing
     * Vector. Any exception is swallowed, and the cache's dirty flag then stays set.
     */
    public final void flushDeleted() {
        try {
            Enumeration enu = this.annotsByPage.keys();
            while (enu.hasMoreElements()) {
                Integer integer = (Integer)enu.nextElement();
                Vector data = (Vector)this.annotsByPage.get(integer);
                Iterator iterator = data.subList(0, data.size()).iterator();
                while (iterator.hasNext()) {
                    Annotation an = (Annotation)iterator.next();
                    if (an.isNoView()) {
                        iterator.remove();
                        continue;
                    }
                    if (!an.isDirty()) continue;
                    an.setDirty(false);
                }
            }
            this.dirty = false;
        }
        catch (Exception ex) {
            // empty catch block
        }
    }


    /**
     * Locked annotations lose their context, child references and link references, unlocked dirty
     * ones lose only their link references, and others are untouched.
     */
    public final void releaseResources() {
        try {
            Enumeration enu = this.annotsByPage.keys();
            while (enu.hasMoreElements()) {
                Integer integer = (Integer)enu.nextElement();
                Vector arr = (Vector)this.annotsByPage.get(integer);
                int sz = arr.size();
                for (int i = 0; i < sz; ++i) {
                    Annotation an = (Annotation)arr.elementAt(i);
                    if (an.isLocked()) {
                        an.setContext(null, null);
                        an.setChildRefs(null);
                        an.setLinkRefs(null);
                        continue;
                    }
                    if (!an.isDirty()) continue;
                    an.setLinkRefs(null);
                }
            }
        }
        catch (Exception ex) {
            // empty catch block
        }
    }

    /**
     * Maps a page index, boxed as Integer, to that page's Vector of annotations; package visible
     * so the form field iterator can read it.
     */
    Hashtable annotsByPage;
    /**
     * Last id handed out by addAnnotation; it only decreases.
     */
    private int nextId;
    /**
     * One empty Vector shared by every page without annotations and returned while disabled.
     */
    private Vector emptyList;

    public final DocumentRenderer getDocument() {
        return this.document;
    }

    public AnnotationCache(DocumentRenderer document) {
        this.document = document;
        this.annotsByPage = new Hashtable();
        this.emptyList = new Vector();
    }
}
