/*
 * Represents a region as a bounding rectangle plus a Path built from rectangles, which are either
 * given directly or read from a serialized region record.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;

public final class Region2 implements LifecycleListener {
  private final Rect bounds;
  final Path path;

  public Region2(int left, int top, int right, int bottom) {
    this.bounds = new Rect(left, top, right, bottom);
    this.path = new Path();
    this.path
        .addRect(new RectF((float) left, (float) top, (float) right, (float) bottom), Path.Direction.CCW);
  }

  /**
   * Expects a size field equal to 32 and a type field equal to 1, then the byte length of the
   * rectangle list, the bounding rectangle, and the rectangles as left, top, right, bottom ints; a
   * wrong size or type throws IOException before the rest is read.
   */
  public Region2(LittleEndianInput reader) throws IOException {
    int size = reader.readInt();
    if (size != 32) {
      throw new IOException("RegionData wrong size=" + size);
    } else {
      int type = reader.readInt();
      if (type != 1) {
        throw new IOException("RegionData wrong type=" + type);
      } else {
        int rectBytes = reader.readInt();
        int boundLeft = reader.readInt();
        int boundTop = reader.readInt();
        int boundRight = reader.readInt();
        int boundBottom = reader.readInt();
        this.bounds = new Rect(boundLeft, boundTop, boundRight, boundBottom);
        // each rectangle takes 16 bytes
        int rectCount = rectBytes / 16;
        this.path = new Path();

        for (int index = 0; index < rectCount; ++index) {
          int left = reader.readInt();
          int top = reader.readInt();
          int right = reader.readInt();
          int bottom = reader.readInt();
          this.path.addRect(left, top, right, bottom, Path.Direction.CCW);
        }

      }
    }
  }
}
