/*
 * Finds and extracts the pictures of a .doc and writes the stored images out again. Positions in
 * the text are turned into anchors by looking them up in the main or header anchor table, relative
 * to that story's start. From an anchor, the shape's property record gives a picture number into
 * the picture store (entries), and the image is taken from the BSE record itself or from the delay
 * stream. Picture characters instead point into the Data stream, where a PICF is followed by
 * drawing records that carry the image. write copies delay-stream images out in order and repoints
 * each store entry at its new offset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.Inflater;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * The pictures of a .doc: the picture store of its drawings (whose images lie in the delay
 * stream, the WordDocument stream, or in a pictures file once they are written out there), the
 * anchors of the drawn objects of the main text and of the headers, and the Data stream that
 * holds the PICF of each picture character.
 */
public final class PictureTable {

    /**
     * The drawing's picture store, whose BSE records are shared with the drawing, so offsets
     * changed by write are seen there too. A picture number pib refers to entry pib - 1.
     */
    public final List entries;
    /** Where the stories start whose anchors are looked up: the main text, the headers. */
    public int mainStart;
    public int headerStart;
    final DrawingContainer drawing;
    private final FieldWriter mainAnchors;
    private final FieldWriter headerAnchors;
    private final byte[] data;
    /**
     * Not final: setDelay replaces it, and image and write read whichever array is current.
     */
    private byte[] delay;

    PictureTable(DrawingContainer drawing, FieldWriter mainAnchors, FieldWriter headerAnchors, byte[] data,
            byte[] delay, int headerStart) {
        this.drawing = drawing;
        this.entries = drawing.getPictures();
        this.mainAnchors = mainAnchors;
        this.headerAnchors = headerAnchors;
        this.data = data;
        this.delay = delay;
        this.headerStart = headerStart;
    }

    public List getEntries() {
        return entries;
    }

    /** From now on the images are read from this delay stream. */
    void setDelay(byte[] delay) {
        this.delay = delay;
    }

    /** The anchor of a drawn object at the run's character {@code index} of the main text, or null. */
    public PictureInfo findPicture(CharacterRun run, int index) {
        // Anchor tables are keyed by position within the story. Example: a run starting at 120
        // with index 3 and mainStart 0 looks up 123.
        return find(mainAnchors, run.getStartOffset() + index - mainStart);
    }

    public PictureInfo findHeaderPicture(CharacterRun run, int index) {
        return find(headerAnchors, run.getStartOffset() + index - headerStart);
    }

    private static PictureInfo find(FieldWriter anchors, int position) {
        // A negative result from lookup means no anchor at that position.
        int at = anchors.lookup(position);
        return at < 0 ? null : new PictureInfo(anchors.entries.get(at).getBytes());
    }

    /**
     * The picture at the run's character {@code index}: for a drawn object's anchor (0x08), the
     * shape the anchor names, with the image of the store; for a picture character (0x01), its
     * PICF, with the image the Data stream holds after it. Null when there is none.
     */
    public ShapeInfo findShape(CharacterRun run, boolean header, int start, int index) {
        // Character 0x08 marks a drawn object and 0x01 a picture character; any other character
        // gets null from the second branch.
        char c = run.getText().charAt(index);
        if (c == 0x08) {
            PictureInfo anchor = find(header ? headerAnchors : mainAnchors, run.getStartOffset() + index - start);
            // Each step depends on the one before, and a missing anchor, property record,
            // picture-number property (0x104) or image ends in null. The start parameter is used
            // here instead of mainStart or headerStart.
            EscherOptRecord opt = anchor != null ? drawing.findOptRecord(anchor.getName()) : null;
            Integer pib = opt != null ? value(opt, 0x104) : null;
            Object[] image = pib != null ? image(pib.intValue()) : null;
            return image == null ? null : new ShapeInfo((byte[]) image[0], (String) image[1], null, properties(opt));
        }
        int at = run.getPictureOffset();
        // The PICF is 68 bytes, so it must lie wholly inside the Data stream before any field is
        // read.
        if (c != 0x01 || data == null || at < 0 || at + 68 > data.length) {
            return null;
        }
        // The PICF starts with its total length, which bounds the drawing records. Example: at
        // 1000 with length 500 gives end 1500, clipped to the stream's length.
        int end = Math.min(data.length, at + ParagraphListFormat.int32(data, at));
        // The 16-bit value at byte 6 of the PICF picks the layout; only 0x64 and 0x66 are handled.
        int mode = ParagraphListFormat.int16(data, at + 6);
        if (mode != 0x64 && mode != 0x66) {
            return null;
        }
        byte[] picf = new byte[68];
        System.arraycopy(data, at, picf, 0, 68);
        // With 0x66 a length byte follows the PICF, then that many bytes, all skipped. Example: a
        // length byte of 5 gives pos = at + 68 + 6.
        int pos = at + 68 + (mode == 0x66 ? 1 + (data[at + 68] & 0xFF) : 0);
        EscherOptRecord opt = null;
        Object[] image = null;
        // Scans the records: the property record (0xF00B) of the last container that has one is
        // kept, and only the first BSE that carries its own blip supplies the image.
        for (EscherRecord record : EscherRecord.createRecords(data, pos, end)) {
            EscherRecord properties = record instanceof EscherContainerRecord
                    ? ((EscherContainerRecord) record).getChildById((short) 0xF00B) : null;
            if (properties instanceof EscherOptRecord) {
                opt = (EscherOptRecord) properties;
            } else if (record instanceof EscherBSERecord && image == null) {
                byte[] bse = record.toByteArray();
                // A BSE has an 8-byte header and 36 fixed bytes; anything longer is an embedded
                // blip starting at byte 44.
                image = bse.length > 8 + 36 ? blip(bse, 8 + 36) : null;
            }
        }
        // Unlike a drawn object, a picture character always yields a ShapeInfo with its PICF; the
        // image is null and its type "" when none was found.
        return new ShapeInfo(image != null ? (byte[]) image[0] : null, image != null ? (String) image[1] : "", picf,
                properties(opt));
    }

