package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.HashSet;

public final class PageRefState {
    private MarkupAnnotation owner;

    /**
     * Object refs of the appearance stream, <code>null</code> until set. A
     * single entry is the innermost XObject found by
     * {@link #resolveXObject()}.
     */
    ObjectRef[] pages;

    /**
     * The first reference from {@link #pages}.
     */
    ObjectRef rootRef;

    PageRefState(final MarkupAnnotation owner) {
        this.owner = owner;
    }

    /**
     * Mode 0 when pages are set; otherwise 3 for an owner of subtype 9 and 1 for every other
     * subtype.
     */
    final int getMode() {
        if (pages != null) {
            return 0;
        }

        final int st = this.owner.subtype;
        if (st == 9) {
            return 3;
        }

        return 1;
    }

    /** Whether an appearance object with this index is written for the owner (see getMode). */
    final boolean has(int index) {
        return index >= 0 && index < getMode();
    }

    /**
     * Returns the last entry of pages, which after resolveXObject is the single innermost XObject;
     * null while pages is unset.
     */
    final ObjectRef getLastPage() {
        return this.pages == null
                ? null
                : this.pages[this.pages.length - 1];
    }

    /**
     * Does nothing unless rootRef is set and pages is still null, so it runs at most once per root
     * and never overwrites pages already given by setPages.
     */
    final void resolveXObject() {
        if (rootRef == null || pages != null) {
            return;
        }

        // follow the first /XObject of each resource dictionary until a
        // form without an /XObject dictionary is reached; a reference met
        // a second time ends the search without a result
        ObjectRef tmp = rootRef;
        final HashSet visited = new HashSet();
do_loop:
        do {
            // Refs are compared by their string form, so a cycle of forms pointing back at each
            // other stops here instead of looping forever.
            if (!visited.add(tmp.toString())) {
                tmp = null;
                break do_loop;
            }

            final Object obj = this.owner.docContext.resolve(tmp);
            if (obj instanceof PdfObject) {
                Object val = ((PdfObject) obj).getDict().get("/Resources");
                if (!(val instanceof PDFDict)) {
                    tmp = null;
                    break do_loop;
                }

                val = ((PDFDict) val).get("/XObject");
                if (!(val instanceof PDFDict)) {
                    // A form whose resources lack an /XObject dictionary is the innermost one; tmp
                    // keeps that ref and becomes the result.
                    break do_loop;
                }

                // Only the first element is followed; other XObjects of the same resource
                // dictionary are ignored. An empty dictionary ends the search without a result.
                if (!((PDFDict) val).elements().hasMoreElements()) {
                    tmp = null;
                    break do_loop;
                }
                val = ((PDFDict) val).elements().nextElement();
                if (!(val instanceof ObjectRef)) {
                    tmp = null;
                    break do_loop;
                }

                tmp = (ObjectRef) val;
                continue;
            }

            tmp = null;
            break do_loop;
        } while (true);

        if (tmp != null) {
            pages = new ObjectRef[1];
            pages[0] = tmp;
        }
    }

    /**
     * sets the object references of the appearance stream; the first one
     * becomes {@link #rootRef}, or <code>null</code> if pages is
     * <code>null</code>.
     * 
     * @param pages
     *            list of object references.
     */
    final void setPages(final ObjectRef[] pages) {
        this.pages = pages;
        // Throws if pages is an empty array, since element 0 is read unconditionally.
        this.rootRef = pages != null ? this.pages[0] : null;
    }

    /**
     * checks if the given index is the last index of {@link #pages}.
     * 
     * @param pageIndex
     *            the zero based index to check.
     * @return <code>true</code> if pages is set and pageIndex is its last
     *         index.
     */
    final boolean isLastPage(final int pageIndex) {
        return this.pages != null && pageIndex == this.pages.length - 1;
    }

    /**
     * Expects at least two pages; after resolveXObject there is only one, so this throws there.
     */
    final ObjectRef getSecondPage() {
        return this.pages == null ? null : this.pages[1];
    }
}
