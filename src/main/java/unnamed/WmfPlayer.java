/*
 * Plays back a Windows Metafile by reading records from the inherited reader and turning each into
 * calls on a Canvas2. The header is either a placeable header, detected from the inherited offset
 * value, whose bounding box is scaled and drawn, or a plain header whose key and revision are
 * packed into offset. For each record the size in words and the type are read, the reader's byte
 * counter is reset, and after the switch any unread parameter bytes are skipped. Created objects
 * live in a fixed table of handle slots sized by the header and referenced by index in later
 * records.
 */
package unnamed;

import com.qo.android.metafile.wmf.WmfParseException;

import java.io.IOException;

/**
 * The player for WMF.
 *
 */

public class WmfPlayer extends RecordHandler {
    @Override
    public final void execute(Canvas2 g, float w, float h) throws WmfParseException, IOException {
        int key, rev;

        // When offset holds this value, the bounding box and unit fields come first, followed by
        // the ordinary header's first two words.
        if (offset == 2596720087L) { // aldus META_APM
            reader.skipBytes(2); // unknown
            short left = reader.readShort();
            short top = reader.readShort();
            short right = reader.readShort();
            short bottom = reader.readShort();
            int inch = reader.readUnsignedShort();
            reader.skipBytes(6); // unknown

            // Scale factor applied to the bounding box; with inch 1440 it is 1.0, with 576 it is
            // 2.5.
            final float mm_to_twip = 1440f / (float)inch ;
            g.drawRect(left*mm_to_twip, top*mm_to_twip, right*mm_to_twip, bottom*mm_to_twip);

            // Key and revision come from the first two words of the standard header that follows.
            key = reader.readUnsignedShort();
            rev = reader.readUnsignedShort();
        } else {
            // Otherwise offset already holds the first four header bytes: the low half gives key
            // and the next half gives rev, so 0x00090001 yields key 1 and rev 9; the whole target
            // area is drawn.
            key = (int) (offset & 0xFFFF);
            rev = (int) ((offset & 0xFFFF0000) >> 16);

            g.drawRect(0, 0, w, h);
        }

        reader.skipBytes(6); // unknown

        // Number of handle slots the records may fill; the refs table is sized from it.
        int handle_buf_size = reader.readUnsignedShort();
        reader.skipBytes(6); // maxRecordSize, numberOfMembers

        // Only key 1 with revision 9 is accepted; anything else aborts before any record is
        // played.
        if (key != 1 || rev != 9) {
            throw new WmfParseException("invalid file format.");
        }
        if (handle_buf_size < 0) {
            throw new WmfParseException("invalid object count.");
        }

        // Object table: each create record fills the lowest null slot, DELETEOBJECT nulls a slot,
        // and select, paint and fill records look objects up by index.
        LifecycleListener[] refs = new LifecycleListener[handle_buf_size];
        while (true) {
            // Record size is in 16-bit words and includes the 4-byte size and 2-byte type, so
            // subtracting 3 leaves the parameter word count and size * 2 the parameter byte count;
            // a record size of 5 leaves 2 words, 4 bytes.
            int size = (int) reader.readUnsignedInt() - 3;
            int type = reader.readUnsignedShort();
            // Type 0 ends the stream; the loop stops without reading its parameters.
            if (type == 0)
                break;

            // Resets the byte counter so reader.position measures bytes consumed within this
            // record's parameters; every size * 2 - reader.position expression and the trailing
            // skip rely on this.
            reader.position = 0;

            switch (type) {
            case 0x001E: // SAVEDC
                g.saveDC();
                break;

            case 0x00F7: { // CREATEPALETTE
                // Stores the object in the first free slot; if every slot is taken the object is
                // not stored.
                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createPalette();
                        break;
                    }
                }
                break;
            }
            case 0x0102: // SETBKMODE
                // Single-word parameter records read one short and pass it straight to the canvas;
                // records the player ignores still read their words so the counter stays in step.
                g.setBkMode(reader.readShort());
                break;

            case 0x0103: // SETMAPMODE
                g.setMapMode(reader.readShort());
                break;

            case 0x0104: // SETROP2
                g.setRop2(reader.readShort());
                break;

            case 0x0105: // SETRELABS
                reader.readShort();
                break;

            case 0x0106: // SETPOLYFILLMODE
                g.setPolyFillMode(reader.readShort());
                break;

            case 0x0107: // SETSTRETCHBLTMODE
                reader.readShort();
                break;

            case 0x0108: // SETTEXTCHAREXTRA
                reader.readShort();
                break;

            case 0x0127: // RESTOREDC
                g.restoreDC(reader.readShort());
                break;

            case 0x012A: // INVERTREGION
                reader.readUnsignedShort();
                break;

            case 0x012B: // PAINTREGION
                // checkIndex rejects out-of-range handles with WmfParseException; a null slot is
                // passed through as is.
                g.paintRegion(refs[checkIndex(refs, reader.readUnsignedShort())]);
                break;

            case 0x012C: // SELECTCLIPREGION
                g.selectClipRegion(refs[checkIndex(refs, reader.readUnsignedShort())]);
                break;

            case 0x012D: // SELECTOBJECT
                g.selectObject(refs[checkIndex(refs, reader.readUnsignedShort())]);
                break;

            case 0x012E: // SETTEXTALIGN
                g.setTextAlign(reader.readShort());
                break;

            case 0x0139: // RESIZEPALETTE
                reader.readUnsignedShort();
                break;

            case 0x0142: { // DIBCREATEPATTERNBRUSH
                reader.readInt();
                // The pattern bytes run to the end of the record: parameter bytes minus the four
                // already read.
                byte[] bytes = reader.readBytes(size * 2 - reader.position);

                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createFromBytes(bytes);
                        break;
                    }
                }
                break;
            }
            case 0x0149: {
                // Stored bottom, right, top, left and reordered into left, top, right, bottom for
                // the canvas.
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                short left = reader.readShort();

                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createRectRegion(left, top, right, bottom);
                        break;
                    }
                }
                break;
            }
            case 0x01F0: // DELETEOBJECT
                // Frees the slot so the next create record can reuse it.
                refs[checkIndex(refs, reader.readUnsignedShort())] = null;
                break;

            case 0x01F9: { // CREATEPATTERNBRUSH
                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createPatternBrush();
                        break;
                    }
                }
                break;
            }
            case 0x0201: // SETBKCOLOR
                g.setBkColor(reader.readInt());
                break;

            case 0x0209: // SETTEXTCOLOR
                g.setTextColor(reader.readInt());
                break;

            case 0x020A: // SETTEXTJUSTIFICATION
                reader.readShort();
                reader.readShort();
                break;

            case 0x020B: { // SETWINDOWORG
                // Coordinates are stored y before x; y is read first and x is read inline as the
                // first argument, a pattern the two-point records below share.
                short y = reader.readShort();
                g.setOrigin(reader.readShort(), y);
                break;
            }
            case 0x020C: { // SETWINDOWEXT
                short y = reader.readShort();
                g.setExtent(reader.readShort(), y);
                break;
            }
            case 0x020D: { // SETVIEWPORTORG
                short y = reader.readShort();
                g.setViewportOrigin(reader.readShort(), y);
                break;
            }
            case 0x020E: { // SETVIEWPORTEXT
                short y = reader.readShort();
                g.setViewportExtent(reader.readShort(), y);
                break;
            }
            case 0x020F: { // OFFSETWINDOWORG
                short y = reader.readShort();
                g.offsetWindowOrigin(reader.readShort(), y);
                break;
            }
            case 0x0211: { // OFFSETVIEWPORTORG
                short y = reader.readShort();
                g.offsetViewportOrigin(reader.readShort(), y);
                break;
            }
            case 0x0213: { // LINETO
                short y = reader.readShort();
                g.drawLine(reader.readShort(), y);
                break;
            }
            case 0x0214: { // MOVETO
                short y = reader.readShort();
                g.setPosition(reader.readShort(), y);
                break;
            }
            case 0x0220: { // OFFSETCLIPRGN
                short y = reader.readShort();
                g.offsetClip(reader.readShort(), y);
                break;
            }
            case 0x0228: { // FILLREGION
                // The region handle comes first and the brush handle second; both are
                // range-checked.
                int region = checkIndex(refs, reader.readUnsignedShort());
                g.fillRegion(refs[region], refs[checkIndex(refs, reader.readUnsignedShort())]);
                break;
            }
            case 0x0231: // SETMAPPERFLAGS
                reader.readUnsignedInt();
                break;

            case 0x0234: // SELECTPALETTE
                reader.readShort();
                // The second word is read only when the record still has parameter bytes left.
                if (size * 2 - reader.position > 0)
                    reader.readUnsignedShort();
                break;

            case 0x02FA: { // CREATEPENINDIRECT
                int style = reader.readUnsignedShort();
                short width = reader.readShort();
                reader.readShort();
                int color = reader.readInt();

                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createPen(style, width, color, true);
                        break;
                    }
                }
                // Pen records may carry more than the 5 words read; the extra words are skipped
                // here.
                if (size > 5)
                    reader.skipBytes((long) ((size - 5) * 2));
                break;
            }
            case 0x02FB: { // CREATEFONTINDIRECT
                // Arguments are evaluated left to right, so the reads follow the record's field
                // order: five shorts, three flag bytes tested against 1, five more bytes, then the
                // face name as the remaining (size - 9) words, since the fixed fields take 9
                // words.
                LifecycleListener font = g.createFont(reader.readShort(), reader.readShort(), reader.readShort(),
                        reader.readShort(), reader.readShort(), reader.readUnsignedByte() == 1,
                        reader.readUnsignedByte() == 1, reader.readUnsignedByte() == 1, reader.readUnsignedByte(), reader.readUnsignedByte(),
                        reader.readUnsignedByte(), reader.readUnsignedByte(), reader.readUnsignedByte(),
                        reader.readBytes((size - 9) * 2));

                // The font is created before the slot search, so it is created even when no slot
                // is free.
                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = font;
                        break;
                    }
                }
                break;
            }
            case 0x02FC: { // CREATEBRUSHINDIRECT
                // Style, colour and hatch fill exactly four words.
                int style = reader.readUnsignedShort();
                int color = reader.readInt();
                int hatch = reader.readUnsignedShort();

                for (int i = 0; i < refs.length; i++) {
                    if (refs[i] == null) {
                        refs[i] = g.createBrush(style, color, hatch);
                        break;
                    }
                }
                break;
            }
            case 0x0324: { // POLYGON
                short count = reader.readShort();

                // checkCount rejects a negative count; each point reads x then y.
                Span[] points = new Span[checkCount(count)];
                for (int i = 0; i < count; i++)
                    points[i] = new Span(reader.readShort(), reader.readShort());

                g.polygon(points);
                break;
            }
            case 0x0325: { // POLYLINE
                short count = reader.readShort();

                Span[] points = new Span[checkCount(count)];
                for (int i = 0; i < count; i++)
                    points[i] = new Span(reader.readShort(), reader.readShort());

                g.polyline(points);
                break;
            }
            case 0x0410: { // SCALEWINDOWEXT
                // Stored yDenom, yNum, xDenom, xNum; the x numerator is read inline as the first
                // argument.
                short yDenom = reader.readShort();
                short yNum = reader.readShort();
                short xDenom = reader.readShort();
                g.scaleWindowExtent(reader.readShort(), xDenom, yNum, yDenom);
                break;
            }
            case 0x0412: { // SCALEVIEWPORTEXT
                short yDenom = reader.readShort();
                short yNum = reader.readShort();
                short xDenom = reader.readShort();
                g.scaleViewportExtent(reader.readShort(), xDenom, yNum, yDenom);
                break;
            }
            case 0x0415: { // EXCLUDECLIPRECT
                // Rectangle records store bottom, right, top, left; left is read inline so the
                // canvas gets left, top, right, bottom.
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.excludeClipRect(reader.readShort(), top, right, bottom);
                break;
            }
            case 0x0416: { // INTERSECTCLIPRECT
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.intersectClipRect(reader.readShort(), top, right, bottom);
                break;
            }
            case 0x0418: { // ELLIPSE
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.ellipse(reader.readShort(), top, right, bottom);
                break;
            }
            case 0x0419: // FLOODFILL
                reader.readInt();
                reader.readShort();
                reader.readShort();
                break;

            case 0x041B: { // RECTANGLE
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.rectangle(reader.readShort(), top, right, bottom);
                break;
            }
            case 0x041F: { // SETPIXEL
                // The colour precedes the coordinates, and y precedes x.
                int color = reader.readInt();
                short y = reader.readShort();
                g.setPixel(reader.readShort(), y, color);
                break;
            }
            case 0x0429: // FRAMEREGION
                reader.readShort();
                reader.readShort();
                reader.readUnsignedShort();
                // Three leading words are read and not used; only the final region handle reaches
                // the canvas.
                g.frameRegion(refs[checkIndex(refs, reader.readUnsignedShort())]);
                break;

            case 0x0521: { // TEXTOUT
                short length = reader.readShort();
                byte[] text = reader.readBytes(length);
                // Text is padded to a whole word, so an odd length consumes one extra byte.
                if (length % 2 == 1)
                    reader.readUnsignedByte(); // padding

                short y = reader.readShort();
                g.textOut(reader.readShort(), y, text);
                break;
            }
            case 0x0538: { // POLYPOLYGON
                // First the polygon count, then one point count per polygon, then all points in
                // polygon order; every count must be non-negative.
                Span[][] polygons = new Span[checkCount(reader.readShort())][];
                for (int i = 0; i < polygons.length; i++)
                    polygons[i] = new Span[checkCount(reader.readShort())];

                for (int i = 0; i < polygons.length; i++) {
                    for (int j = 0; j < polygons[i].length; j++)
                        polygons[i][j] = new Span(reader.readShort(), reader.readShort());
                }

                g.polyPolygon(polygons);
                break;
            }
            case 0x0548: // EXTFLOODFILL
                reader.readUnsignedShort();
                reader.readInt();
                reader.readShort();
                reader.readShort();
                break;

            case 0x061C: { // ROUNDRECT
                // Corner size comes first, then the box; the canvas receives box then corner width
                // and height.
                short cornerHeight = reader.readShort();
                short cornerWidth = reader.readShort();
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.roundRect(reader.readShort(), top, right, bottom, cornerWidth, cornerHeight);
                break;
            }
            case 0x061D: { // PATBLT
                // The raster operation is a full unsigned 32-bit value, hence long.
                long rop = reader.readUnsignedInt();
                short height = reader.readShort();
                short width = reader.readShort();
                short y = reader.readShort();
                g.patBlt(reader.readShort(), y, width, height, rop);
                break;
            }
            case 0x0626: // ESCAPE
                // Escape data is consumed whole, so the trailing skip has nothing left.
                reader.readBytes(size * 2);
                break;

            case 0x0817: { // ARC
                short yEnd = reader.readShort();
                short xEnd = reader.readShort();
                short yStart = reader.readShort();
                short xStart = reader.readShort();
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.arc(reader.readShort(), top, right, bottom, xStart, yStart, xEnd, yEnd, false);
                break;
            }
            case 0x081A: { // PIE
                short yEnd = reader.readShort();
                short xEnd = reader.readShort();
                short yStart = reader.readShort();
                short xStart = reader.readShort();
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                // pie receives the start and end points before the bounding box, unlike arc and
                // chord.
                g.pie(xStart, yStart, xEnd, yEnd, reader.readShort(), top, right, bottom);
                break;
            }
            case 0x0830: { // CHORD
                short yEnd = reader.readShort();
                short xEnd = reader.readShort();
                short yStart = reader.readShort();
                short xStart = reader.readShort();
                short bottom = reader.readShort();
                short right = reader.readShort();
                short top = reader.readShort();
                g.chord(reader.readShort(), top, right, bottom, xStart, yStart, xEnd, yEnd);
                break;
            }
            case 0x0922: { // BITBLT
                long rop = reader.readUnsignedInt();
                short ySrc = reader.readShort();
                short xSrc = reader.readShort();
                short height = reader.readShort();
                short width = reader.readShort();
                short yDest = reader.readShort();
                short xDest = reader.readShort();
                // The bitmap bytes are everything after the fixed fields.
                g.bitBlt(reader.readBytes(size * 2 - reader.position), xDest, yDest, width, height, xSrc, ySrc, rop);
                break;
            }
            case 0x0940: { // DIBBITBLT
                boolean noBitmap = false;
                reader.readUnsignedInt();
                short ySrc = reader.readShort();
                short xSrc = reader.readShort();
                short height = reader.readShort();
                if (height == 0) {
                    // a reserved word precedes the height when no bitmap follows
                    height = reader.readShort();
                    noBitmap = true;
                }
                short width = reader.readShort();
                short yDest = reader.readShort();
                short xDest = reader.readShort();

                // Without a bitmap the blit is issued with null bits.
                if (noBitmap) {
                    g.dibBitBlt(null, xDest, yDest, width, height, xSrc, ySrc);
                    break;
                }
                g.dibBitBlt(reader.readBytes(size * 2 - reader.position), xDest, yDest, width, height, xSrc, ySrc);
                break;
            }
            case 0x0A32: { // EXTTEXTOUT
                short y = reader.readShort();
                short x = reader.readShort();
                short length = reader.readShort();
                int options = reader.readUnsignedShort();
                // Words left after y, x, length and options; with size 12, a clip rectangle and a
                // 5-byte string, 12 - 4 - 4 = 4, minus 3 string words leaves 1 spacing value.
                int remaining = size - 4;

                int[] rect = null;
                // When either bit in mask 6 is set, a four-short rectangle follows and its words
                // are subtracted.
                if ((options & 6) > 0) {
                    rect = new int[] {reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort()};
                    remaining -= 4;
                }

                byte[] text = reader.readBytes(length);
                if (length % 2 == 1)
                    reader.readUnsignedByte(); // padding

                // (length + 1) / 2 rounds the string's byte length up to words; any words still
                // left are read as per-character spacing.
                int dxCount = remaining - (length + 1) / 2;
                int[] dx = null;
                if (dxCount > 0) {
                    dx = new int[dxCount];
                    for (int i = 0; i < dx.length; i++)
                        dx[i] = reader.readShort();
                }

                g.extTextOut(x, y, options, rect, length, text, dx, 1);
                break;
            }
            case 0x0B23: { // STRETCHBLT
                long rop = reader.readUnsignedInt();
                short srcHeight = reader.readShort();
                short srcWidth = reader.readShort();
                short ySrc = reader.readShort();
                short xSrc = reader.readShort();
                short destHeight = reader.readShort();
                short destWidth = reader.readShort();
                short yDest = reader.readShort();
                short xDest = reader.readShort();
                g.stretchBlt(reader.readBytes(size * 2 - reader.position), xDest, yDest, destWidth, destHeight,
                        xSrc, ySrc, srcWidth, srcHeight, rop);
                break;
            }
            case 0x0B41: { // DIBSTRETCHBLT
                reader.readUnsignedInt();
                short srcHeight = reader.readShort();
                short srcWidth = reader.readShort();
                short ySrc = reader.readShort();
                short xSrc = reader.readShort();
                short destHeight = reader.readShort();
                short destWidth = reader.readShort();
                short yDest = reader.readShort();
                short xDest = reader.readShort();

                byte[] bytes = null;
                // Bits are passed as null when the record ends after the fixed fields.
                if (size * 2 - reader.position > 0)
                    bytes = reader.readBytes(size * 2 - reader.position);

                g.dibStretchBlt(bytes, xDest, yDest, destWidth, destHeight, xSrc, ySrc, srcWidth, srcHeight);
                break;
            }
            case 0x0D33: { // SETDIBTODEV
                reader.readUnsignedShort();
                int scanCount = reader.readUnsignedShort();
                int startScan = reader.readUnsignedShort();
                short yDib = reader.readShort();
                short xDib = reader.readShort();
                short height = reader.readShort();
                short width = reader.readShort();
                short yDest = reader.readShort();
                // The same width and height are passed for both the destination and the source
                // size.
                g.setDibToDevice(reader.readShort(), yDest, width, height, xDib, yDib, width, height, startScan,
                        scanCount, reader.readBytes(size * 2 - reader.position));
                break;
            }
            case 0x0F43: { // STRETCHDIB
                long rop = reader.readUnsignedInt();
                reader.readUnsignedShort();
                short srcHeight = reader.readShort();
                short srcWidth = reader.readShort();
                short ySrc = reader.readShort();
                short xSrc = reader.readShort();
                short destHeight = reader.readShort();
                short destWidth = reader.readShort();
                short yDest = reader.readShort();
                // Bits are everything after the fixed fields, read after the x coordinate because
                // arguments evaluate left to right.
                g.stretchDib(reader.readShort(), yDest, destWidth, destHeight, xSrc, ySrc, srcWidth, srcHeight,
                        reader.readBytes(size * 2 - reader.position), rop);
                break;
            }
            default:
                break;
            }

            // ブロックサイズ
            int rest = size * 2 - reader.position;
            // Skips parameter bytes no case consumed, including all of an unknown type; an overrun
            // is only logged.
            if (rest > 0) reader.skipBytes(rest);
            else if (rest < 0) AppLog.errorMessage("type="+type +" rest="+rest +" size="+size +" in.getCount="+reader.position);
        } // while

        // Closes the reader after the end record, then calls clear2 on the canvas.
        reader.close();
        g.clear2();
    }

    /**
     * Throws WmfParseException for a handle outside the table; otherwise returns the index
     * unchanged.
     */
    private static int checkIndex(LifecycleListener[] refs, int index) throws WmfParseException {
        if (index < 0 || index >= refs.length) {
            throw new WmfParseException("invalid object index.");
        }
        return index;
    }

    /**
     * Throws WmfParseException for a negative count; zero is allowed and yields an empty array.
     */
    private static int checkCount(int count) throws WmfParseException {
        if (count < 0) {
            throw new WmfParseException("invalid point count.");
        }
        return count;
    }
}
