/*
 * Keeps an ordered list of wrapped PDF values and writes it in PDF array syntax. It is built
 * either from a PdfArray2, wrapping each raw element through PdfValue.wrap, or from ready PdfValue
 * instances. Null entries keep their place and are written as the keyword null.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PdfArray extends PdfContainer {
    private List items = new ArrayList();

    /**
     * Any val other than a PdfArray2 is still stored as value, but it leaves the list empty.
     */
    PdfArray(final Object val) {
        super(val);
        if (val instanceof PdfArray2) {
            final PdfArray2 src = (PdfArray2) val;
            for (int i = 0; i < src.items.size(); i++) {
                // Each element is wrapped as it is written (references stay references), so
                // the PDF null (which wraps to null) keeps its place and is written as null.
                final PdfValue value = PdfValue.wrap(src.getRaw(i));
                add(value);
            }
        }
    }

    PdfArray(final PdfValue[] values) {
        super(null);
        for (final PdfValue value : values) add(value);
    }

    final int size() {
        return items.size();
    }

    final PdfValue get(final int i) {
        return (PdfValue) items.get(i);
    }

    final void removeAt(final int i) {
        items.remove(i);
    }

    final void add(final PdfValue item) {
        items.add(item);
    }

    @Override
    public final void write(final DataOutput out, final PdfStringWriter chunk) throws IOException {
        out.writeBytes("[");
        for (int i = 0; i < items.size(); i++) {
            final PdfValue item = (PdfValue) items.get(i);
            if (i > 0) out.write(32);
            if (item == null) out.writeBytes("null");
            else item.write(out, chunk);
        }
        out.writeBytes("]");
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }

    @Override
    public final String toString() {
        String result = "[";
        if (!items.iterator().hasNext()) result = "";
        else {
            final DelimitedJoiner joiner = new DelimitedJoiner(", ");
            for (final Object obj : items) result = result + joiner + String.valueOf(obj);
            result = result + "]";
        }
        return result;
    }
}
