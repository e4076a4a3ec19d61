/*
 * Turns one glyph's encoded outline into signed coverage areas accumulated in a target buffer. The
 * constructor fixes the scale factors from the font's units per em and a width unit. drawGlyph
 * decodes the glyph's byte range into a stream of alternating horizontal and vertical deltas,
 * optionally shears it by a percentage and turns it by a quarter or half turn, then walks the
 * stream one row band at a time. Each vertical step adds a column-weighted area to the cell it
 * crosses, either in a dense penX-by-penY grid or, when the target is not marked dirty, in per-row
 * linked lists sorted by column. The rotation branches rewrite carryX and carryY, and the quarter
 * turns also swap penX and penY, so these fields carry over from one call to the next.
 */
package unnamed;

import java.util.Arrays;

/**
 * Instances are mutable: drawGlyph reads penX and penY as the grid size and may swap them, so a
 * renderer reused for several draws keeps the dimensions left by the last quarter turn.
 */
public final class GlyphRenderer
{
    /**
     * Source of the outline bytes (data), per-glyph byte offsets, min and max tables and
     * unitsPerEm; offsets needs an entry at glyphIndex + 1, because the glyph's byte range ends
     * there.
     */
    private GlyphTables font;
    private int glyphIndex;
    public int[] glyphOffsets;
    public int glyphBase;
    /**
     * Divisor for scalePercent in every shear computation, fixed at 100 by the constructor, so a
     * scalePercent of 20 moves a point by a fifth of its vertical distance from heightUnits.
     */
    public int scaleDivisor;
    /**
     * Reference height for the shear, where points are not moved, and the value whose scaled form
     * alignOffset rounds to give the start Y offset.
     */
    public int heightUnits;
    public int advance;
    /**
     * Receives the coverage; its dirty flag picks the dense grid path over the sparse linked-list
     * path.
     */
    public ResettableBuffers target;
    /**
     * Multiplier applied to every decoded outline unit before rasterizing; the constructor shows
     * how it is chosen.
     */
    public int pixelScale;
    /**
     * Size of one cell in scaled units: X divided by it gives the column, and Y divided by it with
     * flooring gives the row.
     */
    public int subpixelUnit;
    /**
     * Grid width and height in cells: dense cells live at row * penX + column, only rows 0 to penY
     * - 1 and columns below penX are written, and quarter-turn draws swap the two.
     */
    public int penX, penY;
    /**
     * Changed only by the rotation branches of drawGlyph, which remap them together with penX and
     * penY; nothing else in the class reads them.
     */
    public int carryX, carryY;
    /**
     * Copied from the font's minValues entry for this glyph and passed on, scaled, in the
     * TableState built for the outline.
     */
    public int bearingX;
    /**
     * Copied from the font's maxValues entry for this glyph and passed on, scaled, next to
     * bearingX.
     */
    public int bearingY;

    /**
     * widthUnit must be nonzero, or the remainder on the em size throws ArithmeticException. When
     * widthUnit divides unitsPerEm the scale is 2 for an exact match and 1 otherwise, so
     * unitsPerEm 1000 with widthUnit 500 gives 1; widthUnit 300 leaves a remainder and gives 180 *
     * 300 / 1000 = 54.
     */
    public GlyphRenderer(GlyphTables font, int glyphIndex, int widthUnit, int[] glyphOffsets,
                         int glyphBase, int heightUnits, int advance, ResettableBuffers target) {
        this.font = font;
        this.glyphIndex = glyphIndex;
        this.glyphOffsets = glyphOffsets;
        this.glyphBase = glyphBase;
        this.scaleDivisor = 100;
        this.heightUnits = heightUnits;
        this.advance = advance;
        this.target = target;
        this.bearingX = this.font.minValues[this.glyphIndex];
        this.bearingY = this.font.maxValues[this.glyphIndex];

        int emSize = this.font.unitsPerEm;
        if (emSize % widthUnit == 0) {
            this.pixelScale = (widthUnit == emSize) ? 2 : 1;
        } else {
            this.pixelScale = 180 * widthUnit / emSize;
        }
        // Cell size in the same scaled space, taken from GlyphTables.ceilDiv on the em size and
        // widthUnit.
        this.subpixelUnit = GlyphTables.ceilDiv(this.font.unitsPerEm, widthUnit);
    }

    /**
     * Returns how far pixelScale * value must be raised to reach a multiple of subpixelUnit, or
     * zero if it is one already. With pixelScale 2, value 7 and subpixelUnit 5, 14 % 5 = 4 gives
     * 1; for a product of -6, Java's remainder is -1 and the result is again 1, taking -6 up to
     * -5.
     */
    public final int alignOffset(int value) {
        int rem = this.pixelScale * value % this.subpixelUnit;
        return rem > 0 ? this.subpixelUnit - rem : (-rem);
    }

    /**
     * Returns buf itself when it already has room, otherwise a copy that keeps the written prefix
     * and is at least doubled, so a 2500-entry buffer asked for 2504 grows to 5000.
     */
    private static int[] ensureCapacity(int[] buf, int needed) {
        if (needed <= buf.length) {
            return buf;
        }
        return Arrays.copyOf(buf, Math.max(needed, buf.length * 2));
    }

