/*
 * Wraps a Float or Double as a PDF real. write narrows it to float and formats it through
 * PDFDict.format, while toString prints the full double; any other value leaves 0.0.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class PdfReal extends PdfValue {
    private double value3;

    PdfReal(final Object val) {
        super(val);
        if (val instanceof Float) value3 = ((Float) val).floatValue();
        else if (val instanceof Double) value3 = ((Double) val).doubleValue();
    }

    @Override
    public final void write(final DataOutput out, final PdfStringWriter chunk) throws IOException {
        out.writeBytes(com.qo.android.am.pdflib.pdf.PDFDict.format(Float.valueOf((float) value3)));
    }

    @Override
    public final String toString() {
        return Double.toString(value3);
    }
}
