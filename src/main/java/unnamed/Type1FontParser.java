/*
 * Parses a Type 1 font held in memory, either as plain text or behind the 0x80 PFB header, and
 * turns its glyph charstrings into Android Path outlines. getFontName and getEncoding run parse
 * lazily; it scans clear-text lines for the name, matrix and encoding, then decrypts the eexec
 * section to collect lenIV, Subrs and CharStrings. onPositionChanged then interprets one glyph's
 * charstring with buildPath. buildPath keeps the operand stack, current point and subpath state in
 * fields, so subroutine and accent calls extend the caller's path. Glyph tables exist only after
 * parse has run, so a name or encoding call must come before glyphs are requested.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.fofi.FoFiBoundsException;

/**
 * Class for parsing Type 1 (PFA/PFB) font files.
 */
public final class Type1FontParser extends FontFile {

    /**
     * Maximum number of stack arguments for charstring operators.
     */
    private static final int MAX_STACK = 7;

    /**
     * Maximum nesting depth of subroutine and accent glyph calls.
     */
    private static final int MAX_CALL_DEPTH = 10;

    /**
     * Current nesting depth of subroutine and accent glyph calls.
     */
    private int callDepth;

    /**
     * Name taken from the /FontName line; it stays null until found, and also when reading the
     * name ran past the data.
     */
    private String fontName;

    /**
     * Code-to-glyph-name table: either the shared standard table for StandardEncoding, or a
     * 256-slot array filled from dup lines, with unfilled slots null.
     */
    private String[] encoding;

    /**
     * Current text parsing position.
     */
    private int textPos;

    /**
     * End position for text parsing.
     */
    private int textEnd;

    /**
     * Array of Subr charstrings.
     */
    private byte[][] subrs;

    /**
     * Array of glyph charstrings.
     */
    private byte[][] charStrings;

    /**
     * Whether the font file has been parsed.
     */
    private boolean parsed;

    /**
     * Operand stack for charstring interpreter.
     */
    private Type1Operand[] stack;

    /**
     * Current stack size.
     */
    private int stackSize;

    /**
     * Whether a sub-path is currently open.
     */
    private boolean pathOpen;

    /**
     * Current X coordinate in path construction.
     */
    private int currentX;

    /**
     * Current Y coordinate in path construction.
     */
    private int currentY;

    /**
     * Start X coordinate of current sub-path.
     */
    private int startX;

    /**
     * Start Y coordinate of current sub-path.
     */
    private int startY;

    /**
     * Whether currently in flex motion sequence.
     */
    private boolean flexing;

    /**
     * Creates a new Type1 font parser.
     */
    public Type1FontParser(byte[] fileData, int fileLen) {
        // Nothing is read here; parse runs on the first getFontName or getEncoding call.
        super(fileData, fileLen);
        // The seven slots are allocated once, and every buildPath call overwrites them in place.
        stack = new Type1Operand[MAX_STACK];
        fontName = null;
        encoding = null;
        charStrings = null;
        parsed = false;
    }

    /**
     * Skips to the end of the current line and past the line breaks.
     *
     * @return position after breaks
     */
    private static int skipLineBreaks(byte[] dataArr, int startPos, int limit) {
        // The first phase moves to the next CR or LF, so the rest of the current line is skipped;
        // the second phase eats any run of CR and LF. Example: "ab\r\ncd" from 0 stops at 2, then
        // skips both breaks and returns 4. At the limit it returns the limit, which callers treat
        // as the end of the buffer.
        int pos = startPos;
        while (pos < limit && (dataArr[pos] != 0xd && dataArr[pos] != 0xa)) {
            ++pos;
        }
        while (pos < limit && (dataArr[pos] == 0xd || dataArr[pos] == 0xa)) {
            ++pos;
        }
        return pos;
    }