    /**
     * Decodes the bytes from cursor to end into alternating X and Y deltas, each multiplied by
     * scale, with no shearing. Each stored delta consumes at least one byte, so end - cursor
     * entries are always enough for rawValues.
     */
    private static TableState resolveMetrics(byte[] data, int cursor, int end, int x, int y, int originX, int scale) {
        int[] rawValues = new int[end - cursor];
        int totalY = 0;
        int writeIdx = 0;
        int currentX = originX;

        while (cursor < end) {
            // Read X coordinate
            byte xByte = data[cursor++];
            int dx;
            if (xByte == 0) {
                // A zero byte announces a big-endian 16-bit delta whose high byte is
                // sign-extended: bytes 0, 0xFF, 0x38 give (-1 << 8) | 0x38 = -200.
                dx = data[cursor++] << 8;
                dx |= data[cursor++] & 0xFF;
            } else {
                dx = xByte;
            }
            rawValues[writeIdx++] = dx * scale;

            // Read Y coordinate
            byte yByte = data[cursor++];
            int dy;
            if (yByte == 0) {
                dy = data[cursor++] << 8;
                dy |= data[cursor++] & 0xFF;
            } else {
                dy = yByte;
            }
            rawValues[writeIdx++] = dy * scale;

            // Track current position
            currentX += dx;
            totalY += dy;

            // Back at the contour start: the next pair moves to a new contour
            if (currentX == originX && totalY == 0 && cursor < end) {
                byte checkByte = data[cursor++];
                int checkDx;
                // Pairs read after a closed contour use 0x80 instead of 0 as the 16-bit escape, so
                // a zero byte here is an ordinary zero delta.
                if (checkByte == (byte) 0x80) {
                    checkDx = data[cursor++] << 8;
                    checkDx |= data[cursor++] & 0xFF;
                } else {
                    checkDx = checkByte;
                }
                // The move deltas are stored scaled like outline deltas, as one more pair in the
                // stream.
                rawValues[writeIdx++] = checkDx * scale;

                checkByte = data[cursor++];
                int checkDy;
                if (checkByte == (byte) 0x80) {
                    checkDy = data[cursor++] << 8;
                    checkDy |= data[cursor++] & 0xFF;
                } else {
                    checkDy = checkByte;
                }
                rawValues[writeIdx++] = checkDy * scale;
            }
        }
        // Besides the values and their count, the state gets the scaled bearings and, as its last
        // two arguments, the scaled originX and zero.
        return new TableState(rawValues, writeIdx, x * scale, y * scale, originX * scale, 0);
    }

