/*
 * Converts device-independent drawing calls (lines, curves, shapes, regions, clips, text, DIB
 * bitmaps and transforms) into Android Canvas calls recorded into one Picture. drawRect must run
 * first, because it begins recording and creates the canvas the other methods draw on; clear2 ends
 * recording, and getPicture then returns the result. The calls share state held in fields: the pen
 * position, the selected stroke, fill and font objects, colors, the composite mode, and the
 * window, viewport and world transforms. reset() starts collecting shapes into currentPath instead
 * of drawing them, finish() stops collecting, end(), save() and restore() paint the collected
 * path, and pushState() discards it. Two canvas save levels are kept: mapSaveCount holds the
 * map-mode scale, and baseSaveCount marks where the window/viewport and world matrices are
 * applied; updateMatrix rewinds to baseSaveCount, so it also drops any clip set above that level.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.logging.Logger;

/**
 * Canvas renderer that records Canvas2 drawing commands into an android.graphics.Picture
 * through Android's Canvas API, while keeping the rendering state (transform, paints,
 * current path).
 */
public final class CanvasRenderer implements Canvas2 {

    /** Logger instance */
    private static final Logger logger = Logger.getLogger(WmfPlayer.class.getName());

    /** The underlying Android canvas */
    private Canvas canvas;

    /** Canvas save count after the initial setup */
    private int baseSaveCount;

    /** Canvas save count beneath the mapping mode scale */
    private int mapSaveCount;

    /** Shift translation X for positioning */
    int shiftX = 0;

    /** Shift translation Y for positioning */
    int shiftY = 0;

    /** Reference width for scaling calculations */
    int refWidth = 1;

    /** Reference height for scaling calculations */
    int refHeight = 1;

    /** X origin offset */
    int originX = 0;

    /** Y origin offset */
    int originY = 0;

    /** Viewport width */
    int viewWidth = 1;

    /** Viewport height */
    int viewHeight = 1;

    /** Current pen X position for line drawing */
    private float penX = 0;

    /** Current pen Y position for line drawing */
    private float penY = 0;

    /** Current stroke style */
    StrokeBase stroke = new StrokeBase(0, 0, 0, false);

    /** Current fill style */
    FillStyle fill = new FillStyle(0, 0, 0);

    /** Current text style */
    TextStyle2 font = new TextStyle2(0, 0, 0, 0, 0, false, false, false, 0, 0, 0, 0, 0, "Arial".getBytes(), false);

    /** Text alignment flags */
    int textAlign = 0;

    /** Current Porter-Duff compositing mode */
    PorterDuff.Mode compositeMode = PorterDuff.Mode.SRC;

    /** Current path fill rule (even-odd or nonzero winding) */
    Path.FillType fillType = Path.FillType.EVEN_ODD;

    /** Current text color (ARGB), also passed to the paint factories */
    int fillColor = 0xFF000000;

    /** Current transformation matrix */
    Matrix matrix = new Matrix();

    /** Base transformation matrix for coordinate mapping */
    Matrix baseMatrix = new Matrix();

    /** Coordinate unit mode */
    int units = 1;

    /** Mode value passed to the paint factories */
    int strokeWidth = 1;

    /** Background color (ARGB) used for opaque text, also passed to the paint factories */
    int strokeColor = 0xFFFFFFFF;

    /** Current stroke miter value */
    int strokeMiter = -1;

    /** Arc direction (1 = counter-clockwise, 2 = clockwise) */
    int arcDirection = 1;

    /** Currently accumulating path, or null if none */
    private Path currentPath = null;

    /** Flag indicating whether a path is being recorded */
    private boolean recordingPath = false;

    /** Value saved and restored with the drawing state */
    int stateIndex = 0;

    /** Stack of saved drawing states for save/restore */
    private Stack stateStack = new Stack();

    /** Picture that records the drawing commands */
    private Picture picture = new Picture();

    /**
     * Decodes DIB data into an Android Bitmap.
     * A 14-byte BMP file header is prepended to the data before decoding.
     * If both colorFrom and colorTo are not -1, colorTo is written into the height field of the header.
     *
     * @param data raw DIB data bytes
     * @param colorFrom -1 to leave the header unchanged
     * @param colorTo value written into the header's height field, or -1 to leave the header unchanged
     * @return decoded Bitmap, or null if data is null
     */
    private static Bitmap decodeBitmap(byte[] data, int colorFrom, int colorTo) {
        // Prepends a 14-byte BMP file header to a header-led DIB so BitmapFactory can read it.
        // Null data gives null. Otherwise the result is whatever BitmapFactory returns, which is
        // null when the bytes cannot be decoded. When both colour arguments differ from -1, the
        // caller's array is changed in place before it is copied.
        Bitmap bitmap;

        if (data == null) {
            bitmap = null;
        } else {
            // Reads the first four bytes as a little-endian int, the DIB header size. A size of 12
            // selects the BMP core layout, with 16-bit height at offset 6 and bit count at offset
            // 10. Any other size uses the info layout, with 32-bit height at offset 8 and bit
            // count at offset 14.
            int headerSize = (data[3] << 24 | (data[2] & 0xFF) << 16 | (data[1] & 0xFF) << 8) | (data[0] & 0xFF);
            short bitDepth;

            if (headerSize == 12) {
                if (colorFrom != -1 && colorTo != -1) {
                    EscherShapeUtils.writeShortValue(data, 6, (short) colorTo);
                }

                bitDepth = EscherShapeUtils.readLittleShort(data, 10);
            } else {
                if (colorFrom != -1 && colorTo != -1) {
                    EscherShapeUtils.writeIntAt(data, 8, colorTo);
                }

                bitDepth = EscherShapeUtils.readLittleShort(data, 14);
            }

            // The new array is 14 bytes longer, and the DIB is copied in after the space left for
            // the file header.
            byte[] buffer = new byte[data.length + 14];
            System.arraycopy(data, 0, buffer, 14, data.length);

            // 0x4D42 stored little-endian gives the bytes 'B','M' of the BMP signature; bytes 2 to
            // 5 then hold the total length of the new buffer.
            EscherShapeUtils.writeShortValue(buffer, 0, (short) 0x4D42);
            EscherShapeUtils.writeIntAt(buffer, 2, buffer.length);

            // Only 1, 4 and 8 bits per pixel get a default palette size of 2, 16 and 256 entries.
            // Every other depth starts with no palette. A nonzero colors-used count in a long
            // header replaces the default.
            int colorCount;
            switch (bitDepth) {
                case 1: {
                    colorCount = 2;
                    break;
                }
                case 4: {
                    colorCount = 16;
                    break;
                }
                case 8: {
                    colorCount = 256;
                    break;
                }
                default: {
                    colorCount = 0;
                    break;
                }
            }

            // Palette entries are 4 bytes, except with the 12-byte core header, where they are 3.
            // Headers of other sizes below 40 keep 4-byte entries and the default colour count.
            int entrySize = 4;
            int maskSize = 0;
            if (headerSize == 12) {
                entrySize = 3;
            } else if (headerSize >= 40) {
                // The colors-used count at offset 32 is rebuilt from two little-endian shorts,
                // with the low half masked so it does not sign-extend. For example, shorts 0x0010
                // and 0x0000 give 16, which then replaces the default palette size.
                int colorsUsed = (EscherShapeUtils.readLittleShort(data, 32) & 0xFFFF) | (EscherShapeUtils.readLittleShort(data, 34) << 16);
                if (colorsUsed > 0) {
                    colorCount = colorsUsed;
                }
                // Only an exactly 40-byte header whose compression field (offset 16) is 3, the BMP
                // bitfields value, adds three 4-byte colour masks; larger headers keep maskSize at
                // 0.
                if (headerSize == 40 && EscherShapeUtils.readLittleShort(data, 16) == 3) {
                    maskSize = 12;
                }
            }

            // The pixel data offset is the file header plus the DIB header plus any bitfield
            // masks plus a palette entry per color (3 bytes with the short header, 4 otherwise).
            // For example, an 8-bit image with a 40-byte header gives 4*256 + 40 + 14 = 1078.
            EscherShapeUtils.writeIntAt(buffer, 10, entrySize * colorCount + maskSize + headerSize + 14);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;

            // Decodes the whole rebuilt buffer, so the offset written at bytes 10 to 13 must match
            // the real palette size, or the pixels are read from the wrong place.
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
        }

        return bitmap;
    }

    /**
     * Creates a Paint for outline drawing from the current stroke style and compositing mode.
     *
     * @return configured stroke Paint
     */
    private Paint createStrokePaint() {
        // The style object builds the base paint from the background colour, the background mode
        // and the text colour. The transfer mode is overwritten on every call, so each shape uses
        // the composite mode current at draw time. A miter set through setLayer replaces the
        // paint's own value unless it is -1.
        Paint paint = stroke.getPaint(strokeColor, strokeWidth, fillColor);
        paint.setXfermode(new PorterDuffXfermode(compositeMode));

        if (strokeMiter != -1) {
            paint.setStrokeMiter(strokeMiter);
        }

        return paint;
    }

