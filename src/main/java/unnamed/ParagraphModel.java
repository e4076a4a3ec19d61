/*
 * Models a .doc paragraph's properties as nullable fields filled by decoding a PAPX's sprms, and
 * encodes them back to a grpprl. The PAPX constructor reads the style index, keeps the raw sprm
 * bytes and runs applySprms over them, then extracts the table-group sprms into tableGrpprl.
 * getTableProperties re-applies the raw bytes to a fresh TableProperties. Setters let a writer
 * build a model from nothing, and toGrpprl emits sprms for the set properties, writing both codes
 * where applySprms accepts two; list and table markers are primitives where 0 means unset.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;

/**
 * The paragraph properties of a .doc paragraph (PAP), as the property modifiers (sprms) of its
 * PAPX give them: a property that no modifier sets is null. Also used to write a paragraph's
 * table marks.
 */
public final class ParagraphModel {

    /**
     * Null means no sprm set the property, as opposed to an explicit zero.
     */
    private Short styleIndex;
    private Byte justification;
    private Integer leftIndent;
    private Integer rightIndent;
    private Integer hangingIndent;
    private Integer leftCharIndent;
    private Integer rightCharIndent;
    private Integer hangingCharIndent;
    private Integer spacingBefore;
    private Integer spacingAfter;
    private Byte spacingBeforeAuto;
    private Byte spacingAfterAuto;
    private Byte contextualSpacing;
    private Byte outlineLevel;
    private LineSpacing2 lineSpacing;
    private ShadingDescriptor shading;
    private ShadingDescriptor2000 shading2000;
    private int[] tabPositions;
    private byte[] tabFlags;
    private int[] clearTabs;
    private byte ilvl;
    private int ilfo;
    private byte inTable;
    private byte tableRowEnd;
    private byte innerTableCell;
    private byte innerTableRowEnd;
    private int tableDepth;
    /** Where the paragraph's properties went in the data stream, when they did not fit a page. */
    public int dataStreamOffset = -1;
    /** The sprms as read, which hold the table sprms of a row's end mark too. */
    private byte[] grpprl = new byte[0];
    /** Table sprms written with the paragraph (a row's properties on its end mark). */
    private byte[] tableGrpprl = new byte[0];
    /**
     * Set by the list sprm or by setIlfo, so an explicit ilfo of 0 is still written back.
     */
    private boolean listGiven;

    public ParagraphModel() {
    }

    /** Reads a PAPX: the style index, then the sprms. */
    public ParagraphModel(byte[] papx) {
        // A PAPX shorter than two bytes leaves every property unset and both sprm arrays empty.
        if (papx.length >= 2) {
            // The first two bytes are the style index, little-endian. The sprms are applied from
            // byte 2 of the same array, and grpprl keeps a copy of them.
            styleIndex = (short) ((papx[0] & 0xFF) | (papx[1] & 0xFF) << 8);
            grpprl = new byte[papx.length - 2];
            System.arraycopy(papx, 2, grpprl, 0, grpprl.length);
            applySprms(papx, 2, papx.length - 2);
            tableGrpprl = tableSprms(grpprl);
        }
    }

