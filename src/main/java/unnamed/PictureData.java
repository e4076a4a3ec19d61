/*
 * Gets a picture's record body from one of two places: the copied stream file at sourceOffset, or
 * an image file named by setPath, from which the body is built. writeTo puts a record header
 * before that body, and open turns the body back into an image stream. offset starts at the place
 * the record was read and can be moved with setOffset when the stream is rewritten. getImagePath
 * gives that offset as text for the image cache.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

/**
 * A picture of the "Pictures" stream of a PowerPoint 97-2003 document: a blip record (type 0xF018
 * plus the blip type: 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB, 17 TIFF, 18 CMYK JPEG) whose body
 * holds one or two 16-byte ids, then for a bitmap a tag byte and the image, for a metafile a 34-byte
 * header and the metafile, deflated. A picture read from a document keeps its record in the stream's
 * temporary file; one inserted reads its image file. The drawing's picture store finds it by its
 * offset in the stream, which is also the key of its decoded image in the image cache.
 */
public final class PictureData implements ImageSource {

    /** The offset of the picture's record in the stream as written next. */
    public int offset;
    /** The body size of the picture's record. */
    public int totalSize;
    public int dataSize;
    public int type;
    public int width;
    public int height;
    public String mimeType;
    /** Set for a picture no slide uses; it is left out when the document is written. */
    public boolean deleted;

    /**
     * The record's instance value (the options shifted right by 4); its low bit says whether the
     * body holds a second id.
     */
    private int instance;
    private String sourcePath;
    private long sourceOffset;
    /**
     * When set, the body is built from this file and the source file is not read.
     */
    private String imagePath;

    private PictureData(int type) {
        this.type = type;
    }

    /** A picture of the record read at {@code offset} of the stream copied to {@code sourcePath}. */
    PictureData(String sourcePath, int offset, int options, int recordType, int totalSize) {
        // The blip type is the record type minus 0xF018, e.g. 0xF01D gives 5.
        this(recordType - 0xF018);
        this.sourcePath = sourcePath;
        this.sourceOffset = offset;
        this.offset = offset;
        this.instance = options >>> 4;
        this.totalSize = totalSize;
    }

    /** A new picture of this blip type, its record with one id or, with {@code secondId}, two. */
    public static PictureData create(int type, boolean secondId) {
        PictureData picture = new PictureData(type);
        // Setting the low bit makes buildBody write the id twice and idsSize count 32 bytes.
        picture.instance = baseInstance(type) | (secondId ? 1 : 0);
        return picture;
    }

    private static int baseInstance(int type) {
        switch (type) {
            case 2:
                return 0x3D4;
            case 3:
                return 0x216;
            case 4:
                return 0x542;
            case 5:
                return 0x46A;
            case 6:
                return 0x6E0;
            case 7:
                return 0x7A8;
            case 17:
                return 0x6E4;
            // Types not listed, 18 among them, take this value.
            default:
                return 0x6E2;
        }
    }

