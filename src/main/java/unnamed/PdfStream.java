/*
 * Pairs a stream dictionary with raw bytes read from a parsed object, sized by its /Length entry.
 * When written, it emits the dictionary and then the bytes between "stream" and "endstream",
 * encrypting them first if the writer's crypt is enabled.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class PdfStream extends PdfValue {
    private long length = 0;
    PdfDictionary dictionary;
    byte[] data;
  
    PdfStream(Object obj) {
      super(obj);
      // A null source gives an empty dictionary and no data.
      if (obj == null) {
        this.dictionary = new PdfDictionary(null);
        return;
      }
  
      if (obj instanceof PdfObject) {
        PdfObject pdfobj = (PdfObject) obj;
  
        this.dictionary = new PdfDictionary(pdfobj.getDict());
  
        Object lengthValue = pdfobj.getDict().get("/Length");
        // Only an Integer length counts; any other value reads as zero, so no bytes are read.
        int len = (lengthValue instanceof Integer ? (int) lengthValue : 0);
  
        if (len > 0) {
          data = new byte[len];
          // A RuntimeException from the read is swallowed, keeping the len-sized array as readInto
          // left it.
          try {
            pdfobj.readInto(data, 0, len);
          } catch (RuntimeException e) {
          }
        }
      }
    }
  
    @Override
    final public void write(DataOutput out, PdfStringWriter writer) throws IOException {
      if (data == null) {
        data = new byte[0];
      }
      // Encryption uses the writer's current object and generation numbers, replaces data, and
      // resets /Length to the new size.
      if (writer.crypt.encrypted) {
        byte[] xx = data;
        data = writer.crypt.encrypt(xx, writer.objNum, writer.genNum);
        dictionary.put("/Length", new PdfNumber(data.length));
      }
      dictionary.write(out, writer);
      out.writeBytes("\nstream\n");
      out.write(data, 0, data.length);
      out.writeBytes("\nendstream\n");
    }
  
    @Override
    final public String toString() {
      String s = null;
      if(data != null && data.length > 0)
      try {
        // Gives null when there are no bytes or decoding fails.
        s = new String(data, "UTF-8").toString();
      } catch (Exception e) {
      }
      return s;
    }
}
