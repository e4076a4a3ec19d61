/*
 * Holds text taken from a String or a PdfString2's value, and writes it through the given writer
 * or, with a null writer, through PathOps.toPdfString.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public class PdfString extends PdfValue {
    String value;
  
    PdfString(Object obj) {
      super(obj);
      if (obj instanceof String) {
        value = (String) obj;
      } else if (obj instanceof PdfString2) {
        value = ((PdfString2) obj).value;
      }
    }
  
    @Override
    public void write(DataOutput out, PdfStringWriter w) throws IOException {
      if (w != null) {
        w.writeString(value, out);
      } else {
        out.writeBytes(PathOps.toPdfString(value, null, false));
      }
    }
  
    @Override
    public boolean equals(Object obj) {
      // Equality holds only against a plain String with the same text; any other argument,
      // including another PdfString, is unequal.
      return obj instanceof String ? value.equals(obj) : false;
    }
  
    @Override
    public String toString() {
      return value;
    }
}
