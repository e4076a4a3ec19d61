/*
 * Turns the encoded pixel data of one image object into an EncodedImage, either an Android Bitmap
 * (usually shrunk) compressed as PNG or JPEG, or PNG bytes written by PngWriter. decode picks one
 * private path from the compressed flag, the presence of a mask and the runtime type of source.
 * Each path resets source, reads rows, releases it, converts samples to ARGB through pixelFormat
 * and subsamples by an integer step. Progress goes through reportProgress, and every path stops
 * with a null result once the callback's isReady returns true. Several paths also write passCount,
 * and setCached keeps the last result for the cached getters.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Each instance holds one image's source stream, size, pixel format and transparency settings. The
 * decode paths read these fields but do not change them, except passCount, colorMatrix and, for a
 * moment, maskSource.
 */
public final class ImageDecoder {
    /**
     * Maps a row position onto the span between progressStart and progressLength, and calls
     * onChange only when the value has moved, so callers can call it often. The return value is
     * the offset from progressStart, which callers pass back as lastProgress. Example: start 10,
     * length 50, row 30 of 120 gives 40 * 30 / 120 = 10, so onChange receives 20 and 10 is
     * returned. rowCount must not be zero, because it is a divisor.
     */
    public static int reportProgress(final Callback6 progressCallback, final int row, final int rowCount, final int lastProgress, final int progressStart, final int progressLength) {
        // With no callback, or a length of zero or less, nothing is reported and the previous
        // value comes back unchanged.
        if (progressCallback == null || progressLength <= 0) return lastProgress;
        // Multiplying before dividing keeps the value from rounding to zero for every row: in the
        // other order 30 / 120 would already be 0.
        final int currentProgress = (progressLength - progressStart) * row / rowCount;
        if (currentProgress != lastProgress) {
            progressCallback.onChange(8, progressStart + currentProgress);
            return currentProgress;
        }
        return lastProgress;
    }

    /**
     * Holds the encoded samples. decode picks its path from the runtime type of this object, and
     * every path resets it (or the stream it returns), reads from it and releases it.
     */
    PdfObject source;
    /**
     * Twenty floats laid out as four rows of five, filled only by decodeScanlines for
     * single-component images. Indexes 0, 6, 12 and 18 lie on the diagonal and scale each channel;
     * indexes 4, 9 and 14 hold the constant added to the first three channels.
     */
    public float[] colorMatrix;
    /**
     * Supplies bitsPerComponent, colorType (used as samples per pixel), the paint, indexRange,
     * decodeArray, lookup tables, and convert, which turns a one-byte sample into an RgbColor for
     * building palettes.
     */
    private ImageParams pixelFormat;
    /**
     * Different paths read this array at different lengths: three packed RGB values in
     * decodeInterlaced, decodeDownsampled and decodeBufferedImage; six min/max bounds for red,
     * green and blue in decodePaletted; eight min/max bounds for cyan, magenta, yellow and black
     * in decodeIndexedPixels. Null means there is no colour key.
     */
    int[] transparentColor;
    /**
     * Selects which mask bit value means transparent in decodeWithMask, and seeds the inversion
     * flag passed on by decodeInterlaced and decodeBufferedImage.
     */
    boolean invertAlpha;
    /**
     * Holds the last image stored through setCached. While it is null, the getters below return
     * zero or null.
     */
    public EncodedImage cached;
    public int duration;
    /**
     * Width in pixels of the one-bit mask read by decodeWithMask. The mask is applied only when
     * this and maskHeight equal the image size.
     */
    public int maskWidth;

    /**
     * When true, decode takes decodeBufferedImage before any other test, including the mask.
     */
    boolean compressed;
    /**
     * Source size in pixels. Every path derives its bytes per row and its scaled size from width
     * and height.
     */
    int width;
    int height;
    /**
     * Stream of one-bit mask rows, packed with the most significant bit first. A non-null value
     * sends decode to decodeWithMask, which sets it to null while its inner decode call runs.
     */
    private PdfObject maskSource;

    public int maskHeight;
    /**
     * Ratio of source width to output width, rounded up. Several paths write it and divide their
     * size hints by it. It starts at 1, and paths that never write it leave that value.
     */
    public int passCount;

