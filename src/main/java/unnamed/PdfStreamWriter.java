package unnamed;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes bytes and decimal text into an in-memory buffer through a DataOutputStream. Each method
 * adds exactly the number of bytes it wrote to count, so count always equals the bytes written so
 * far.
 */
public final class PdfStreamWriter
{
  private AnnotObjWriter writer;
  public ByteArrayOutputStream buffer;
  public DataOutputStream dataOut;
  public int count;


  public PdfStreamWriter(AnnotObjWriter writer)
  {
    this.writer = writer;

    this.buffer = new ByteArrayOutputStream();

    this.dataOut = new DataOutputStream(this.buffer);

    this.count = 0;
  }


  /**
   * Writes the low 8 bits of value and counts one byte.
   */
  public final void writeByte(int value) throws IOException {
    this.dataOut.writeByte(value);
    this.count += 1;
  }

 
  /**
   * writeBytes emits the low byte of each char, so text.length() is the byte count.
   */
  public final void writeString(String text) throws IOException {
    this.dataOut.writeBytes(text);
    this.count += text.length();
  }

  public final void writeBytes(byte[] bytes) throws IOException {
    this.dataOut.write(bytes);
    this.count += bytes.length;
  }

 
  /**
   * Writes the decimal digits as ASCII text, not in binary; e.g. -42 writes the three bytes "-42"
   * and adds 3.
   */
  public final void writeInt(int value) throws IOException {
    String text = Integer.toString(value);

    this.dataOut.writeBytes(text);

    this.count += text.length();
  }
}
