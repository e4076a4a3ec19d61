/*
 * Base of all wrapped PDF values, where value keeps the raw object. wrap chooses the wrapper from
 * the raw type: booleans, integers, reals, strings or names, arrays, dictionaries, stream objects
 * and references. Unknown types and null give null.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutput;
import java.io.IOException;

public abstract class PdfValue {
    public Object value;

    PdfValue(final Object val) {
        value = val;
    }

    public static PdfValue wrap(final Object obj) {
        PdfValue result;
        if (obj instanceof Boolean) result = new PdfBoolean(obj);
        else if (obj instanceof Integer || obj instanceof Long) result = new PdfNumber(obj);
        else if (obj instanceof Float || obj instanceof Double) result = new PdfReal(obj);
        else if (obj instanceof String || obj instanceof PdfString2) {
            final String str = obj instanceof PdfString2 ? ((PdfString2) obj).value
                    : (String) obj;
            // Only a plain String that starts with '/' becomes a name, for example "/Font"; a
            // PdfString2 always becomes a string. An empty String throws
            // StringIndexOutOfBoundsException at charAt(0).
            if (obj instanceof String && str.charAt(0) == '/') result = new PdfName(str);
            else result = new PdfString(str);
        } else if (obj instanceof PdfArray2 || obj instanceof PDFDict)
            result = PdfContainer.wrap2(obj);
        else if (obj instanceof PdfObject) {
            PdfObject obj2 = (PdfObject) obj;
            // StreamFilter and ByteSourceStream objects are put in their adapters before being
            // wrapped as a PdfStream; other PdfObject values are wrapped as they are.
            if (obj2 instanceof StreamFilter) obj2 = new PdfIntAdapter((StreamFilter) obj2);
            else if (obj2 instanceof ByteSourceStream)
                obj2 = new PdfFloatAdapter((ByteSourceStream) obj2);
            result = new PdfStream(obj2);
        } else if (obj instanceof ObjectRef) result = new PdfReference(obj);
        else result = null;
        return result;
    }

    public abstract void write(final DataOutput out, final PdfStringWriter chunk) throws IOException;

    @Override
    public String toString() {
        return value.toString();
    }
}
