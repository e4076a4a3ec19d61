/*
 * Base for record handlers that run through execute on a canvas at x, y; the reader starts null,
 * so setReader must come before execute in any handler that reads.
 */
package unnamed;

import com.qo.android.metafile.wmf.WmfParseException;

import java.io.IOException;

public abstract class RecordHandler {
  protected LittleEndianInput reader = null;
  protected long offset = 0L;

  public final void setOffset(long offset) {
    this.offset = offset;
  }

  public abstract void execute(Canvas2 canvas, float x, float y)
      throws WmfParseException, IOException;

  public final void setReader(LittleEndianInput reader) {
    this.reader = reader;
  }
}