    public void applySprms(byte[] data, int offset, int length) {
        // Stops once fewer than three bytes remain before end, the size of the smallest sprm (two
        // code bytes and one operand byte). end is clamped to the array, so a length running past
        // it reads no further.
        for (int pos = offset, end = Math.min(offset + length, data.length); pos + 2 < end; ) {
            int sprm = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
            int n = CharacterProperties.sprmOperandLength(data, pos);
            int op = pos + 2;
            int value = 0;
            // Up to four operand bytes are assembled little-endian, with missing bytes read as 0:
            // operand bytes 0x34 0x12 give 0x1234. A longer operand keeps only its first four
            // bytes in value.
            for (int i = Math.min(n, 4) - 1; i >= 0; i--) {
                value = value << 8 | (op + i < data.length ? data[op + i] & 0xFF : 0);
            }
            // word is the operand's low 16 bits as a signed value, so 0xFFF6 becomes -10 for the
            // indents.
            short word = (short) value;
            switch (sprm) {
                case 0x4600: styleIndex = word; break;
                case 0x2403: case 0x2461: justification = (byte) value; break;
                case 0x840F: case 0x845E: leftIndent = (int) word; break;
                case 0x840E: case 0x845D: rightIndent = (int) word; break;
                // The stored value is negated, so an operand of -360 gives a hanging indent of
                // 360; toGrpprl negates it again.
                case 0x8411: case 0x8460: hangingIndent = -word; break;
                case 0x4456: leftCharIndent = (int) word; break;
                case 0x4455: rightCharIndent = (int) word; break;
                case 0x4457: hangingCharIndent = -word; break;
                // Spacing is kept unsigned, 0 to 65535.
                case 0xA413: spacingBefore = value & 0xFFFF; break;
                case 0xA414: spacingAfter = value & 0xFFFF; break;
                case 0x245B: spacingBeforeAuto = (byte) value; break;
                case 0x245C: spacingAfterAuto = (byte) value; break;
                case 0x246D: contextualSpacing = (byte) value; break;
                case 0x2640: outlineLevel = (byte) value; break;
                // The low half is the line value and the high half the rule.
                case 0x6412: lineSpacing = new LineSpacing2((short) value, (short) (value >> 16)); break;
                case 0x442D: shading = new ShadingDescriptor(value); break;
                // Reads the 32-bit value at op + 5 and the 16-bit value at op + 9, only when op +
                // 10 lies inside the array.
                case 0xC64D: if (op + 10 < data.length) {
                        shading2000 = new ShadingDescriptor2000(int32(data, op + 5), (data[op + 9] & 0xFF) | (data[op + 10] & 0xFF) << 8);
                    }
                    break;
                // op + 1 skips the first operand byte, which toGrpprl writes as the operand size.
                case 0xC60D: readTabs(data, op + 1); break;
                case 0x260A: ilvl = (byte) value; break;
                case 0x460B: ilfo = word; listGiven = true; break;
                case 0x2416: inTable = (byte) value; break;
                case 0x2417: tableRowEnd = (byte) value; break;
                case 0x244B: innerTableCell = (byte) value; break;
                case 0x244C: innerTableRowEnd = (byte) value; break;
                case 0x6649: tableDepth = value; break;
                default: break;
            }
            // Advances by the length from sprmOperandLength, whatever the switch did with the
            // operand.
            pos = op + n;
        }
    }

    private void readTabs(byte[] data, int pos) {
        // Layout: a count of cleared stops and their 16-bit positions, then a count of added
        // stops, all their positions, then one flag byte per added stop. Positions are read as
        // signed shorts.
        int deleted = data[pos] & 0xFF;
        clearTabs = new int[deleted];
        for (int i = 0; i < deleted; i++) {
            clearTabs[i] = (short) int16(data, pos + 1 + 2 * i);
        }
        pos += 1 + 2 * deleted;
        int added = data[pos] & 0xFF;
        tabPositions = new int[added];
        tabFlags = new byte[added];
        for (int i = 0; i < added; i++) {
            tabPositions[i] = (short) int16(data, pos + 1 + 2 * i);
            // The flags follow all the positions, so stop i's flag sits 2 * added + i bytes past
            // the count byte.
            tabFlags[i] = data[pos + 1 + 2 * added + i];
        }
    }

