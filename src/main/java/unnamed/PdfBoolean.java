/*
 * Wraps a boolean as the PDF keyword true or false. Any value that is not a Boolean leaves value2
 * false, so it is written as false.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class PdfBoolean extends PdfValue {
    boolean value2;

    PdfBoolean(final Object val) {
        super(val);
        if (val instanceof Boolean) value2 = ((Boolean) val).booleanValue();
    }

    @Override
    public final void write(final DataOutput out, final PdfStringWriter chunk) throws IOException {
        out.writeBytes(value2 ? "true" : "false");
    }

    @Override
    public final String toString() {
        return value2 ? "true" : "false";
    }
}
