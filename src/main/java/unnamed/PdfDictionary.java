/*
 * Maps names to wrapped PDF values, fills itself from a PDFDict, and writes itself in PDF
 * dictionary syntax. Every key passes through PdfName, and its value field is the map key in the
 * constructor, get, put and remove, so lookups use the same conversion as stored keys.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PdfDictionary extends PdfContainer {
    /**
     * This is a HashMap, so write, toString and the iterators follow hash order, not the order in
     * which entries were added.
     */
    private Map entries = new HashMap();

    PdfDictionary(final Object val) {
        super(val);
        if (val instanceof PDFDict) {
            final PDFDict dict = (PDFDict) val;
            final Set keys = dict.keySet();
            for (final Object key : keys) {
                final PdfName name = new PdfName((String) key);
                final PdfValue value = PdfValue.wrap(dict.getRaw((String) key));
                // A null value is the same as no entry.
                if (value != null) entries.put(name.value, value);
            }
        }
    }

    final PdfValue get(final String key) {
        final PdfName safeKey = new PdfName(key);
        return (PdfValue) entries.get(safeKey.value);
    }

    final Iterable keys() {
        return entries.keySet();
    }

    @Override
    public final void write(final DataOutput out, final PdfStringWriter chunk) throws IOException {
        // Each stored key is wrapped again as a PdfName and written, then a space, then the value
        // written by its own wrapper. The closing " >>" has a leading space.
        out.writeBytes("<<");
        for (final Object key : entries.keySet()) {
            final PdfName name = new PdfName((String) key);
            name.write(out, chunk);
            out.writeBytes(" ");
            ((PdfValue) entries.get(key)).write(out, chunk);
        }
        out.writeBytes(" >>");
    }

    public final void remove(final String key) {
        final PdfName safeKey = new PdfName(key);
        entries.remove(safeKey.value);
    }

    /**
     * Putting an existing key replaces its value; entries with a null value are skipped only by
     * the constructor.
     */
    public final void put(final String key, final PdfValue val) {
        final PdfName safeKey = new PdfName(key);
        entries.put(safeKey.value, val);
    }

    @Override
    public final Iterator iterator() {
        return entries.values().iterator();
    }

    @Override
    public final String toString() {
        final StringBuffer result = new StringBuffer("{");
        final DelimitedJoiner joiner = new DelimitedJoiner(", ");
        for (final Object key : entries.keySet())
            result.append(
                    joiner + (String) key + ":" + ((PdfValue) entries.get(key)).toString());
        result.append("}");
        return result.toString();
    }
}