    /**
     * Stores the image description without reading any data; nothing is decoded until decode is
     * called.
     */
    public ImageDecoder(final PdfObject source, final int width, final int height, final ImageParams pixelFormat, final int[] transparentColor, final boolean compressed, final boolean invertAlpha, final int duration, final PdfObject maskSource, final int maskWidth, final int maskHeight) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        if (transparentColor != null) {
            // The array is cloned, so later edits to the caller's array do not change which
            // colours become transparent.
            this.transparentColor = transparentColor.clone();
        }
        this.compressed = compressed;
        this.invertAlpha = invertAlpha;
        this.duration = duration;
        this.maskSource = maskSource;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        // Starts at one so the value is a valid divisor before any decoding path overwrites it.
        passCount = 1;
    }

    /**
     * Repackages the raw samples as PNG bytes without building a Bitmap. It gathers every byte of
     * the stream, adds a palette for single-component images, and lets PngWriter write the width,
     * height, depth and component count as given. Returns null if reading throws IOException or
     * memory runs out.
     */
    private EncodedImage encodeToBytes(int returnWidth, int returnHeight) {
        EncodedImage async = null;

        final int rawBits = pixelFormat.bitsPerComponent;
        final int componentCount = pixelFormat.colorType;
        // This path reads the separate stream object returned by getStream, not source itself.
        final PdfObject stream = source.getStream();
        try {
            byte[] rawPixels;
            // Array-backed streams hand over their whole buffer at once. Other streams are copied
            // one byte at a time until read returns -1.
            if (stream instanceof ArrayStreamSource) {
                ArrayStreamSource direct = (ArrayStreamSource) stream;
                direct.reset();
                rawPixels = direct.getData();
                direct.release();
            } else if (stream instanceof ByteInput) {
                ByteInput directIn = (ByteInput) stream;
                rawPixels = directIn.getBuffer();
            } else {
                // The stream is reset before reading and released after, the same bracket every
                // path here puts around its reads.
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                stream.reset();
                int nextByte;
                while ((nextByte = stream.read()) != -1) buf.write((byte) nextByte);
                stream.release();
                rawPixels = buf.toByteArray();
            }

            //create palette for single component images
            byte[] palette = null;
            // Each possible sample value is run through convert to get its RGB triple, stored as
            // three bytes per entry. Four-bit samples get 16 entries, one-bit samples get 2, and
            // every other depth gets 256. An indexed paint instead takes its count from the
            // absolute value of indexRange[0] plus one, so -3 still gives 4 entries.
            if (componentCount == 1) {
                int ncol = 256;
                if (rawBits == 4) ncol = 16;
                else if (rawBits == 1) ncol = 2;
                if (pixelFormat.paint instanceof IndexedPaint) {
                    ncol = Math.abs((int) pixelFormat.indexRange[0]) + 1;
                }
                palette = new byte[ncol * 3];
                int ptr = 0;
                byte[] pixel = new byte[1];
                for (int a = 0; a < ncol; a++) {
                    // The cast keeps the low eight bits, so a = 200 is passed as -56.
                    pixel[0] = (byte) a;
                    final RgbColor c = pixelFormat.convert(pixel);
                    // Masking with 255 keeps each channel to one unsigned byte before it is
                    // stored.
                    palette[ptr++] = (byte) (ColorValue3.toComponent(c.red) & 255);
                    palette[ptr++] = (byte) (ColorValue3.toComponent(c.green) & 255);
                    palette[ptr++] = (byte) (ColorValue3.toComponent(c.blue) & 255);
                }
            }

            PngWriter png = new PngWriter(width, height, rawBits, componentCount);
            final ByteArrayOutputStream buf = new ByteArrayOutputStream(rawPixels.length + 1024);
            final DataOutputStream out = new DataOutputStream(buf);
            // The palette stays null for images with more than one component, so PngWriter gets
            // only the raw samples with their depth and component count.
            png.writeImage(out, rawPixels, rawPixels.length, true, palette, false, false);

            final byte[] compressedStream = buf.toByteArray();
            if (compressedStream != null)
                async = new EncodedImage(compressedStream, width, height, returnWidth, returnHeight, true);
        } catch (IOException | OutOfMemoryError ignored) {
        }
        return async;
    }

    /**
     * Handles RowDecoder sources in two stages. First it gathers the whole sample buffer; when the
     * stream is a StreamFilter, this stage reports progress from progressStart up to the midpoint.
     * Then it either rebuilds pixels into an RGB_565 Bitmap (for four-component images and
     * three-component CalibratedPaint images) or hands the raw buffer to EncodedImage. For
     * inverted, Separation or DeviceN single-component images it also fills colorMatrix.
     */
    private EncodedImage decodeScanlines(final Callback6 progressCallback, final int returnWidth, final int returnHeight, int progressStart, final int progressLength) {
        EncodedImage async = null;

        final int transform = pixelFormat.colorType;
        int bWidth = width;
        int bHeight = this.height;

        //work out if we need to recreate image as RGB to process inverted colours
        boolean invertColorspace = pixelFormat.indexRange[0] < 0.0;
        final Paint2 cs = pixelFormat.paint;
        // Only single-component images are adjusted through colorMatrix. invertColorspace is
        // cleared at the end of this block so the row reader does not invert a second time.
        if (transform == 1 && (invertColorspace || (cs instanceof SeparationPaint) || (cs instanceof DeviceNPaint))) {

            boolean addalpha = false;
            colorMatrix = new float[20];

            // Black is turned into alpha in two cases: a Separation or DeviceN channel named Black
            // that is not inverted, or a plain inverted image. A Separation or DeviceN image that
            // is also inverted takes the two-point mapping in the else branch instead.
            if (cs instanceof SeparationPaint)
                addalpha = !invertColorspace && ((SeparationPaint) cs).getName().equals("Black");
            else if (cs instanceof DeviceNPaint)
                addalpha = !invertColorspace && ((DeviceNPaint) cs).getName().equals("Black");
            else if (invertColorspace) addalpha = true;

            if (addalpha) { //make Black as alpha

                //colorMatrix[0], colorMatrix[6], colorMatrix[12] multiply each color
                colorMatrix[0] = -1;
                colorMatrix[6] = -1;
                colorMatrix[12] = -1;
                // Alpha keeps a scale of 1. With the offsets below, each colour value v becomes
                // 255 - v, so 0 becomes 255 and 200 becomes 55.
                colorMatrix[18] = 1;

                //change to white and set colors to reverse sense
                colorMatrix[4] = 255;
                colorMatrix[9] = 255;
                colorMatrix[14] = 255;

            } else { //just invert color

                //set colorMatrix from black and white values

                byte[] cBlack = {0};
                // The colours of sample 0 and sample 255 (the byte -1) fix a straight line for
                // each channel: the offset is the colour at 0, and the scale is the change divided
                // by 255. Example: red 255 at sample 0 and red 0 at sample 255 give a scale of -1
                // and an offset of 255.
                final RgbColor c1 = pixelFormat.convert(cBlack);

                final int red = ColorValue3.toComponent(c1.red) & 255;
                final int green = ColorValue3.toComponent(c1.green) & 255;
                final int blue = ColorValue3.toComponent(c1.blue) & 255;

                cBlack[0] = -1;
                final RgbColor c2 = pixelFormat.convert(cBlack);

                final int red2 = ColorValue3.toComponent(c2.red) & 255;
                final int green2 = ColorValue3.toComponent(c2.green) & 255;
                final int blue2 = ColorValue3.toComponent(c2.blue) & 255;

                colorMatrix[0] = (red2 - red) / 255f;
                colorMatrix[4] = red;
                colorMatrix[6] = (green2 - green) / 255f;
                colorMatrix[9] = green;
                colorMatrix[12] = (blue2 - blue) / 255f;
                colorMatrix[14] = blue;
                colorMatrix[18] = 1;
            }
            invertColorspace = false;
        }

        try {
            byte[] buffer = null;
            boolean cancelled = false;
            int lastProgress = 0;

            // Three stream kinds are understood. For any other kind, buffer stays null.
            final PdfObject objectStream = source.getStream();
            if (objectStream instanceof ArrayStreamSource) {

                ArrayStreamSource direct = (ArrayStreamSource) objectStream;

                direct.reset();
                buffer = direct.getData();
                direct.release();

            } else if (objectStream instanceof StreamFilter) {
                // The byte copy takes the first half of the progress span. With progressStart 0
                // and progressLength 100, prog2 is 50, and a read halfway through the expected
                // length reports 25. progressStart then moves to prog2, so the row stage below
                // reports from 50 onward.
                final int prog2 = (progressStart + progressLength) / 2;
                int imgCount = 0;
                final StreamFilter in = (StreamFilter) objectStream;
                in.reset();

                ByteArrayOutputStream src = new ByteArrayOutputStream(1024);

                final int step = 3000;

                // The size of the stream's dictionary serves as the expected byte count. It is
                // used only as a progress divisor, so a wrong count changes the reported figure
                // but not the data read.
                final int expectedLength = in.getDict().size();
                int next;
                int curCount = 0;
                while ((next = in.read()) != -1) {
                    src.write((byte) next);
                    imgCount++;
                    curCount++;

                    // Progress and cancellation are checked once every 3001 bytes rather than for
                    // every byte. curCount is reset only if the user has not cancelled.
                    if (curCount > step) {
                        lastProgress = reportProgress(progressCallback, imgCount, expectedLength, lastProgress, progressStart, prog2);

                        //allow user to escape
                        if (progressCallback != null && progressCallback.isReady()) {
                            cancelled = true;
                            break;
                        } else {
                            curCount = 0;
                        }
                    }
                }

                in.release();

                // After a cancel the partial copy is dropped, so buffer stays null and the
                // decoding stage below is skipped.
                if (!cancelled) buffer = src.toByteArray();
                progressStart = prog2;

            } else if (objectStream instanceof ByteInput) {
                ByteInput io = (ByteInput) objectStream;
                buffer = io.getBuffer();
            }

            if (!cancelled) {
                // The gathered bytes are wrapped in a new in-memory reader, so the row loops below
                // read from memory, not from the original stream.
                RowDecoder scan = new RowDecoder(new ByteInput(buffer, 0, buffer.length, null), -1);

                // One- to three-component images need no pixel conversion, except three-component
                // CalibratedPaint images. Progress jumps straight to progressLength; async stays
                // null, so the raw buffer is wrapped in an EncodedImage at the end.
                if (transform <= 3 && (transform != 3 || !(cs instanceof CalibratedPaint))) {
                    if (progressCallback != null && progressLength > 0)
                        progressCallback.onChange(8, progressLength);
                } else if (transform == 4) { //recreate CMYK as RGB

                    // Four-component images are shrunk in each direction by 8, 4 or 2, whichever
                    // is the largest not above returnHeight, or by returnHeight itself when it is
                    // below 2. Example: returnHeight 5 gives 4, so a 1000 x 600 source becomes 250
                    // x 150.
                    final int notNormalSize;
                    if (returnHeight >= 8) notNormalSize = 8;
                    else if (returnHeight >= 4) notNormalSize = 4;
                    else if (returnHeight >= 2) notNormalSize = 2;
                    else notNormalSize = returnHeight;

                    bWidth = width / notNormalSize;
                    bHeight = this.height / notNormalSize;

                    // readRow fills one shrunken row per call, using the same factor, and writes
                    // into an array with one spare slot beyond bWidth.
                    final int[] row = new int[bWidth + 1];

                    Bitmap bi = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.RGB_565);

                    scan.reset();
                    final int step = 8;

                    for (int y = 0; y < bHeight; y++) {

                        scan.readRow(row, invertColorspace, notNormalSize);
                        bi.setPixels(row, 0, bWidth, 0, y, bWidth, 1);

                        // Progress and cancellation are checked on every eighth row. A cancel
                        // recycles the Bitmap and clears buffer, so no fallback image is produced
                        // either.
                        if (y % step == 0) {

                            //allow user to escape
                            lastProgress = reportProgress(progressCallback, y, bHeight, lastProgress, progressStart, progressLength);
                            if (progressCallback != null && progressCallback.isReady()) {
                                bi.recycle();
                                bi = null;
                                buffer = null;
                                break;
                            }
                        }
                    }

                    scan.release();

                    if (bi != null) {
                        // The width hint is returnWidth divided by the factor and rounded up (10 /
                        // 4 gives 3), and the height hint is 1. The Bitmap is compressed as JPEG
                        // at quality 80.
                        async = new EncodedImage(bi, Bitmap.CompressFormat.JPEG, 80, bWidth, bHeight, (int) Math.ceil((float) returnWidth / notNormalSize), 1, true);
                    }

                } else {
                    final int[] row = new int[bWidth + 1];

                    Bitmap bi = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.RGB_565);

                    scan.reset();

                    final int step = 8;
                    boolean stopped = false;

                    // Three-component CalibratedPaint images are converted pixel by pixel. Each of
                    // the three samples goes through its own lookup table, the triple goes through
                    // createContext, and the resulting channels are packed with full alpha.
                    if (transform == 3) {
                        if (cs instanceof CalibratedPaint) {
                            ColorValue3 result = new ColorValue3();
                            //handle indexed images
                            final int[][] lookup = pixelFormat.lookup;

                            RgbColor rgb2;
                            for (int y = 0; y < bHeight; y++) {

                                for (int x = 0; x < bWidth; x++) {

                                    result.values[0] = lookup[0][scan.read()];
                                    result.values[1] = lookup[1][scan.read()];
                                    result.values[2] = lookup[2][scan.read()];

                                    rgb2 = cs.createContext(result);

                                    final int red = ColorValue3.toComponent(rgb2.red) & 255;
                                    final int green = ColorValue3.toComponent(rgb2.green) & 255;
                                    final int blue = ColorValue3.toComponent(rgb2.blue) & 255;

                                    final int opaque = -16777216;

                                    // Adding the opaque base and the shifted channels gives the
                                    // same bits as OR, because each channel fills its own byte.
                                    // Red 255, green 128, blue 0 gives 0xFFFF8000.
                                    row[x] = opaque + (red << 16) + (green << 8) + (blue);
                                }

                                bi.setPixels(row, 0, bWidth, 0, y, bWidth, 1);

                                if (y % step == 0) {

                                    //see if user wants to cancel
                                    lastProgress = reportProgress(progressCallback, y, this.height, lastProgress, progressStart, progressLength);
                                    if (progressCallback != null && progressCallback.isReady()) {
                                        bi = null;
                                        stopped = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            final int r = 0xFF000000;
                            for (int y = 0; y < bHeight; y++) {

                                for (int x = 0; x < bWidth; x++) {
                                    row[x] = r + ((byte) scan.read() << 16) + ((byte) scan.read() << 8) + (byte) scan.read();
                                }
                                bi.setPixels(row, 0, bWidth, 0, y, bWidth, 1);

                                if (y % step == 0) {

                                    //see if user wants to cancel
                                    lastProgress = reportProgress(progressCallback, y, this.height, lastProgress, progressStart, progressLength);
                                    if (progressCallback != null && progressCallback.isReady()) {
                                        bi = null;
                                        stopped = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The raw buffer is kept only when a three-component loop finished. A stopped
                    // loop has already set bi to null, so the result is then null.
                    if (transform != 3 || stopped) buffer = null;

                    scan.release();

                    if (bi != null)
                        async = new EncodedImage(bi, Bitmap.CompressFormat.JPEG, 80, bWidth, bHeight, 1, 1, true);
                }

                // Reached with async still null either from the no-conversion branch or when no
                // Bitmap was built. The raw buffer is then passed at the unscaled bWidth and
                // bHeight.
                if (async == null && buffer != null)
                    async = new EncodedImage(buffer, bWidth, bHeight, returnWidth, returnHeight, true);
            }

        } catch (final OutOfMemoryError e) {
        }
        return async;
    }

    /**
     * Decodes the image once without its mask, then reads the one-bit mask row by row and clears
     * the alpha byte of each masked pixel. The result goes into a new ARGB_8888 Bitmap saved as
     * PNG at quality 100. The mask is applied only when the decoded width, maskWidth and
     * maskHeight all match the image size; otherwise the unmasked result is returned unchanged.
     */
    private EncodedImage decodeWithMask(final Callback6 progressCallback, final int dpiX, final int dpiY, final int returnWidth, final int returnHeight, final int progressStart) {
        final PdfObject tempMask = maskSource;
        // Clearing maskSource before calling decode stops the inner call from choosing this method
        // again and recursing without end. The field is restored straight after.
        maskSource = null;

        // The inner call gets size hints of 1 x 1 and a progress length equal to progressStart.
        // The span it passes to reportProgress is therefore zero, so it reports no row progress.
        EncodedImage async = decode(progressCallback, dpiX, dpiY, 1, 1, progressStart, progressStart);
        maskSource = tempMask;

        if (async.width == width && maskWidth == width && maskHeight == height) {
            try {
                final Bitmap image = async.bitmap;

                final Bitmap maskBuffered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // Each mask row packs eight pixels per byte, so a maskWidth of 10 needs 2 bytes
                // per row.
                final int bytes = (maskWidth + 7) / 8;
                final byte[] mask = new byte[bytes];

                maskSource.reset();
                // Seven spare entries let the unrolled loops below write up to rgb[x + 7] for the
                // last byte. With width 10, the second byte writes indexes 8 to 15, and only the
                // first 10 are copied back.
                final int[] rgb = new int[width + 7];
                for (int aa = 0; aa < height; aa++) {

                    image.getPixels(rgb, 0, width, 0, aa, width, 1);

                    //read the mask row
                    maskSource.readInto(mask, 0, bytes);

                    int ptr = 0;

                    // Here a set bit makes its pixel transparent, with the most significant bit
                    // for the leftmost pixel, and a zero byte leaves all eight pixels alone.
                    // ANDing with 16777215 (0x00FFFFFF) keeps the colour and sets alpha to zero.
                    if (!invertAlpha) {//make transparent

                        for (int x = 0; x < width; x += 8) {
                            byte c = mask[ptr++];
                            if (c == 0) ;
                            else { //set any that match to 0
                                if ((c & 128) != 0) rgb[x] = rgb[x] & 16777215;
                                if ((c & 64) != 0) rgb[x + 1] = rgb[x + 1] & 16777215;
                                if ((c & 32) != 0) rgb[x + 2] = rgb[x + 2] & 16777215;
                                if ((c & 16) != 0) rgb[x + 3] = rgb[x + 3] & 16777215;
                                if ((c & 8) != 0) rgb[x + 4] = rgb[x + 4] & 16777215;
                                if ((c & 4) != 0) rgb[x + 5] = rgb[x + 5] & 16777215;
                                if ((c & 2) != 0) rgb[x + 6] = rgb[x + 6] & 16777215;
                                if ((c & 1) != 0) rgb[x + 7] = rgb[x + 7] & 16777215;
                            }
                        }
                    } else {// make transparent
                        // With invertAlpha the sense flips: a clear bit makes its pixel
                        // transparent, and an all-ones byte (-1) leaves its eight pixels alone.
                        for (int x = 0; x < width; x += 8) {

                            byte c = mask[ptr++];

                            if (c == -1) ;
                            else { //set any that match to 0
                                if ((c & 128) == 0) rgb[x] = rgb[x] & 16777215;
                                if ((c & 64) == 0) rgb[x + 1] = rgb[x + 1] & 16777215;
                                if ((c & 32) == 0) rgb[x + 2] = rgb[x + 2] & 16777215;
                                if ((c & 16) == 0) rgb[x + 3] = rgb[x + 3] & 16777215;
                                if ((c & 8) == 0) rgb[x + 4] = rgb[x + 4] & 16777215;
                                if ((c & 4) == 0) rgb[x + 5] = rgb[x + 5] & 16777215;
                                if ((c & 2) == 0) rgb[x + 6] = rgb[x + 6] & 16777215;
                                if ((c & 1) == 0) rgb[x + 7] = rgb[x + 7] & 16777215;
                            }
                        }
                    }

                    maskBuffered.setPixels(rgb, 0, width, 0, aa, width, 1);
                }
                maskSource.release();

                // Once its pixels are copied, the unmasked image is recycled, and only the masked
                // Bitmap is left in the result.
                async.recycle();
                async = null;

                async = new EncodedImage(maskBuffered, Bitmap.CompressFormat.PNG, 100, width, height, returnWidth, returnHeight, true);

            } catch (IllegalArgumentException | Error e) {
            }

        }
        return async;
    }

    /**
     * Renders a ScanlineSource, which delivers each sub-scanline as start/end runs of covered
     * pixels. It adds up the covered pixels of every sub-scanline that falls into one output row,
     * so each output pixel gets a coverage value from 0 to 255. With handleTransparency the
     * coverage becomes the alpha of the transparent colour; otherwise it becomes a grey between
     * white and black. ScanConverter sets the output size, the number of passes per row and the
     * scale.
     */
    private EncodedImage decodeInterlaced(final Callback6 progressCallback, final int dpiX, final int dpiY, final boolean handleTransparency, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        int lastProgress = 0;
        EncodedImage async = null;

        boolean isInverted = invertAlpha;
        // Without transparency, the inversion flag depends on whether the first lookup entry is
        // non-zero. With transparency, or with no pixelFormat, invertAlpha is used.
        if (!handleTransparency && pixelFormat != null) {
            isInverted = pixelFormat.lookup[0][0] != 0;
        }
        final ScanlineSource scanSource = (ScanlineSource) source;
        try {
            scanSource.reset();
            final ScanConverter converter = new ScanConverter(scanSource, width, height, dpiX, dpiY, isInverted);
            final int w = converter.outWidth;
            final int h = converter.outHeight;
            // passCount is the width ratio rounded up: width 1000 with an output width of 250
            // gives 4.
            passCount = (width + w - 1) / w;

            int alphaRgb = 0;
            if (handleTransparency) {
                // The three transparentColor entries are packed as RGB with alpha left at zero, so
                // [255, 0, 0] gives 0x00FF0000.
                alphaRgb = (transparentColor[0] << 16) + (transparentColor[1] << 8) + transparentColor[2];
            }

            final int[] coverage = new int[w];
            final int[] pixels = new int[w];
            final int[] emptyRow = new int[w];
            // Rows with no runs are drawn from defaultRow: the transparent colour with zero alpha,
            // or -1, which is opaque white.
            final int[] defaultRow = new int[w];
            if (handleTransparency) {
                Arrays.fill(defaultRow, alphaRgb);
            } else {
                Arrays.fill(defaultRow, -1);
            }

            Bitmap img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            for (int y = 0; y < h; y++) {
                // coverage is cleared before every output row, because the loops below only add to
                // it.
                System.arraycopy(emptyRow, 0, coverage, 0, w);
                boolean isEmpty = true;
                int runEnd = 0;

                //add up the runs of all sub-scanlines falling into this row
                for (int pass = 0; pass < converter.passes; pass++) {
                    // No more runs are read once converter.line reaches lineCount. Runs come in
                    // start/end pairs from firstRun up to runEnd.
                    if (converter.line < converter.lineCount) {
                        runEnd = converter.runReader.readRuns(converter.runs);
                        // A row counts as non-empty as soon as one sub-scanline holds at least one
                        // start/end pair.
                        if (converter.firstRun < runEnd - 1) {
                            isEmpty = false;
                        }
                    }
                    int run = converter.firstRun;
                    // The amount added per covered source pixel keeps a fully covered cell below
                    // 256. Scale 1 sets 255 directly. Scale 2 adds 127 (two pixels give 254), or
                    // 63 with several passes (2 x 2 pixels give 252). Scale 3 adds 28 (3 x 3
                    // pixels give 252), and scale 4 adds 15 (4 x 4 pixels give 240).
                    if (converter.scale == 1) {
                        for (; run < runEnd - 1; run += 2) {
                            int x = converter.runs[run];
                            final short end = converter.runs[run + 1];
                            // Source pixel x lands in output column x / scale; with scale 1 the
                            // column is x itself.
                            for (; x < end; x++) {
                                coverage[x] = 255;
                            }
                        }
                    } else if (converter.scale == 2) {
                        if (converter.passes == 1) {
                            for (; run < runEnd - 1; run += 2) {
                                int x = converter.runs[run];
                                final short end = converter.runs[run + 1];
                                for (; x < end; x++) {
                                    coverage[x / 2] += 127;
                                }
                            }
                        } else {
                            for (; run < runEnd - 1; run += 2) {
                                int x = converter.runs[run];
                                final short end = converter.runs[run + 1];
                                for (; x < end; x++) {
                                    coverage[x / 2] += 63;
                                }
                            }
                        }
                    } else if (converter.scale == 3) {
                        for (; run < runEnd - 1; run += 2) {
                            int x = converter.runs[run];
                            final short end = converter.runs[run + 1];
                            for (; x < end; x++) {
                                coverage[x / 3] += 28;
                            }
                        }
                    } else if (converter.scale == 4) {
                        for (; run < runEnd - 1; run += 2) {
                            int x = converter.runs[run];
                            final short end = converter.runs[run + 1];
                            for (; x < end; x++) {
                                coverage[x / 4] += 15;
                            }
                        }
                    } else if (converter.scale == 8) {
                        for (; run < runEnd - 1; run += 2) {
                            int x = converter.runs[run];
                            final short end = converter.runs[run + 1];
                            // For scale 8 the first seven passes add 4 and the eighth adds 3, so
                            // eight rows of eight covered pixels sum to 7 x 8 x 4 + 8 x 3 = 248.
                            if (pass < 7) {
                                for (; x < end; x++) {
                                    coverage[x / 8] += 4;
                                }
                            } else {
                                for (; x < end; x++) {
                                    coverage[x / 8] += 3;
                                }
                            }
                        }
                    }
                    // line advances once per pass whether or not runs were read, so it counts
                    // sub-scanlines consumed.
                    converter.line++;
                }

                if (!isEmpty) {
                    System.arraycopy(defaultRow, 0, pixels, 0, w);
                    if (handleTransparency) {// add alpha
                        for (int x = 0; x < w; x++) {
                            final int c = coverage[x];
                            if (c != 0) {
                                // Multiplying by 16777216 moves the coverage into the alpha byte:
                                // coverage 252 over the colour 0xFF0000 gives 0xFCFF0000.
                                pixels[x] = c * 16777216 | pixels[x];
                            }
                        }
                    } else {
                        for (int x = 0; x < w; x++) {
                            final int c = coverage[x];
                            if (c != 0) {
                                // 65793 is 0x010101, so c * 65793 repeats c in all three channels
                                // with alpha zero. The bitwise NOT then gives alpha 255 and
                                // channels of 255 - c: coverage 255 gives opaque black, and 127
                                // gives grey 128.
                                pixels[x] = ~(c * 65793);
                            }
                        }
                    }
                    img.setPixels(pixels, 0, w, 0, y, w, 1);
                } else {
                    img.setPixels(defaultRow, 0, w, 0, y, w, 1);
                }

                //allow user to escape
                if (y % 8 == 0) {
                    lastProgress = reportProgress(progressCallback, y, h, lastProgress, progressStart, progressLength);
                    if (progressCallback != null && progressCallback.isReady()) {
                        img.recycle();
                        img = null;
                        break;
                    }
                }
            }

            if (img != null) {
                // The size hints shrink by the width ratio: returnWidth 10 over passCount 4 rounds
                // up to 3, and returnHeight 3 over 4 is 0, which is raised to 1.
                final int returnWidth2 = (int) Math.ceil((float) returnWidth / passCount);
                final int returnHeight2 = Math.max(returnHeight / passCount, 1);
                return new EncodedImage(img, Bitmap.CompressFormat.PNG, 80, w, h, returnWidth2, returnHeight2, true);
            }
            return null;
        } catch (IllegalArgumentException | OutOfMemoryError e) {
        }
        return async;
    }

    /**
     * Lets a ProgressiveSource deliver a shrunken image of one byte per output pixel through
     * readDownsampled, then turns each byte into an ARGB pixel. Zero bytes keep a default colour,
     * and the other bytes become alpha, an inverted grey or a plain grey. The divisor is 2, 3 or
     * 4, chosen from width relative to dpiX, and raised while the output would exceed 2,500,000
     * pixels.
     */
    private EncodedImage decodeDownsampled(Callback6 progressCallback, int dpiX, boolean handleTranparency, int returnWidth, int returnHeight, final int progressStart, final int progressLength) {
        int lastGoodValue = 0;

        ProgressiveSource dnsmp = (ProgressiveSource) source;
        try {
            // Larger values of width * 300 / dpiX pick a larger divisor. Width 600 at dpiX 720
            // gives 250, which is above 210, so the divisor is 3.
            final int halfInch = width * 300 / dpiX;

            int divisor = 2;
            if (halfInch > 320) divisor = 4;
            else if (halfInch > 210) divisor = 3;

            int w = 0, h = 0;
            boolean done = false;
            while (!done) {
                w = (width + (divisor - 1)) / divisor;
                h = (this.height + (divisor - 1)) / divisor;

                //use a bigger divisor if the image would get too large
                if (divisor < 4 && w * h > 2500000) {
                    divisor++;
                    continue;
                }
                done = true;
            }

            passCount = (width + w - 1) / w;

            final int alpha_rgb = handleTranparency ? (transparentColor[0] << 16) + (transparentColor[1] << 8) + transparentColor[2] : 0;

            boolean isInverted = true;
            // The inverted grey mapping is used unless the paint is indexed or solid and its first
            // lookup entry is non-zero.
            if (pixelFormat != null && ((pixelFormat.paint instanceof IndexedPaint) || (pixelFormat.paint instanceof SolidPaint)) && pixelFormat.lookup[0][0] != 0)
                isInverted = false;

            //allocate space to store and read data
            final byte[] data2 = new byte[w];
            final int[] pixels = new int[w];
            final int[] defaultRow = new int[w];
            // Zero bytes keep these defaults: the transparent colour with no alpha, opaque white
            // when inverted, or opaque black otherwise.
            if (handleTranparency) {
                Arrays.fill(defaultRow, alpha_rgb);
            } else if (isInverted) {
                Arrays.fill(defaultRow, 0xFFFFFFFF);
            } else {
                Arrays.fill(defaultRow, 0xFF000000);
            }
            // The buffer holds w * h pixels plus eight spare bytes. If readDownsampled returns -1,
            // the buffer is dropped.
            byte[] data = new byte[w * h + 8];
            if (dnsmp.readDownsampled(data, width, this.height, divisor, progressCallback, progressStart, progressLength) == -1) data = null;

            Bitmap img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            for (int y = 0; y < h; y++) {
                System.arraycopy(data, y * w, data2, 0, w);
                System.arraycopy(defaultRow, 0, pixels, 0, w);
                if (handleTranparency) {// add alpha
                    for (int x = 0; x < w; x++) {
                        if (data2[x] != 0) {
                            // A byte times 16777216 keeps only its low eight bits in the alpha
                            // byte, so the signed value -1 gives alpha 0xFF, just as 255 would.
                            pixels[x] = data2[x] * 16777216 | pixels[x];
                        }
                    }
                } else if (isInverted) {
                    int c;
                    for (int x = 0; x < w; x++) {
                        c = data2[x];
                        if (c != 0) {
                            // Masking with 255 turns the signed byte back into 0 to 255 before it
                            // is spread over three channels. In the inverted case c = 255 gives
                            // opaque black; in the plain case it gives opaque white.
                            c &= 255;
                            pixels[x] = ~(c << 16 | c << 8 | c);
                        }
                    }
                } else {
                    int c;
                    for (int x = 0; x < w; x++) {
                        c = data2[x];
                        if (c != 0) {
                            c &= 255;
                            pixels[x] = 0xff000000 | (c << 16 | c << 8 | c);
                        }
                    }
                }

                img.setPixels(pixels, 0, w, 0, y, w, 1);

                //allow user to escape
                if (y % 8 == 0) {
                    //see if user wants to cancel
                    lastGoodValue = reportProgress(progressCallback, y, h, lastGoodValue, progressStart, progressLength);
                    if (progressCallback != null && progressCallback.isReady()) {
                        img.recycle();
                        img = null;
                        break;
                    }
                }
            }

            if (img != null) {
                final int returnWidth2 = (int) Math.ceil((float) returnWidth / passCount);
                final int returnHeight2 = Math.max(returnHeight / passCount, 1);

                return new EncodedImage(img, Bitmap.CompressFormat.PNG, 80, w, h, returnWidth2, returnHeight2, true);
            }
        } catch (final IllegalArgumentException egArg) {
        }

        return null;
    }

    /**
     * Adds one row of one-bit pixels into a byte array of coverage cells, each bpc pixels wide, so
     * calling it for bpc consecutive rows sums a bpc x bpc block. Set bits add to the destination
     * rather than overwrite it, and a zero source byte only advances the destination offset. Only
     * bpc 2, 3 and 4 do anything. The source is read from dataSourceOffset for (width + 7) / 8
     * bytes.
     */
    public static void unpackBits(final byte[] data, int dataSourceOffset, final int width, final byte[] dataDestination, int dataDestinationOffset, final int bpc) {

        int a;
        int c, lastRow;
        final int bytes = (width + 7) / 8;

        // For cells of 2, each byte covers four cells. The first bit of a pair adds 64 and the
        // second adds 63, so a full cell over two rows sums to 2 x 127 = 254.
        if (bpc == 2) {
            for (a = 0; a < bytes; a++) {
                c = data[a + dataSourceOffset];
                if (c == 0) dataDestinationOffset += 4;
                else {
                    lastRow = dataDestinationOffset++;
                    if ((c & 128) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 64);
                    if ((c & 64) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 63);
                    }

                    lastRow = dataDestinationOffset++;
                    if ((c & 32) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 64);
                    if ((c & 16) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 63);
                    }

                    lastRow = dataDestinationOffset++;
                    if ((c & 8) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 64);
                    if ((c & 4) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 63);
                    }

                    lastRow = dataDestinationOffset++;
                    if ((c & 2) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 64);
                    if ((c & 1) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 63);
                    }
                }
            }
        } else if (bpc == 3) {
            // For cells of 3, eight bits never line up with cell edges, so a cycles through 0, 1,
            // 2 over each group of three bytes, which together hold exactly eight cells. The
            // offset advances after the bit that closes a cell: at phase 0 after the third and
            // sixth bits, at phase 1 after the first, fourth and seventh, and at phase 2 after the
            // second, fifth and eighth.
            a = 0;
            for (int y = 0; y < bytes; y++) {
                c = data[y + dataSourceOffset];

                if (c == 0) {
                    // A zero byte skips as many cells as it would have closed: 2 at phase 0 and 3
                    // otherwise, keeping 2 + 3 + 3 = 8 cells per three bytes.
                    if (a == 0) dataDestinationOffset += 2;
                    else dataDestinationOffset += 3;
                } else {
                    // Each set bit adds 28, so a full 3 x 3 cell over three rows reaches 9 x 28 =
                    // 252.
                    if ((c & 128) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 1) dataDestinationOffset++;

                    if ((c & 64) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 2) dataDestinationOffset++;

                    if ((c & 32) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 0) dataDestinationOffset++;

                    if ((c & 16) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 1) dataDestinationOffset++;

                    if ((c & 8) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 2) dataDestinationOffset++;

                    if ((c & 4) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 0) dataDestinationOffset++;

                    if ((c & 2) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 1) dataDestinationOffset++;

                    if ((c & 1) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 28);
                    if (a == 2) dataDestinationOffset++;
                }
                a++;
                if (a == 3) a = 0;
            }
        } else if (bpc == 4) {
            // For cells of 4, each byte covers two cells. Three bits add 16 and the fourth adds
            // 15, so four full rows sum to 4 x 63 = 252.
            for (a = 0; a < bytes; a++) {
                c = data[a + dataSourceOffset];
                if (c == 0) dataDestinationOffset += 2;
                else {
                    if ((c & 128) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 16);
                    if ((c & 64) != 0) {
                        dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 16);
                    }
                    if ((c & 32) != 0) dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 16);
                    if ((c & 16) != 0) {
                        dataDestination[dataDestinationOffset] = (byte) (dataDestination[dataDestinationOffset] + 15);
                    }

                    lastRow = ++dataDestinationOffset;
                    if ((c & 8) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 16);
                    if ((c & 4) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 16);
                    }
                    if ((c & 2) != 0) dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 16);
                    if ((c & 1) != 0) {
                        dataDestination[lastRow] = (byte) (dataDestination[lastRow] + 15);
                    }

                    // This second increment moves past the second cell, so each non-zero byte
                    // advances by two, the same as the zero-byte case.
                    ++dataDestinationOffset;
                }
            }
        }
    }

    /**
     * decode CMYK images stored with a predictor
     */
    private EncodedImage decodeIndexedPixels(Callback6 progressCallback, int returnWidth, int returnHeight, final int progressStart, final int progressLength) {
        //values carried over between rows in the odd width 1 bit case
        int c0 = 0, m0 = 0, y0 = 0, k0 = 0;
        // Returns a four-component image as an RGB Bitmap subsampled by maxSize, the larger of
        // returnWidth and returnHeight: only every maxSize-th row and column are kept. Each CMYK
        // sample becomes red = 255 - C - K (and likewise for green and blue), clipped at zero.
        // Format below 2 is raw samples; format 2 holds differences from the previous pixel; other
        // formats carry a filter byte per row, with each sample stored relative to the one before.
        // Progress is measured over source rows.
        int lastProgress = 0;

        final int bits = pixelFormat.bitsPerComponent;
        final int samplesPerPixel = pixelFormat.colorType;
        EncodedImage async = null;
        PngDecoderSource pngDecoder = (PngDecoderSource) source;
        final int columns = pngDecoder.columns;
        // colsize is the byte length of one unfiltered source row: 8-bit samples at width 10 give
        // (8 x 40 + 7) / 8 = 40 bytes.
        final int colsize = (bits * (width * samplesPerPixel) + 7) / 8;

        try {
            // Formats from 10 upward take their sample depth from the decoder's bitDepth; lower
            // formats use 8.
            final int bitsPerPixel = pngDecoder.format >= 10 ? pngDecoder.bitDepth : 8;

            // With 5 columns, rowLength is 3 + 1 = 4 and scaledColsize is (5 x 1 + 1) / 2 = 3 for
            // one-bit samples. The odd-width one-bit branch reads rows of exactly rowLength bytes.
            final int scaledColsize = (columns * bitsPerPixel + 1) / 2;
            //also has predictor byte
            final int rowLength = (columns + 1) / 2 + 1;

            pngDecoder.reset();

            // maxSize is both the row step and the column step: width 100 with maxSize 3 keeps 34
            // columns.
            final int maxSize = Math.max(returnWidth, returnHeight);

            final int w = (width + (maxSize - 1)) / maxSize;
            final int h = (height + (maxSize - 1)) / maxSize;

            final int[] pixelData = new int[w];

            int minC, maxC, minM, maxM, minY, maxY, minK, maxK;
            Bitmap img;

            //get alpha colour values
            if (transparentColor == null) {
                img = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                minC = 0;
                maxC = 0;
                minM = 0;
                maxM = 0;
                minY = 0;
                maxY = 0;
                minK = 0;
                maxK = 0;
            } else {
                img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                minC = transparentColor[0];
                maxC = transparentColor[1];
                minM = transparentColor[2];
                maxM = transparentColor[3];
                minY = transparentColor[4];
                maxY = transparentColor[5];
                minK = transparentColor[6];
                maxK = transparentColor[7];
            }
            final byte[] type = new byte[colsize + 16];
            int newY = 0;
            // count1 is the number of bytes skipped between kept pixels: maxSize 3 skips two
            // pixels, which is 8 bytes.
            final int count1 = samplesPerPixel * (maxSize - 1);
            // rowPtr starts at rowLength, so the first access in the odd one-bit branch reads a
            // new row.
            int rowPtr = rowLength;

            for (int y = 0; y < height; y++) {
                int x1 = 0;
                Arrays.fill(pixelData, 0);

                if (transparentColor == null) {

                    // Every source row is read, kept or not, so the stream stays aligned; only
                    // rows where y is a multiple of maxSize are converted.
                    if (pngDecoder.format < 2) {
                        pngDecoder.readRow(type, 0, colsize);

                        if (y % maxSize == 0) {
                            int ptr = 0;
                            for (int x = 0; x < w; x++) {
                                final int cyan = type[ptr++] & 255;
                                final int magenta = type[ptr++] & 255;
                                final int yellow = type[ptr++] & 255;
                                final int black = type[ptr++] & 255;

                                //convert CMYK to RGB
                                int rgb = 0xff000000;
                                // A channel is added to the opaque base only when it is positive,
                                // which clips it at zero. Cyan 100 with black 50 gives red 105
                                // (0x69), while cyan 200 with black 100 leaves red at 0.
                                int value = 255 - cyan - black;
                                if (value > 0) rgb += value << 16;
                                value = 255 - magenta - black;
                                if (value > 0) rgb += value << 8;
                                value = 255 - yellow - black;
                                if (value > 0) rgb += value;

                                pixelData[x1++] = rgb;
                                ptr += count1;
                            }
                        }

                    } else if (pngDecoder.format == 2) { //tiff delta

                        pngDecoder.readRow(type, 0, colsize);

                        if (y % maxSize == 0) {
                            int k = 0, m = 0, yel = 0, c = 0;
                            int ptr = 0;
                            int limit = 0;
                            for (int x = 0; x < w; x++) {

                                // The while loop adds the differences of every pixel from ptr up
                                // to limit, so skipped pixels still move the running sums. With
                                // count1 8, limit is 12 after the first pixel, and the pixels at
                                // bytes 4, 8 and 12 are summed; the last of these is the one kept.
                                while (ptr <= limit) {
                                    //calculate actual pixel values for TIFF predictor
                                    c += type[ptr++];
                                    m += type[ptr++];
                                    yel += type[ptr++];
                                    k += type[ptr++];
                                }

                                // The sums are masked to 0 to 255 only when used, so wrap-around
                                // in the running totals matches byte arithmetic.
                                final int black = k & 255;
                                int rgb = 0xff000000;
                                int value = 255 - (c & 255) - black;
                                if (value > 0) rgb += value << 16;
                                value = 255 - (m & 255) - black;
                                if (value > 0) rgb += value << 8;
                                value = 255 - (yel & 255) - black;
                                if (value > 0) rgb += value;

                                pixelData[x1++] = rgb;
                                limit = ptr + count1;
                            }
                        }

                    } else {

                        int readLength = colsize + 1;
                        if (bitsPerPixel == 4) readLength = colsize + 2;
                        else if (bitsPerPixel == 1) readLength = ((columns * 4 + 7) / 8 + 1) * 8;

                        // With one-bit samples and an odd column count, pixels cross row ends.
                        // This branch therefore reads rows of rowLength bytes on demand and
                        // carries c0, m0, y0 and k0 across rows and across passes of the y loop.
                        if (bitsPerPixel == 1 && columns % 2 == 1) {
                            final boolean keepLine = y % maxSize == 0;
                            int limit = rowPtr;

                            for (int x = 0; x < w; x++) {

                                while (rowPtr <= limit) {

                                    //read new row when the end is reached
                                    int next;
                                    // At a row end a new row is read, and its first sample after
                                    // the filter byte (type[1]) is taken as it stands. limit moves
                                    // back by rowLength - 1 so that it points into the new row.
                                    // Inside a row each component is its byte plus the previous
                                    // component, and cyan builds on the previous black.
                                    if (rowPtr == rowLength) {
                                        pngDecoder.readRow(type, 0, rowLength);
                                        limit -= rowLength - 1;
                                        c0 = type[1];
                                        next = 2;
                                    } else {
                                        c0 = type[rowPtr] + k0;
                                        next = rowPtr + 1;
                                    }

                                    if (next == rowLength) {
                                        pngDecoder.readRow(type, 0, rowLength);
                                        limit -= rowLength - 1;
                                        m0 = type[1];
                                        next = 2;
                                    } else {
                                        m0 = type[next] + c0;
                                        next++;
                                    }

                                    if (next == rowLength) {
                                        pngDecoder.readRow(type, 0, rowLength);
                                        limit -= rowLength - 1;
                                        y0 = type[1];
                                        next = 2;
                                    } else {
                                        y0 = type[next] + m0;
                                        next++;
                                    }

                                    if (next == rowLength) {
                                        pngDecoder.readRow(type, 0, rowLength);
                                        limit -= rowLength - 1;
                                        k0 = type[1];
                                        rowPtr = 2;
                                        continue;
                                    }
                                    k0 = type[next] + y0;
                                    rowPtr = next + 1;
                                }
                                // Rows that are not kept still consume their samples, so the
                                // carried values and rowPtr stay in step.
                                if (keepLine) {
                                    final int black = k0 & 255;
                                    int rgb = 0xff000000;
                                    int value = 255 - (c0 & 255) - black;
                                    if (value > 0) rgb += value << 16;
                                    value = 255 - (m0 & 255) - black;
                                    if (value > 0) rgb += value << 8;
                                    value = 255 - (y0 & 255) - black;
                                    pixelData[x1++] = value > 0 ? rgb + value : rgb;
                                }

                                limit = rowPtr + count1;
                            }

                        } else {
                            pngDecoder.readRow(type, 0, readLength);

                            if (y % maxSize == 0) {
                                int k = 0, m = 0, c = 0, yel = 0;
                                // ptr starts at 1 to skip the row's leading filter byte.
                                // nextFilter marks where the next filter byte sits, every
                                // scaledColsize + 1 bytes.
                                int ptr = 1;
                                int nextFilter = scaledColsize + 1;
                                int limit = 1;
                                for (int x = 0; x < w; x++) {

                                    // Eight-bit rows hold plain differences per component, which
                                    // are summed the same way as in format 2.
                                    if (bitsPerPixel == 8) {
                                        while (ptr <= limit) {

                                            //calculate actual pixel values for PNG predictor
                                            c += type[ptr++];
                                            m += type[ptr++];
                                            yel += type[ptr++];
                                            k += type[ptr++];
                                        }
                                    } else if (bitsPerPixel == 4) {

                                        // Four-bit rows restart yellow and black at each filter
                                        // byte, and cyan and magenta build on the previous yellow
                                        // and black. When a filter byte falls in the middle of a
                                        // pixel, the next two bytes are taken as yellow and black
                                        // directly.
                                        while (ptr <= limit) {
                                            //skip the filter byte at the start of each row
                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                k = 0;
                                                yel = 0;
                                            }

                                            c = type[ptr++] + yel;
                                            m = type[ptr++] + k;

                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                yel = type[ptr++];
                                                k = type[ptr++];
                                                continue;
                                            }
                                            yel = type[ptr++] + c;
                                            k = type[ptr++] + m;
                                        }
                                    } else { //1 bit

                                        // One-bit rows check for a filter byte before every
                                        // component. At a filter byte the component is taken as it
                                        // stands; otherwise it is its byte plus the component
                                        // before it.
                                        while (ptr <= limit) {

                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                c = type[ptr++];
                                            } else {
                                                c = k + type[ptr++];
                                            }

                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                m = type[ptr++];
                                            } else {
                                                m = type[ptr++] + c;
                                            }

                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                yel = type[ptr++];
                                            } else {
                                                yel = type[ptr++] + m;
                                            }

                                            if (ptr == nextFilter) {
                                                ptr++;
                                                nextFilter = ptr + scaledColsize;
                                                k = type[ptr++];
                                            } else {
                                                k = type[ptr++] + yel;
                                            }
                                        }
                                    }

                                    //convert CMYK to RGB
                                    final int black = k & 255;
                                    int rgb = 0xff000000;
                                    int value = 255 - (c & 255) - black;
                                    if (value > 0) rgb += value << 16;
                                    value = 255 - (m & 255) - black;
                                    if (value > 0) rgb += value << 8;
                                    value = 255 - (yel & 255) - black;
                                    if (value > 0) rgb += value;

                                    pixelData[x1++] = rgb;
                                    // limit moves count1 bytes past the current position, so the
                                    // next pass consumes the skipped pixels before reaching the
                                    // kept one.
                                    limit = ptr + count1;
                                }
                            }

                        }
                    }
                } else if (pngDecoder.format < 2) { //with alpha

                    // With a colour key, only formats below 2 and format 2 are converted.
                    pngDecoder.readRow(type, 0, colsize);

                    if (y % maxSize == 0) {
                        int ptr = 0;
                        for (int x = 0; x < w; x++) {

                            final int cyan = type[ptr++] & 255;
                            final int magenta = type[ptr++] & 255;
                            final int yellow = type[ptr++] & 255;
                            final int black = type[ptr++] & 255;

                            //convert CMYK to RGB
                            int rgb = 0xff000000;
                            int value = 255 - cyan - black;
                            if (value > 0) rgb += value << 16;
                            value = 255 - magenta - black;
                            if (value > 0) rgb += value << 8;
                            value = 255 - yellow - black;
                            if (value > 0) rgb += value;

                            // A pixel whose four samples all fall inside their min/max ranges
                            // loses its alpha. With ranges [0, 10] for every ink, C 5, M 0, Y 3, K
                            // 10 becomes transparent, while K 11 stays opaque.
                            if (cyan >= minC && cyan <= maxC && magenta >= minM && magenta <= maxM
                                    && yellow >= minY && yellow <= maxY && black >= minK && black <= maxK)
                                rgb = rgb & 16777215;
                            pixelData[x1++] = rgb;

                            ptr += count1;
                        }
                    }

                } else if (pngDecoder.format == 2) { //tiff delta

                    pngDecoder.readRow(type, 0, colsize);

                    if (y % maxSize == 0) {
                        int k = 0, m = 0, yel = 0, c = 0;
                        int ptr = 0;
                        int limit = 0;
                        for (int x = 0; x < w; x++) {

                            while (ptr <= limit) {
                                //calculate actual pixel values for TIFF predictor
                                c += type[ptr++];
                                m += type[ptr++];
                                yel += type[ptr++];
                                k += type[ptr++];
                            }

                            // The running sums are masked to 0 to 255 before both the colour
                            // conversion and the range test.
                            final int cyan = c & 255;
                            final int magenta = m & 255;
                            final int yellow = yel & 255;
                            final int black = k & 255;

                            int rgb = 0xff000000;
                            int value = 255 - cyan - black;
                            if (value > 0) rgb += value << 16;
                            value = 255 - magenta - black;
                            if (value > 0) rgb += value << 8;
                            value = 255 - yellow - black;
                            if (value > 0) rgb += value;

                            if (cyan >= minC && cyan <= maxC && magenta >= minM && magenta <= maxM
                                    && yellow >= minY && yellow <= maxY && black >= minK && black <= maxK)
                                rgb = rgb & 16777215;

                            pixelData[x1++] = rgb;
                            limit = ptr + count1;
                        }
                    }
                }

                // Kept rows are written to consecutive output rows, so newY counts how many have
                // been stored.
                if (y % maxSize == 0) {
                    img.setPixels(pixelData, 0, w, 0, newY, w, 1);
                    newY++;
                }

                //allow user to escape
                if (y % 8 == 0) {
                    // Cancellation is checked every eighth source row, with progress measured
                    // against the full source height.
                    lastProgress = reportProgress(progressCallback, y, height, lastProgress, progressStart, progressLength);

                    if (progressCallback != null && progressCallback.isReady()) {
                        img.recycle();
                        img = null;
                        break;
                    }
                }
            }

            pngDecoder.release();

            if (img != null) {
                // The size hints are divided by the same step: returnWidth 10 with maxSize 3 gives
                // 4, and returnHeight 2 gives 0, which is raised to 1.
                final int returnWidth2 = (int) Math.ceil((float) returnWidth / (float) maxSize);
                final int returnHeight2 = Math.max(returnHeight / maxSize, 1);

                return new EncodedImage(img, Bitmap.CompressFormat.PNG, 80, w, h, returnWidth2, returnHeight2, true);
            }
            return null;
        } catch (IllegalArgumentException | OutOfMemoryError e) {
        }
        return async;
    }

    /**
     * Handles images flagged as compressed, treating them as colour-keyed one-bit data. Scanline
     * and progressive sources go to the coverage renderers with transparency on. Other sources,
     * except OpaqueSource, are read as packed one-bit rows and written as a one-bit PNG whose
     * palette is built from the three transparentColor bytes. An OpaqueSource, or an array source
     * that is too short, gives null.
     */
    private EncodedImage decodeBufferedImage(final Callback6 progressCallback, final int dpiX, final int dpiY, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        EncodedImage async = null;
        try {

            if (source instanceof ScanlineSource) {
                async = decodeInterlaced(progressCallback, dpiX, dpiY, true, returnWidth, returnHeight, progressStart, progressLength);
            } else if (source instanceof ProgressiveSource) {

                async = decodeDownsampled(progressCallback, dpiX, true, returnWidth, returnHeight, progressStart, progressLength);

            } else {
                if (!(source instanceof OpaqueSource)) {

                    // Rows pack eight pixels per byte: width 10 and height 4 give 2 bytes per row
                    // and 8 bytes in total.
                    final int bytes = (width + 7) / 8;
                    final int len = bytes * height;

                    boolean isInverted = invertAlpha;
                    // These locals shadow the fields with the same values, so the code below reads
                    // them without this.
                    final int width = this.width, height = this.height;

                    byte[] img;

                    if (source instanceof PngBufferSource) {
                        PngBufferSource flatDecoder = (PngBufferSource) source;
                        flatDecoder.reset();

                        byte[] rgb = new byte[len];

                        flatDecoder.readInto(rgb, 0, len);
                        flatDecoder.release();

                        img = rgb;
                    } else if (source instanceof ProgressiveSource) {
                        ProgressiveSource dnsmp = (ProgressiveSource) source;
                        dnsmp.setCallback(progressCallback);

                        byte[] rgb = new byte[len];
                        img = rgb;

                        source.readInto(rgb, 0, len);

                        source.release();

                        isInverted = !isInverted;
                    } else if (source instanceof ArrayStreamSource) {
                        ArrayStreamSource dsA = (ArrayStreamSource) source;
                        dsA.reset();
                        img = dsA.getData();
                        dsA.release();
                        // An array-backed source shorter than the expected packed length is
                        // dropped, which gives a null result.
                        if (img.length < len) img = null;
                    } else {
                        // Any other source is copied one byte at a time: height rows of bytes
                        // bytes each.
                        source.reset();

                        final byte[] rgb = new byte[len];
                        int ptr = 0;
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < bytes; x++) {
                                rgb[ptr] = (byte) source.read();
                                ptr++;
                            }
                        }

                        source.release();
                        img = rgb;
                    }

                    if (img != null) {

                        final PngWriter png = new PngWriter(width, height, 1, 1);

                        final ByteArrayOutputStream buf = new ByteArrayOutputStream(1024);
                        final DataOutputStream out = new DataOutputStream(buf);
                        // The byte casts keep the low eight bits of each transparentColor entry
                        // for the palette handed to PngWriter, along with the inversion flag.
                        png.writeImage(out, img, len, false, new byte[]{(byte) transparentColor[0], (byte) transparentColor[1], (byte) transparentColor[2]}, true, isInverted);

                        img = buf.toByteArray();
                    }

                    if (img != null) {
                        return new EncodedImage(img, width, height, returnWidth, returnHeight, false);
                    }
                }
                async = null;
            }

        } catch (IllegalArgumentException | IOException | OutOfMemoryError im) {
        }

        return async;
    }

    /**
     * Decodes PngDecoderSource images. One-bit grey goes to decodePackedBits, four components go
     * to decodeIndexedPixels, and component counts other than 1 and 3 go to decodeBuffered. One
     * component at depth 8, 4 or 2 is looked up in a palette built from convert, and three
     * components at depth 8 are packed directly. Both keep every maxSize-th row and column. Any
     * other depth leaves img null and returns null.
     */
    private EncodedImage decodePaletted(Callback6 progressCallback, int dpiX, int dpiY, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        int lastGoodValue = 0;
        EncodedImage async = null;

        final int bits = pixelFormat.bitsPerComponent;
        final int samplesPerPixel = pixelFormat.colorType;

        if (bits == 1 && samplesPerPixel == 1) {
            async = decodePackedBits(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
        } else if (samplesPerPixel == 4) {
            async = decodeIndexedPixels(progressCallback, returnWidth, returnHeight, progressStart, progressLength);
        } else if (samplesPerPixel != 1 && samplesPerPixel != 3) {
            async = decodeBuffered(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
        } else {

            // bytes is the packed length of one row: width 10 with 3 samples of 8 bits gives 30,
            // and width 10 with 1 sample of 4 bits gives 5.
            final int bytes = (width * samplesPerPixel * bits + 7) / 8;
            int w = width, h = height;

            try {
                PngDecoderSource pdfImages = (PngDecoderSource) source;
                pdfImages.reset();

                Bitmap img = null;

                final int maxSize = Math.max(returnWidth, returnHeight);
                if (samplesPerPixel == 1) { //define the palette

                    // The palette covers every value the depth allows (1 << bits), or the indexed
                    // range instead. Entries hold RGB with alpha zero; the - 16777216 applied on
                    // lookup adds full alpha, so 0x00FF00 becomes 0xFF00FF00.
                    int ncol = 1 << bits;

                    if (pixelFormat.paint instanceof IndexedPaint) {
                        ncol = Math.abs((int) pixelFormat.indexRange[0]) + 1;
                    }

                    final int[] index = new int[ncol];
                    final byte[] Pixel = new byte[1];
                    for (int a2 = 0; a2 < ncol; a2++) {
                        Pixel[0] = (byte) a2;

                        final RgbColor c = pixelFormat.convert(Pixel);

                        final int rgb = ((ColorValue3.toComponent(c.red) & 255) << 16) + ((ColorValue3.toComponent(c.green) & 255) << 8);
                        index[a2] = (ColorValue3.toComponent(c.blue) & 255) + rgb;
                    }

                    if (bits == 8 || bits == 4 || bits == 2) {

                        w = (width + (maxSize - 1)) / maxSize;
                        h = (height + (maxSize - 1)) / maxSize;
                        final int[] pixelsPNG88Cache = new int[w];

                        img = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                        int newY = 0;
                        // One spare byte follows the row. count is the number of pixels skipped
                        // between kept pixels.
                        final byte[] data5 = new byte[bytes + 1];
                        //number of pixels skipped between two kept pixels
                        final int count = maxSize - 1;

                        for (int y = 0; y < height; y++) {
                            //read the line
                            pdfImages.readRow(data5, 0, bytes);

                            // Every row is read to keep the stream aligned, but only rows at
                            // multiples of maxSize are converted.
                            if (y % maxSize == 0) {
                                int xCache = 0;
                                int ptr = 0;
                                if (bits == 8) {
                                    if (pdfImages.format != 2) {
                                        for (int x = 0; x < w; x++) {
                                            pixelsPNG88Cache[xCache] = index[data5[ptr] & 255] - 16777216;
                                            // ptr jumps over the kept byte plus count skipped
                                            // bytes, so with maxSize 3 the kept pixels are at
                                            // bytes 0, 3 and 6.
                                            ptr = ptr + 1 + count;
                                            xCache++;
                                        }
                                    } else {//tiff delta
                                        // Format 2 stores each byte as a difference from the byte
                                        // before. The first kept value is raw, and each later one
                                        // adds every difference up to itself, so skipped pixels
                                        // still count. With count 2, the second kept pixel sums
                                        // bytes 1 to 3 onto byte 0.
                                        final byte first = data5[0];
                                        pixelsPNG88Cache[0] = index[first & 255] - 16777216;

                                        int value = first;
                                        int limit = count + 1;
                                        int p = 1;
                                        xCache = 1;
                                        for (int x = 1; x < w; x++) {
                                            for (; p <= limit; p++) {
                                                value += data5[p];
                                            }
                                            pixelsPNG88Cache[xCache] = index[value & 255] - 16777216;
                                            xCache++;
                                            limit = p + count;
                                        }
                                    }
                                } else if (bits == 4) {
                                    // highNibble tracks which half of the current byte holds the
                                    // next pixel, high half first. Skipping count pixels toggles
                                    // it count times and loads a new byte whenever it lands on a
                                    // high half. With count 2, the kept pixels are the high half
                                    // of byte 0 and the low half of byte 1.
                                    boolean highNibble = true;
                                    byte current = 0;
                                    for (int x = 0; x < w; x++) {

                                        if (highNibble) {
                                            current = data5[ptr];
                                            ptr++;
                                            pixelsPNG88Cache[xCache] = index[current >>> 4 & 15] - 16777216;
                                            xCache++;
                                            highNibble = false;
                                        } else {
                                            pixelsPNG88Cache[xCache] = index[current & 15] - 16777216;
                                            xCache++;
                                            highNibble = true;
                                        }

                                        int index2 = count;
                                        while (index2 > 0) {
                                            if (highNibble) {
                                                current = data5[ptr];
                                                ptr++;
                                            }
                                            index2--;
                                            highNibble = !highNibble;
                                        }

                                    }
                                } else if (bits == 2) {
                                    // position picks the two-bit field within the byte, highest
                                    // first; it wraps from 3 to 0 and loads a new byte on each
                                    // wrap. With count 1, the kept pixels are fields 0 and 2 of
                                    // each byte.
                                    int position = 0;
                                    byte current = 0;
                                    for (int x = 0; x < w; x++) {

                                        switch (position) {
                                            case 0:
                                                current = data5[ptr];
                                                ptr++;
                                                pixelsPNG88Cache[xCache] = index[current >>> 6 & 3] - 16777216;
                                                xCache++;
                                                position++;
                                                break;
                                            case 1:
                                                pixelsPNG88Cache[xCache] = index[current >>> 4 & 3] - 16777216;
                                                xCache++;
                                                position++;
                                                break;
                                            case 2:
                                                pixelsPNG88Cache[xCache] = index[current >>> 2 & 3] - 16777216;
                                                xCache++;
                                                position++;
                                                break;
                                            default:
                                                pixelsPNG88Cache[xCache] = index[current & 3] - 16777216;
                                                xCache++;
                                                position = 0;
                                                break;
                                        }

                                        int index2 = count;
                                        while (index2 > 0) {

                                            if (position == 0) {
                                                current = data5[ptr];
                                                ptr++;
                                            }

                                            index2--;

                                            position = position + 1 & 3;
                                        }

                                    }
                                }

                                img.setPixels(pixelsPNG88Cache, 0, w, 0, newY, w, 1);
                                newY++;
                            }

                            //allow user to escape
                            if (y % 8 == 0) {

                                lastGoodValue = reportProgress(progressCallback, y, height, lastGoodValue, progressStart, progressLength);

                                if (progressCallback != null && progressCallback.isReady()) {
                                    img.recycle();
                                    img = null;
                                    break;
                                }
                            }
                        }
                    }
                } else if (samplesPerPixel == 3 && bits == 8) {

                    w = (width + (maxSize - 1)) / maxSize;
                    h = (height + (maxSize - 1)) / maxSize;

                    final int[] pixelsPNG = new int[w];

                    //get alpha colour values
                    int minR, maxR, minG, maxG, minB, maxB;
                    // Six transparentColor entries give the min/max for red, green and blue.
                    // Without them the Bitmap is RGB_565.
                    if (transparentColor == null) {
                        img = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                        minR = 0;
                        maxR = 0;
                        minG = 0;
                        maxG = 0;
                        minB = 0;
                        maxB = 0;
                    } else {
                        img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

                        minR = transparentColor[0];
                        maxR = transparentColor[1];
                        minG = transparentColor[2];
                        maxG = transparentColor[3];
                        minB = transparentColor[4];
                        maxB = transparentColor[5];
                    }

                    //work out filter value
                    boolean doesPNGInvert = false;
                    Paint2 cs = pixelFormat.paint;
                    // A DeviceN paint driven by a TintFunction has its RGB values inverted in the
                    // unkeyed branches below.
                    if (cs instanceof DeviceNPaint && ((DeviceNPaint) cs).getFunction() instanceof TintFunction) {
                        doesPNGInvert = true;
                    }

                    final byte[] data5 = new byte[bytes];
                    int newY = 0;
                    // count is the number of bytes skipped between kept pixels: maxSize 2 skips
                    // one pixel, which is 3 bytes.
                    final int count = samplesPerPixel * (maxSize - 1);

                    for (int y = 0; y < height; y++) {
                        int xCache = 0;
                        Arrays.fill(pixelsPNG, 0);

                        pdfImages.readRow(data5, 0, bytes);

                        if (y % maxSize == 0) {

                            int ptr = 0;

                            if (transparentColor == null) {
                                if (pdfImages.format < 2) {

                                    for (int x = 0; x < w; x++) {
                                        // The shift happens before the mask, so the mask drops the
                                        // sign bits of a negative byte: byte -1 becomes 0xFF0000
                                        // in the red position.
                                        int rgb = data5[ptr++] << 16 & 16711680 | 0xff000000;
                                        rgb = rgb | data5[ptr++] << 8 & 65280;
                                        rgb = rgb | data5[ptr++] & 255;

                                        // XOR with 16777215 (0xFFFFFF) flips every colour bit and
                                        // leaves alpha alone, so 0xFF102030 becomes 0xFFEFDFCF.
                                        if (doesPNGInvert) //invert values for RGB images with "special Lut"
                                            rgb = rgb ^ 16777215;

                                        pixelsPNG[xCache] = rgb;

                                        ptr = ptr + count;
                                        xCache++;
                                    }
                                } else if (pdfImages.format == 2) {//tiff delta

                                    int r = 0, g = 0, b = 0;
                                    int p = 0;
                                    int limit = 0;

                                    for (int x = 0; x < w; x++) {

                                        // Running sums work as in the palette case, and each
                                        // channel is masked to a byte when packed.
                                        while (p <= limit) {
                                            r += data5[p++];
                                            g += data5[p++];
                                            b += data5[p++];
                                        }

                                        int rgb = 0xff000000 | r << 16 & 16711680 | g << 8 & 65280 | b & 255;

                                        if (doesPNGInvert) //invert values for RGB images with "special Lut"
                                            rgb = rgb ^ 16777215;

                                        pixelsPNG[xCache] = rgb;
                                        xCache++;
                                        limit = p + count;
                                    }
                                }
                            } else if (pdfImages.format < 2) {

                                for (int x = 0; x < w; x++) {
                                    final int r = data5[ptr++] & 255;
                                    final int g = data5[ptr++] & 255;
                                    final int b = data5[ptr++] & 255;
                                    // The comparisons use the unsigned values 0 to 255, so a key
                                    // range of 200 to 255 also matches bytes that are negative in
                                    // Java.
                                    int rgb = 0xff000000 | r << 16 & 16711680 | g << 8 & 65280 | b & 255;

                                    //set any that match alpha values to generate alpha
                                    if (r >= minR && r <= maxR && g >= minG && g <= maxG && b >= minB && b <= maxB)
                                        rgb = rgb & 16777215;

                                    pixelsPNG[xCache] = rgb;
                                    ptr = ptr + count;
                                    xCache++;
                                }

                            } else if (pdfImages.format == 2) {//tiff delta

                                int r = 0, g = 0, b = 0;
                                int p = 0;
                                int limit = 0;

                                for (int x = 0; x < w; x++) {

                                    while (p <= limit) {
                                        r += data5[p++];
                                        g += data5[p++];
                                        b += data5[p++];
                                    }

                                    int rgb = 0xff000000 | r << 16 & 16711680 | g << 8 & 65280 | b & 255;

                                    //set any that match alpha values to generate alpha
                                    if (r >= minR && r <= maxR && g >= minG && g <= maxG && b >= minB && b <= maxB)
                                        rgb = rgb & 16777215;

                                    pixelsPNG[xCache] = rgb;
                                    xCache++;
                                    limit = p + count;
                                }
                            }

                        }

                        if (y % maxSize == 0) {
                            img.setPixels(pixelsPNG, 0, w, 0, newY, w, 1);

                            newY++;
                        }

                        //allow user to escape
                        if (y % 8 == 0) {

                            lastGoodValue = reportProgress(progressCallback, y, height, lastGoodValue, progressStart, progressLength);

                            if (progressCallback != null && progressCallback.isReady()) {
                                img.recycle();
                                img = null;
                                break;
                            }
                        }
                    }
                }

                // The decoder is released whether or not the loop was cancelled, and a null img
                // gives a null result.
                pdfImages.release();

                if (img != null) {
                    final int returnWidth2 = (int) Math.ceil((float) returnWidth / (float) maxSize);
                    final int returnHeight2 = Math.max(returnHeight / maxSize, 1);

                    async = new EncodedImage(img, Bitmap.CompressFormat.PNG, 80, w, h, returnWidth2, returnHeight2, true);
                } else {
                    async = null;
                }
            } catch (IllegalArgumentException | OutOfMemoryError im) {
            }
        }
        return async;
    }

    /**
     * Reads the whole image into one byte array and writes it out as PNG with the image's own
     * depth and component count. Single-component images also get a palette built from convert,
     * and one-bit grey goes to decodePackedBits instead. Data over the size limit gives null
     * without reading, and a cancel releases the source and returns null.
     */
    private EncodedImage decodeBuffered(final Callback6 progressCallback, final int dpiX, final int dpiY, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        EncodedImage async = null;
        int lastGoodValue = 0;

        final int bits = pixelFormat.bitsPerComponent;
        final int samplesPerPixel = pixelFormat.colorType;

        if (bits == 1 && samplesPerPixel == 1) {
            async = decodePackedBits(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
        } else {

            int ptr = 0;
            final int bytes = (width * samplesPerPixel * bits + 7) / 8;
            final int len = bytes * height;
            // 6 * 1024 * 1024 is 6,291,456 bytes. An 8-bit RGB row of width 2000 is 6000 bytes, so
            // 1049 rows already exceed the limit.
            if (len > 6 * 1024 * 1024) return null;
            final int width = this.width;
            final int height = this.height;

            byte[] img = null;

            try {

                img = new byte[len];

                source.reset();

                for (int y = 0; y < height; y++) {

                    //read the bytes
                    for (int x = 0; x < bytes; x++) {
                        // read returns an int, and the cast keeps its low eight bits.
                        img[ptr] = (byte) source.read();
                        ptr++;
                    }

                    //see if user wants to cancel
                    if (y % 8 == 0) {
                        lastGoodValue = reportProgress(progressCallback, y, height, lastGoodValue, progressStart, progressLength);
                        if (progressCallback != null && progressCallback.isReady()) {
                            source.release();
                            img = null;
                            return null;
                        }
                    }
                }

                source.release();

            } catch (final OutOfMemoryError | IllegalArgumentException e) {
                img = null;
                async = null;
            }

            if (img != null) {
                try {
                    final PngWriter png = new PngWriter(width, height, bits, samplesPerPixel);
                    final ByteArrayOutputStream buf = new ByteArrayOutputStream(1024);
                    final DataOutputStream out = new DataOutputStream(buf);

                    byte[] index = null;
                    // The palette follows the same rule as encodeToBytes: 16 entries for 4 bits, 2
                    // for 1 bit, 256 otherwise, or the indexed range.
                    if (samplesPerPixel == 1) {
                        //create palette for color or greyscale
                        int ncol = 256;
                        if (bits == 4) ncol = 16;
                        else if (bits == 1) ncol = 2;

                        final Paint2 cs = pixelFormat.paint;
                        if (cs instanceof IndexedPaint)
                            ncol = Math.abs((int) pixelFormat.indexRange[0]) + 1;

                        index = new byte[ncol * 3];

                        ptr = 0;
                        final byte[] Pixel = new byte[1];
                        for (int a = 0; a < ncol; a++) {
                            Pixel[0] = (byte) a;

                            final RgbColor c = pixelFormat.convert(Pixel);

                            index[ptr++] = (byte) (ColorValue3.toComponent(c.red) & 255);
                            index[ptr++] = (byte) (ColorValue3.toComponent(c.green) & 255);
                            index[ptr++] = (byte) (ColorValue3.toComponent(c.blue) & 255);
                        }
                    }

                    png.writeImage(out, img, len, false, index, false, false);

                    img = buf.toByteArray();
                } catch (final OutOfMemoryError | IllegalArgumentException | IOException e) {
                    img = null;
                    async = null;
                }
            }

            if (img != null) {
                async = new EncodedImage(img, width, height, returnWidth, returnHeight, false);
            }
        }
        return async;
    }

    /**
     * Shrinks a one-bit image by summing ink bits over xDelta x yDelta cells into histogram and
     * mapping each sum through a 256-entry colour table; when xDelta is 1 it copies pixel for
     * pixel instead. The cell size depends on width relative to dpiX and is capped by
     * returnHeight. The table runs between the colours of samples 0 and 1, which are black and
     * white unless the paint is indexed.
     */
    private EncodedImage decodePackedBits(final Callback6 progressCallback, final int dpiX, final int dpiY, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        EncodedImage async = null;
        int lastGoodValue = 0;

        final int length = (width + 7) / 8;

        try {
            if (source instanceof ProgressiveSource) {
                ProgressiveSource dnsmp = (ProgressiveSource) source;
                // A ProgressiveSource receives the callback instead of being reset.
                dnsmp.setCallback(progressCallback);
            } else source.reset();

            // ratio2 picks the cell size, and scaling_factorx compares width per dpiX with height
            // per dpiY as a percentage. Width 200, height 100 and 300 dpi give ratio2 200 (so 2 x
            // 2 cells) and scaling_factorx 66 * 100 / 33 = 200.
            final int ratio2 = width * 300 / dpiX;
            final int ratio = height * 100 / dpiY;
            final int scaling_factorx = ratio > 0 ? width * 100 / dpiX * 100 / ratio : 100;

            int xDelta = 2;
            int yDelta = 2;

            if (ratio2 > 320) {
                xDelta = 4;
                yDelta = 4;
            } else if (ratio2 > 210) {
                xDelta = 3;
                yDelta = 3;
            }

            // When the width per dpi is more than 1.5 times the height per dpi, 2 x 1 cells are
            // used and rows are not merged; the example above, at 200, takes this path.
            if (xDelta == 2 && scaling_factorx > 150) yDelta = 1;

            // Both steps are capped at returnHeight, so a returnHeight of 1 forces the
            // pixel-for-pixel path.
            if (xDelta > returnHeight) xDelta = returnHeight;
            if (yDelta > returnHeight) yDelta = returnHeight;

            final int scaledWidth = (width + (xDelta - 1)) / xDelta;
            final int scaledHeight = (height + (yDelta - 1)) / yDelta;
            passCount = (width + scaledWidth - 1) / scaledWidth;

            // Seven spare entries take the writes made for a last packed byte that holds fewer
            // than eight real pixels.
            final int[] histogram = new int[scaledWidth + 7];
            //mask of the valid bits in the last byte of a row
            final byte last = (byte) (255 << ((width & 7) == 0 ? 0 : 8 - (width & 7)));
            final int[] pixelsRow = new int[scaledWidth + 7];
            Bitmap newImage = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.RGB_565);

            // A non-zero first decode entry flips which bit value counts as ink.
            boolean isInvertedBitmap = pixelFormat.decodeArray[0] != 0.0;

            int r0, g0, b0, r1, g1, b1;
            boolean isBlackWhite;
            // For an indexed paint, the colours of samples 0 and 1 set the two ends. The image
            // counts as black and white only when those colours are exactly opaque black and
            // opaque white, in either order.
            if (pixelFormat.paint instanceof IndexedPaint) {

                final byte[] t = {0};
                RgbColor c = pixelFormat.convert(t);

                r0 = ColorValue3.toComponent(c.red) & 255;
                g0 = ColorValue3.toComponent(c.green) & 255;
                b0 = ColorValue3.toComponent(c.blue) & 255;

                t[0] = 1;
                c = pixelFormat.convert(t);

                r1 = ColorValue3.toComponent(c.red) & 255;
                g1 = ColorValue3.toComponent(c.green) & 255;
                b1 = ColorValue3.toComponent(c.blue) & 255;

                final int start = -16777216 + (r0 << 16) + (g0 << 8) + b0;
                final int end = -16777216 + (r1 << 16) + (g1 << 8) + b1;

                isBlackWhite = (start == -16777216 && end == -1) || (start == -1 && end == -16777216);
            } else {
                isBlackWhite = true;
                r0 = 0;
                g0 = 0;
                b0 = 0;
                r1 = 255;
                g1 = 255;
                b1 = 255;
            }

            int lowR, lowG, lowB, highR, highG, highB;
            // For black and white images the darker colour becomes low, so the black-and-white
            // tables below map full coverage to the darker colour.
            if (isBlackWhite && (r1 < r0 || g1 < g0 || b1 < b0)) {//swap around
                lowR = r1;
                lowG = g1;
                lowB = b1;
                highR = r0;
                highG = g0;
                highB = b0;
            } else {
                lowR = r0;
                lowG = g0;
                lowB = b0;
                highR = r1;
                highG = g1;
                highB = b1;
            }
            final int indexedRangeR = highR - lowR;
            final int indexedRangeG = highG - lowG;
            final int indexedRangeB = highB - lowB;

            final int[] index = new int[256];

            if (yDelta == 1 && xDelta == 2) {
                // For 2 x 1 cells, one row gives sums from 0 to 127 (64 + 63). 0 maps to high and
                // 127 to low, in steps of about two table units per count.
                index[0] = highB + ((highG << 8) + ((highR << 16) - 16777216));
                for (int ii = 1; ii < 128; ii++) {
                    index[ii] = ((127 - ii) * 2 * indexedRangeR / 255 + lowR << 16) - 16777216
                            + ((127 - ii) * 2 * indexedRangeG / 255 + lowG << 8) + ((127 - ii) * 2 * indexedRangeB / 255 + lowB);
                }
            } else if (isBlackWhite) {
                // For black and white, the colour falls linearly from high at sum 0 toward low.
                // The full-cell sums 252 to 255 (9 x 28, 4 x 63 and 2 x 127) all give low.
                for (int ii = 0; ii < 252; ii++) {
                    index[ii] = ((255 - ii) * indexedRangeR / 255 + lowR << 16) - 16777216 + ((255 - ii) * indexedRangeG / 255 + lowG << 8)
                            + ((255 - ii) * indexedRangeB / 255 + lowB);
                }
                final int value = lowB + ((lowG << 8) + ((lowR << 16) - 16777216));
                index[255] = value;
                index[254] = value;
                index[253] = value;
                index[252] = value;
            } else {
                // For other two-colour indexed images, the colour rises from low at 0 toward high,
                // and the full-cell sums 252 to 255 give high.
                for (int ii = 0; ii < 252; ii++) {
                    index[ii] = (indexedRangeR * ii / 255 + lowR << 16) - 16777216 + (indexedRangeG * ii / 255 + lowG << 8)
                            + (indexedRangeB * ii / 255 + lowB);
                }
                final int value = highB + ((highG << 8) + ((highR << 16) - 16777216));
                index[255] = value;
                index[254] = value;
                index[253] = value;
                index[252] = value;
            }

            if (source instanceof ProgressiveSource) {
                // For a ProgressiveSource the flag is flipped once more, reversing which bit value
                // counts as ink.
                isInvertedBitmap = !isInvertedBitmap;
            }

            final byte[] romData = new byte[length];

            int scanLimit = height;
            // The loop runs to the next multiple of yDelta, so the last partial cell is still
            // written. Height 10 with yDelta 3 gives 12 passes, and the passes beyond height reuse
            // the last row read.
            if (height % yDelta != 0) scanLimit += yDelta - (height % yDelta);

            int currentRow = 0;
            for (int i = 0; i < scanLimit; i++) {
                if (i < height) {
                    source.readInto(romData, 0, length);

                    //pad last byte
                    if (last != 0) {
                        // When every valid bit of the last byte is clear, the padding bits are
                        // cleared too. With width 10, last is 0xC0, and a final byte of 0x3F
                        // becomes 0.
                        if ((romData[length - 1] & last) == 0) romData[length - 1] &= last;
                        else if ((romData[length - 1] & last) == ~last)
                            romData[length - 1] |= ~last;
                    }
                }

                int ptr = 0;
                if (xDelta == 1) {
                    // Every pixel starts opaque white (-1), and ink bits set it to opaque black
                    // (-16777216): set bits when inverted, clear bits otherwise.
                    Arrays.fill(pixelsRow, -1);
                    if (isInvertedBitmap) {

                        for (int n = 0; n < length; n++) {
                            final byte value = romData[n];

                            if (value != 0) {
                                if ((value & 128) != 0) pixelsRow[ptr] = -16777216;
                                if ((value & 64) != 0) pixelsRow[ptr + 1] = -16777216;
                                if ((value & 32) != 0) pixelsRow[ptr + 2] = -16777216;
                                if ((value & 16) != 0) pixelsRow[ptr + 3] = -16777216;
                                if ((value & 8) != 0) pixelsRow[ptr + 4] = -16777216;
                                if ((value & 4) != 0) pixelsRow[ptr + 5] = -16777216;
                                if ((value & 2) != 0) pixelsRow[ptr + 6] = -16777216;
                                if ((value & 1) != 0) pixelsRow[ptr + 7] = -16777216;
                            }

                            ptr = ptr + 8;
                        }

                    } else {

                        for (int n = 0; n < length; n++) {
                            final byte value = romData[n];

                            if (value != -1) {
                                if ((value & 128) == 0) pixelsRow[ptr] = -16777216;
                                if ((value & 64) == 0) pixelsRow[ptr + 1] = -16777216;
                                if ((value & 32) == 0) pixelsRow[ptr + 2] = -16777216;
                                if ((value & 16) == 0) pixelsRow[ptr + 3] = -16777216;
                                if ((value & 8) == 0) pixelsRow[ptr + 4] = -16777216;
                                if ((value & 4) == 0) pixelsRow[ptr + 5] = -16777216;
                                if ((value & 2) == 0) pixelsRow[ptr + 6] = -16777216;
                                if ((value & 1) == 0) pixelsRow[ptr + 7] = -16777216;
                            }

                            ptr = ptr + 8;
                        }
                    }

                    //use a map to convert
                    if (!isBlackWhite) for (int jj = 0; jj < scaledWidth; jj++) {
                        // For indexed colours the low byte picks the table entry: white (-1) gives
                        // 255 and so high, and black gives 0 and so low.
                        pixelsRow[jj] = index[pixelsRow[jj] & 255];
                    }

                    newImage.setPixels(pixelsRow, 0, scaledWidth, 0, currentRow, scaledWidth, 1);
                    currentRow++;
                } else {

                    if (xDelta == 2) {

                        if (isInvertedBitmap) {
                            int ptr2 = 0;
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];

                                if (value != 0) {

                                    // Inverted data counts set bits. Each pair of bits feeds one
                                    // cell, 64 for the first and 63 for the second, and a zero
                                    // byte skips four cells.
                                    if ((value & 128) != 0) histogram[ptr2] += 64;
                                    if ((value & 64) != 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 32) != 0) histogram[ptr2] += 64;
                                    if ((value & 16) != 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 8) != 0) histogram[ptr2] += 64;
                                    if ((value & 4) != 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 2) != 0) histogram[ptr2] += 64;
                                    if ((value & 1) != 0) histogram[ptr2] += 63;

                                    ptr2++;
                                } else {
                                    ptr2 += 4;
                                }
                            }
                        } else {
                            // Non-inverted data counts clear bits in the same pattern, and an
                            // all-ones byte skips four cells.
                            int ptr2 = 0;
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];

                                if (value != -1) {

                                    if ((value & 128) == 0) histogram[ptr2] += 64;
                                    if ((value & 64) == 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 32) == 0) histogram[ptr2] += 64;
                                    if ((value & 16) == 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 8) == 0) histogram[ptr2] += 64;
                                    if ((value & 4) == 0) histogram[ptr2] += 63;

                                    ptr2++;
                                    if ((value & 2) == 0) histogram[ptr2] += 64;
                                    if ((value & 1) == 0) histogram[ptr2] += 63;
                                    ptr2++;
                                } else {
                                    ptr2 += 4;
                                }
                            }
                        }

                    } else if (xDelta == 3) {

                        // rowCount is the byte's phase within each group of three, using the same
                        // cell-closing pattern as unpackBits with bpc 3; pointCount is the cell
                        // index.
                        int rowCount = 0;
                        int pointCount = 0;

                        if (isInvertedBitmap) {
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];

                                if (value != 0) {

                                    if ((value & 128) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 64) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;

                                    if ((value & 32) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 0) pointCount++;

                                    if ((value & 16) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 8) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;

                                    if ((value & 4) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 0) pointCount++;

                                    if ((value & 2) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 1) != 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;
                                } else if (rowCount == 0) {
                                    pointCount += 2;
                                } else {
                                    pointCount += 3;
                                }

                                rowCount++;
                                if (rowCount == 3) rowCount = 0;
                            }
                        } else {
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];
                                if (value != -1) {

                                    if ((value & 128) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 64) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;

                                    if ((value & 32) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 0) pointCount++;

                                    if ((value & 16) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 8) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;

                                    if ((value & 4) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 0) pointCount++;

                                    if ((value & 2) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 1) pointCount++;

                                    if ((value & 1) == 0) histogram[pointCount] += 28;
                                    if (rowCount == 2) pointCount++;
                                } else if (rowCount == 0) {
                                    pointCount += 2;
                                } else {
                                    pointCount += 3;
                                }

                                rowCount++;
                                if (rowCount == 3) rowCount = 0;
                            }
                        }

                    } else if (xDelta == 4) {

                        // Four-pixel cells fit two to a byte. Three bits add 16 and the fourth
                        // adds 15, so a full row adds 63 per cell and four rows add 252.
                        if (isInvertedBitmap) {
                            int ptr2 = 0;
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];

                                if (value != 0) {

                                    if ((value & 128) != 0) histogram[ptr2] += 16;
                                    if ((value & 64) != 0) histogram[ptr2] += 16;
                                    if ((value & 32) != 0) histogram[ptr2] += 16;
                                    if ((value & 16) != 0) histogram[ptr2] += 15;

                                    ptr2++;
                                    if ((value & 8) != 0) histogram[ptr2] += 16;
                                    if ((value & 4) != 0) histogram[ptr2] += 16;
                                    if ((value & 2) != 0) histogram[ptr2] += 16;
                                    if ((value & 1) != 0) histogram[ptr2] += 15;
                                    ptr2++;
                                } else {
                                    ptr2 += 2;
                                }
                            }

                        } else {
                            int ptr2 = 0;
                            for (int n = 0; n < length; n++) {

                                final byte value = romData[n];

                                if (value != -1) {

                                    if ((value & 128) == 0) histogram[ptr2] += 16;
                                    if ((value & 64) == 0) histogram[ptr2] += 16;
                                    if ((value & 32) == 0) histogram[ptr2] += 16;
                                    if ((value & 16) == 0) histogram[ptr2] += 15;

                                    ptr2++;
                                    if ((value & 8) == 0) histogram[ptr2] += 16;
                                    if ((value & 4) == 0) histogram[ptr2] += 16;
                                    if ((value & 2) == 0) histogram[ptr2] += 16;
                                    if ((value & 1) == 0) histogram[ptr2] += 15;
                                    ptr2++;
                                } else {
                                    ptr2 += 2;
                                }
                            }
                        }
                    }

                    //write out the row once all its source rows are added up
                    if (i % yDelta == yDelta - 1) {

                        // Each cell's sum picks its colour from the table, and histogram is then
                        // cleared for the next band of rows.
                        for (int ii = 0; ii < scaledWidth; ii++) {
                            pixelsRow[ii] = index[histogram[ii]];
                        }

                        newImage.setPixels(pixelsRow, 0, scaledWidth, 0, currentRow, scaledWidth, 1);
                        currentRow++;
                        Arrays.fill(histogram, 0);
                    }

                }

                //allow user to escape
                if (i % 8 == 0) {

                    lastGoodValue = reportProgress(progressCallback, i, height, lastGoodValue, progressStart, progressLength);

                    if (progressCallback != null && progressCallback.isReady()) {
                        newImage.recycle();
                        newImage = null;
                        break;
                    }
                }
            }

            source.release();

            if (newImage != null) {
                // returnWidth 9 with xDelta 2 gives 5, and returnHeight 1 gives 0, which is raised
                // to 1.
                final int returnWidth2 = (int) Math.ceil((float) returnWidth / (float) xDelta);
                final int returnHeight2 = Math.max(returnHeight / xDelta, 1);

                return new EncodedImage(newImage, Bitmap.CompressFormat.PNG, 80, scaledWidth, scaledHeight, returnWidth2, returnHeight2, true);
            }
            return null;
        } catch (IllegalArgumentException | OutOfMemoryError im) {
        }
        return async;
    }

    /**
     * Width of the cached image, or 0 when nothing is cached.
     */
    public final int getCachedWidth() {
        return (cached == null) ? 0 : cached.width;
    }

    /**
     * Bitmap held by the cached image, or null when nothing is cached. After recycleCache the same
     * reference is still returned.
     */
    public final Bitmap getCachedBitmap() {
        return (cached == null) ? null : cached.bitmap;
    }

    /**
     * Single entry point, where the first matching test wins. The compressed flag comes before the
     * mask, the mask before every source type, and ScanlineSource is tested before RowDecoder,
     * PngBufferSource, PngDecoderSource, ProgressiveSource and ImageDecoder2. An OpaqueSource that
     * reaches the end of the chain gets null. Any Exception or Error thrown below is swallowed, so
     * callers see only an image or null.
     */
    public final EncodedImage decode(final Callback6 progressCallback, final int dpiX, final int dpiY, final int returnWidth, final int returnHeight, final int progressStart, final int progressLength) {
        EncodedImage async = null;
        try {
            if (compressed) {
                async = decodeBufferedImage(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
            } else if (maskSource != null) {
                async = decodeWithMask(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart);
            } else if (source instanceof ScanlineSource) {
                async = decodeInterlaced(progressCallback, dpiX, dpiY, false, returnWidth, returnHeight, progressStart, progressLength);
            } else if (source instanceof RowDecoder) {
                async = decodeScanlines(progressCallback, returnWidth, returnHeight, progressStart, progressLength);
            } else if (source instanceof PngBufferSource && ((PngBufferSource) source).header != null && ((PngBufferSource) source).header.version >= 10
                    && pixelFormat.colorType <= 3 && pixelFormat.bitsPerComponent == ((PngBufferSource) source).header.bitDepth) {
                // A PngBufferSource whose header version is 10 or more, with at most three
                // components and a matching depth, is repackaged as PNG bytes without building a
                // Bitmap.
                async = encodeToBytes(returnWidth, returnHeight);
            } else if (source instanceof PngDecoderSource) {
                async = decodePaletted(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
            } else if (source instanceof ProgressiveSource) {
                async = decodeDownsampled(progressCallback, dpiX, false, returnWidth, returnHeight, progressStart, progressLength);
            } else if (source instanceof ImageDecoder2) {
                async = decodeLossyIndexed(progressCallback, returnWidth, returnHeight, progressStart, progressLength);
            } else if (!(source instanceof OpaqueSource)) {
                async = decodeBuffered(progressCallback, dpiX, dpiY, returnWidth, returnHeight, progressStart, progressLength);
            }
        } catch (final Exception | Error ee) {
        }
        return async;
    }

    /**
     * Recycles the cached image but keeps the reference, so the getters still read from it.
     */
    public final void recycleCache() {
        if (cached != null) cached.recycle();
    }

    /**
     * The previous image is recycled before it is replaced, so callers must not pass the image
     * that is already cached.
     */
    public final void setCached(EncodedImage image) {
        if (cached != null) cached.recycle();
        cached = image;
    }

    /**
     * Height comes from decodedHeight, while getCachedWidth reads width.
     */
    public final int getCachedHeight() {
        return (cached == null) ? 0 : cached.decodedHeight;
    }

    /**
     * Size as reported by the cached image's getDataSize, or 0 when nothing is cached.
     */
    public final int getCachedSize() {
        return (cached == null) ? 0 : cached.getDataSize();
    }

    /**
     * Drives an ImageDecoder2, which decodes rows itself: startDecode takes a scale and returns
     * the divisor actually used, and each decodeRows call fills row with one output row. When
     * colorCount is 3 or more, rows are passed to setPixels unchanged; when it is 1, rows hold
     * sample values that go through a palette. Indexed images are decoded at full size and
     * subsampled here by returnWidth, reading and dropping the rows in between.
     */
    private EncodedImage decodeLossyIndexed(Callback6 progressCallback, int returnWidth, int returnHeight, int progressStart, int progressLength) {
        EncodedImage async = null;
        int lastGoodValue = 0;

        // returnHeight is rounded down to 8, 4 or 2, or kept when below 2; for example, 5 becomes
        // 4.
        if (returnHeight >= 8) returnHeight = 8;
        else if (returnHeight >= 4) returnHeight = 4;
        else if (returnHeight >= 2) returnHeight = 2;

        ImageDecoder2 decoder = (ImageDecoder2) source;
        try {
            final int bits = pixelFormat.bitsPerComponent;
            final int samplesPerPixel = pixelFormat.colorType;
            boolean isIndexed = false;
            int[] palette;
            // Single-component images get a palette of packed RGB entries, sized 1 << bits or from
            // the indexed range. Only an IndexedPaint sets isIndexed.
            if (samplesPerPixel == 1) {
                int ncol = 1 << bits;
                if (pixelFormat.paint instanceof IndexedPaint) {
                    ncol = Math.abs((int) pixelFormat.indexRange[0]) + 1;
                    isIndexed = true;
                }
                palette = new int[ncol];
                final byte[] pixel = new byte[1];
                for (int a = 0; a < ncol; a++) {
                    pixel[0] = (byte) a;
                    final RgbColor c = pixelFormat.convert(pixel);
                    final int rg = ((ColorValue3.toComponent(c.red) & 255) << 16) + ((ColorValue3.toComponent(c.green) & 255) << 8);
                    palette[a] = (ColorValue3.toComponent(c.blue) & 255) + rg;
                }
            } else {
                isIndexed = false;
                palette = null;
            }

            // Indexed images ask the decoder for full size (scale 1) and then use returnWidth as
            // their own column and row step. Other images take the divisor returned for
            // returnHeight.
            int divisor = decoder.startDecode(isIndexed ? 1 : returnHeight, isIndexed, progressCallback);
            if (isIndexed) divisor = returnWidth;
            passCount = decoder.getOutputTileSize();

            final int w = (width + (divisor - 1)) / divisor;
            final int h = (height + (divisor - 1)) / divisor;
            // row holds a full source width. In the indexed step, kept pixels are written into the
            // front of the same array; src = x * divisor is never below x, so no entry is
            // overwritten before it is read.
            final int[] row = new int[width];
            Bitmap img = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            int skippedRows = 0;
            for (int y = 0; y < h; y++) {
                if (!decoder.decodeRows(row, progressCallback)) {
                    img.recycle();
                    img = null;
                    break;
                }
                if (decoder.colorCount >= 3) {
                    img.setPixels(row, 0, w, 0, y, w, 1);
                } else if (decoder.colorCount == 1) {
                    if (isIndexed && divisor != 1) {
                        int src = 0;
                        for (int x = 0; x < w; x++) {
                            row[x] = palette[row[src] & 255] - 16777216;
                            src += divisor;
                        }
                        img.setPixels(row, 0, w, 0, y, w, 1);

                        //skip the rows dropped by the scaling
                        for (int skip = 0; skip < divisor - 1 && y * divisor + skip + 1 < height; skip++) {
                            // The skip loop stops at the last source row: with divisor 3 and y 0
                            // it reads and drops rows 1 and 2, and for the final output row only
                            // rows below height are read.
                            if (!decoder.decodeRows(row, progressCallback)) {
                                skippedRows++;
                                img.recycle();
                                img = null;
                                break;
                            }
                        }
                    } else {
                        for (int x = 0; x < w; x++) {
                            // Without subsampling, every entry is mapped through the palette, and
                            // - 16777216 adds full alpha.
                            row[x] = palette[row[x] & 255] - 16777216;
                        }
                        img.setPixels(row, 0, w, 0, y, w, 1);
                    }
                }

                //allow user to escape
                if (y % 8 == 0) {
                    lastGoodValue = reportProgress(progressCallback, y, h, lastGoodValue, progressStart, progressLength);
                    if (progressCallback != null && progressCallback.isReady()) {
                        img.recycle();
                        img = null;
                        break;
                    }
                }
            }

            // The decoder is released before the result is built, whether or not the loop was
            // cancelled.
            decoder.release();
            if (img != null) {
                // decoder is set to null on success, so the catch blocks below do not release it
                // again if building the result throws.
                decoder = null;
                // Only the width hint is scaled, by the divisor rounded up; the height hint is 1.
                final int returnWidth2 = (int) Math.ceil((float) returnWidth / divisor);
                return new EncodedImage(img, Bitmap.CompressFormat.JPEG, 80, w, h, returnWidth2, 1, true);
            }
            return null;
        } catch (Exception e) {
            // Exceptions and Errors release the decoder and fall through to return null. Any other
            // Throwable releases it and is rethrown.
            if (decoder != null) {
                decoder.release();
            }
        } catch (Error e) {
            if (decoder != null) {
                decoder.release();
            }
        } catch (Throwable e) {
            if (decoder != null) {
                decoder.release();
            }
            throw e;
        }

        return async;
    }
}
