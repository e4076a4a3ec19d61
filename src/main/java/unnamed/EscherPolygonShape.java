/*
 * Turns a freeform's vertex and segment array properties into an Android Path scaled to its
 * anchor. Call setAnchor before buildPath, because the scale is taken from the anchor when the
 * path is built; getPath returns the last path built, and it is empty before the first build.
 * Every value is read from the shape's option record (record type -4085), and a missing record or
 * property falls back to a default.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;

/**
 * A freeform of a .ppt drawing (type 0 or 100 with vertices, property 325, and segments, 326):
 * its outline, a path built from the segments over the vertices in its geometry space (properties
 * 320 to 323, 0 to 21600 unless set) and fitted to its anchor; its adjust values (327 to 336).
 */
public final class EscherPolygonShape extends EscherTextHolderShape {

    /** The adjust values a freeform can carry. */
    public static final int ADJUST_COUNT = 10;

    /**
     * The anchor is copied into this Rect, so later changes to the caller's Rect don't change the
     * shape.
     */
    private final Rect anchor = new Rect();
    private Path path = new Path();

    public EscherPolygonShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }

    public void setAnchor(Rect anchor) {
        this.anchor.set(anchor);
    }

    public Path getPath() {
        return path;
    }

    private EscherOptRecord opt() {
        return (EscherOptRecord) findChildRecord(spContainer, -4085);
    }

    private int value(int propertyId, int absent) {
        EscherOptRecord opt = opt();
        OptProperty property = opt == null ? null : findProperty(opt, propertyId);
        // Only a SimpleProperty gives a value; any other kind of property counts as missing.
        return property instanceof SimpleProperty ? ((SimpleProperty) property).getValue() : absent;
    }

    public int[] getAdjustValues() {
        int[] values = new int[ADJUST_COUNT];
        for (int i = 0; i < ADJUST_COUNT; i++) {
            // Slot i reads property 327 + i; a missing value is 0.
            values[i] = value(327 + i, 0);
        }
        return values;
    }

    /** The elements of an array property: the count, then elements of the size the header gives (0xFFF0: 2 bytes). */
    private int[] elements(int propertyId, boolean pairs) {
        EscherOptRecord opt = opt();
        OptProperty property = opt == null ? null : findProperty(opt, propertyId);
        byte[] data = property instanceof SimpleProperty ? ((SimpleProperty) property).complexData : null;
        // With fewer than 6 bytes there isn't even the header that holds the count and the element
        // size.
        if (data == null || data.length < 6) {
            return new int[0];
        }
        int count = EscherShapeUtils.readUnsignedShort(data, 0);
        int size = EscherShapeUtils.readUnsignedShort(data, 4);
        if (size == 0xFFF0) {
            size = pairs ? 4 : 2;
        }
        int per = pairs ? 2 : 1;
        int[] values = new int[count * per];
        // Example: pairs with size 8 give 4-byte fields read as ints, and size 4 gives 2-byte
        // fields read as signed shorts.
        int fieldSize = size / per;
        for (int i = 0; i < count * per; i++) {
            int at = 6 + i * fieldSize;
            // When the data is cut short, reading stops and the remaining values stay 0.
            if (at + fieldSize > data.length) {
                break;
            }
            values[i] = fieldSize >= 4 ? EscherShapeUtils.readLittleIntAt(data, at)
                    : (short) EscherShapeUtils.readUnsignedShort(data, at);
        }
        return values;
    }

    /** Builds the outline from the segments: lines, cubic curves, moves and closes (MS-ODRAW MSOPATHINFO). */
    public void buildPath() {
        int[] points = elements(325, true);
        int[] segments = elements(326, false);
        float left = value(320, 0), top = value(321, 0);
        // The width is right minus left, with a minimum of 1 so it is never zero. Example: with
        // the default 0 to 21600 and an anchor 216 wide, sx is 0.01, so a vertex x of 10800 maps
        // to 108.
        float width = Math.max(1, value(322, 21600) - left), height = Math.max(1, value(323, 21600) - top);
        float sx = anchor.width() / width, sy = anchor.height() / height;
        path = new Path();
        int p = 0;
        int pointCount = points.length / 2;
        for (int segment : segments) {
            // The top three bits of a segment give its kind, and the low 13 bits give its repeat
            // count.
            int kind = segment >>> 13 & 0x7;
            int count = segment & 0x1FFF;
            // A count of 0 still runs once.
            for (int n = 0; n < Math.max(1, count); n++) {
                // A step that needs more vertices than remain is skipped, so short vertex data
                // never reads past the array.
                if (kind == 0 && p < pointCount) {
                    path.lineTo(x(points, p, left, sx), y(points, p, top, sy));
                    p++;
                } else if (kind == 1 && p + 2 < pointCount) {
                    path.cubicTo(x(points, p, left, sx), y(points, p, top, sy), x(points, p + 1, left, sx),
                            y(points, p + 1, top, sy), x(points, p + 2, left, sx), y(points, p + 2, top, sy));
                    p += 3;
                } else if (kind == 2 && p < pointCount) {
                    path.moveTo(x(points, p, left, sx), y(points, p, top, sy));
                    p++;
                } else if (kind == 3) {
                    path.close();
                }
            }
            // Kind 4 ends the path and later segments are ignored; any kind above 4 draws nothing.
            if (kind == 4) {
                break;
            }
        }
        // With no segments at all, the vertices are joined by straight lines starting from the
        // first one.
        if (segments.length == 0 && pointCount > 0) {
            path.moveTo(x(points, 0, left, sx), y(points, 0, top, sy));
            for (int i = 1; i < pointCount; i++) {
                path.lineTo(x(points, i, left, sx), y(points, i, top, sy));
            }
        }
    }

    private float x(int[] points, int i, float left, float scale) {
        // The value is shifted by the geometry origin and then scaled, so the result is relative
        // to the anchor; the anchor's own left and top are not added.
        return (points[2 * i] - left) * scale;
    }

    private float y(int[] points, int i, float top, float scale) {
        return (points[2 * i + 1] - top) * scale;
    }
}
