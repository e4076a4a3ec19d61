/*
 * Encodes an image as a PNG byte stream in a single writeImage call. It writes the signature, a
 * header chunk and an optional palette and transparency chunk. It then writes one data chunk and a
 * closing empty chunk. Raw rows are either wrapped in a zlib stream of stored deflate blocks, or
 * passed through as already compressed data.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;

public final class PngWriter {
    private int bitDepth;
    private int colorType;
    private int height;
    private int width;

    public PngWriter(int iWidth, int iHeight, int iBitDepth, int iColorType) {
        width = iWidth;
        height = iHeight;
        bitDepth = iBitDepth;
        colorType = iColorType;
    }

    public final void writeImage(DataOutputStream dataOutputStream, byte[] rowData, int idatLen, boolean flate, byte[] palette, boolean ihdrHasAlpha, boolean bgNonAlpha) throws IOException {
        // Standard eight-byte PNG signature.
        dataOutputStream.writeByte(137);
        dataOutputStream.writeByte(80);
        dataOutputStream.writeByte(78);
        dataOutputStream.writeByte(71);
        dataOutputStream.writeByte(13);
        dataOutputStream.writeByte(10);
        dataOutputStream.writeByte(26);
        dataOutputStream.writeByte(10);
        // Header chunk: width, height, bit depth and a PNG colour type. The type is 3 (indexed)
        // when bit depth is 1 or colorType 1 comes with a palette. It is 2 (truecolour) when
        // colorType is not 1 or a palette exists, and 0 (greyscale) otherwise.
        PngChunk ihdr = new PngChunk(this, 1229472850, 0);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.writeByte(bitDepth);
        if (bitDepth == 1 || (colorType == 1 && palette != null)) {
            ihdr.writeByte(3);
        } else if (colorType != 1 || palette != null) {
            ihdr.writeByte(2);
        } else {
            ihdr.writeByte(0);
        }
        // Compression, filter and interlace methods are all 0.
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeChunk(dataOutputStream);

        PngChunk plte;
        // A palette is written under exactly the condition that chose colour type 3, so indexed
        // images always get one.
        if (bitDepth == 1 || (colorType == 1 && palette != null)) {
            plte = new PngChunk(this, 1347179589, 0);
            // One-bit images get two entries, index 0 and index 1. Without bgNonAlpha the entries
            // are palette[0..2] then palette[3..5], defaulting to white then black. bgNonAlpha
            // swaps the order.
            if (bitDepth == 1) {
                if (!bgNonAlpha) {
                    if (palette != null) {
                        plte.writeByte(palette[0]);
                        plte.writeByte(palette[1]);
                        plte.writeByte(palette[2]);
                        if (palette.length == 6) {
                            plte.writeByte(palette[3]);
                            plte.writeByte(palette[4]);
                            plte.writeByte(palette[5]);
                        } else {
                            plte.writeByte(0);
                            plte.writeByte(0);
                            plte.writeByte(0);
                        }
                    } else {
                        plte.writeByte(255);
                        plte.writeByte(255);
                        plte.writeByte(255);
                        plte.writeByte(0);
                        plte.writeByte(0);
                        plte.writeByte(0);
                    }
                } else if (palette != null) {
                    if (palette.length == 6) {
                        plte.writeByte(palette[3]);
                        plte.writeByte(palette[4]);
                        plte.writeByte(palette[5]);
                    } else {
                        plte.writeByte(0);
                        plte.writeByte(0);
                        plte.writeByte(0);
                    }
                    plte.writeByte(palette[0]);
                    plte.writeByte(palette[1]);
                    plte.writeByte(palette[2]);
                } else {
                    plte.writeByte(0);
                    plte.writeByte(0);
                    plte.writeByte(0);
                    plte.writeByte(255);
                    plte.writeByte(255);
                    plte.writeByte(255);
                }
            } else {
                // Reached only when colorType is 1 with a non-null palette, so the whole array is
                // copied as RGB triples.
                for (int index = 0; index < palette.length; index++) {
                    plte.writeByte(palette[index]);
                }
            }
            plte.writeChunk(dataOutputStream);
        }

        // For one-bit images, this gives one alpha byte per palette entry. Index 0 is opaque and
        // index 1 transparent, or the reverse with bgNonAlpha, matching the swapped palette order.
        if (ihdrHasAlpha) {
            PngChunk trns = new PngChunk(this, 1951551059, 0);
            if (bitDepth == 1) {
                if (!bgNonAlpha) {
                    trns.writeByte(255);
                    trns.writeByte(0);
                } else {
                    trns.writeByte(0);
                    trns.writeByte(255);
                }
            } else if (colorType == 3) {
                trns.writeByte(0);
                trns.writeByte((int) palette[0]);
                trns.writeByte(0);
                trns.writeByte((int) palette[1]);
                trns.writeByte(0);
                trns.writeByte((int) palette[2]);
            }
            trns.writeChunk(dataOutputStream);
        }

        int initialSize = 0;
        if (flate) {
            // Capacity for precompressed data is its length plus twelve bytes of chunk overhead.
            initialSize = idatLen + 12;
        }
        PngChunk idat = new PngChunk(this, 1229209940, initialSize);
        if (!flate) {
            // zlib stream made of stored (uncompressed) deflate blocks
            Adler32 adler32 = new Adler32();
            // zlib header: deflate with a 32K window and no dictionary. 120*256+1 = 30721 is a
            // multiple of 31, as the zlib check bits require.
            idat.writeByte(120);
            idat.writeByte(1);
            // colorType serves as samples per pixel. For example, width 10, colorType 3 and
            // bitDepth 8 give 30 bytes per row, so each row with its filter byte takes 31.
            int bpr = (((width * colorType) * bitDepth) + 7) / 8;
            int rowSize = bpr + 1;
            // Blocks hold whole rows and stay near 32000 bytes, under the 65535-byte stored-block
            // limit. With 31-byte rows that is 1032 rows, or 31992 bytes.
            int maxRowsPerBlock = Math.min(height, 32000 / rowSize);
            byte[] block = new byte[(maxRowsPerBlock * rowSize)];
            int rowsInBlock = 0;
            int blockLen = 0;
            int rowsRemaining = maxRowsPerBlock;
            for (int y = 0; y < height; y++) {
                // Each block starts with its header. The first byte sets BFINAL only when this
                // block reaches the last row, with block type 00 (stored).
                if (rowsInBlock == 0) {
                    blockLen = rowsRemaining * rowSize;
                    int last = y + rowsRemaining == height ? 1 : 0;
                    idat.writeByte(last);
                    // LEN is little-endian, followed by NLEN, its ones' complement, as stored
                    // blocks require.
                    idat.writeByte((byte) blockLen);
                    idat.writeByte((byte) (blockLen >> 8));
                    idat.writeByte((byte) (blockLen ^ 65535));
                    idat.writeByte((byte) ((blockLen ^ 65535) >> 8));
                }
                // Each row is prefixed with filter type 0 (none).
                block[rowsInBlock * rowSize] = 0;
                System.arraycopy(rowData, y * bpr, block, (rowsInBlock * rowSize) + 1, bpr);
                rowsInBlock++;
                // A full block is checksummed and emitted. The next block's row count is the rows
                // left, capped as before, and reaches 0 only after the final row.
                if (rowsInBlock == rowsRemaining) {
                    // Adler-32 covers the uncompressed bytes, filter bytes included, as the zlib
                    // trailer requires.
                    adler32.update(block, 0, blockLen);
                    idat.writeBytes(block, blockLen);
                    rowsInBlock = 0;
                    rowsRemaining = Math.min(height - y - 1, 32000 / rowSize);
                }
            }
            // writeInt emits the checksum big-endian, the byte order of the zlib trailer.
            idat.writeInt((int) adler32.getValue());
        } else {
            idat.writeBytes(rowData, idatLen);
        }
        idat.writeChunk(dataOutputStream);

        // An empty closing chunk ends the stream.
        PngChunk iend = new PngChunk(this, 1229278788, 0);
        iend.writeChunk(dataOutputStream);
    }
}
