/*
 * A PDF array held in a Vector. get resolves ObjectRef elements through the Encryptor's resolve
 * and turns PdfNull into null; getRaw and toString leave elements as stored.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Vector;

/**
 * A PDF array. get resolves indirect references through the file's cross-reference table,
 * getRaw returns the element as stored.
 */
public final class PdfArray2 {
    private Encryptor xref;
    public Vector items = new Vector();

    public PdfArray2(Encryptor xref) {
        this.xref = xref;
    }

    public final void add(Object element) {
        items.addElement(element);
    }

    public final Object get(int index) {
        Object value = items.elementAt(index);
        // Without an xref, references come back unresolved. A PdfNull, stored or resolved, is
        // returned as null.
        if (value instanceof ObjectRef && xref != null) {
            value = xref.resolve((ObjectRef) value);
        }
        return value instanceof PdfNull ? null : value;
    }

    /**
     * Unlike get, this keeps ObjectRef elements, which callers use as identities.
     */
    public final Object getRaw(int index) {
        return items.elementAt(index);
    }

    /** The array in PDF syntax. */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                buf.append(' ');
            }
            // Elements are formatted as stored, without resolving references.
            buf.append(PDFDict.format(items.elementAt(i)));
        }
        buf.append(']');
        return buf.toString();
    }
}
