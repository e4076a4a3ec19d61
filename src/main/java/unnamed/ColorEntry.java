/*
 * Reads a color record from a little-endian stream, first two ints and then red, green, blue and
 * alpha as 16-bit values, and turns it into an opaque Android color through toColor.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;

public final class ColorEntry {
    public final int id;
    public final int flags;
    private short red;
    private short green;
    private short blue;
    private short alpha;

    public ColorEntry(LittleEndianInput reader) throws IOException {
        this.id = reader.readInt();
        this.flags = reader.readInt();
        this.red = reader.readShort();
        this.green = reader.readShort();
        this.blue = reader.readShort();
        this.alpha = reader.readShort();
    }

    public final int toColor() {
        return Color.rgb(this.red, this.green, this.blue);
    }
}
