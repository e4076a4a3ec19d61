/*
 * Holds a PDF name without its leading slash, so "/Font" and "Font" compare and hash alike, and
 * puts the slash back when printed or written.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class PdfName extends PdfString {
    PdfName(Object obj) {
      super(obj);
  
      // Strips one leading slash so the stored value is bare, e.g. "/Font" is kept as "Font".
      if (value.charAt(0) == '/') {
        value = value.substring(1);
      }
    }
  
    final public String getPrefixedName() {
      return "/" + value;
    }
  
    @Override
    final public void write(DataOutput out, PdfStringWriter writer) throws IOException {
      out.writeBytes("/" + PathOps.encodeName(value));
    }
  
    final boolean matchesName(String name) {
      boolean result = false;
      if (name != null) {
        // The argument may carry the slash or not, and a null name gives false.
        if (name.charAt(0) == '/') {
          name = name.substring(1);
        }
        result = value.equals(name);
      }
      return result;
    }
  
    @Override
    final public int hashCode() {
      return value.hashCode();
    }
  
    @Override
    final public String toString() {
      return getPrefixedName();
    }
}