    private static int int16(byte[] data, int pos) {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    private static int int32(byte[] data, int pos) {
        return int16(data, pos) | int16(data, pos + 2) << 16;
    }

    public Short getStyleIndex() {
        return styleIndex;
    }

    /** 0 left, 1 centre, 2 right, 3 justified. */
    public Byte getJustification() {
        return justification;
    }

    public Integer getLeftIndent() {
        return leftIndent;
    }

    public Integer getRightIndent() {
        return rightIndent;
    }

    /** The hanging indent, positive; a first-line indent is negative. */
    public Integer getHangingIndent() {
        return hangingIndent;
    }

    public Integer getLeftCharIndent() {
        return leftCharIndent;
    }

    public Integer getRightCharIndent() {
        return rightCharIndent;
    }

    public Integer getHangingCharIndent() {
        return hangingCharIndent;
    }

    public Integer getSpacingBefore() {
        return spacingBefore;
    }

    public Integer getSpacingAfter() {
        return spacingAfter;
    }

    public Byte getSpacingBeforeAuto() {
        return spacingBeforeAuto;
    }

    public Byte getSpacingAfterAuto() {
        return spacingAfterAuto;
    }

    public Byte getContextualSpacing() {
        return contextualSpacing;
    }

    public Byte getOutlineLevel() {
        return outlineLevel;
    }

    public LineSpacing2 getLineSpacing() {
        return lineSpacing;
    }

    public ShadingDescriptor getShadingDescriptor() {
        return shading;
    }

    public ShadingDescriptor2000 getShadingDescriptor2000() {
        return shading2000;
    }

    public int[] getTabPositions() {
        return tabPositions;
    }

    public byte[] getTabFlags() {
        return tabFlags;
    }

    public int[] getClearTabs() {
        return clearTabs;
    }

    /** The list level, 0 to 8. */
    public byte getIlvl() {
        return ilvl;
    }

    public void setIlvl(byte ilvl) {
        this.ilvl = ilvl;
    }

    /** The list (an index into the list override table, from 1); 0 for none. */
    public int getIlfo() {
        return ilfo;
    }

    public boolean isInTable() {
        return inTable != 0;
    }

    public void setInTable(byte inTable) {
        this.inTable = inTable;
    }

    /** Whether the paragraph mark ends a table row. */
    public boolean isTableRowEnd() {
        return tableRowEnd != 0;
    }

    public void setTableRowEnd(byte tableRowEnd) {
        this.tableRowEnd = tableRowEnd;
    }

    /** Whether the paragraph mark ends a cell of a nested table. */
    public boolean isInnerTableCell() {
        return innerTableCell != 0;
    }

    /** Whether the paragraph mark ends a row of a nested table. */
    public boolean isInnerTableRowEnd() {
        return innerTableRowEnd != 0;
    }

    public void setInnerTableCell(byte innerTableCell) {
        this.innerTableCell = innerTableCell;
    }

    public void setInnerTableRowEnd(byte innerTableRowEnd) {
        this.innerTableRowEnd = innerTableRowEnd;
    }

    /** How deep the paragraph is nested in tables: 0 outside, 1 in a table. */
    public int getTableDepth() {
        // An explicit depth wins; otherwise the in-table mark counts as depth 1.
        return tableDepth != 0 ? tableDepth : inTable != 0 ? 1 : 0;
    }

    public void setTableDepth(int tableDepth) {
        this.tableDepth = tableDepth;
    }

    public void setStyleIndex(Short styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setJustification(Byte justification) {
        this.justification = justification;
    }

    public void setLeftIndent(Integer leftIndent) {
        this.leftIndent = leftIndent;
    }

    public void setRightIndent(Integer rightIndent) {
        this.rightIndent = rightIndent;
    }

    public void setHangingIndent(Integer hangingIndent) {
        this.hangingIndent = hangingIndent;
    }

    public void setSpacingBefore(Integer spacingBefore) {
        this.spacingBefore = spacingBefore;
    }

    public void setSpacingAfter(Integer spacingAfter) {
        this.spacingAfter = spacingAfter;
    }

    public void setSpacingBeforeAuto(Byte spacingBeforeAuto) {
        this.spacingBeforeAuto = spacingBeforeAuto;
    }

    public void setSpacingAfterAuto(Byte spacingAfterAuto) {
        this.spacingAfterAuto = spacingAfterAuto;
    }

    public void setContextualSpacing(Byte contextualSpacing) {
        this.contextualSpacing = contextualSpacing;
    }

    public void setOutlineLevel(Byte outlineLevel) {
        this.outlineLevel = outlineLevel;
    }

    public void setLineSpacing(LineSpacing2 lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setShadingDescriptor(ShadingDescriptor shading) {
        this.shading = shading;
    }

    /** Tab stops added by the paragraph: positions in twips and their TBD bytes (jc, leader). */
    public void setTabs(int[] positions, byte[] flags) {
        tabPositions = positions;
        tabFlags = flags;
    }

    /** The table properties that the table sprms of the paragraph give (a row's, on its end mark). */
    public org.apache.poi.hwpf.usermodel.TableProperties getTableProperties() {
        org.apache.poi.hwpf.usermodel.TableProperties properties = new org.apache.poi.hwpf.usermodel.TableProperties();
        // All the raw sprms are applied, not only tableGrpprl, and a new TableProperties is built
        // on each call.
        properties.applySprms(grpprl, 0, grpprl.length);
        return properties;
    }

    /** The table sprms (those of group 5) of the grpprl, as they stand. */
    private static byte[] tableSprms(byte[] grpprl) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int pos = 0; pos + 2 < grpprl.length; ) {
            int sprm = (grpprl[pos] & 0xFF) | (grpprl[pos + 1] & 0xFF) << 8;
            // The step is clamped to the bytes left, so a truncated last sprm is copied as far as
            // it goes and the loop then ends.
            int n = Math.min(2 + CharacterProperties.sprmOperandLength(grpprl, pos), grpprl.length - pos);
            // Bits 10-12 of the code are its group. Group 5 sprms are copied with their code and
            // operand unchanged, in order.
            if ((sprm >> 10 & 7) == 5) {
                out.write(grpprl, pos, n);
            }
            pos += n;
        }
        return out.toByteArray();
    }

    public void setTableGrpprl(byte[] tableGrpprl) {
        this.tableGrpprl = tableGrpprl;
    }

    public byte[] getTableGrpprl() {
        return tableGrpprl;
    }

    /** Whether the paragraph names its list, 0 (no list) included. */
    public boolean isListGiven() {
        return listGiven;
    }

    public void setIlfo(int ilfo) {
        this.ilfo = ilfo;
        listGiven = true;
    }

    /**
     * The paragraph's sprms as a grpprl (without the style index, which a PAPX puts before them):
     * the reverse of applySprms for each property that is set.
     */
    public byte[] toGrpprl() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (justification != null) {
            // Each such pair writes both codes that applySprms maps to the same field, with the
            // same operand.
            sprm(out, 0x2403, justification, 1);
            sprm(out, 0x2461, justification, 1);
        }
        if (rightIndent != null) {
            sprm(out, 0x840E, rightIndent, 2);
            sprm(out, 0x845D, rightIndent, 2);
        }
        if (leftIndent != null) {
            sprm(out, 0x840F, leftIndent, 2);
            sprm(out, 0x845E, leftIndent, 2);
        }
        if (hangingIndent != null) {
            // Negated back to the stored form, the reverse of the read.
            sprm(out, 0x8411, -hangingIndent, 2);
            sprm(out, 0x8460, -hangingIndent, 2);
        }
        if (lineSpacing != null) {
            // Packs the rule into the high half and the line value, cut to 16 bits, into the low
            // half, as applySprms splits them.
            sprm(out, 0x6412, (lineSpacing.getValue() & 0xFFFF) | lineSpacing.getRule() << 16, 4);
        }
        if (spacingBefore != null) {
            sprm(out, 0xA413, spacingBefore, 2);
        }
        if (spacingAfter != null) {
            sprm(out, 0xA414, spacingAfter, 2);
        }
        // The primitive markers are written only when nonzero, since 0 cannot be told apart from
        // unset.
        if (inTable != 0) {
            sprm(out, 0x2416, inTable, 1);
        }
        if (tableRowEnd != 0) {
            sprm(out, 0x2417, tableRowEnd, 1);
        }
        if (ilvl != 0) {
            sprm(out, 0x260A, ilvl, 1);
        }
        // listGiven lets an explicit 0 be written, so a paragraph can state that it has no list.
        if (ilfo != 0 || listGiven) {
            sprm(out, 0x460B, ilfo, 2);
        }
        if (shading != null) {
            sprm(out, 0x442D, shading.toShort(), 2);
        }
        if (innerTableCell != 0) {
            sprm(out, 0x244B, innerTableCell, 1);
        }
        if (innerTableRowEnd != 0) {
            sprm(out, 0x244C, innerTableRowEnd, 1);
        }
        if (spacingBeforeAuto != null) {
            sprm(out, 0x245B, spacingBeforeAuto, 1);
        }
        if (spacingAfterAuto != null) {
            sprm(out, 0x245C, spacingAfterAuto, 1);
        }
        if (contextualSpacing != null) {
            sprm(out, 0x246D, contextualSpacing, 1);
        }
        if (outlineLevel != null) {
            sprm(out, 0x2640, outlineLevel, 1);
        }
        if (tableDepth != 0) {
            sprm(out, 0x6649, tableDepth, 4);
        }
        // Writes code 0xC60D as bytes 0x0D 0xC6, then an operand size of 2 + 3n (8 for two stops),
        // zero cleared stops, n, the positions as 16-bit values, and one flag byte per stop, 0
        // where flags are missing. This is the layout readTabs reads from op + 1.
        if (tabPositions != null && tabPositions.length > 0) {
            int n = tabPositions.length;
            out.write(0x0D);
            out.write(0xC6);
            out.write(2 + 3 * n);
            out.write(0);
            out.write(n);
            for (int i = 0; i < n; i++) {
                out.write(tabPositions[i] & 0xFF);
                out.write(tabPositions[i] >> 8 & 0xFF);
            }
            for (int i = 0; i < n; i++) {
                out.write(tabFlags != null && i < tabFlags.length ? tabFlags[i] : 0);
            }
        }
        return out.toByteArray();
    }

    /** Writes one sprm: its code, then the operand of the size, little-endian. */
    static void sprm(java.io.ByteArrayOutputStream out, int code, int operand, int size) {
        // The code comes first, then the operand, each least significant byte first: code 0x2403
        // with operand 1 and size 1 gives 0x03, 0x24, 0x01.
        out.write(code & 0xFF);
        out.write(code >> 8 & 0xFF);
        for (int i = 0; i < size; i++) {
            out.write(operand >> (8 * i) & 0xFF);
        }
    }
}