    /**
     * Converts a clip operation mode constant to an Android Region.Op.
     *
     * @param mode clip operation mode (1=INTERSECT, 2=UNION, 3=XOR, 4=DIFFERENCE, otherwise REPLACE)
     * @return the corresponding Region.Op
     */
    private static Region.Op toRegionOp(int mode) {
        // Starts from REPLACE, so 0, negative and any unlisted mode all replace the clip. For
        // example, mode 4 gives DIFFERENCE. Used by drawStateAlpha and setPriority.
        Region.Op result = Region.Op.REPLACE;
        switch (mode) {
            case 1: {
                result = Region.Op.INTERSECT;
                break;
            }
            case 2: {
                result = Region.Op.UNION;
                break;
            }
            case 3: {
                result = Region.Op.XOR;
                break;
            }
            case 4: {
                result = Region.Op.DIFFERENCE;
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    /**
     * Decodes a byte array into a string using the specified character set.
     * For multi-byte charsets (EUC, JIS, GB, Big5) the per-byte advances are
     * combined into per-character advances.
     *
     * @param maxLength maximum number of characters to decode
     * @param data raw text bytes
     * @param charsetName character set name for decoding
     * @param advances per-byte advances in, per-character advances out, or null
     * @param fixedWidth if true, advances holds x/y pairs
     * @return the decoded string
     */
    private static String decodeText(int maxLength, byte[] data, String charsetName, int[] advances, boolean fixedWidth) {
        // Charset.forName throws an unchecked exception for an unknown or illegal name, and
        // nothing here catches it, so a bad font charset name reaches the caller.
        Charset charset = Charset.forName(charsetName);
        CharsetDecoder decoder = charset.newDecoder();
        CharsetEncoder encoder = charset.newEncoder();

        // A decoder from newDecoder reports malformed input by throwing MalformedInputException,
        // an IOException. Both branches catch it, so decoding stops at the first bad byte sequence
        // and keeps the characters read before it.
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(data), decoder);
        StringBuffer resultBuilder = new StringBuffer();
        int charIndex = 0;

        String decodedText;
        // Only charset names containing EUC, JIS, GB or Big5 are treated as multi-byte, and only
        // when advances are supplied. All other text, including UTF-16LE from fillIndexed, leaves
        // the advances array untouched.
        if (advances == null || (!charsetName.contains("EUC") && !charsetName.contains("JIS") && !charsetName.contains("GB") && !charsetName.contains("Big5"))) {
            try {
                while (true) {
                    int ch = reader.read();
                    // Stops at end of stream (-1), at the first NUL character (0), or once
                    // maxLength characters are taken. For example, maxLength 3 over "ABCDE" yields
                    // "ABC", and maxLength 0 yields an empty string.
                    if (ch > 0 && charIndex++ < maxLength) {
                        resultBuilder.append((char) ch);
                        continue;
                    }
                    break;
                }
            } catch (IOException e) {
                // Stop decoding on IO error
            } finally {
                // Ensure the reader is closed to release any associated resources
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore close failures
                }
            }
            decodedText = resultBuilder.toString();
        } else {
            // Keeps a copy of the per-byte advances, because the loop overwrites advances in place
            // with per-character sums while later characters still need the original per-byte
            // values.
            int[] precomputedAdvances = new int[advances.length];
            System.arraycopy(advances, 0, precomputedAdvances, 0, precomputedAdvances.length);
            int advanceIndex = 0;

            // Each decoded character is re-encoded through this one-character buffer to learn how
            // many source bytes it took. In GBK, for example, an ASCII letter gives 1 byte and a
            // Chinese character gives 2.
            CharBuffer charBuffer = CharBuffer.wrap(new char[1]);

            try {
                while (true) {
                    int ch = reader.read();
                    if (ch > 0 && charIndex++ < maxLength) {
                        ((Buffer) charBuffer).clear();
                        charBuffer.append((char) ch);
                        ((Buffer) charBuffer).rewind();
                        int byteLength = encoder.encode(charBuffer).remaining();
                        int totalAdvanceX;
                        int totalAdvanceY;

                        int advanceStride = fixedWidth ? 2 : 1;
                        // Stops before reading past the per-byte copy or writing past the output
                        // slots. For example, in the single-value layout with 5 byte advances,
                        // advanceIndex 4 and a 2-byte character, (4+2)*1 = 6 > 5 ends decoding and
                        // drops that character.
                        if ((advanceIndex + byteLength) * advanceStride > precomputedAdvances.length
                                || charIndex * advanceStride > advances.length) {
                            break;
                        }

                        // With x/y pairs, the x parts and the y parts of each of the character's
                        // bytes are summed separately into the character's pair. For example, byte
                        // pairs [10,0,10,0] for one 2-byte character give advances[0]=20 and
                        // advances[1]=0.
                        if (fixedWidth) {
                            int byteCount = byteLength;
                            totalAdvanceX = 0;
                            totalAdvanceY = 0;
                            while (byteLength-- > 0) {
                                totalAdvanceX += precomputedAdvances[(advanceIndex + byteLength) * 2];
                                totalAdvanceY += precomputedAdvances[(advanceIndex + byteLength) * 2 + 1];
                            }
                            advances[(charIndex - 1) * 2] = totalAdvanceX;
                            advances[(charIndex - 1) * 2 + 1] = totalAdvanceY;
                            advanceIndex += byteCount;
                        } else {
                            // With single advances, for example, per-byte values [6,6,8] where the
                            // first character has 2 bytes and the second has 1 become [12,8,8].
                            // Slots past the last character keep their old values.
                            totalAdvanceX = 0;
                            while (byteLength-- > 0) {
                                totalAdvanceX += precomputedAdvances[advanceIndex++];
                            }
                            advances[charIndex - 1] = totalAdvanceX;
                        }

                        resultBuilder.append((char) ch);
                        continue;
                    }
                    break;
                }
            } catch (IOException e) {
                // Stop decoding on IO error
            } finally {
                // Ensure the reader is closed to release any associated resources
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore close failures
                }
            }
            decodedText = resultBuilder.toString();
        }

        return decodedText;
    }

