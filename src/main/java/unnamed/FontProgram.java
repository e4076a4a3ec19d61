/*
 * Turns a glyph's stored steps in GlyphTables into an Android Path and fills it into an alpha
 * bitmap just big enough for it. The bitmap, its size and its offset are then recorded in the
 * Glyph passed in.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A built-in program of a standard font: the glyph outlines of its glyph tables, each a polygon
 * of coordinate steps, drawn into glyph bitmaps.
 */
final class FontProgram {
    final GlyphTables table;

    FontProgram(GlyphTables table) {
        this.table = table;
    }

    /**
     * Draws glyph glyphId at size pixels per em (scaled and skewed by transform, in ten
     * thousandths) into g, in colour.
     */
    final void renderGlyph(Glyph g, int glyphId, int size, int[] transform, int color) {
        // A glyph's bytes run from its offset up to the next glyph's, so offsets holds one more
        // entry than there are glyphs.
        int start = table.offsets[glyphId];
        int end = table.offsets[glyphId + 1];
        float scale = size / (float) table.unitsPerEm;
        // Only the transform's first and fourth values scale, and only as magnitudes; 20000
        // doubles, while 0 or null leaves scale 1.
        float sx = transform != null && transform[0] != 0 ? Math.abs(transform[0]) / 10000f : 1;
        float sy = transform != null && transform[3] != 0 ? Math.abs(transform[3]) / 10000f : 1;
        Path path = new Path();
        int x = table.minValues[glyphId];
        int y = 0;
        boolean first = true;
        int p = start;
        while (p < end) {
            int dx = table.data[p++];
            // A zero byte is an escape when two bytes follow, which then give a signed big-endian
            // step: 0, 0x01, 0x2C gives 300.
            if (dx == 0 && p + 1 < end) {
                dx = table.data[p++] << 8 | (table.data[p++] & 0xFF);
            }
            if (p >= end) {
                break;
            }
            int dy = table.data[p++];
            if (dy == 0 && p + 1 < end) {
                dy = table.data[p++] << 8 | (table.data[p++] & 0xFF);
            }
            x += dx;
            y += dy;
            if (first) {
                // y is negated because font units grow upward and canvas units grow downward.
                path.moveTo(x * scale * sx, -y * scale * sy);
                first = false;
            } else {
                path.lineTo(x * scale * sx, -y * scale * sy);
            }
        }
        path.close();
        android.graphics.RectF r = new android.graphics.RectF();
        path.computeBounds(r, true);
        // A pixel of margin on each side keeps antialiased edges inside the bitmap; the offsets
        // below subtract it again.
        int w = Math.max(1, (int) Math.ceil(r.width()) + 2);
        int h = Math.max(1, (int) Math.ceil(r.height()) + 2);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(1 - r.left, 1 - r.top);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ALPHA_8 stores only coverage, so the colour's RGB bits have no effect on the bitmap.
        paint.setColor(0xff000000 | color);
        canvas.drawPath(path, paint);
        g.bitmap = bitmap;
        g.width = w;
        g.height = h;
        g.offsetX = (int) Math.floor(r.left) - 1;
        g.offsetY = (int) Math.floor(r.top) - 1;
    }
}
