/*
 * Wraps a PDF integer as a long and writes it as decimal text.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class PdfNumber extends PdfValue {
    private long value;
  
    PdfNumber(long val) {
      super(null);
      value = val;
    }
  
    PdfNumber(Object obj) {
      super(obj);
  
      // Only Integer or Long sources set the value; any other object leaves it at zero.
      if (obj instanceof Integer) {
        value = (int) obj;
      } else if (obj instanceof Long) {
        value = (long) obj;
      }
    }
  
    @Override
    final public void write(DataOutput out, PdfStringWriter w) throws IOException {
      out.writeBytes(Long.toString(value));
    }
  
    @Override
    final public String toString() {
      return Long.toString(value);
    }
}