    /**
     * Builds the glyph's delta stream, sets its start X in result.height and start Y in
     * result.depth, then rasterizes into target, leaving through one of the two returns. A
     * non-null modifiers may be read at indices 0 to 3, so it needs four entries.
     */
    public final void drawGlyph(int[] modifiers, int scalePercent) {
        int offsetStart = this.font.offsets[this.glyphIndex];
        int offsetEnd = this.font.offsets[this.glyphIndex + 1];
        // Reads the same minValues entry the constructor copied into bearingX; it is the outline's
        // start X in units, and a turn replaces it with the rotated start.
        int glyphMinY = this.font.minValues[this.glyphIndex];

        TableState result;

        // Plain path: no shear and no rotation, so the decoded stream is used as it is.
        if (modifiers == null && scalePercent == 0) {
            result = resolveMetrics(this.font.data, offsetStart, offsetEnd,
                    this.bearingX, this.bearingY, glyphMinY, this.pixelScale);
            // Start X is the glyph minimum scaled by pixelScale, and start Y is the alignOffset
            // result alone, e.g. 1 for a scaled height of 14 with subpixelUnit 5.
            int alignedDepth = alignOffset(this.heightUnits);
            result.height = (glyphMinY + 0) * this.pixelScale;
            result.depth = alignedDepth + 0 * this.pixelScale;

        } else {
            TableState metrics;
            if (scalePercent > 0) {
                // Shear the outline by scalePercent, re-quantizing each edge to whole units
                final int MAX_OUTPUT_SIZE = 2500;
                // An initial capacity of 2500 entries; the sheared output has more entries than the
                // source because edges are split into one-unit X steps, so the buffer grows as
                // needed.
                int[] outBuffer = new int[MAX_OUTPUT_SIZE];
                int dataPtr = offsetStart;
                int dataEnd = offsetEnd;
                int finalAdvance = this.bearingX;
                int finalHeight = this.bearingY;
                int resultScale = this.pixelScale;
                int originY = 0;
                int writeIdx = 0;
                // Shear at Y zero is added to the start: with heightUnits 50 and scalePercent 20
                // the start moves by +10 units, while a point at Y 50 does not move.
                int prevShiftedX = (this.heightUnits + 0) * scalePercent / this.scaleDivisor + glyphMinY;
                int startX = prevShiftedX * resultScale;
                // rawYTotal is the Y reached in the source and tempRawYTotal the Y already written
                // to outBuffer; their difference is the vertical run still to emit for the current
                // edge.
                int tempRawYTotal = 0;
                int originX = glyphMinY;
                int rawYTotal = 0;
                int currentX = glyphMinY;
                // Each source pair is one horizontal step, taken at source height rawYTotal,
                // followed by one vertical step, which becomes a staircase between the sheared X
                // values at its two ends.
                while (dataPtr < dataEnd) {
                    // A margin of four covers this pass's first write; the inner loop repeats the
                    // check, and its last check leaves room for the two move entries written after
                    // it.
                    outBuffer = ensureCapacity(outBuffer, writeIdx + 4);
                    // Read X coordinate
                    int dx = this.font.data[dataPtr++];
                    if (dx == 0) {
                        dx = this.font.data[dataPtr++] << 8;
                        dx |= this.font.data[dataPtr++] & 0xFF;
                    }
                    currentX += dx;
                    int shiftedX = currentX + (this.heightUnits - rawYTotal) * scalePercent / this.scaleDivisor;
                    // Measured from the X the previous edge's staircase actually reached, so any X
                    // gap that edge could not emit is added here.
                    int shiftDelta = shiftedX - prevShiftedX;
                    // Read Y coordinate
                    int dy = this.font.data[dataPtr++];
                    if (dy == 0) {
                        dy = this.font.data[dataPtr++] << 8;
                        dy |= this.font.data[dataPtr++] & 0xFF;
                    }
                    rawYTotal += dy;
                    int nextShiftedX = currentX + (this.heightUnits - rawYTotal) * scalePercent / this.scaleDivisor;

                    boolean skipInnerLoop = false;
                    // A nonzero sheared X step is written as it is.
                    if (shiftDelta != 0) {
                        outBuffer[writeIdx++] = shiftDelta * resultScale;
                    } else if (outBuffer[writeIdx - 1] * (rawYTotal - tempRawYTotal) > 0) {
                        if (nextShiftedX == shiftedX) {
                            outBuffer[writeIdx - 1] += (rawYTotal - tempRawYTotal) * resultScale;
                            skipInnerLoop = true;
                            tempRawYTotal = rawYTotal;
                        } else {
                            if (nextShiftedX > shiftedX) {
                                outBuffer[writeIdx++] = (1 * resultScale);
                                shiftedX++;
                            } else {
                                outBuffer[writeIdx++] = (-1 * resultScale);
                                shiftedX--;
                            }
                        }
                    } else {
                        // The remaining zero-step case writes one unit in the direction of dx, and
                        // shiftedX follows it so later deltas are measured from the stepped
                        // position.
                        if (dx > 0) {
                            outBuffer[writeIdx++] = (1 * resultScale);
                            shiftedX++;
                        } else {
                            outBuffer[writeIdx++] = (-1 * resultScale);
                            shiftedX--;
                        }
                    }

                    // Splits the pending run into roundDelta + 1 vertical pieces with one-unit X
                    // steps between them. With 10 units and an X gap of 3 the pieces are 10/4 = 2,
                    // 8/3 = 2 and 6/2 = 3, and the closing write adds the last 3, for Y 2+2+3+3 =
                    // 10 and X +3.
                    while (!skipInnerLoop) {
                        outBuffer = ensureCapacity(outBuffer, writeIdx + 4);
                        if (nextShiftedX != shiftedX) {
                            int roundDelta = (nextShiftedX > shiftedX) ?
                                    (nextShiftedX - shiftedX) : (shiftedX - nextShiftedX);
                            int interpQuotient = (rawYTotal - tempRawYTotal) / (roundDelta + 1);
                            if (interpQuotient != 0) {
                                outBuffer[writeIdx++] = (interpQuotient * resultScale);
                                tempRawYTotal += interpQuotient;
                                outBuffer[writeIdx++] = ((nextShiftedX - shiftedX) > 0 ? 1 : -1) * resultScale;
                                shiftedX += ((nextShiftedX - shiftedX) > 0 ? 1 : -1);
                            } else {
                                // More X steps than vertical units: the rest of the run goes out
                                // in one piece. The leftover X gap is folded into the last X entry
                                // only at the contour's start point; elsewhere shiftedX stays
                                // behind and the next edge's shiftDelta takes up the gap.
                                if (currentX == originX && rawYTotal == originY) {
                                    outBuffer[writeIdx - 1] += (nextShiftedX - shiftedX) * resultScale;
                                    shiftedX = nextShiftedX;
                                }
                                outBuffer[writeIdx++] = ((rawYTotal - tempRawYTotal) * resultScale);
                                tempRawYTotal = rawYTotal;
                                skipInnerLoop = true;
                            }
                        } else {
                            // X already matches the sheared end, so the rest of the run closes the
                            // edge.
                            outBuffer[writeIdx++] = ((rawYTotal - tempRawYTotal) * resultScale);
                            skipInnerLoop = true;
                            tempRawYTotal = rawYTotal;
                            shiftedX = nextShiftedX;
                        }
                    }

                    // Contour closed: the next pair moves to the start of a new contour
                    if (currentX == originX && rawYTotal == originY && dataPtr < dataEnd) {
                        // The move to a new contour uses -128 (0x80) as its 16-bit escape, as
                        // resolveMetrics does.
                        int hDxStart = this.font.data[dataPtr++];
                        if (hDxStart == -128) {
                            hDxStart = this.font.data[dataPtr++] << 8;
                            hDxStart |= this.font.data[dataPtr++] & 0xFF;
                        }
                        int hDyStart = this.font.data[dataPtr++];
                        if (hDyStart == -128) {
                            hDyStart = this.font.data[dataPtr++] << 8;
                            hDyStart |= this.font.data[dataPtr++] & 0xFF;
                        }

                        currentX += hDxStart;
                        // Start Y of the new contour in source units; its sheared X becomes
                        // prevShiftedX, so the new contour's first edge measures from it.
                        originY = rawYTotal + hDyStart;
                        prevShiftedX = (this.heightUnits - originY) * scalePercent / this.scaleDivisor + currentX;

                        // The move pair is written in output coordinates, from the X and Y this
                        // staircase actually reached to the sheared start of the next contour.
                        outBuffer[writeIdx++] = ((prevShiftedX - shiftedX) * resultScale);
                        outBuffer[writeIdx++] = ((originY - tempRawYTotal) * resultScale);

                        originX = currentX;
                        rawYTotal = originY;
                        tempRawYTotal = originY;
                    } else {
                        // Carries any X gap left unemitted into the next edge.
                        prevShiftedX = shiftedX;
                    }
                }
                // startX already includes the shear at Y zero, and zero follows it as the Y,
                // mirroring resolveMetrics.
                metrics = new TableState(outBuffer, writeIdx, finalAdvance * resultScale,
                        finalHeight * resultScale, startX, 0);
            } else {
                metrics = resolveMetrics(this.font.data, offsetStart, offsetEnd,
                        this.bearingX, this.bearingY, glyphMinY, this.pixelScale);
            }

            int resultingHeight;

            // Only three sign patterns turn the outline: zeros at [0] and [3] pick one of two
            // quarter turns by the signs of [1] and [2], negatives at [0] and [3] a half turn, and
            // every other case leaves the stream as it is.
            if (modifiers != null) {
                if (modifiers[0] == 0 && modifiers[3] == 0) {
                    if (modifiers[1] > 0 && modifiers[2] < 0) {
                        // Quarter turn: x' = width - y, y' = x
                        int tmp = this.penX; this.penX = this.penY; this.penY = tmp;
                        tmp = this.carryX; this.carryX = this.carryY; this.carryY = tmp - this.penX;

                        // metrics.height and metrics.depth are read as the source start X and Y.
                        int[] workBuf = metrics.values;
                        int maxLen = metrics.count;
                        int originX = metrics.height;
                        int originY = metrics.depth;

                        int[] rotated = new int[maxLen];
                        int rotX = metrics.width - originY;
                        // Because each source pair is horizontal then vertical, the turned stream
                        // starts one step later, at the point after the first horizontal step;
                        // that step, firstDx, is emitted last to close the contour.
                        int rotY = originX + workBuf[0];
                        result = new TableState(rotated, maxLen, metrics.width, metrics.bits, rotX, rotY);

                        int outLen = 0;
                        int firstDx = workBuf[0];
                        int curX = originX + firstDx;
                        int curY = originY;

                        int readIdx = 1;
                        // Each source dy becomes the X entry -dy and the following dx the Y entry,
                        // so a contour dx0 dy0 dx1 ... dyn comes out as -dy0 dx1 -dy1 ... -dyn dx0
                        // with the same length, which is why rotated has maxLen entries.
                        while (readIdx < maxLen) {
                            int dy = workBuf[readIdx++];
                            curY += dy;
                            rotated[outLen++] = -dy;

                            // Back at the source contour start: close with firstDx, then turn the
                            // source move pair into a move between turned starts, looking ahead
                            // one entry to the next contour's first dx.
                            if (curX == originX && curY == originY) {
                                rotated[outLen++] = firstDx;
                                if (readIdx < maxLen) {
                                    int moveX = workBuf[readIdx++];
                                    int moveY = workBuf[readIdx++];
                                    originX = curX + moveX;
                                    curY += moveY;
                                    int nextRotX = metrics.width - curY;
                                    int nextRotY = originX + workBuf[readIdx];
                                    rotated[outLen++] = nextRotX - rotX;
                                    rotated[outLen++] = nextRotY - rotY;
                                    firstDx = workBuf[readIdx++];
                                    rotX = nextRotX;
                                    originY = curY;
                                    curX = originX + firstDx;
                                    rotY = nextRotY;
                                }
                                continue;
                            }
                            int dx = workBuf[readIdx++];
                            rotated[outLen++] = dx;
                            curX += dx;
                        }
                        // The turned start is divided back to units so the shared code below can
                        // scale it again; the division drops any remainder toward zero.
                        glyphMinY = result.height / this.pixelScale;
                        resultingHeight = result.depth / this.pixelScale;

                    } else if (modifiers[1] < 0 && modifiers[2] > 0) {
                        // Quarter turn: x' = y, y' = bits - x
                        int tmp = this.penX; this.penX = this.penY; this.penY = tmp;
                        // carryX and carryY are remapped against the swapped penY here, in the
                        // opposite sense to the other quarter turn.
                        tmp = this.carryX; this.carryX = this.penY - this.carryY; this.carryY = -tmp;

                        int[] workBuf = metrics.values;
                        int maxLen = metrics.count;
                        int originX = metrics.height;
                        int originY = metrics.depth;

                        int[] rotated = new int[maxLen];
                        // Start Y is metrics.bits minus the X after the first step; start X is the
                        // source start Y unchanged.
                        int rotY = metrics.bits - (workBuf[0] + originX);
                        result = new TableState(rotated, maxLen, metrics.width, metrics.bits, originY, rotY);

                        int outLen = 0;
                        int firstDx = workBuf[0];
                        int curX = originX + firstDx;
                        int curY = originY;
                        int rotX = originY;

                        int readIdx = 1;
                        while (readIdx < maxLen) {
                            int dy = workBuf[readIdx++];
                            curY += dy;
                            // Here source dy is kept as the X entry and source dx is negated as
                            // the Y entry, the reverse of the other quarter turn.
                            rotated[outLen++] = dy;

                            // Same closing as the other quarter turn, with firstDx negated and the
                            // next start Y taken from metrics.bits.
                            if (curX == originX && curY == originY) {
                                rotated[outLen++] = -firstDx;
                                if (readIdx < maxLen) {
                                    int moveX = workBuf[readIdx++];
                                    int moveY = workBuf[readIdx++];
                                    originX = curX + moveX;
                                    curY += moveY;
                                    int nextRotY = metrics.bits - (workBuf[readIdx] + originX);
                                    rotated[outLen++] = curY - rotX;
                                    rotated[outLen++] = nextRotY - rotY;
                                    firstDx = workBuf[readIdx++];
                                    rotX = curY;
                                    originY = curY;
                                    curX = originX + firstDx;
                                    rotY = nextRotY;
                                }
                                continue;
                            }
                            int dx = workBuf[readIdx++];
                            rotated[outLen++] = -dx;
                            curX += dx;
                        }
                        glyphMinY = result.height / this.pixelScale;
                        resultingHeight = result.depth / this.pixelScale;
                    } else {
                        resultingHeight = 0;
                        result = metrics;
                    }
                } else if (modifiers[0] < 0 && modifiers[3] < 0) {
                    // Half turn: x' = bits - x, y' = width - y
                    this.carryX = this.penY - this.carryX; this.carryY = -(this.carryY + this.penX);
                    int[] workBuf = metrics.values;
                    int maxLen = metrics.count;
                    int originX = metrics.height;
                    int originY = metrics.depth;

                    int[] rotated = new int[maxLen];
                    int rotX = metrics.bits - originX;
                    int rotY = metrics.width - originY;
                    result = new TableState(rotated, maxLen, metrics.bits, metrics.width, rotX, rotY);

                    // Both deltas of every pair are negated in their own places, so pairs keep
                    // their order; only the moves between contours are rebuilt from the reflected
                    // starts.
                    int outLen = 0;
                    int readIdx = 0;
                    int currentWidth = originX;
                    int contourX = originX;
                    int currentHeight = originY;
                    while (readIdx < maxLen) {
                        int xProp = workBuf[readIdx++];
                        currentWidth += xProp;
                        rotated[outLen++] = -xProp;

                        int yProp = workBuf[readIdx++];
                        currentHeight += yProp;
                        rotated[outLen++] = -yProp;

                        // Contour closed: the next source pair is a move, rewritten as the
                        // difference between consecutive reflected starts so the stream stays
                        // relative.
                        if (currentWidth == contourX && currentHeight == originY && readIdx < maxLen) {
                            int moveX = workBuf[readIdx++];
                            int moveY = workBuf[readIdx++];
                            contourX = moveX + currentWidth;
                            originY = moveY + currentHeight;
                            int nextRotX = metrics.bits - contourX;
                            int nextRotY = metrics.width - originY;
                            rotated[outLen++] = nextRotX - rotX;
                            rotated[outLen++] = nextRotY - rotY;
                            rotY = nextRotY;
                            rotX = nextRotX;
                            currentHeight = originY;
                            currentWidth = contourX;
                        }
                    }
                    glyphMinY = result.height / this.pixelScale;
                    resultingHeight = result.depth / this.pixelScale;
                } else {
                    resultingHeight = 0;
                    result = metrics;
                }
            } else {
                resultingHeight = 0;
                result = metrics;
            }
            int alignedDepth = alignOffset(this.heightUnits);
            // Shared start for the sheared or turned stream: X gets the shear at Y zero added to
            // the possibly turned start, and Y the turned start plus the cell-alignment offset.
            result.height = (glyphMinY + 0 + this.heightUnits * scalePercent / this.scaleDivisor) * this.pixelScale;
            result.depth = (resultingHeight + 0) * this.pixelScale + alignedDepth;
        }

        // Dense path. Its loop leaves only through its return, so the sparse code below runs only
        // when target.dirty is false.
        if (this.target.dirty) {
            // Dense accumulation: one coverage cell per pixel
            int unit = this.subpixelUnit;
            int[] buf = result.values;
            // target.values is passed to clearPrefix with the grid's cell count penX * penY before
            // anything is added.
            this.target.clearPrefix(this.target.values, this.penX * this.penY);
            int bufLen = result.count;
            // Full-cell weight: subpixelUnit shifted left 16 bits. A vertical step at X is
            // weighted by this minus X's offset within its cell, so with unit 4 an X of 9 gives (4
            // << 16) - 1.
            int penScale = (unit << 16);
            int x = result.height;
            int contourY = result.depth;
            // Negative X clamps to column 0; rows use floor division, so with unit 4 a start Y of
            // -1 gives (-1 - 4 + 1) / 4 = -1 rather than 0.
            int cellX = (x >= 0) ? (x / unit) : 0;
            int row;
            if (contourY >= 0) {
                row = contourY / unit;
            } else {
                row = (contourY - unit + 1) / unit;
            }
            int rowTop = row * unit;
            int contourX = x;
            int y = contourY;
            int curRow = row;
            // carry collects the area for the cell at curRow and cellX over consecutive steps;
            // flush marks that the row or column has changed and the collected area must be
            // written before more is added.
            boolean flush = false;
            int bufPos = 0;
            int rowBottom = rowTop + unit;
            int carry = 0;
            while (true) {
                // Each pair is a horizontal move followed by a vertical step, and the step's area
                // is charged to the column reached after the move.
                int dx = buf[bufPos++];
                int step = buf[bufPos++];

                x += dx;
                int nextCellX;
                int coverage;
                if (x >= 0) {
                    nextCellX = x / unit;
                    coverage = penScale - x % unit;
                    if (nextCellX != cellX) flush = true;
                } else {
                    nextCellX = 0;
                    if (cellX != 0) flush = true;
                    // Left of the grid, the whole cell weight goes to column 0.
                    coverage = penScale;
                }

                int stepBottom;
                int flushRow;
                int stepTop;
                int remaining;
                // A positive step is first cut at the bottom of the current row band, while
                // remaining keeps its full length for the walk below.
                if (step > 0) {
                    int toBoundary = rowBottom - y;
                    stepBottom = rowBottom;
                    remaining = step;
                    if (toBoundary <= step) {
                        step = toBoundary;
                    }
                    flushRow = curRow;
                    curRow = row;
                    stepTop = rowTop;
                } else {
                    // A negative step is cut at the band top and Y moves before the area is added;
                    // with Y exactly on the top boundary the band above is taken instead, clamped
                    // to the step length.
                    int toBoundary = rowTop - y;
                    if (toBoundary == 0) {
                        toBoundary = -unit;
                    }
                    if (toBoundary < step) {
                        toBoundary = step;
                    }
                    y += toBoundary;
                    remaining = step;
                    step = toBoundary;
                    flushRow = curRow;
                    // Going above rowTop puts the area in the row above, so that row becomes
                    // current and a flush is forced.
                    if (y < rowTop) {
                        stepTop = rowTop - unit;
                        flush = true;
                        curRow = row - 1;
                        stepBottom = rowTop;
                    } else {
                        stepBottom = rowBottom;
                        curRow = row;
                        stepTop = rowTop;
                    }
                }

                // Walk the edge one row band at a time
                while (true) {
                    // The collected area is written to the previous cell only inside the grid;
                    // area outside is dropped, and carry resets either way.
                    if (flush) {
                        if (flushRow >= 0 && flushRow < this.penY && cellX < this.penX) {
                            this.target.values[flushRow * this.penX + cellX] += carry;
                        }
                        carry = 0;
                        flush = false;
                        cellX = nextCellX;
                    }
                    // Signed area is coverage times step length, negated, so steps of opposite
                    // sign cancel within one cell.
                    carry -= coverage * step;

                    int nextStep;
                    boolean segmentDone;
                    walk: {
                        // Positive steps: once Y reaches the band bottom the next row becomes
                        // current and the rest is queued in pieces of at most one unit. Negative
                        // steps: the rest is taken upward in pieces of at most one unit, flushing
                        // whenever a band top is crossed.
                        if (remaining > 0) {
                            y += step;
                            if (y >= stepBottom) {
                                row = curRow + 1;
                                rowBottom = stepBottom + unit;
                                nextStep = remaining - step;
                                rowTop = stepBottom;
                                flush = true;
                                if (nextStep > 0) {
                                    remaining = nextStep;
                                    if (nextStep >= unit) {
                                        nextStep = unit;
                                    }
                                    segmentDone = false;
                                } else {
                                    segmentDone = true;
                                    remaining = nextStep;
                                    nextStep = step;
                                }
                                break walk;
                            }
                        } else {
                            remaining -= step;
                            if (remaining < 0) {
                                nextStep = remaining > -unit ? remaining : -unit;
                                y += nextStep;
                                segmentDone = false;
                                if (y < stepTop) {
                                    flush = true;
                                    rowTop = stepTop - unit;
                                    row = curRow - 1;
                                    rowBottom = stepTop;
                                } else {
                                    rowBottom = stepBottom;
                                    rowTop = stepTop;
                                    row = curRow;
                                }
                                break walk;
                            }
                        }
                        nextStep = step;
                        rowBottom = stepBottom;
                        segmentDone = true;
                        rowTop = stepTop;
                        row = curRow;
                    }

                    if (segmentDone) {
                        // Contour closed. At the end of the stream the last collected area is
                        // flushed and drawing stops; otherwise the next pair is a move whose start
                        // resets the band bounds.
                        if (y == contourY && x == contourX) {
                            if (bufPos == bufLen) {
                                if (carry != 0 && curRow >= 0 && curRow < this.penY && cellX < this.penX) {
                                    this.target.values[this.penX * curRow + cellX] += carry;
                                }
                                return;
                            }
                            // Contour closed: move to the next one
                            int moveX = buf[bufPos++];
                            int moveY = buf[bufPos++];
                            x += moveX;
                            contourY = y + moveY;
                            if (contourY >= 0) {
                                row = contourY / unit;
                            } else {
                                row = (contourY - unit + 1) / unit;
                            }
                            rowTop = row * unit;
                            rowBottom = rowTop + unit;
                            flush = true;
                            contourX = x;
                            y = contourY;
                        }
                        break;
                    }
                    // Next piece of the same edge: the band chosen above becomes current, and the
                    // one just filled becomes the flush row.
                    stepBottom = rowBottom;
                    step = nextStep;
                    flushRow = curRow;
                    curRow = row;
                    stepTop = rowTop;
                }
            }
        }

        // Sparse accumulation: per-row linked lists of cells sorted by column
        int subpixelUnit = this.subpixelUnit;
        int[] buf = result.values;
        // Layout: slots 0 to penY - 1 of indices are row heads, node slots start at penY,
        // indices[node] links to the next node, values[node] holds the area and flags[node] the
        // column; 0 ends a list and never names a node while penY is at least 1.
        this.target.size = this.penY;
        // Each array goes through the target's clear helpers first; the lists rely on every head
        // reading 0 for an empty row.
        this.target.clearInts(this.target.indices);
        this.target.clearInts(this.target.values);
        this.target.clearShorts(this.target.flags);
        int bufLen = result.count;
        int penScale = (subpixelUnit << 16);
        int x = result.height;
        int contourY = result.depth;
        // Next free node slot; nodes are appended after the row heads and not reused within one
        // draw.
        int nextFree = this.penY;
        int cellX = (x >= 0) ? (x / subpixelUnit) : 0;
        int row;
        if (contourY >= 0) {
            row = contourY / subpixelUnit;
        } else {
            row = (contourY - subpixelUnit + 1) / subpixelUnit;
        }
        int rowTop = row * subpixelUnit;
        int contourX = x;
        int y = contourY;
        int carry = 0;
        int curRow = row;
        boolean flush = false;
        int bufPos = 0;
        int rowBottom = rowTop + subpixelUnit;

        while (true) {
            int dx = buf[bufPos++];
            int step = buf[bufPos++];

            x += dx;
            int nextCellX;
            int coverage;
            if (x >= 0) {
                nextCellX = x / subpixelUnit;
                coverage = penScale - x % subpixelUnit;
                if (nextCellX != cellX) flush = true;
            } else {
                nextCellX = 0;
                if (cellX != 0) flush = true;
                coverage = penScale;
            }

            int stepTop;
            int flushRow;
            int remaining;
            if (step > 0) {
                int toBoundary = rowBottom - y;
                stepTop = rowTop;
                flushRow = curRow;
                curRow = row;
                remaining = step;
                if (toBoundary <= step) {
                    step = toBoundary;
                }
            } else {
                // Same band splitting as the dense path, except that a negative step crossing
                // rowTop decrements row here directly.
                int toBoundary = rowTop - y;
                if (toBoundary == 0) {
                    toBoundary = -subpixelUnit;
                }
                if (toBoundary < step) {
                    toBoundary = step;
                }
                y += toBoundary;
                if (y < rowTop) {
                    row--;
                    stepTop = rowTop - subpixelUnit;
                    flush = true;
                    rowBottom = rowTop;
                } else {
                    stepTop = rowTop;
                }
                flushRow = curRow;
                curRow = row;
                remaining = step;
                step = toBoundary;
            }

            // Walk the edge one row band at a time
            while (true) {
                if (flush) {
                    // Zero area is not stored, so a flush after steps that cancel out adds no
                    // node.
                    if (carry != 0) {
                        if (flushRow >= 0 && flushRow < this.penY && cellX < this.penX) {
                            // Searches the row's list, sorted by column, for the first node at or
                            // after cellX, keeping its predecessor; prev starts as the row slot,
                            // so an insert at the front rewrites the head.
                            int node = this.target.indices[flushRow];
                            if (node != 0) {
                                int prev = flushRow;
                                int succ;
                                short column;
                                while (true) {
                                    column = this.target.flags[node];
                                    if (column >= cellX) {
                                        succ = node;
                                        node = prev;
                                        break;
                                    }
                                    succ = this.target.indices[node];
                                    if (succ == 0) {
                                        break;
                                    }
                                    prev = node;
                                    node = succ;
                                }
                                // node is now the predecessor, succ the cell at or after cellX (or 0)
                                if (column == cellX) {
                                    this.target.values[succ] += carry;
                                } else {
                                    // grow is called whenever nextFree reaches the length of
                                    // indices, before anything is written at nextFree.
                                    if (nextFree >= this.target.indices.length) {
                                        this.target.grow();
                                    }
                                    this.target.indices[nextFree] = succ;
                                    this.target.indices[node] = nextFree;
                                    this.target.values[nextFree] = carry;
                                    // Columns are stored as short, so the column comparisons hold
                                    // only for cellX up to 32767.
                                    this.target.flags[nextFree] = (short) cellX;
                                    nextFree++;
                                }
                            } else {
                                // Empty row: the new node becomes its head.
                                if (nextFree >= this.target.indices.length) {
                                    this.target.grow();
                                }
                                this.target.indices[flushRow] = nextFree;
                                this.target.values[nextFree] = carry;
                                this.target.flags[nextFree] = (short) cellX;
                                nextFree++;
                            }
                        }
                        carry = 0;
                    }
                    flush = false;
                    cellX = nextCellX;
                }
                // Same signed-area accumulation as the dense path.
                carry -= coverage * step;

                boolean segmentDone;
                // Positive rest: a crossed band bottom queues the remainder in pieces of at most
                // subpixelUnit; otherwise the step ended inside the band and the edge is done.
                if (remaining > 0) {
                    y += step;
                    if (y >= rowBottom) {
                        row = curRow + 1;
                        int nextBottom = rowBottom + subpixelUnit;
                        remaining -= step;
                        if (remaining > 0) {
                            if (remaining < subpixelUnit) {
                                step = remaining;
                            } else {
                                step = subpixelUnit;
                            }
                            segmentDone = false;
                        } else {
                            segmentDone = true;
                        }
                        rowTop = rowBottom;
                        rowBottom = nextBottom;
                        flush = true;
                    } else {
                        row = curRow;
                        segmentDone = true;
                        rowTop = stepTop;
                    }
                } else {
                    // Negative rest: the remainder is taken in upward pieces of at most
                    // subpixelUnit, and crossing stepTop moves to the row above with a flush.
                    remaining -= step;
                    if (remaining < 0) {
                        if (remaining > -subpixelUnit) {
                            step = remaining;
                        } else {
                            step = -subpixelUnit;
                        }
                        y += step;
                        if (y < stepTop) {
                            rowBottom = stepTop;
                            row = curRow - 1;
                            rowTop = stepTop - subpixelUnit;
                            flush = true;
                        } else {
                            rowTop = stepTop;
                            row = curRow;
                        }
                        segmentDone = false;
                    } else {
                        row = curRow;
                        segmentDone = true;
                        rowTop = stepTop;
                    }
                }

                if (segmentDone) {
                    if (y == contourY && x == contourX) {
                        if (bufPos == bufLen) {
                            // The final flush checks capacity before writing at nextFree, like
                            // the flushes inside the loop.
                            if (carry != 0 && curRow >= 0 && curRow < this.penY && cellX < this.penX) {
                                // Same sorted insert as inside the loop; nextFree is not advanced
                                // because the method returns right after.
                                int node = this.target.indices[curRow];
                                if (node == 0) {
                                    if (nextFree >= this.target.indices.length) {
                                        this.target.grow();
                                    }
                                    this.target.indices[curRow] = nextFree;
                                    this.target.values[nextFree] = carry;
                                    this.target.flags[nextFree] = (short) cellX;
                                } else {
                                    int prev = curRow;
                                    int succ;
                                    short column;
                                    while (true) {
                                        column = this.target.flags[node];
                                        if (column >= cellX) {
                                            succ = node;
                                            node = prev;
                                            break;
                                        }
                                        succ = this.target.indices[node];
                                        if (succ == 0) {
                                            break;
                                        }
                                        prev = node;
                                        node = succ;
                                    }
                                    if (column == cellX) {
                                        this.target.values[succ] += carry;
                                    } else {
                                        if (nextFree >= this.target.indices.length) {
                                            this.target.grow();
                                        }
                                        this.target.indices[nextFree] = succ;
                                        this.target.indices[node] = nextFree;
                                        this.target.values[nextFree] = carry;
                                        this.target.flags[nextFree] = (short) cellX;
                                    }
                                }
                            }
                            return;
                        }
                        // Contour closed: move to the next one
                        int moveX = buf[bufPos++];
                        int moveY = buf[bufPos++];
                        x += moveX;
                        contourY = y + moveY;
                        if (contourY >= 0) {
                            row = contourY / subpixelUnit;
                        } else {
                            row = (contourY - subpixelUnit + 1) / subpixelUnit;
                        }
                        rowTop = row * subpixelUnit;
                        rowBottom = rowTop + subpixelUnit;
                        flush = true;
                        contourX = x;
                        y = contourY;
                    }
                    break;
                }
                // The band chosen above carries into the next piece of the edge, and the row just
                // filled becomes the flush row.
                stepTop = rowTop;
                flushRow = curRow;
                curRow = row;
            }
        }
    }

}
