/*
 * Holds an object number and generation, writes them as a reference "n g R", and through
 * writeIndirect wraps a value in an "n g obj … endobj" block.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Locale;

import lombok.SneakyThrows;

public final class PdfReference extends PdfValue {
    int objectNumber;
    int generation;
  
    public PdfReference(Object value) {
      super(value);
  
      // Any other source leaves both numbers at zero.
      if (value instanceof ObjectRef) {
        objectNumber = ((ObjectRef) value).number;
        generation = ((ObjectRef) value).generation;
      }
    }
    
    @Override
    final public void write(DataOutput out, PdfStringWriter writer) throws IOException {
      // Locale.US keeps the digits ASCII whatever the default locale is.
      out.writeBytes(String.format(Locale.US, "%d %d R", objectNumber, generation));
    }
  
    @SneakyThrows
    final public void writeIndirect(DataOutput out, PdfStringWriter writer, PdfValue obj) {
      out.writeBytes(String.format(Locale.US, "%d %d obj\n", objectNumber, generation));
      obj.write(out, writer);
      // A stream's own write ends with a newline after endstream, so only other values need one
      // before endobj.
      if (!(obj instanceof PdfStream)) {
        out.write('\n');
      }
      out.writeBytes("endobj\n");
    }
  }