    private static Integer[] properties(EscherOptRecord opt) {
        // The order of these ids is the order of the returned values. Without a property record
        // all six stay null.
        int[] ids = {0x100, 0x101, 0x102, 0x103, 0x004, 0x1C0};
        Integer[] values = new Integer[ids.length];
        for (int i = 0; opt != null && i < ids.length; i++) {
            values[i] = value(opt, ids[i]);
        }
        return values;
    }

    private static Integer value(EscherOptRecord opt, int id) {
        for (OptProperty property : opt.getProperties()) {
            // The top two bits of a property id are flags, so only the low 14 bits are compared.
            // Only simple (non-complex) properties supply a value.
            if ((property.propertyId & 0x3FFF) == id && property instanceof SimpleProperty) {
                return Integer.valueOf(((SimpleProperty) property).value);
            }
        }
        return null;
    }

    /** The image and its type of the store's picture with the 1-based number, or null. */
    private Object[] image(int pib) {
        // pib is 1-based; 0, negative or past the end gives null.
        if (pib < 1 || pib > entries.size()) {
            return null;
        }
        EscherBSERecord bse = (EscherBSERecord) entries.get(pib - 1);
        byte[] record = bse.toByteArray();
        // A blip stored inside the BSE takes priority. Otherwise the BSE's offset locates it in
        // the delay stream, which must hold at least its 8-byte header.
        if (record.length > 8 + 36) {
            return blip(record, 8 + 36);
        }
        int at = bse.getOffset();
        return delay != null && at >= 0 && at + 8 <= delay.length ? blip(delay, at) : null;
    }

    /** The image of the blip record at the offset, and its type. */
    private static Object[] blip(byte[] source, int at) {
        // A record header is a 16-bit word whose upper 12 bits are the instance, a 16-bit type at
        // +2, and a 32-bit body length at +4.
        int instance = ParagraphListFormat.int16(source, at) >> 4;
        int type = ParagraphListFormat.int16(source, at + 2);
        int length = ParagraphListFormat.int32(source, at + 4);
        int body = at + 8;
        // A negative length counts as 0, and the body is clipped to the source, so a truncated
        // blip yields fewer bytes rather than an exception.
        int end = Math.min(source.length, body + Math.max(0, length));
        // An odd instance means two 16-byte UIDs come before the data instead of one.
        int uids = (instance & 1) != 0 ? 32 : 16;
        String name;
        switch (type) {
            case 0xF01A: name = "emf"; break;
            case 0xF01B: name = "wmf"; break;
            case 0xF01C: name = "pict"; break;
            case 0xF01D: case 0xF02A: name = "jpeg"; break;
            case 0xF01E: name = "png"; break;
            case 0xF01F: name = "bmp"; break;
            case 0xF029: name = "tiff"; break;
            default: return null;
        }
        // The types up to 0xF01C (EMF, WMF, PICT) carry a 34-byte header after the UIDs; the
        // others have a single byte there. Example: a PNG with one UID starts at body + 17.
        boolean metafile = type <= 0xF01C;
        int start = body + uids + (metafile ? 34 : 1);
        if (start > end) {
            return null;
        }
        byte[] image = new byte[end - start];
        System.arraycopy(source, start, image, 0, image.length);
        // In the metafile header, the byte at offset 32 after the UIDs is the compression flag; 0
        // means the data is deflated and is inflated here.
        if (metafile && source[body + uids + 32] == 0) {
            image = inflate(image);
        }
        return new Object[] {image, name};
    }

    private static byte[] inflate(byte[] compressed) {
        Inflater inflater = new Inflater();
        inflater.setInput(compressed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Stops when the inflater makes no progress and wants input or a dictionary it
                // will not get, which would otherwise loop forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            // Data that does not inflate is returned as it was stored.
            return compressed;
        } finally {
            // Releases the inflater's native resources on every path, including the early return.
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Writes the images of the store's pictures (those kept in the delay stream) one after the
     * other, from the document's write offset on, and points each picture at its new place.
     */
    void write(List pictures, ParseContext document, byte[] source, OutputStream out) throws IOException {
        // An explicit source takes priority over the current delay stream.
        byte[] from = source != null ? source : delay;
        for (int i = 0; i < pictures.size(); i++) {
            EscherBSERecord bse = (EscherBSERecord) pictures.get(i);
            int at = bse.getOffset();
            // Skips pictures whose blip is inside the BSE, and those whose offset does not leave
            // room for an 8-byte header in the source.
            if (bse.toByteArray().length > 8 + 36 || from == null || at < 0 || at + 8 > from.length) {
                continue;
            }
            // Copies the header plus its body length, clipped to what remains. Example: a body
            // length of 1000 copies 1008 bytes unless fewer are left.
            int size = Math.min(8 + Math.max(0, ParagraphListFormat.int32(from, at + 4)), from.length - at);
            out.write(from, at, size);
            // New offsets follow the write order, so out must be positioned at document.offset
            // when this is called. lastIndex ends at the index of the last picture written.
            bse.setOffset(document.offset);
            document.offset += size;
            document.lastIndex = i;
        }
    }
}