    /**
     * Constructs a path from Type 1 charstring data.
     *
     * @return the constructed path, or null if subPath is true and the path is empty
     */
    private Path buildPath(byte[] subCharStrings, int codePointer, byte[][] subSubrs, boolean subPath, boolean subPathBuilt, Path basePath, int baseX,
            int baseY) {
        int pos;
        Path path;

        // subPath starts a fresh top-level glyph. subPathBuilt continues the caller's path, pen
        // and stack unchanged, as callsubr needs. Otherwise the caller's path is reused, but the
        // pen restarts at baseX, baseY, as seac needs.
        if (subPath) {
            path = new Path();
            // The depth is reset only for a top-level glyph, so depth counted by an earlier glyph
            // never carries over.
            callDepth = 0;
            stackSize = 0;
            pathOpen = false;
            currentX = 0;
            currentY = 0;
            startX = currentX;
            startY = currentY;
            flexing = false;
        } else {
            if (subPathBuilt) {
                path = basePath;
            } else {
                path = basePath;
                stackSize = 0;
                pathOpen = false;
                currentX = baseX;
                currentY = baseY;
                startX = currentX;
                startY = currentY;
                flexing = false;
            }
        }
        // Decoding always runs to codePointer: return and endchar do not stop the loop, so a
        // subroutine body ends only when its bytes run out.
        pos = 0;
        while (pos < codePointer) {
            int val;
            int x1, y1, x2, y2;
            int x3, x4;
            try {
                val = subCharStrings[pos++] & 0xff;
                Type1Operand tOperand = new Type1Operand((byte) 0);
                tOperand.numeric = true;

                // Single-byte numbers: 32..246 map to -107..107, e.g. 139 gives 0 and 239 gives
                // 100.
                if (val >= 32 && val <= 246) {
                    tOperand.value = val - 139;
                } else if (val >= 247 && val <= 250) {
                    int b1 = subCharStrings[pos++] & 0xff;
                    tOperand.value = ((val - 247) * 256) + b1 + 108;
                } else if (val >= 251 && val <= 254) {
                    int b1 = subCharStrings[pos++] & 0xff;
                    tOperand.value = -((val - 251) * 256) - b1 - 108;
                } else if (val == 255) {
                    // The four following bytes form a big-endian 32-bit signed value.
                    int b1 = subCharStrings[pos++] & 0xff;
                    int b2 = subCharStrings[pos++] & 0xff;
                    int b3 = subCharStrings[pos++] & 0xff;
                    int b4 = subCharStrings[pos++] & 0xff;
                    tOperand.value = (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
                } else if (val == 12) {
                    // Byte 12 escapes to a two-byte operator coded as 0xc00 plus the next byte, so
                    // 12 6 becomes 3078 and 12 16 becomes 3088, matching the case labels below.
                    tOperand.numeric = false;
                    int b1 = subCharStrings[pos++] & 0xff;
                    tOperand.operator = 0xc00 + b1;
                } else {
                    // Every other byte below 32 is a one-byte operator whose code is the byte
                    // itself.
                    tOperand.numeric = false;
                    tOperand.operator = val;
                }
                // When seven entries are already held, the new entry is not pushed and the top
                // stays whatever was pushed last.
                if (stackSize < MAX_STACK) {
                    stack[stackSize++] = tOperand;
                }
            } catch (FoFiBoundsException fe) {
                break;
            }
            // Numbers only accumulate. An operator is popped off the top and executed against the
            // operands below it, read either from slot 0 upward or relative to the top.
            if (stack[stackSize - 1].numeric) {
                continue;
            }
            --stackSize;
            switch (stack[stackSize].operator) {
                // Stem hints play no part in the outline, so the hint operators only clear their
                // operands.
                case 1:
                    // hstem
                    stackSize = 0;
                    break;

                case 3:
                    // vstem
                    stackSize = 0;
                    break;

                case 4:
                    // vmoveto
                    if (pathOpen && !flexing) {
                        // A move while a subpath is open first closes it, drawing a line back to
                        // its start only when the pen is elsewhere. During flex, moves only shift
                        // the pen, and the open subpath continues.
                        if (currentX != startX
                                || currentY != startY) {
                            path.lineTo(startX, startY);
                        }
                        pathOpen = false;
                    }
                    // Coordinates are relative: each operand is added to the current point.
                    currentY += stack[0].value;
                    if (!flexing) {
                        // The new subpath start is recorded so that closepath, endchar or the next
                        // move can return to it; moves made during flex keep the old start.
                        startX = currentX;
                        startY = currentY;
                    }
                    stackSize = 0;
                    break;

                case 5:
                    // rlineto
                    if (!pathOpen) {
                        // A drawing operator opens the subpath lazily with moveTo at the current
                        // point, so a glyph made only of moves adds nothing to the path.
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    // Example: from (100, 0) with operands 50 and -20, the line ends at (150,
                    // -20).
                    currentX += stack[0].value;
                    currentY += stack[1].value;
                    path.lineTo(currentX, currentY);
                    stackSize = 0;
                    break;

                case 6:
                    // hlineto
                    if (!pathOpen) {
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    // A zero offset draws no segment, but still counts as opening the subpath.
                    if ((x1 = stack[0].value) != 0) {
                        currentX += x1;
                        path.lineTo(currentX, currentY);
                    }
                    stackSize = 0;
                    break;

                case 7:
                    // vlineto
                    if (!pathOpen) {
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    if ((y1 = stack[0].value) != 0) {
                        currentY += y1;
                        path.lineTo(currentX, currentY);
                    }
                    stackSize = 0;
                    break;

                case 8:
                    // rrcurveto
                    if (!pathOpen) {
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    // Each control offset is relative to the point before it. From (0,0), operands
                    // 10 0 20 30 0 40 give the points (10,0), (30,30) and (30,70).
                    currentX += stack[0].value;
                    currentY += stack[1].value;
                    x1 = currentX;
                    y1 = currentY;
                    currentX += stack[2].value;
                    currentY += stack[3].value;
                    x2 = currentX;
                    y2 = currentY;
                    currentX += stack[4].value;
                    currentY += stack[5].value;
                    path.cubicTo(x1, y1, x2, y2, currentX,
                            currentY);
                    stackSize = 0;
                    break;

                case 9:
                    // closepath
                    if (pathOpen) {
                        // closepath ends the subpath with a line to its start unless the pen is
                        // already there; the next drawing operator then opens a new subpath at the
                        // current point.
                        if (currentX != startX
                                || currentY != startY) {
                            path.lineTo(startX, startY);
                        }
                        pathOpen = false;
                    }
                    stackSize = 0;
                    break;

                case 10:
                    // callsubr
                    if (stackSize > 0) {
                        // The subroutine number is the top operand and is popped. Anything below
                        // it stays on the shared stack for the subroutine to consume, e.g.
                        // operands pushed before the call.
                        val = stack[stackSize - 1].value;
                        --stackSize;
                        // Out-of-range numbers, missing entries and calls past the depth limit are
                        // skipped silently, leaving the stack as popped.
                        if (subSubrs != null && val >= 0 && val < subSubrs.length
                                && subSubrs[val] != null && callDepth < MAX_CALL_DEPTH) {
                            ++callDepth;
                            try {
                                // subPathBuilt set to true makes the subroutine continue the same
                                // path, pen, subpath start and stack instead of resetting them.
                                buildPath(subSubrs[val], subSubrs[val].length,
                                        subSubrs, false, true, path, 0, 0);
                            } finally {
                                // The finally block restores the depth even if the nested call
                                // throws, so the limit of ten counts only active calls.
                                --callDepth;
                            }
                        }
                    }
                    break;

                // Nothing to do here: the nested buildPath ends when the subroutine bytes run out
                // and hands the shared state back to the caller's loop.
                case 11:
                    // return
                    break;

                case 13:
                    // hsbw
                    currentX += stack[0].value;
                    stackSize = 0;
                    break;

                case 14:
                    // endchar
                    if (pathOpen) {
                        // endchar closes any open subpath just as closepath does, but decoding
                        // continues with any bytes that follow.
                        if (currentX != startX
                                || currentY != startY) {
                            path.lineTo(startX, startY);
                        }
                        pathOpen = false;
                    }
                    stackSize = 0;
                    break;

                case 21:
                    // rmoveto
                    if (pathOpen && !flexing) {
                        if (currentX != startX
                                || currentY != startY) {
                            path.lineTo(startX, startY);
                        }
                        pathOpen = false;
                    }
                    // Both offsets move the pen, which becomes the new subpath start unless
                    // flexing.
                    currentX += stack[0].value;
                    currentY += stack[1].value;
                    if (!flexing) {
                        startX = currentX;
                        startY = currentY;
                    }
                    stackSize = 0;
                    break;

                case 22:
                    // hmoveto
                    if (pathOpen && !flexing) {
                        if (currentX != startX
                                || currentY != startY) {
                            path.lineTo(startX, startY);
                        }
                        pathOpen = false;
                    }
                    // Only x changes, with the same closing and flex rules as the other moves.
                    currentX += stack[0].value;
                    if (!flexing) {
                        startX = currentX;
                        startY = currentY;
                    }
                    stackSize = 0;

                    break;
                case 30:
                    // vhcurveto
                    if (!pathOpen) {
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    // The curve starts vertical and ends horizontal. From (0,0), operands 10 5 5
                    // 20 give the points (0,10), (5,15) and (25,15).
                    currentY += stack[0].value;
                    x1 = currentX;
                    y1 = currentY;
                    currentX += stack[1].value;
                    currentY += stack[2].value;
                    x2 = currentX;
                    y2 = currentY;
                    currentX += stack[3].value;
                    path.cubicTo(x1, y1, x2, y2, currentX,
                            currentY);
                    stackSize = 0;
                    break;

                case 31:
                    // hvcurveto
                    if (!pathOpen) {
                        path.moveTo(currentX, currentY);
                        pathOpen = true;
                    }
                    // This mirrors vhcurveto: from (0,0), operands 10 5 5 20 give (10,0), (15,5)
                    // and (15,25).
                    currentX += stack[0].value;
                    x1 = currentX;
                    y1 = currentY;
                    currentX += stack[1].value;
                    currentY += stack[2].value;
                    x2 = currentX;
                    y2 = currentY;
                    currentY += stack[3].value;
                    path.cubicTo(x1, y1, x2, y2, currentX,
                            currentY);
                    stackSize = 0;

                    break;

                case 3072:
                    // dotsection
                    stackSize = 0;
                    break;

                case 3073:
                    // vstem3
                    stackSize = 0;
                    break;

                case 3074:
                    // hstem3
                    stackSize = 0;
                    break;

                case 3078:
                    // seac: compose the base and accent glyphs
                    baseX = currentX;
                    baseY = stack[stackSize - 5].value;
                    x2 = stack[stackSize - 4].value;
                    y2 = stack[stackSize - 3].value;
                    x3 = stack[stackSize - 2].value;
                    x4 = stack[stackSize - 1].value;
                    // Composition counts as one call level, so glyphs nested through seac stop at
                    // MAX_CALL_DEPTH.
                    if (callDepth < MAX_CALL_DEPTH) {
                        ++callDepth;
                        try {
                            // The base glyph is drawn into the same path with the pen reset to (0,
                            // 0); a glyph is drawn only when the lookup gives a positive index.
                            if ((x1 = findNameIndex(x3)) > 0) {
                                buildPath(charStrings[x1], charStrings[x1].length,
                                        subSubrs, false, false, path, 0, 0);
                            }
                            if ((x1 = findNameIndex(x4)) > 0) {
                                // The accent starts at x = the pen x saved before the base call,
                                // plus x2, minus baseY, and at y = y2. Example: pen x 0, x2 200,
                                // baseY 20 and y2 150 give a start of (180, 150).
                                buildPath(charStrings[x1], charStrings[x1].length,
                                        subSubrs, false, false, path, baseX + x2 - baseY, y2);
                            }
                        } finally {
                            --callDepth;
                        }
                    }
                    stackSize = 0;
                    break;

                case 3079:
                    // sbw
                    currentX += stack[0].value;
                    currentY += stack[1].value;
                    stackSize = 0;
                    break;

                // The top operand is the othersubr number, with the argument count below it.
                // Number 0 with at least five entries ends flex, numbers below 3 start or continue
                // it, and any other number only drops the number and the count.
                case 3088:
                    // othersubr
                    if (stackSize >= 5
                            && stack[stackSize - 1].value == 0) {
                        stackSize--;
                        // The slots four and three below the new top receive the current point.
                        // With five entries the size drops to 4 and slots 0 and 1 get the point;
                        // two pops then leave size 2, and setcurrentpoint reads slots 0 and 1
                        // back.
                        stack[stackSize - 4].value = currentX;
                        stack[stackSize - 3].value = currentY;
                        // The whole flex sequence becomes one straight line from the last drawn
                        // point to the accumulated pen position.
                        path.lineTo(currentX, currentY);
                        flexing = false;
                    } else if (stackSize >= 2
                            && stack[stackSize - 1].value < 3) {
                        // The number and the count are dropped, but the arguments below them stay
                        // for later operators.
                        stackSize -= 2;
                        flexing = true;
                    } else {
                        stackSize -= 2;
                    }
                    break;
                case 3089:
                    // pop
                    stackSize--;
                    break;

                case 3105:
                    // setcurrentpoint
                    currentX = stack[0].value;
                    currentY = stack[1].value;
                    stackSize = 0;
                    break;
                default:
                    // Any other operator, including escaped ones without a case here, clears its
                    // operands and has no other effect.
                    stackSize = 0;
                    break;

            }
        }

        // An empty top-level glyph yields null, while nested calls return the shared path even
        // when they added nothing.
        if (subPath && path.isEmpty()) {
            return null;
        }
        return path;
    }

    /**
     * Main parse routine for Type 1 font file.
     */
    private void parse() {
        int pos, pos1, pos2, nextPos;
        int lenIV;
        String tok, tok1;
        int n, n1;
        int i, j, k;
        int lineCount;
        boolean pfbHeader;
        byte[] eexecBuf;
        int eexecBufPos;
        int r, c;
        char c1;
        boolean charStringsDone, lineDone, readingSubrs;
        // scale doubles as the matrix-found flag: 0 means the matrix has not been read, and a
        // missing or non-positive matrix leaves room for the 1000 default set at the end.
        scale = 0.0f;
        try {
            // A leading 0x80 byte marks a PFB file, and the six-byte segment header is skipped. If
            // even the first byte cannot be read, parse returns without setting parsed, so a later
            // call tries again.
            if (readChar(0) == '\u0080') {
                pfbHeader = true;
                pos = 6;
            } else {
                pfbHeader = false;
                pos = 0;
            }
        } catch (FoFiBoundsException fe) {
            return;
        }
        // At most 100 clear-text lines are examined, and the scan stops early once the name,
        // scale, encoding and charstrings are all known; every branch must set nextPos.
        for (lineCount = 1; (lineCount <= 100) && (pos < length)
                && (fontName == null || scale == 0
                || encoding == null || charStrings == null); ++lineCount, pos = nextPos) {
            if (fontName == null
                    && matchesAt(pos, "/FontName")) {
                // get font name:  /FontName /xxx def
                j = pos + 9;
                try {
                    while (readChar(j) != '/') {
                        ++j;
                    }
                    pos1 = j + 1;
                    pos2 = pos1;
                    while (((c = readChar(pos2)) != ' ')
                            && (c != '\t')
                            && (c != '\n')
                            && (c != '\r')) {
                        ++pos2;
                    }
                    fontName = readString(pos1, pos2 - pos1);
                } catch (FoFiBoundsException fe) {
                    // A name running past the data leaves fontName null, so later lines are still
                    // checked for it.
                    fontName = null;
                }
                nextPos = nextLine(pos);
                // get font matrix:  /FontMatrix [xx xx xx xx xx xx] def
            } else if (scale == 0
                    && matchesAt(pos, "/FontMatrix")) {
                nextPos = nextLine(pos);
                // Only the first matrix entry is used. readToken drops '[', so "[0.001 0 0 0.001 0
                // 0]" yields 0.001 and scale becomes 1/0.001 = 1000. Any parse error is swallowed
                // and leaves scale at 0.
                pos += 11;
                try {
                    textPos = pos;
                    textEnd = nextPos;
                    tok = readToken();
                    double matrixScale = Double.parseDouble(tok);
                    if (matrixScale > 0) {
                        scale = (float) (1 / matrixScale);
                    }
                } catch (Exception e) {
                }
            } else if (encoding == null
                    && matchesAt(pos, "/Encoding StandardEncoding def")) {
                // encoding:  just use the standard encoding
                encoding = StandardEncodings.standardEncoding;
                // nextPos stays on this line. With the encoding now set, the next pass falls
                // through to the final branch and moves on, using up one of the 100 iterations.
                nextPos = pos;
            } else if (encoding == null
                    && matchesAt(pos, "/Encoding 256 array")) {
                encoding = new String[256];
                for (j = 0; j < 256; ++j) {
                    encoding[j] = null;
                }
                // parse custom encoding:
                // dup <c> /<charname> put
                nextPos = nextLine(pos);
                // Up to 300 following lines are read as entries. A non-dup line whose second token
                // is def ends the table, as in "readonly def"; other non-dup lines are skipped.
                for (j = 0; j < 300 && nextPos < length; ++j, nextPos = pos1) {
                    pos1 = nextLine(nextPos);
                    if (pos1 >= length) {
                        break;
                    }
                    try {
                        textPos = nextPos;
                        textEnd = pos1;
                        tok = readToken();
                        if (tok == null || !tok.equals("dup")) {
                            tok1 = readToken();
                            if (tok1 != null && tok1.equals("def")) {
                                break;
                            }
                            continue;
                        }
                        tok = readToken();
                        // A code may be a radix-8 literal, so "8#101" parses as octal 101 = 65;
                        // any other code is read as decimal.
                        if (tok.length() > 2 && tok.charAt(0) == '8'
                                && tok.charAt(1) == '#') {
                            n = Integer.parseInt(tok.substring(2), 8);
                        } else {
                            n = Integer.parseInt(tok);
                        }
                        // Codes of 256 or more are ignored. The stored name keeps only what
                        // follows the leading slash, so "/A" stores "A".
                        if (n < 256) {
                            tok = readToken();
                            if (tok != null && tok.startsWith("/")) {
                                encoding[n] = tok.substring(1);
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // eexec section: decrypt, then look for
                // charstrings
            } else if (matchesAt(pos, "currentfile eexec")) {
                // The skip covers the 17-character "currentfile eexec" plus one byte, and six
                // bytes more when a PFB header was seen.
                if (pfbHeader) {
                    pos += 24;
                } else {
                    pos += 18;
                }
                // Everything from here to the end of the data is decrypted into one buffer. The
                // loop also leaves nextPos at length, which ends the clear-text line scan after
                // this branch.
                eexecBuf = new byte[length - pos];
                nextPos = pos;
                n = eexecBufPos = 0;
                // r is the running key, starting at 55665. Each output byte is the cipher byte
                // XORed with the key's high byte, and the key then advances using the cipher byte,
                // so bytes must be decrypted strictly in order.
                r = 55665;
                while (n < length - pos) {
                    try {
                        c1 = readChar(nextPos);
                    } catch (FoFiBoundsException fe) {
                        // A read failure discards the whole buffer, so no Subrs or CharStrings are
                        // taken.
                        eexecBufPos = 0;
                        break;
                    }
                    ++nextPos;
                    eexecBuf[eexecBufPos++] = (byte) (c1 ^ (r >> 8));
                    r = ((c1 + r) * 52845 + 22719) & 0xffff;
                    ++n;
                }
                if (eexecBufPos > 0) {
                    // lenIV defaults to 4 until a /lenIV entry is seen. Scanning starts at index
                    // 4, past the first four decrypted bytes.
                    lenIV = 4;
                    i = 4;
                    charStringsDone = false;
                    // The decrypted text is handled one line at a time. charStringsDone is the
                    // stop flag both for every failure and for reaching the end of the buffer.
                    while (!charStringsDone) {
                        if (eexecBuf[i] == '%') {
                            // ignore a comment
                        } else if (charStrings != null
                                && eexecBuf[i] == 'e' &&
                                eexecBuf[i + 1] == 'n' &&
                                eexecBuf[i + 2] == 'd') {
                            // charstrings already read: stop at "end"
                            charStringsDone = true;
                        } else {
                            lineDone = false;
                            // Tokens on a line are examined in turn. Non-slash tokens are stepped
                            // over; slash tokens naming lenIV, Subrs or CharStrings are acted on,
                            // and any other slash token ends the line.
                            while ((pos1 = tokenLength(eexecBuf,
                                    i, eexecBufPos)) > 0 && !lineDone
                                    && !charStringsDone) {
                                if (eexecBuf[i] == '/') {
                                    if (eexecBuf[i + 1] == 'l' &&
                                            eexecBuf[i + 2] == 'e' &&
                                            eexecBuf[i + 3] == 'n' &&
                                            eexecBuf[i + 4] == 'I' &&
                                            eexecBuf[i + 5] == 'V') {
                                        // get lenIV
                                        i = skipSpaces(eexecBuf,
                                                i + pos1 + 1, eexecBufPos);
                                        pos1 = tokenLength(eexecBuf,
                                                i, eexecBufPos);
                                        if (pos1 > 0) {
                                            n = parseNumber(eexecBuf,
                                                    i,
                                                    pos1);
                                            // Values 0 to 4 are accepted; anything else, including
                                            // non-digit text, ends all eexec parsing.
                                            if (n != -32001
                                                    && n >= 0
                                                    && n <= 4) {
                                                lenIV = n;
                                            } else {
                                                charStringsDone
                                                        = true;
                                            }
                                        }
                                        lineDone = true;
                                    } else if (eexecBuf[i + 1] == 'S' &&
                                            eexecBuf[i + 2] == 'u' &&
                                            eexecBuf[i + 3] == 'b' &&
                                            eexecBuf[i + 4] == 'r' &&
                                            eexecBuf[i + 5] == 's') {
                                        // get subrs: count
                                        i = skipSpaces(eexecBuf,
                                                i + pos1 + 1, eexecBufPos);
                                        pos1 = tokenLength(eexecBuf,
                                                i, eexecBufPos);
                                        if (pos1 > 0) {
                                            n = parseNumber(eexecBuf,
                                                    i,
                                                    pos1);
                                            if (n == -32001
                                                    || n < 0) {
                                                charStringsDone
                                                        = true;
                                            } else {
                                                // Example: "/Subrs 3 array" allocates three slots.
                                                // The rest of that line is skipped, and each
                                                // following "dup <k> <len> <token> " line supplies
                                                // subroutine k.
                                                subrs = new byte[n][];
                                                i = skipLineBreaks(eexecBuf, i, eexecBufPos);
                                                readingSubrs = true;
                                                for (j = 0; j < n && readingSubrs; ++j) {
                                                    // dup <j> <count> RD ...
                                                    if ((pos1 = tokenLength(eexecBuf, i, eexecBufPos)) == 3
                                                            && eexecBuf[i] == 'd' && eexecBuf[i + 1] == 'u'
                                                            && eexecBuf[i + 2] == 'p') {
                                                        i = skipSpaces(eexecBuf, i + 3, eexecBufPos);
                                                        pos1 = tokenLength(eexecBuf, i, eexecBufPos);
                                                        k = parseNumber(eexecBuf, i, pos1);
                                                        i = skipSpaces(eexecBuf, i + pos1, eexecBufPos);
                                                        pos1 = tokenLength(eexecBuf, i, eexecBufPos);
                                                        n1 = parseNumber(eexecBuf, i, pos1);
                                                        if (n1 == -32001
                                                                || n1 < 0) {
                                                            charStringsDone
                                                                    = true;
                                                        } else {
                                                            // The encrypted bytes begin one byte after the token
                                                            // that follows the length; CharStrings below use the
                                                            // same layout.
                                                            pos1 = skipSpaces(eexecBuf, i + pos1, eexecBufPos);
                                                            pos1 += tokenLength(eexecBuf, pos1,
                                                                    eexecBufPos);
                                                            // "RD", "-|",
                                                            // etc.
                                                            ++pos1;
                                                            // single
                                                            // white
                                                            // space
                                                            // char
                                                            if (k < n) {
                                                                // An index of n or more is not stored, though its
                                                                // bytes are still skipped.
                                                                subrs[k]
                                                                        = decryptBytes(eexecBuf, pos1, n1, lenIV);
                                                            }
                                                            // Jumping n1 bytes past the start of the data skips
                                                            // the binary charstring, then the rest of its line.
                                                            i = skipLineBreaks(eexecBuf, pos1 + n1, eexecBufPos);
                                                            if (i
                                                                    == eexecBufPos) {
                                                                readingSubrs
                                                                        = false;
                                                                charStringsDone
                                                                        = true;
                                                            }
                                                        }
                                                    } else {
                                                        // The first line not starting with dup ends the
                                                        // Subrs list even if fewer than n entries were read;
                                                        // unread slots stay null, and callsubr skips them.
                                                        readingSubrs = false;
                                                    }
                                                }
                                            }
                                        }
                                        lineDone = true;
                                    } else if (eexecBuf[i + 1] == 'C'
                                            && eexecBuf[i + 2]
                                            == 'h'
                                            && eexecBuf[i + 3]
                                            == 'a'
                                            && eexecBuf[i + 4]
                                            == 'r'
                                            && eexecBuf[i + 5]
                                            == 'S'
                                            && eexecBuf[i + 6]
                                            == 't'
                                            && eexecBuf[i + 7]
                                            == 'r'
                                            && eexecBuf[i + 8]
                                            == 'i'
                                            && eexecBuf[i + 9]
                                            == 'n'
                                            && eexecBuf[i + 10]
                                            == 'g'
                                            && eexecBuf[i + 11]
                                            == 's') {
                                        // count
                                        i = skipSpaces(eexecBuf,
                                                i + pos1 + 1,
                                                eexecBufPos);
                                        pos1 = tokenLength(eexecBuf,
                                                i, eexecBufPos);
                                        n = parseNumber(eexecBuf, i,
                                                pos1);
                                        // A count above 1000, a negative count or non-numeric text
                                        // stops parsing before allocation, so charStrings stays
                                        // null and no glyph tables are built.
                                        if (n == -32001
                                                || n < 0 || n > 1000) {
                                            charStringsDone = true;
                                        } else {
                                            charStrings = new byte[n][];
                                            // glyphNames is filled in step with charStrings, so
                                            // index j names charstring j, which findNameIndex
                                            // relies on.
                                            glyphNames = new String[n];
                                            // skip begin line
                                            i = skipLineBreaks(eexecBuf, i,
                                                    eexecBufPos);
                                            if (i == eexecBufPos) {
                                                charStringsDone = true;
                                            }
                                            for (j = 0; j < n && !charStringsDone; ++j) {
                                                // Each entry must start with a slash; anything else
                                                // ends the dictionary and leaves the remaining slots
                                                // null.
                                                if (eexecBuf[i] != '/') {
                                                    charStringsDone = true;
                                                    break;
                                                }
                                                ++i;
                                                pos1 = tokenLength(eexecBuf, i, eexecBufPos);
                                                String[] names = glyphNames;
                                                StringBuffer buffer = new StringBuffer(pos1);
                                                // Bytes are widened one-for-one to chars, so the
                                                // name is read as Latin-1.
                                                for (int ci = 0; ci < pos1; ci++) {
                                                    buffer.append((char) (eexecBuf[i + ci] & 0xff));
                                                }
                                                names[j] = buffer.toString();
                                                i = skipSpaces(eexecBuf, i + pos1, eexecBufPos);
                                                pos1 = tokenLength(eexecBuf, i, eexecBufPos);
                                                n1 = parseNumber(eexecBuf, i, pos1);
                                                if (n1 == -32001
                                                        || n1 < 0) {
                                                    charStringsDone = true;
                                                } else {
                                                    pos2 = skipSpaces(eexecBuf, i + pos1,
                                                            eexecBufPos);
                                                    pos2 += tokenLength(eexecBuf, pos2,
                                                            eexecBufPos);
                                                    // "RD", "-|",
                                                    // etc.
                                                    ++pos2;
                                                    // single white
                                                    // space char
                                                    if (n1 > eexecBufPos - pos2) {
                                                        // A declared length longer than the bytes left ends
                                                        // parsing here, so decryptBytes is never asked to
                                                        // read past the buffer for a charstring.
                                                        charStringsDone = true;
                                                        break;
                                                    }
                                                    // With lenIV 4, a 20-byte entry yields a 16-byte
                                                    // charstring; a length not above lenIV stores null.
                                                    charStrings[j]
                                                            = decryptBytes(eexecBuf, pos2, n1, lenIV);
                                                    i = skipLineBreaks(eexecBuf,
                                                            pos2 + n1,
                                                            eexecBufPos);
                                                    if (i == eexecBufPos) {
                                                        charStringsDone = true;
                                                    }
                                                }
                                            }
                                        }
                                        // Once the CharStrings block has been handled, whether or
                                        // not it succeeded, nothing more in the decrypted text is
                                        // scanned.
                                        charStringsDone = true;
                                    } else {
                                        // skip the rest of the line
                                        lineDone = true;
                                    }
                                }
                                if (!lineDone) {
                                    i = skipSpaces(eexecBuf, i + pos1,
                                            eexecBufPos);
                                }
                            }
                        }
                        if (!charStringsDone) {
                            // Moves to the next line; reaching the end of the buffer stops the
                            // scan.
                            i = skipLineBreaks(eexecBuf, i, eexecBufPos);
                            if (i == eexecBufPos) {
                                charStringsDone = true;
                            }
                        }
                    }
                }
                //end eexec section
            } else {
                nextPos = nextLine(pos);
            }
        }

        if (scale == 0) {
            // Without a usable /FontMatrix the scale defaults to 1000.
            scale = 1000.0f;
        }

        if (charStrings != null) {
            // Glyph tables are set here only when CharStrings were found.
            initCharStrings();
        }

        // parsed is set only here, so a parse cut short by an unreadable first byte runs again on
        // the next call.
        parsed = true;
    }

    /**
     * Tests if the content at the given position matches a string.
     */
    private boolean matchesAt(int pos, String str) {
        // Reading past the end counts as a mismatch, so a marker cut off by the end of the data is
        // not found.
        try {
            for (int i = 0; i < str.length(); ++i) {
                if (readChar(pos + i) != str.charAt(i)) {
                    return false;
                }
            }
        } catch (FoFiBoundsException fe) {
            return false;
        }
        return true;
    }

    /**
     * Decrypts byte data.
     *
     * @param in         source data
     * @param pos        source position
     * @param n          number of bytes
     * @param lenIV      length of initial random data
     * @return decrypted byte array
     */
    private static byte[] decryptBytes(byte[] in, int pos, int n, int lenIV) {
        byte[] buf;
        int c, r, n1;
        // The first lenIV plain bytes are dropped, so a length not above lenIV has no content and
        // yields null.
        if (n <= lenIV) {
            return null;
        }
        buf = new byte[n - lenIV];
        // Charstring decryption uses its own starting key with the same update as eexec. n1 starts
        // at -lenIV, so the first lenIV bytes feed the key but are not stored. Example: n 10 with
        // lenIV 4 gives a 6-byte result from input bytes 4 to 9.
        r = 4330;
        n1 = -lenIV;
        for (int i = 0; i < n; ++i) {
            c = in[pos + i] & 0xff;
            if (n1 >= 0) {
                buf[n1] = (byte) (c ^ (r >> 8));
            }
            ++n1;
            r = ((c + r) * 52845 + 22719) & 0xffff;
        }
        return buf;
    }

    /**
     * Skips spaces in the given range.
     *
     * @return position after spaces
     */
    private static int skipSpaces(byte[] datain, int ipos, int limit) {
        int pos = ipos;
        // Only spaces and tabs are skipped, so a line break stops the scan.
        while (pos < limit && (datain[pos] == 0x20 || datain[pos] == 0x9)) {
            ++pos;
        }
        return pos;
    }

    /**
     * Reads the next token from parsing text.
     */
    private String readToken() {
        StringBuffer tok = new StringBuffer();
        try {
            // The caller must set textPos and textEnd first. Each call advances textPos, so
            // successive calls walk the line.
            while (textPos < textEnd && (readChar(textPos) == ' ' || readChar(textPos) == '\t')) {
                ++textPos;
            }
            // The result is null only when the range is exhausted; a token that starts at CR or LF
            // comes back empty instead.
            if (textPos >= textEnd) {
                return null;
            }
            int start = textPos;
            while (textPos < textEnd && readChar(textPos) != ' '
                    && readChar(textPos) != '\t' && readChar(textPos)
                    != '\r' && readChar(textPos) != '\n') {
                char c = readChar(textPos);
                // Brackets are dropped from the token, and a slash after the first character ends
                // it, so "[0.001" gives "0.001" and "/A/B" gives "/A".
                if (c == '[' || c == ']' || (c == '/' && textPos != start)) {
                    if (c == '/') {
                        break;
                    }
                    ++textPos;
                    continue;
                }
                tok.append(c);
                ++textPos;
            }
            return tok.toString();
        } catch (FoFiBoundsException fe) {
        }
        // A read past the end of the data also yields null.
        return null;
    }

    /**
     * Initializes character strings and related data structures.
     */
    private void initCharStrings() {
        int n;

        n = charStrings.length;
        // offsets has at least 256 entries: the first n map each index to itself, and any extra
        // entries stay 0. Example: 50 charstrings give 256 entries, with 0..49 mapped to
        // themselves.
        int[] off = new int[Math.max(256, n)];
        // Paths start null and flags start false; onPositionChanged fills them one glyph at a
        // time.
        Path[] glyph = new Path[n];
        boolean[] loaded = new boolean[n];

        for (int i = 0; i < n; ++i) {
            off[i] = i;
        }

        offsets = off;
        glyphCount = n;
        glyphPaths = glyph;
        flags = loaded;
    }

    /**
     * Returns the length of the next token.
     */
    private static int tokenLength(byte[] array, int pos, int len) {
        int tokPos = pos;
        // Only space, tab, CR and LF end a token, so brackets and slashes stay inside it. The
        // result is 0 at a separator or at the limit.
        while (tokPos < len &&
                array[tokPos] != ' ' && array[tokPos] != '\t'
                && array[tokPos] != '\r' && array[tokPos] != '\n') {
            ++tokPos;
        }
        return tokPos - pos;
    }

    /**
     * Parses a decimal number from array data.
     */
    private static int parseNumber(byte[] array, int pos, int len) {
        int result = 0;
        int endPos = pos + len;
        while (pos < endPos) {
            // Only ASCII digits are accepted; a sign or any other byte returns -32001, which
            // callers test for. "123" gives 123, "-5" gives -32001, and a zero length gives 0.
            if (array[pos] < 48 || array[pos] > 57) {
                return -32001;
            } else {
                result = result * 10 + (array[pos] - 48);
            }
            ++pos;
        }
        return result;
    }

    /**
     * Finds the start of the next line in the data.
     *
     * @return starting position of next line
     */
    private int nextLine(int pos) {
        int p = pos;
        // Reads the inherited data at offset + p, bounded by length. CR, LF and CRLF each count as
        // one line end, but LF followed by CR counts as two.
        while (p < length && data[offset + p] != 10 && data[offset + p] != 13) {
            ++p;
        }
        if (p < length && data[offset + p] == 13) {
            ++p;
        }
        if (p < length && data[offset + p] == 10) {
            ++p;
        }
        return p;
    }

    /**
     * Finds the index of a standard glyph name.
     */
    private int findNameIndex(int gIndex) {
        // Looks up the standard-encoding name for the code, then searches glyphNames linearly for
        // it. Returns -1 when the code has no name or no glyph matches; seac supplies the codes.
        String nameString = StandardEncodings.standardEncoding[gIndex];
        if (nameString != null) {
            for (int i = 0; i < glyphNames.length; ++i) {
                if (nameString.compareTo(glyphNames[i]) == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the font name.
     */
    public final String getFontName() {
        // The font is parsed on first access; after a completed parse the stored name, possibly
        // null, is returned directly.
        if (!parsed) {
            parse();
        }
        return fontName;
    }

    /**
     * Builds and stores the path of the given glyph.
     */
    @Override
    public final void onPositionChanged(int pos) {
        Path glyph;

        // Any exception, e.g. from malformed charstring bytes, is swallowed, and the flag for that
        // glyph is then left unset.
        try {
            // Within this class, glyphCount, glyphPaths and flags are set only by parse, so this
            // call must follow a getFontName or getEncoding call.
            if (pos < glyphCount) {
                if (charStrings != null && charStrings[pos] != null) {
                    // This is a fresh top-level build starting at (0, 0), with Subrs available to
                    // callsubr; the result is null for an empty outline.
                    glyph = buildPath(charStrings[pos],
                            charStrings[pos].length, subrs,
                            true, false, null, 0, 0);
                    glyphPaths[pos] = glyph;
                }
                // The flag is set even when the charstring is missing, so the glyph is marked as
                // handled with a null path.
                flags[pos] = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the font encoding.
     */
    public final String[] getEncoding() {
        // As with the font name, the font is parsed on first access, and the result may be null
        // when no encoding line was found.
        if (!parsed) {
            parse();
        }
        return encoding;
    }
}