    /**
     * Draws a text string at the specified position with the given clipping rectangle,
     * advance positions, and text drawing mode.
     * When drawMode is 1, the text is mirrored when the mapping is flipped.
     *
     * @param x horizontal drawing position
     * @param y vertical drawing position (before ascent adjustment)
     * @param maxLength maximum number of characters to draw
     * @param data raw text bytes
     * @param charsetName character set name for decoding
     * @param advances per-character advances, or null
     * @param vertical true if advances holds x/y pairs
     * @param clipBounds clipping rectangle [left, top, right, bottom], or null
     * @param clipMode clipping mode flags (0x06 = clip, 0x02 = fill background)
     * @param drawMode 1 to mirror the text when the mapping is flipped
     */
    private void drawText(int x, int y, int maxLength, byte[] data, String charsetName, int[] advances,
                          boolean vertical, int[] clipBounds, int clipMode, int drawMode) {
        // A clip rectangle is built only from exactly four values; any other length leaves text
        // unclipped even when clipMode asks for clipping.
        Rect clipRect = null;
        if (clipBounds != null && clipBounds.length == 4) {
            clipRect = new Rect(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
        }

        // decodeText can rewrite advances into per-character values, so it must run before those
        // advances are turned into glyph positions below.
        String text = decodeText(maxLength, data, charsetName, advances, vertical);
        if (text.length() != 0) {
            // Bit 0x01 of the alignment makes text start at the pen instead of the given point,
            // and later moves the pen past the drawn text.
            if ((textAlign & 0x01) == 0x01) {
                x = (int) penX;
                y = (int) penY;
            }

            // The font builds the paint, then its colour is forced to the current text colour and
            // its transfer mode to the composite mode.
            Paint paint = font.getPaint(strokeColor, strokeWidth, fillColor);
            paint.setColor(fillColor);
            paint.setXfermode(new PorterDuffXfermode(compositeMode));

            float textLength = paint.measureText(text);
            // Integer division by 10, so for example 900 gives 90 and 905 also gives 90. The
            // result is used as degrees in canvas.rotate below.
            int rotationAngle = font.flags / 10;
            // The save count taken here lets restoreToCount at the end undo the clip, the
            // mirroring scales and the rotation in one step.
            int saveCount = canvas.save();

            // Either clip bit (0x02 or 0x04) clips to the rectangle. With 0x02 set, the clipped
            // area is also filled with the background colour before the text, since drawColor
            // covers the whole current clip.
            if (clipRect != null && (clipMode & 0x06) > 0) {
                canvas.clipRect(clipRect);
                if ((clipMode & 0x02) > 0) {
                    canvas.drawColor(strokeColor);
                }
            }

            // A negative product of viewport and window size means that axis is flipped by the
            // mapping. Scaling by -1 about the text origin turns the glyphs back. A vertical flip
            // also negates the rotation, so the angle keeps its sense. For example, viewHeight 100
            // and refHeight -100 trigger it.
            if (drawMode == 1) {
                if (viewWidth * refWidth < 0) {
                    canvas.scale(-1, 1, x, y);
                }

                if (viewHeight * refHeight < 0) {
                    canvas.scale(1, -1, x, y);
                    rotationAngle *= -1;
                }
            }

            if (rotationAngle != 0) {
                // The angle is negated because canvas.rotate turns clockwise for positive degrees
                // on a y-down canvas.
                canvas.rotate(-rotationAngle, x, y);
            }

            // Only the horizontal bits 0x06 count here: 0x02 gives right alignment, 0x06 gives
            // centring, and 0x00 or 0x04 give left.
            Paint.Align alignment = Paint.Align.LEFT;
            if ((textAlign & 0x06) == 0x02) {
                alignment = Paint.Align.RIGHT;
            }

            if ((textAlign & 0x06) == 0x06) {
                alignment = Paint.Align.CENTER;
            }

            paint.setTextAlign(alignment);

            // With vertical bits 0x18 equal to 0, y is treated as the top, and subtracting the
            // negative ascent moves the baseline down; for example, ascent -12 turns y=100 into
            // 112. With 8, y is the bottom and the descent lifts the baseline; 0x18 or 0x10 draw
            // with y as the baseline.
            if ((textAlign & 0x18) == 0) {
                y = (int) (y - paint.ascent());
            }

            if ((textAlign & 0x18) == 8) {
                y = (int) (y - paint.descent());
            }

            // Without advances the text is laid out by the font. With fewer advances than
            // characters it is also drawn plainly, but only while the selected stroke is not
            // invisible. Otherwise each glyph gets an explicit position.
            if (advances == null) {
                canvas.drawText(text, x, y, paint);
            } else if (advances.length < (vertical ? text.length() * 2 : text.length())) {
                if (!stroke.isInvisible()) {
                    canvas.drawText(text, x, y, paint);
                }
            } else {
                // Horizontally, each glyph starts at the previous glyph's start plus the previous
                // glyph's advance; for example, x=10 with advances [5,7] gives 10 and 15. With
                // pairs, x builds up from the previous pair's x part, and y is the base y plus the
                // glyph's own y part.
                float[] charPositions = new float[text.length() * 2];

                if (vertical) {
                    charPositions[0] = x;
                    charPositions[1] = advances[1] + y;
                } else {
                    charPositions[0] = x;
                    charPositions[1] = y;
                }

                for (int i = 2; i < charPositions.length; i += 2) {
                    if (vertical) {
                        charPositions[i] = charPositions[i - 2] + advances[i - 2];
                        charPositions[i + 1] = y + advances[i + 1];
                    } else {
                        charPositions[i] = charPositions[i - 2] + advances[i / 2 - 1];
                        charPositions[i + 1] = y;
                    }
                }

                canvas.drawPosText(text, charPositions, paint);
                // Length becomes the distance from x to the last glyph's start plus that glyph's
                // measured width. For example, last start 40, x 10 and last width 8 give 38, so
                // the pen moves by the positioned layout, not the font's natural width.
                textLength = charPositions[charPositions.length - 2] - x + paint.measureText(text, text.length() - 1, text.length());
            }

            // Under the update-pen bit, unrotated text moves the pen right by its length. Rotated
            // text moves it along y instead, negated when the font's colorValue is 16.
            if ((textAlign & 0x01) == 0x01) {
                float widthAdvance = 0.0F;
                float heightAdvance = 0.0F;

                if (rotationAngle == 0) {
                    widthAdvance = textLength;
                }

                if (rotationAngle != 0) {
                    heightAdvance = textLength * (font.colorValue == 16 ? -1 : 1);
                }

                penX += widthAdvance;
                penY += heightAdvance;
            }

            // Undoes the clip, flips and rotation made for this text; the pen change made above is
            // kept.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Draws a bitmap image region with scaling and flipping support.
     * Mirrors horizontally/vertically when source and destination dimensions have opposite signs.
     *
     * @param data raw DIB image data bytes
     * @param destX destination X
     * @param destY destination Y
     * @param destWidth destination width
     * @param destHeight destination height
     * @param srcX source X
     * @param srcY source Y
     * @param srcWidth source width (-1 for full)
     * @param srcHeight source height (-1 for full)
     * @param colorFrom passed to decodeBitmap
     * @param colorTo passed to decodeBitmap
     */
    private void drawImage(byte[] data, int destX, int destY, int destWidth, int destHeight,
                           int srcX, int srcY, int srcWidth, int srcHeight,
                           int colorFrom, int colorTo) {
        // The DIB is decoded again on every call. When decoding gives null, nothing is drawn and
        // no canvas state changes.
        Bitmap bitmap = decodeBitmap(data, colorFrom, colorTo);
        if (bitmap != null) {
            // -1 stands for the full bitmap width or height, which is how the blit callers without
            // a source size take the whole image.
            if (srcWidth == -1) srcWidth = bitmap.getWidth();
            if (srcHeight == -1) srcHeight = bitmap.getHeight();

            // Both rectangles use absolute sizes, so a sign difference becomes a mirror below
            // instead of an inverted rectangle. For example, source width 50 with destination
            // width -50 mirrors the image about the destination's horizontal centre.
            Rect srcRect = new Rect(srcX, srcY, srcX + Math.abs(srcWidth), srcY + Math.abs(srcHeight));
            Rect destRect = new Rect(destX, destY, destX + Math.abs(destWidth), destY + Math.abs(destHeight));

            // The matrix-only save, paired with the restore at the end, keeps the mirroring scales
            // from affecting later drawing. The flip centre uses integer halves of the destination
            // size.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);

            if (srcWidth * destWidth < 0) {
                canvas.scale(-1, 1, destX + Math.abs(destWidth) / 2, destY + Math.abs(destHeight) / 2);
            }

            if (srcHeight * destHeight < 0) {
                canvas.scale(1, -1, destX + Math.abs(destWidth) / 2, destY + Math.abs(destHeight) / 2);
            }

            Paint bitmapPaint = new Paint();
            // This paint carries only the composite mode, so the bitmap is drawn without the
            // selected brush or pen.
            bitmapPaint.setXfermode(new PorterDuffXfermode(compositeMode));
            canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);

            canvas.restore();
        }
    }

    /**
     * Creates a Paint configured for fill operations using the current fill style and compositing mode.
     *
     * @return configured fill Paint
     */
    private Paint createFillPaint() {
        // Mirrors createStrokePaint but takes no miter, since the result is used only to fill
        // areas.
        Paint paint = fill.getPaint(strokeColor, strokeWidth, fillColor);
        paint.setXfermode(new PorterDuffXfermode(compositeMode));
        return paint;
    }

    /**
     * Fills a rectangular region with the current fill paint using a clip-based approach.
     * Only executes when the fill style allows drawing and the operation code is 0xF00021.
     *
     * @param x left edge
     * @param y top edge
     * @param width rectangle width
     * @param height rectangle height
     * @param timestamp operation code that selects whether the fill is executed
     */
    private void fillClipRect(int x, int y, int width, int height, long timestamp) {
        // Nothing is drawn while the selected brush is hollow. Of all operation codes, only
        // 0xF00021 fills; every other code, including 0xAA0029, leaves the area unchanged.
        if (!fill.isHollow() && timestamp != 0xAA0029L) {
            if (timestamp == 0xF00021L) {
                // drawPaint covers the whole clip, so clipping first makes the brush fill exactly
                // the rectangle. The clip-only save and restore remove that clip afterwards
                // without touching the matrix.
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                canvas.clipRect(new Rect(x, y, x + width, y + height));
                canvas.drawPaint(createFillPaint());
                canvas.restore();
            }
        }
    }

    /**
     * Updates the canvas transformation matrix based on current origin and viewport dimensions.
     * Resets the canvas to its base state and re-applies the transform.
     */
    private void updateMatrix() {
        // Maps the window (shift, ref size) onto the viewport (origin, view size): scale =
        // view/ref and translate = origin - shift*scale. For example, ref 1000, view 500, shift
        // 100 and origin 0 give scale 0.5 and translate -50, so window x 100 lands at 0 and 1100
        // at 500.
        baseMatrix = new Matrix();

        // Float division, so a zero window size gives an infinite or NaN scale instead of an
        // exception.
        float scaleX = (float) viewWidth / refWidth;
        float scaleY = (float) viewHeight / refHeight;
        float translateX = originX - shiftX * scaleX;
        float translateY = originY - shiftY * scaleY;

        float[] values = new float[]{scaleX, 0, translateX, 0, scaleY, translateY, 0, 0, 1};
        baseMatrix.setValues(values);

        // Rewinding to baseSaveCount discards the previous matrices and any clip set since, and
        // the fresh save lets the next call rewind again. The world matrix is concatenated last,
        // so it transforms points first and the window/viewport mapping second.
        canvas.restoreToCount(baseSaveCount);
        baseSaveCount = canvas.save();
        canvas.concat(baseMatrix);
        canvas.concat(matrix);
    }

    /**
     * Returns the Picture object containing the recorded drawing commands.
     *
     * @return the recorded Picture
     */
    public Picture getPicture() {
        // Returns the same Picture on every call; it holds the full drawing only after clear2 has
        // ended recording.
        return picture;
    }

    // ---- Canvas2 interface methods ----

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createPalette() {
        // Returns a new NullCanvas each time; this renderer keeps no palette state.
        return new NullCanvas();
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createBrush(int width, int height, int depth) {
        return new FillStyle(width, height, depth);
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createRectRegion(int regionLeft, int regionTop, int width, int height) {
        return new Region2(regionLeft, regionTop, width, height);
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createFont(int width, int height, int flags1, int flags2, int flags3, boolean hasAlpha, boolean hasColor, boolean transparent, int flags4, int flags5, int flags6, int flags7, int flags8, byte[] imageData) {
        return new TextStyle2(width, height, flags1, flags2, flags3, hasAlpha, hasColor, transparent, flags4, flags5, flags6, flags7, flags8, imageData, false);
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createPixelImage(int x, int y, int width, int height, int pixelSize, int[] colors, byte[] imageData) {
        // Passes -1 for both colour arguments, so decodeBitmap leaves the image header as it is.
        return new StrokeStyle(x, y, width, height, pixelSize, colors, decodeBitmap(imageData, -1, -1));
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createPen(int width, int height, int fillColor, boolean useAlpha) {
        return new StrokeBase(width, height, fillColor, useAlpha);
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createFromBytes(byte[] data) {
        // Decodes with the header unchanged, as createPixelImage does, and wraps the result, which
        // may be null, in a BitmapPattern.
        return new BitmapPattern(decodeBitmap(data, -1, -1));
    }

    /** {@inheritDoc} */
    @Override
    public void saveDC() {
        // Stores a snapshot made from this renderer; restoreDC later writes it back into the
        // snapshot's source. No canvas save is made, so clips are not part of the saved state.
        DrawState currentState = new DrawState(this);
        stateStack.push(currentState);
    }

    /** {@inheritDoc} */
    @Override
    public void drawRect(float left, float top, float right, float bottom) {
        // Starts recording a Picture sized to the absolute rectangle extent and creates the canvas
        // every other drawing call uses, so this must run before them.
        float width = right - left;
        float height = bottom - top;

        canvas = picture.beginRecording((int) Math.abs(width), (int) Math.abs(height));

        // Window and viewport are both set to the rectangle, so updateMatrix first builds an
        // identity mapping: scale width/width = 1 and translate left - left*1 = 0.
        originX = (int) left;
        originY = (int) top;
        viewWidth = (int) width;
        viewHeight = (int) height;
        shiftX = (int) left;
        shiftY = (int) top;
        refWidth = (int) width;
        refHeight = (int) height;

        // Moves the rectangle's top-left to the Picture's origin. The first save is the level
        // setMapMode rewinds to, and the second is the base level that updateMatrix rewinds to.
        canvas.translate(-left, -top);
        mapSaveCount = canvas.save();
        baseSaveCount = canvas.save();
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void drawRoundRect(float m00, float m01, float m02, float m11, float m12, float m13) {
        // Sets the world matrix from six values in Android order: m00 scale X, m01 skew X, m12
        // translate X, m02 skew Y, m11 scale Y and m13 translate Y. Then the transform is
        // reapplied as updateMatrix does, reusing the existing base matrix.
        Matrix source = new Matrix();
        float[] values = new float[]{m00, m01, m12, m02, m11, m13, 0, 0, 1};
        source.setValues(values);
        this.matrix.set(source);

        canvas.restoreToCount(baseSaveCount);
        baseSaveCount = canvas.save();
        canvas.concat(baseMatrix);
        canvas.concat(matrix);
    }

    /** {@inheritDoc} */
    @Override
    public void drawArc(float m00, float m01, float m02, float m11, float m12, float m13, int method) {
        // Builds the same six-value matrix as drawRoundRect and combines it by method. 1 resets to
        // identity, because Matrix.set(null) resets. 2 applies the new matrix after the current
        // one, 3 applies it before, and 4 replaces it. Any other method only reapplies the
        // unchanged transform.
        Matrix source = new Matrix();
        float[] values = new float[]{m00, m01, m12, m02, m11, m13, 0, 0, 1};
        source.setValues(values);

        switch (method) {
            case 1: {
                this.matrix.set(null);
                break;
            }
            case 2: {
                this.matrix.setConcat(source, this.matrix);
                break;
            }
            case 3: {
                this.matrix.setConcat(this.matrix, source);
                break;
            }
            case 4: {
                this.matrix.set(source);
                break;
            }
            default: {
                break;
            }
        }

        canvas.restoreToCount(baseSaveCount);
        baseSaveCount = canvas.save();
        canvas.concat(baseMatrix);
        canvas.concat(matrix);
    }

    /** {@inheritDoc} */
    @Override
    public void restoreDC(int stateLevel) {
        // Only a negative level restores: each pop undoes one saveDC, so -2 pops two snapshots,
        // and popping stops early when the stack is empty. A non-negative level pops nothing, but
        // updateMatrix below still runs.
        if (stateLevel < 0) {
            stateStack.size();
        }

        while (true) {
            if (stateLevel >= 0) {
                break;
            }

            try {
                // The snapshot's field names do not match the renderer's; for example, clipLeft
                // carries viewWidth and tileX carries strokeMiter. A field added to saved state
                // has to be written on both sides.
                DrawState restored = (DrawState) stateStack.pop();

                restored.source.matrix = restored.matrix;
                restored.source.baseMatrix = restored.transform;
                restored.source.originX = restored.offsetX;
                restored.source.originY = restored.offsetY;
                restored.source.viewWidth = restored.clipLeft;
                restored.source.viewHeight = restored.clipTop;
                restored.source.shiftX = restored.clipRight;
                restored.source.shiftY = restored.clipBottom;
                restored.source.refWidth = restored.width;
                restored.source.refHeight = restored.height;
                restored.source.units = restored.stride;
                restored.source.strokeWidth = restored.depth;
                restored.source.strokeColor = restored.strokeColor;
                restored.source.compositeMode = restored.blendMode;
                restored.source.fillType = restored.fillType;
                restored.source.fillColor = restored.alpha;
                restored.source.textAlign = restored.textAlign;
                restored.source.stroke = restored.strokeStyle;
                restored.source.fill = restored.fillStyle;
                restored.source.font = restored.textStyle;
                restored.source.strokeMiter = restored.tileX;
                restored.source.arcDirection = restored.tileY;
                restored.source.stateIndex = restored.count;

                stateLevel++;
            } catch (EmptyStackException e) {
                break;
            }
        }

        // Rebuilds the canvas transform from the restored fields; this also drops any clip set
        // above the base save level.
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void drawLine(int x, int y) {
        // While a path is being recorded, the line only extends the path. Otherwise it is drawn
        // from the pen when the pen is visible. The pen moves to the end point in every case.
        if (currentPath != null && recordingPath) {
            currentPath.lineTo(x, y);
        } else if (!stroke.isInvisible()) {
            canvas.drawLine(penX, penY, x, y, createStrokePaint());
        }

        penX = x;
        penY = y;
    }

    /** {@inheritDoc} */
    @Override
    public void setPixel(int x, int y, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The incoming colour keeps red in its lowest byte, so Color.blue, which reads the lowest
        // byte, supplies red. For example, 0x000000FF becomes opaque red 0xFFFF0000, and alpha is
        // always forced to 255.
        paint.setColor(Color.argb(255, Color.blue(color), Color.green(color), Color.red(color)));
        canvas.drawPoint(x, y, paint);
    }

    /** {@inheritDoc} */
    @Override
    public void ellipse(int left, int top, int right, int bottom) {
        // Direction 1 adds the oval counter-clockwise, and any other value adds it clockwise. When
        // drawn directly, fill comes before stroke, so the outline lies on top.
        RectF rect = new RectF(left, top, right, bottom);
        Path path = new Path();
        path.addOval(rect, arcDirection == 1 ? Path.Direction.CCW : Path.Direction.CW);
        path.close();

        if (currentPath != null && recordingPath) {
            currentPath.addOval(rect, arcDirection == 1 ? Path.Direction.CCW : Path.Direction.CW);
            currentPath.close();
        } else {
            if (!fill.isHollow()) {
                canvas.drawPath(path, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawPath(path, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawLine(int centerX, int centerY, int radius, int startAngle, int sweepAngle) {
        // Direction 2 negates the sweep so the arc runs the other way. arcTo without forceMoveTo
        // adds a line from the pen to the arc's start, so the stroke includes that connecting
        // segment.
        if (arcDirection == 2) {
            sweepAngle = -sweepAngle;
        }

        Path arcPath = new Path();
        arcPath.moveTo(penX, penY);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        arcPath.arcTo(oval, startAngle, sweepAngle);

        if (currentPath != null && recordingPath) {
            currentPath.arcTo(oval, startAngle, sweepAngle);
        } else if (!stroke.isInvisible()) {
            canvas.drawPath(arcPath, createStrokePaint());
        }

        // The end point uses the same degree angles that are passed to arcTo.
        penX = (float) (centerX + radius * Math.cos(Math.toRadians(startAngle + sweepAngle)));
        // For example, centre (0,0), radius 10, start 0 and sweep 90 put the pen at about (0,10)
        // on the y-down canvas.
        penY = (float) (centerY + radius * Math.sin(Math.toRadians(startAngle + sweepAngle)));
    }

    /** {@inheritDoc} */
    @Override
    public void roundRect(int left, int top, int right, int bottom, int cornerRadiusX, int cornerRadiusY) {
        // The two corner values are passed as the x and y radii of the rounded corners; the
        // current direction only matters when added to a recorded path.
        RectF rect = new RectF(left, top, right, bottom);

        if (currentPath != null && recordingPath) {
            currentPath.addRoundRect(rect, cornerRadiusX, cornerRadiusY, arcDirection == 1 ? Path.Direction.CCW : Path.Direction.CW);
        } else {
            if (!fill.isHollow()) {
                canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void chord(int left, int top, int startX, int startY, int innerLeft, int innerTop, int innerRight, int innerBottom) {
        // The first four arguments form the bounding rectangle (startX and startY act as right and
        // bottom). innerLeft/innerTop give the start radial point and innerRight/innerBottom the
        // end point.
        RectF rect = new RectF(left, top, startX, startY);
        float centerX = rect.left + rect.width() / 2.0F;
        float centerY = rect.top + rect.height() / 2.0F;
        float a = rect.width() / 2.0F;
        float b = rect.height() / 2.0F;

        // Dividing by the semi-axes maps the ellipse onto a unit circle, so a radial point off the
        // ellipse still gives its parametric angle. atan2 in y-down coordinates gives
        // clockwise-positive degrees, which are then brought into 0 to 360.
        float startAngle = (float) Math.toDegrees(Math.atan2((innerTop - centerY) / b, (innerLeft - centerX) / a));
        float endAngle = (float) Math.toDegrees(Math.atan2((innerBottom - centerY) / b, (innerRight - centerX) / a));

        if (startAngle < 0) {
            startAngle += 360;
        }

        if (endAngle < 0) {
            endAngle += 360;
        }

        float sweepAngle = endAngle - startAngle;
        // A positive difference is shifted down by 360, so the counter-clockwise sweep is always
        // zero or negative; a clockwise direction adds 360 back.
        if (sweepAngle > 0) {
            sweepAngle -= 360;
        }

        // For example, start 0 and end 90 give a difference of 90, which becomes -270
        // counter-clockwise, or +90 with direction 2. Equal angles give 0 counter-clockwise and a
        // full 360 clockwise.
        if (arcDirection == 2) {
            sweepAngle += 360;
        }

        Path arcPath = new Path();
        // close joins the arc's ends with a straight line, which gives the chord shape for both
        // fill and outline.
        arcPath.arcTo(rect, startAngle, sweepAngle, false);
        arcPath.close();

        if (currentPath != null && recordingPath) {
            currentPath.arcTo(rect, startAngle, sweepAngle, false);
            currentPath.close();
        } else {
            if (!fill.isHollow()) {
                canvas.drawPath(arcPath, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawPath(arcPath, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setDibToDevice(int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, int srcWidth, int srcHeight, int colorFrom, int colorTo, byte[] data) {
        // Passes both colour arguments on, so when neither is -1 the image header's height field
        // is rewritten before decoding.
        drawImage(data, destX, destY, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight, colorFrom, colorTo);
    }

    /** {@inheritDoc} */
    @Override
    public void arc(int left, int top, int right, int bottom, int startX, int startY, int endX, int endY, boolean fillMode) {
        // Angles and sweep are found as in chord. Only an open outline is drawn, with useCenter
        // false and no fill. In a recorded path, arcTo joins the path's last point to the arc's
        // start.
        RectF rect = new RectF(left, top, right, bottom);
        float centerX = rect.left + rect.width() / 2.0F;
        float centerY = rect.top + rect.height() / 2.0F;
        float a = rect.width() / 2.0F;
        float b = rect.height() / 2.0F;

        float startAngle = (float) Math.toDegrees(Math.atan2((startY - centerY) / b, (startX - centerX) / a));
        float endAngle = (float) Math.toDegrees(Math.atan2((endY - centerY) / b, (endX - centerX) / a));

        if (startAngle < 0) {
            startAngle += 360;
        }

        if (endAngle < 0) {
            endAngle += 360;
        }

        float sweepAngle = endAngle - startAngle;
        if (sweepAngle > 0) {
            sweepAngle -= 360;
        }

        if (arcDirection == 2) {
            sweepAngle += 360;
        }

        if (currentPath != null && recordingPath) {
            currentPath.arcTo(rect, startAngle, sweepAngle);
        } else if (!stroke.isInvisible()) {
            canvas.drawArc(rect, startAngle, sweepAngle, false, createStrokePaint());
        }

        // The pen moves only when fillMode is true, and then to the rectangle's right/bottom
        // corner, not to the arc's end.
        if (fillMode) {
            penX = right;
            penY = bottom;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void stretchDib(int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, int srcWidth, int srcHeight, byte[] imageData, long timestamp) {
        // Without image bytes the call becomes a rectangle fill chosen by the operation code;
        // otherwise the image is scaled into the destination with its header unchanged.
        if (imageData == null || imageData.length == 0) {
            fillClipRect(destX, destY, destWidth, destHeight, timestamp);
        } else {
            drawImage(imageData, destX, destY, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void patBlt(int x, int y, int width, int height, long timestamp) {
        fillClipRect(x, y, width, height, timestamp);
    }

    /** {@inheritDoc} */
    @Override
    public void extTextOut(int x, int y, int flags, int[] unused1, int unused2, byte[] data, int[] advances, int mode) {
        // The array passed as unused1 serves as the clip rectangle and unused2 as the character
        // limit. flags doubles as the clip bits, and bit 0x2000 selects x/y advance pairs.
        drawText(x, y, unused2, data, font.charsetName(), advances, (flags & 0x2000) > 0, unused1, flags, mode);
    }

    /** {@inheritDoc} */
    @Override
    public void textOut(int x, int y, byte[] data) {
        // Draws every byte, with no advances and no clip, and with drawMode 1 so the text is
        // mirrored back under a flipped mapping.
        drawText(x, y, data.length, data, font.charsetName(), null, false, null, 0, 1);
    }

    /** {@inheritDoc} */
    @Override
    public void frameRegion(LifecycleListener state) {
        // Strokes the region outline with the selected pen. The fill rule is set on the region's
        // own path object, so the change stays with that region. Non-region objects are ignored.
        if (state instanceof Region2) {
            Path path = ((Region2) state).path;
            path.setFillType(fillType);
            if (!stroke.isInvisible()) {
                this.canvas.drawPath(path, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawStateAlpha(LifecycleListener state, int mode) {
        if (state == null) {
            // A null state lifts the clip by rewinding to the base save and re-applying the transform.
            updateMatrix();
        } else if (state instanceof Region2) {
            // Combines the region with the current clip using the mapped operation. Clips build up
            // until a call that runs updateMatrix rewinds the canvas.
            Path path = ((Region2) state).path;
            this.canvas.clipPath(path, toRegionOp(mode));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void fillRegion(LifecycleListener state1, LifecycleListener state2) {
        // Uses the brush passed in, not the selected one, and draws nothing when that brush's mode
        // is 1. Any other pair of object types is ignored.
        if (state1 instanceof Region2 && state2 instanceof FillStyle) {
            Path path = ((Region2) state1).path;
            path.setFillType(fillType);
            FillStyle fillState = (FillStyle) state2;
            Paint paint = fillState.getPaint(strokeColor, strokeWidth, fillColor);
            paint.setXfermode(new PorterDuffXfermode(compositeMode));

            if (fillState.mode == 1) {
                return;
            }

            this.canvas.drawPath(path, paint);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dibBitBlt(byte[] data, int destWidth, int destHeight, int col, int row, int srcX, int srcY) {
        // Arguments pass through by position: destWidth, destHeight, col and row fill drawImage's
        // destination x, y, width and height. srcX and srcY give the source origin, and the source
        // size defaults to the whole bitmap.
        if (data != null && data.length != 0) {
            drawImage(data, destWidth, destHeight, col, row, srcX, srcY, -1, -1, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dibStretchBlt(byte[] data, int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, int srcWidth, int srcHeight) {
        // Draws only with non-empty data. Negative widths or heights mirror the image, as
        // drawImage handles them.
        if (data != null && data.length != 0) {
            drawImage(data, destX, destY, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void stretchBlt(byte[] data, int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, int srcWidth, int srcHeight, long timestamp) {
        // Like stretchDib, an empty or null image turns into a rectangle fill chosen by the
        // operation code.
        if (data != null && data.length != 0) {
            drawImage(data, destX, destY, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight, -1, -1);
        } else {
            fillClipRect(destX, destY, destWidth, destHeight, timestamp);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void bitBlt(byte[] data, int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, long timestamp) {
        // The source size defaults to the whole bitmap, so the image is scaled to the given
        // destination size.
        if (data != null && data.length != 0) {
            drawImage(data, destX, destY, destWidth, destHeight, srcX, srcY, -1, -1, -1, -1);
        } else {
            fillClipRect(destX, destY, destWidth, destHeight, timestamp);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawBytesMasked(byte[] data, int destWidth, int destHeight, int col, int row, int srcX, int srcY, byte[] mask) {
        // Draws only when both image and mask are non-empty; the image is drawn as dibBitBlt draws
        // it.
        if (data != null && data.length != 0 && mask != null && mask.length != 0) {
            drawImage(data, destWidth, destHeight, col, row, srcX, srcY, -1, -1, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void polygon(Span[] spans) {
        // Fewer than two points draw nothing. Span start/end act as x/y. The fill rule is set here
        // only when drawing directly; a recorded path gets it when end, save or restore paints it.
        if (spans.length >= 2) {
            Path path = new Path();
            path.moveTo(spans[0].start, spans[0].end);
            for (int i = 1; i < spans.length; ++i) {
                path.lineTo(spans[i].start, spans[i].end);
            }
            path.close();

            if (currentPath != null && recordingPath) {
                currentPath.addPath(path);
            } else {
                path.setFillType(fillType);
                if (!fill.isHollow()) {
                    canvas.drawPath(path, createFillPaint());
                }
                if (!stroke.isInvisible()) {
                    canvas.drawPath(path, createStrokePaint());
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawSpritesIndexed(Span[] spans, int[] auxData) {
        // Walks point-type codes in auxData alongside the points, starting from the pen. 2 and 3
        // add a line, 4 and 5 a cubic through three points, 6 a move, and any other code skips one
        // point. Any odd code closes the figure afterwards. For example, codes [6,2,3] over
        // p0,p1,p2 give move, line, line, then close.
        if (auxData.length > 0 && spans.length > 0) {
            Path path = new Path();
            path.moveTo(penX, penY);

            int k = 0;
            while (true) {
                if (k >= auxData.length || k >= spans.length) {
                    path.close();
                    break;
                }

                int mode = auxData[k];
                switch (mode) {
                    case 2:
                    case 3: {
                        penX = spans[k].start;
                        penY = spans[k].end;
                        path.lineTo(penX, penY);
                        ++k;
                        break;
                    }
                    case 4:
                    case 5: {
                        // A cubic with fewer than three points left ends the walk by pushing k
                        // past auxData.
                        if (k + 2 >= spans.length) {
                            k = auxData.length;
                            break;
                        }
                        penX = spans[k + 2].start;
                        penY = spans[k + 2].end;
                        path.cubicTo(spans[k].start, spans[k].end, spans[k + 1].start, spans[k + 1].end, penX, penY);
                        k += 3;
                        break;
                    }
                    case 6: {
                        penX = spans[k].start;
                        penY = spans[k].end;
                        path.moveTo(penX, penY);
                        ++k;
                        break;
                    }
                    default: {
                        ++k;
                        break;
                    }
                }

                if ((mode & 0x01) == 0x01) {
                    path.close();
                }
            }

            if (currentPath != null && recordingPath) {
                currentPath.addPath(path);
            } else if (!stroke.isInvisible()) {
                canvas.drawPath(path, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawLayers(ColorEntry[] entries, LifecycleListener[] shapes, int mode) {
        // Fills each shape with a linear gradient, using a ColorEntry's id and flags as x and y.
        // Modes 0 and 1 take rectangles from pairs of entry indices, and mode 2 takes triangles
        // from index triples. A wrong shape type or an out-of-range index returns at once, after
        // earlier shapes are already drawn.
        for (int i = 0; i < shapes.length; ++i) {
            Path shapePath = new Path();
            Paint fillPaint = new Paint();

            if (mode != 0 && mode != 1) {
                if (mode == 2) {
                    if (!(shapes[i] instanceof Triple)) {
                        return;
                    }

                    Triple triangle = (Triple) shapes[i];

                    if (triangle.first < 0 || triangle.second < 0 || triangle.third < 0
                            || triangle.first >= entries.length || triangle.second >= entries.length || triangle.third >= entries.length) {
                        return;
                    }

                    ColorEntry color1 = entries[triangle.first];
                    ColorEntry color2 = entries[triangle.second];
                    ColorEntry color3 = entries[triangle.third];

                    shapePath.moveTo(color1.id, color1.flags);
                    shapePath.lineTo(color2.id, color2.flags);
                    shapePath.lineTo(color3.id, color3.flags);
                    shapePath.close();

                    // The triangle's gradient runs from the first vertex to the second, so only
                    // those two colours appear; the paint uses no composite mode.
                    fillPaint.setShader(new LinearGradient(color1.id, color1.flags, color2.id, color2.flags, color1.toColor(), color2.toColor(), Shader.TileMode.REPEAT));
                }
            } else {
                if (!(shapes[i] instanceof Point2)) {
                    return;
                }

                Point2 range = (Point2) shapes[i];

                if (range.x < 0 || range.y < 0 || range.x >= entries.length || range.y >= entries.length) {
                    return;
                }

                ColorEntry color1 = entries[range.x];
                ColorEntry color2 = entries[range.y];

                // The rectangle spans from the first entry's point to the second's. Mode 1 then
                // runs the gradient vertically along x1, and mode 0 horizontally along y1.
                shapePath.addRect(color1.id, color1.flags, color2.id, color2.flags, Path.Direction.CCW);

                if (mode == 1) {
                    fillPaint.setShader(new LinearGradient(color1.id, color1.flags, color1.id, color2.flags, color1.toColor(), color2.toColor(), Shader.TileMode.REPEAT));
                } else {
                    fillPaint.setShader(new LinearGradient(color1.id, color1.flags, color2.id, color1.flags, color1.toColor(), color2.toColor(), Shader.TileMode.REPEAT));
                }
            }

            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(shapePath, fillPaint);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void polyPolygon(Span[][] spanRows) {
        // All rings go into one path, so the fill rule works across them; with even-odd, a ring
        // inside another makes a hole. Rows with fewer than two points are skipped.
        Path combinedPath = new Path();
        for (int row = 0; row < spanRows.length; ++row) {
            if (spanRows[row].length >= 2) {
                combinedPath.moveTo(spanRows[row][0].start, spanRows[row][0].end);
                for (int col = 1; col < spanRows[row].length; ++col) {
                    combinedPath.lineTo(spanRows[row][col].start, spanRows[row][col].end);
                }
                combinedPath.close();
            }
        }

        if (currentPath != null && recordingPath) {
            currentPath.addPath(combinedPath);
        } else {
            combinedPath.setFillType(fillType);
            if (!fill.isHollow()) {
                canvas.drawPath(combinedPath, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawPath(combinedPath, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createPatternBrush() {
        // Returns a new NullCanvas, as createPalette does.
        return new NullCanvas();
    }

    /** {@inheritDoc} */
    @Override
    public LifecycleListener createSizedImage(int width, int height, int flags1, int flags2, int flags3, boolean hasAlpha, boolean hasMask, boolean isIndexed, int flags4, int flags5, int flags6, int flags7, int flags8, byte[] data) {
        // Same as createFont, except that the last constructor flag is true.
        return new TextStyle2(width, height, flags1, flags2, flags3, hasAlpha, hasMask, isIndexed, flags4, flags5, flags6, flags7, flags8, data, true);
    }

    /** {@inheritDoc} */
    @Override
    public void clear2() {
        // Rewinds to the base level and ends recording; after this the Picture is complete, and
        // this canvas should not receive more drawing.
        canvas.restoreToCount(baseSaveCount);
        picture.endRecording();
    }

    /** {@inheritDoc} */
    @Override
    public void setBkColor(int color) {
        // Same byte order handling as setPixel: the lowest byte becomes red and alpha is forced to
        // 255. The colour fills opaque text backgrounds and is passed to the paint factories.
        strokeColor = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
    }

    /** {@inheritDoc} */
    @Override
    public void setPosition(int x, int y) {
        // While recording, starts a new subpath at the point; the pen moves in every case.
        if (currentPath != null && recordingPath) {
            currentPath.moveTo(x, y);
        }

        penX = x;
        penY = y;
    }

    /** {@inheritDoc} */
    @Override
    public void excludeClipRect(int left, int top, int right, int bottom) {
        // Cuts the rectangle out of the clip only when it overlaps the current clip bounds, which
        // are in the canvas's current local coordinates.
        Rect currentBounds = canvas.getClipBounds();
        Rect newRect = new Rect(left, top, right, bottom);

        if (Rect.intersects(currentBounds, newRect)) {
            canvas.clipRect(newRect, Region.Op.DIFFERENCE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void pie(int startAngleDeg, int sweepAngleDeg, int offset, int direction, int left, int top, int right, int bottom) {
        // By position, startAngleDeg/sweepAngleDeg are the start radial point's x/y and
        // offset/direction the end point's x/y. left to bottom form the bounding rectangle. Angles
        // and sweep are then found as in chord.
        RectF rect = new RectF(left, top, right, bottom);
        float centerX = rect.left + rect.width() / 2.0F;
        float centerY = rect.top + rect.height() / 2.0F;
        float a = rect.width() / 2.0F;
        float b = rect.height() / 2.0F;

        float startAngleDegA = (float) Math.toDegrees(Math.atan2((sweepAngleDeg - centerY) / b, (startAngleDeg - centerX) / a));
        float endAngleDegA = (float) Math.toDegrees(Math.atan2((direction - centerY) / b, (offset - centerX) / a));

        if (startAngleDegA < 0) {
            startAngleDegA += 360;
        }

        if (endAngleDegA < 0) {
            endAngleDegA += 360;
        }

        float sweepAngle = endAngleDegA - startAngleDegA;
        if (sweepAngle > 0) {
            sweepAngle -= 360;
        }

        if (arcDirection == 2) {
            sweepAngle += 360;
        }

        // In a recorded path, the move to the centre makes arcTo's joining line the first radial
        // edge, and close adds the second. Drawing directly uses drawArc with useCenter true for
        // the same wedge.
        if (currentPath != null && recordingPath) {
            currentPath.moveTo(centerX, centerY);
            currentPath.arcTo(rect, startAngleDegA, sweepAngle, false);
            currentPath.close();
        } else {
            if (!fill.isHollow()) {
                canvas.drawArc(rect, startAngleDegA, sweepAngle, true, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawArc(rect, startAngleDegA, sweepAngle, true, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void fillIndexed(int x, int y, int flags, int[] unused1, int unused2, byte[] data, int[] advances, int mode) {
        // Forces UTF-16LE, whose name matches none of the multi-byte checks, so the advances are
        // used exactly as given.
        drawText(x, y, unused2, data, "UTF-16LE", advances, (flags & 0x2000) > 0, unused1, flags, mode);
    }

    /** {@inheritDoc} */
    @Override
    public void paintRegion(LifecycleListener state) {
        // Fills the region with the selected brush and draws no outline; the fill rule is set on
        // the region's own path.
        if (state instanceof Region2) {
            Path path = ((Region2) state).path;
            path.setFillType(fillType);
            if (!fill.isHollow()) {
                this.canvas.drawPath(path, createFillPaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void polyline(Span[] spans) {
        if (spans.length >= 2) {
            // drawLines takes separate endpoint pairs, so each inner point appears twice: n points
            // give n-1 segments and 4(n-1) floats. For example, points A,B,C become [A,B,B,C]. The
            // pen is not moved.
            float[] array = new float[(spans.length - 1) * 4];
            array[0] = spans[0].start;
            array[1] = spans[0].end;
            array[array.length - 2] = spans[spans.length - 1].start;
            array[array.length - 1] = spans[spans.length - 1].end;

            for (int i = 1, index = 2; i < spans.length - 1; ++i, index += 4) {
                array[index] = spans[i].start;
                array[index + 1] = spans[i].end;
                array[index + 2] = spans[i].start;
                array[index + 3] = spans[i].end;
            }

            if (currentPath != null && recordingPath) {
                currentPath.moveTo(spans[0].start, spans[0].end);
                for (int i = 1; i < spans.length; ++i) {
                    currentPath.lineTo(spans[i].start, spans[i].end);
                }
            } else if (!stroke.isInvisible()) {
                canvas.drawLines(array, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void restoreSpriteGrid(Span[][] spanRows) {
        // Each row is drawn as its own polyline, so rows are never joined to each other.
        for (int row = 0; row < spanRows.length; ++row) {
            polyline(spanRows[row]);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void restoreBytes(byte[] data, int destWidth, int destHeight, int col, int row, int srcX, int srcY) {
        if (data != null && data.length != 0) {
            drawImage(data, destWidth, destHeight, col, row, srcX, srcY, -1, -1, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void reset() {
        // Starts a fresh recorded path and drops any earlier one; shape calls then add to it until
        // finish.
        currentPath = new Path();
        recordingPath = true;
    }

    /** {@inheritDoc} */
    @Override
    public void setBkMode(int width) {
        // Stored in strokeWidth, which the paint factories receive as their mode argument.
        strokeWidth = width;
    }

    /** {@inheritDoc} */
    @Override
    public void offsetClip(int dx, int dy) {
        // clipRect(Rect) intersects, so the result is the old clip limited to its shifted bounding
        // box. For example, bounds (0,0,100,100) with dx 10 give (10,0,100,100).
        Rect bounds = canvas.getClipBounds();
        bounds.offset(dx, dy);
        canvas.clipRect(bounds);
    }

    /** {@inheritDoc} */
    @Override
    public void intersectClipRect(int left, int top, int right, int bottom) {
        Rect rect = new Rect(left, top, right, bottom);
        canvas.clipRect(rect, Region.Op.INTERSECT);
    }

    /** {@inheritDoc} */
    @Override
    public void selectClipRegion(LifecycleListener state) {
        // Replaces the whole clip with the region's path.
        if (state instanceof Region2) {
            Path path = ((Region2) state).path;
            this.canvas.clipPath(path, Region.Op.REPLACE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void copySprites(Span[] spans) {
        if (spans.length > 0) {
            // Draws a polyline from the pen through every point, duplicating inner points for
            // drawLines. For example, two points s0,s1 give [pen,s0,s0,s1]. The pen then moves to
            // the last point.
            float[] refs = new float[spans.length * 4];
            refs[0] = penX;
            refs[1] = penY;
            refs[refs.length - 2] = spans[spans.length - 1].start;
            refs[refs.length - 1] = spans[spans.length - 1].end;

            for (int i = 0, index = 2; i < spans.length - 1; ++i, index += 4) {
                refs[index] = spans[i].start;
                refs[index + 1] = spans[i].end;
                refs[index + 2] = spans[i].start;
                refs[index + 3] = spans[i].end;
            }

            if (currentPath != null && recordingPath) {
                currentPath.moveTo(penX, penY);
                for (int i = 0; i < spans.length; ++i) {
                    currentPath.lineTo(spans[i].start, spans[i].end);
                }
            } else if (!stroke.isInvisible()) {
                canvas.drawLines(refs, createStrokePaint());
            }

            penX = spans[spans.length - 1].start;
            penY = spans[spans.length - 1].end;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void copyBytes(byte[] data, int destWidth, int destHeight, int col, int row, int srcX, int srcY) {
        if (data != null && data.length != 0) {
            drawImage(data, destWidth, destHeight, col, row, srcX, srcY, -1, -1, -1, -1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void finish() {
        // Closes the open subpath and stops recording, but keeps the path for end, save, restore
        // and setPriority.
        if (currentPath != null && recordingPath) {
            currentPath.close();
        }

        recordingPath = false;
    }

    /** {@inheritDoc} */
    @Override
    public void setMapMode(int units) {
        // Units outside the listed cases keep a scale of 1. Each listed unit scales y by the
        // negative of its x factor, so y points up.
        float scaleX = 1.0F;
        float scaleY = 1.0F;

        this.units = units;

        switch (units) {
            case 2: {
                scaleX = 0.3543307F;
                scaleY = -0.3543307F;
                break;
            }
            case 3: {
                scaleX = 0.03543307F;
                scaleY = -0.03543307F;
                break;
            }
            case 4: {
                scaleX = 0.9F;
                scaleY = -0.9F;
                break;
            }
            case 5: {
                scaleX = 0.09F;
                scaleY = -0.09F;
                break;
            }
            case 6: {
                scaleX = 0.0625F;
                scaleY = -0.0625F;
                break;
            }
            default: {
                break;
            }
        }

        // Before drawRect, only the unit is stored. Afterwards, rewinding to mapSaveCount discards
        // the old scale and the matrices above it. The new base level holds no window/viewport or
        // world matrix until a call that runs updateMatrix.
        if (canvas != null) {
            canvas.restoreToCount(mapSaveCount);
            mapSaveCount = canvas.save();
            canvas.scale(scaleX, scaleY);
            baseSaveCount = canvas.save();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void offsetViewportOrigin(int dx, int dy) {
        // Moves the viewport origin relative to its current value, whatever the unit, and rebuilds
        // the transform.
        originX += dx;
        originY += dy;
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void rectangle(int left, int top, int right, int bottom) {
        // Adds the rectangle with the current direction when recording; otherwise fills first,
        // then outlines.
        if (currentPath != null && recordingPath) {
            currentPath.addRect(left, top, right, bottom, arcDirection == 1 ? Path.Direction.CCW : Path.Direction.CW);
        } else {
            if (!fill.isHollow()) {
                canvas.drawRect(left, top, right, bottom, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawRect(left, top, right, bottom, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void selectObject(LifecycleListener state) {
        // Three independent type checks, so an object of more than one of these types replaces
        // each matching selection. Objects that are not BasePaintable are ignored.
        if (state instanceof BasePaintable) {
            if (state instanceof TextStyle2) {
                this.font = (TextStyle2) state;
            }

            if (state instanceof StrokeBase) {
                this.stroke = (StrokeBase) state;
            }

            if (state instanceof FillStyle) {
                this.fill = (FillStyle) state;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void releaseSprites(Span[] spans) {
        // Needs at least four points: a start point followed by triples of control, control and
        // end. A trailing incomplete triple is ignored; for example, 6 points give one curve.
        if (spans.length >= 4) {
            Path path = new Path();
            path.moveTo(spans[0].start, spans[0].end);

            for (int i = 1; i + 2 < spans.length; i += 3) {
                path.cubicTo(spans[i].start, spans[i].end, spans[i + 1].start, spans[i + 1].end, spans[i + 2].start, spans[i + 2].end);
            }

            path.close();

            if (currentPath != null && recordingPath) {
                currentPath.addPath(path);
            } else {
                path.setFillType(fillType);

                if (!fill.isHollow()) {
                    canvas.drawPath(path, createFillPaint());
                }

                if (!stroke.isInvisible()) {
                    canvas.drawPath(path, createStrokePaint());
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void begin() {
        // Closes the current subpath while recording; nothing is drawn.
        if (currentPath != null && recordingPath) {
            currentPath.close();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPolyFillMode(int mode) {
        // 1 selects even-odd and any other value selects winding.
        if (mode == 1) {
            fillType = Path.FillType.EVEN_ODD;
        } else {
            fillType = Path.FillType.WINDING;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void offsetWindowOrigin(int dx, int dy) {
        // Moves the window origin relative to its current value and rebuilds the transform.
        shiftX += dx;
        shiftY += dy;
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void scaleViewportExtent(int n1, int d1, int n2, int d2) {
        // A zero in any argument leaves the extent unchanged. Integer arithmetic truncates, so
        // 100*2/3 gives 66, and the int product can wrap for large values.
        if (n1 != 0 && d1 != 0 && n2 != 0 && d2 != 0) {
            viewWidth = (viewWidth * n1) / d1;
            viewHeight = (viewHeight * n2) / d2;
            updateMatrix();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void eraseSprites(Span[] spans) {
        // Like releaseSprites, but starts at the pen, so three points are enough and every triple
        // forms one curve.
        if (spans.length >= 3) {
            Path path = new Path();
            path.moveTo(penX, penY);

            for (int i = 0; i + 2 < spans.length; i += 3) {
                path.cubicTo(spans[i].start, spans[i].end, spans[i + 1].start, spans[i + 1].end, spans[i + 2].start, spans[i + 2].end);
            }

            path.close();

            if (currentPath != null && recordingPath) {
                currentPath.addPath(path);
            } else {
                path.setFillType(fillType);

                if (!fill.isHollow()) {
                    canvas.drawPath(path, createFillPaint());
                }

                if (!stroke.isInvisible()) {
                    canvas.drawPath(path, createStrokePaint());
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void end() {
        // Fills the path with the selected brush, with no outline, whether or not recording has
        // finished; the path stays for later calls.
        if (currentPath != null) {
            currentPath.setFillType(fillType);
            currentPath.close();
            if (!fill.isHollow()) {
                canvas.drawPath(currentPath, createFillPaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setRop2(int mode) {
        // Resets to SRC first, so modes other than 1, 7, 11 and 13 all draw with SRC.
        compositeMode = PorterDuff.Mode.SRC;

        switch (mode) {
            case 1: {
                compositeMode = PorterDuff.Mode.CLEAR;
                break;
            }
            case 7: {
                compositeMode = PorterDuff.Mode.XOR;
                break;
            }
            case 11: {
                compositeMode = PorterDuff.Mode.DST;
                break;
            }
            case 13: {
                compositeMode = PorterDuff.Mode.SRC;
                break;
            }
            default: {
                break;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setViewportExtent(int newWidth, int newHeight) {
        // Takes effect only under units 7 or 8; in other units the call is ignored.
        if (units == 8 || units == 7) {
            viewWidth = newWidth;
            viewHeight = newHeight;
            updateMatrix();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void scaleWindowExtent(int n1, int d1, int n2, int d2) {
        // Same rules as scaleViewportExtent, applied to the window extent.
        if (n1 != 0 && d1 != 0 && n2 != 0 && d2 != 0) {
            refWidth = (refWidth * n1) / d1;
            refHeight = (refHeight * n2) / d2;
            updateMatrix();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void save() {
        // Fills and then outlines the path, in the same order as directly drawn shapes.
        if (currentPath != null) {
            currentPath.setFillType(fillType);
            currentPath.close();
            if (!fill.isHollow()) {
                canvas.drawPath(currentPath, createFillPaint());
            }
            if (!stroke.isInvisible()) {
                canvas.drawPath(currentPath, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setTextAlign(int mode) {
        textAlign = mode;
    }

    /** {@inheritDoc} */
    @Override
    public void setViewportOrigin(int x, int y) {
        if (units == 8 || units == 7) {
            originX = x;
            originY = y;
            updateMatrix();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void restore() {
        // Outlines the path only; unlike save, it draws no fill.
        if (currentPath != null) {
            currentPath.setFillType(fillType);
            currentPath.close();
            if (!stroke.isInvisible()) {
                canvas.drawPath(currentPath, createStrokePaint());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setTextColor(int color) {
        // Same byte order handling as setPixel: the lowest byte becomes red and alpha is forced to
        // 255.
        fillColor = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
    }

    /** {@inheritDoc} */
    @Override
    public void setExtent(int c, int d) {
        // Sets the window extent under every unit, unlike the viewport setters; a zero size
        // reaches updateMatrix's float division.
        refWidth = c;
        refHeight = d;
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void pushState() {
        // Discards the path and stops recording, so a later end, save, restore or finish does
        // nothing to it.
        currentPath = null;
        recordingPath = false;
    }

    /** {@inheritDoc} */
    @Override
    public void setLayer(int o) {
        // Stored as the miter value; -1 leaves each stroke paint's own miter.
        strokeMiter = o;
    }

    /** {@inheritDoc} */
    @Override
    public void setOrigin(int shiftX, int shiftY) {
        // Replaces the window origin outright, whatever the unit.
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        updateMatrix();
    }

    /** {@inheritDoc} */
    @Override
    public void popState() {
        canvas.clipRect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** {@inheritDoc} */
    @Override
    public void setPriority(int clipMode) {
        // Uses the recorded path as the clip, combined with the current clip by the mapped
        // operation.
        canvas.clipPath(currentPath, toRegionOp(clipMode));
    }

    /** {@inheritDoc} */
    @Override
    public void setTint(int arcDirection) {
        // 2 reverses arc sweeps; ellipses, rectangles and rounded rectangles are counter-clockwise
        // only for 1.
        this.arcDirection = arcDirection;
    }

    /** {@inheritDoc} */
    @Override
    public void setShade(int stateIndex) {
        // Only stored, saved by saveDC and restored by restoreDC; no drawing reads it.
        this.stateIndex = stateIndex;
    }
}