    public static byte[] readFile(File file) throws IOException {
        // The whole file is read into memory, and the stream is closed even when reading fails.
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            EscherShapeUtils.copyStream(in, out);
            return out.toByteArray();
        } finally {
            EscherShapeUtils.closeInputStream(in);
        }
    }

    /** The {@code length} bytes from {@code offset}, deflated. */
    public static byte[] compress(byte[] data, int offset, int length) {
        // Deflates in 8192-byte steps until finished, in the zlib format that open's
        // InflaterInputStream reads; end frees the Deflater's native state.
        Deflater deflater = new Deflater();
        deflater.setInput(data, offset, length);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Takes the picture from this image file; its record is built from the file when written. */
    public void setPath(String path) throws IOException {
        this.imagePath = path;
        // A picture from create needs this before writeTo or open. The body is built once here
        // only to learn its size, and built again from the file each time it is read.
        this.totalSize = buildBody().length;
    }

    private boolean isMetafile() {
        return type == 2 || type == 3 || type == 4;
    }

    private int idsSize() {
        // 16 bytes with the instance's low bit clear, 32 with it set.
        return 16 * (1 + (instance & 1));
    }

    /** The body of the picture's record. */
    private byte[] readBody() throws IOException {
        if (imagePath != null) {
            return buildBody();
        }
        TempFileStore store = new TempFileStore(new File(sourcePath));
        try {
            // The body starts just after the record header at sourceOffset and is totalSize bytes
            // long; the store is closed in every case.
            return store.read(sourceOffset + EscherClientData.HEADER_SIZE, totalSize);
        } finally {
            store.close();
        }
    }

    private byte[] buildBody() throws IOException {
        byte[] image = readFile(new File(imagePath));
        // The id is the MD5 digest of the whole image file.
        byte[] id = digest(image);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id);
        if ((instance & 1) != 0) {
            out.write(id);
        }
        if (isMetafile()) {
            // A placeable metafile's 22-byte head is not stored; the header says its size instead.
            int skip = type == 3 && image.length >= 22 && EscherShapeUtils.readLittleIntAt(image, 0) == 0x9AC6CDD7 ? 22 : 0;
            byte[] packed = compress(image, skip, image.length - skip);
            byte[] header = new byte[34];
            // The header holds the data size at 0 (without any skipped head) and the packed size
            // at 28; for a placeable head, right and bottom go at 12 and 16 and the size in EMUs
            // at 20 and 24. Byte 32 stays 0, which open reads as deflated.
            EscherShapeUtils.writeIntAt(header, 0, image.length - skip);
            if (skip == 22) {
                int unitsPerInch = EscherShapeUtils.readUnsignedShort(image, 14);
                // Width and height are differences of the head's signed shorts. Example: bounds
                // 0,0 to 2880,1440 at 1440 units per inch give right 2880, and 2880 * 914400 /
                // 1440 = 1828800 EMUs; max(1, ...) keeps a 0 in the head from dividing by zero.
                int right = (short) EscherShapeUtils.readUnsignedShort(image, 10) - (short) EscherShapeUtils.readUnsignedShort(image, 6);
                int bottom = (short) EscherShapeUtils.readUnsignedShort(image, 12) - (short) EscherShapeUtils.readUnsignedShort(image, 8);
                EscherShapeUtils.writeIntAt(header, 12, right);
                EscherShapeUtils.writeIntAt(header, 16, bottom);
                // the size in EMUs: 914400 to the inch
                EscherShapeUtils.writeIntAt(header, 20, (int) (right * 914400L / Math.max(1, unitsPerInch)));
                EscherShapeUtils.writeIntAt(header, 24, (int) (bottom * 914400L / Math.max(1, unitsPerInch)));
            }
            EscherShapeUtils.writeIntAt(header, 28, packed.length);
            header[33] = (byte) 0xFE;
            out.write(header);
            out.write(packed);
        } else {
            // A bitmap gets one tag byte before the image, which open skips.
            out.write(0xFF);
            out.write(image);
        }
        return out.toByteArray();
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Writes the picture's record. */
    public void writeTo(OutputStream out) throws IOException {
        byte[] body = readBody();
        byte[] header = new byte[EscherClientData.HEADER_SIZE];
        // The instance goes above the 4 low bits, which stay 0; the length written is that of the
        // body just read, not totalSize.
        EscherShapeUtils.writeShortAt(header, 0, instance << 4);
        EscherShapeUtils.writeShortAt(header, 2, 0xF018 + type);
        EscherShapeUtils.writeIntAt(header, 4, body.length);
        out.write(header);
        out.write(body);
    }

    /**
     * The image: a bitmap as its file holds it (a DIB with the bitmap file header put before it), a
     * metafile inflated (a WMF with its placeable head put back).
     */
    @Override
    public InputStream open() throws IOException {
        byte[] body = readBody();
        int start = idsSize();
        if (!isMetafile()) {
            // Skips the ids and the tag byte; min turns a body too short for them into an empty
            // image.
            byte[] image = Arrays.copyOfRange(body, Math.min(body.length, start + 1), body.length);
            if (type == 7) {
                // A 14-byte file header goes before the DIB, with the total length at 2 and the
                // offset of the pixels at 10: 14, plus the info header size from the DIB's first
                // int, plus 4 bytes per palette colour. With 0 colours given and 8 bits or fewer
                // per pixel the palette is full: a 40-byte header at 8 bits gives 14 + 40 + 1024 =
                // 1078.
                byte[] file = new byte[14 + image.length];
                EscherShapeUtils.writeShortAt(file, 0, 0x4D42);
                EscherShapeUtils.writeIntAt(file, 2, file.length);
                int colours = image.length >= 36 ? EscherShapeUtils.readLittleIntAt(image, 32) : 0;
                int bits = image.length >= 16 ? EscherShapeUtils.readUnsignedShort(image, 14) : 0;
                if (colours == 0 && bits <= 8) {
                    colours = 1 << bits;
                }
                EscherShapeUtils.writeIntAt(file, 10, 14 + EscherShapeUtils.readLittleIntAt(image, 0) + 4 * colours);
                System.arraycopy(image, 0, file, 14, image.length);
                image = file;
            }
            return new ByteArrayInputStream(image);
        }
        // The 34-byte header follows the ids and the data follows it; a body too short gives a
        // zero-padded header and empty data.
        byte[] header = Arrays.copyOfRange(body, start, start + 34);
        InputStream data = new ByteArrayInputStream(body, start + 34, Math.max(0, body.length - start - 34));
        // 0 in byte 32, as buildBody writes it, means deflated; any other value passes the data on
        // unpacked.
        if (header[32] == 0) {
            data = new InflaterInputStream(data);
        }
        // Only a WMF needs its head put back; other metafiles are returned as they are.
        if (type != 3) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] placeable = new byte[22];
        // The rebuilt head puts the key at 0, bounds from 0,0 to the header's right minus left and
        // bottom minus top, units per inch at 14 and a checksum at 20.
        EscherShapeUtils.writeIntAt(placeable, 0, 0x9AC6CDD7);
        int right = EscherShapeUtils.readLittleIntAt(header, 12);
        int bottom = EscherShapeUtils.readLittleIntAt(header, 16);
        EscherShapeUtils.writeShortAt(placeable, 10, right - EscherShapeUtils.readLittleIntAt(header, 4));
        EscherShapeUtils.writeShortAt(placeable, 12, bottom - EscherShapeUtils.readLittleIntAt(header, 8));
        EscherShapeUtils.writeShortAt(placeable, 6, 0);
        EscherShapeUtils.writeShortAt(placeable, 8, 0);
        int widthEmu = EscherShapeUtils.readLittleIntAt(header, 20);
        // units per inch: the picture's width in its own units over its width in inches
        int unitsPerInch = widthEmu > 0 ? (int) ((right - EscherShapeUtils.readLittleIntAt(header, 4)) * 914400L / widthEmu) : 1440;
        // Example: a width of 2880 units over 1828800 EMUs gives 1440; a zero or negative result
        // falls back to 1440.
        EscherShapeUtils.writeShortAt(placeable, 14, unitsPerInch > 0 ? unitsPerInch : 1440);
        int checksum = 0;
        // The checksum is the XOR of the ten 16-bit words before offset 20.
        for (int i = 0; i < 20; i += 2) {
            checksum ^= EscherShapeUtils.readUnsignedShort(placeable, i);
        }
        EscherShapeUtils.writeShortAt(placeable, 20, checksum);
        out.write(placeable);
        EscherShapeUtils.copyStream(data, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public String getImagePath() {
        // The offset doubles as the key of the decoded image in the image cache.
        return Integer.toString(offset);
    }

    /** Bitmaps decode as images; metafiles are played. */
    @Override
    public boolean isLoaded() {
        // True only for bitmaps.
        return !isMetafile();
    }
}
