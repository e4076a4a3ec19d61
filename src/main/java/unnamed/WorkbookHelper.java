package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.poi.EncryptedDocumentException;

/**
 * An .xls workbook as its records hold it: the workbook stream of an OLE2 compound file, read
 * into the global records (fonts, cell formats, number formats, sheet list, shared strings) and
 * one SheetModel2 per sheet, and written back with the shared strings, the sheets' places in the
 * stream and the file's other streams made anew.
 */
public final class WorkbookHelper
{
    private static final short FILEPASS = 0x2F;
    private static final short FONT = 0x31;
    private static final short FORMAT = 0x41E;
    private static final short XF = 0xE0;
    private static final short STYLE = 0x293;
    private static final short SUPBOOK = 0x1AE;
    private static final short COUNTRY = 0x8C;
    private static final short SHRFMLA = 0x4BC;
    private static final short MSODRAWINGGROUP = 0xEB;
    private static final int BIFF8 = 0x600;

    /**
     * The global records; the shared strings stand in it as the SST marker. Copy on write: the
     * screen reads cell formats while an edit's thread adds them.
     */
    final List globals = new CopyOnWriteArrayList();
    final List<BoundSheetRecord> boundSheets = new ArrayList<BoundSheetRecord>();
    public final List<SheetModel2> sheets = new ArrayList<SheetModel2>();
    private final SstRecord sstMarker = new SstRecord();
    private final OleDocument document;
    /** The workbook's drawing group (its shapes' ids and the picture store), read by refresh. */
    private org.apache.poi.ddf.EscherContainerRecord drawingGroup;

    /** Reads the workbook of an .xls file held in the buffer. */
    public WorkbookHelper(ByteBuffer buffer) throws IOException
    {
        document = new OleFileBuilder(buffer).build();
        OleEntry stream = document.root.getChild("Workbook");
        if (stream == null || stream.isStorage())
        {
            throw new IOException(document.root.getChild("Book") != null
                    ? "Excel 5.0/95 workbooks are not supported" : "no workbook stream in the file");
        }
        read(stream.data);
    }

    private void read(byte[] stream) throws IOException
    {
        List<Record> records = new ArrayList<Record>();
        Map<Integer, Integer> bofs = new HashMap<Integer, Integer>();
        for (int position = 0; position + 4 <= stream.length; )
        {
            int sid = (stream[position] & 0xFF) | (stream[position + 1] & 0xFF) << 8;
            int length = (stream[position + 2] & 0xFF) | (stream[position + 3] & 0xFF) << 8;
            if (position + 4 + length > stream.length)
            {
                throw new IOException("record " + sid + " runs past the end of the workbook stream");
            }
            byte[] body = new byte[length];
            System.arraycopy(stream, position + 4, body, 0, length);
            if (sid == SheetModel2.BOF)
            {
                bofs.put(Integer.valueOf(position), Integer.valueOf(records.size()));
            }
            records.add(StandardRecord.create(sid, body));
            position += 4 + length;
        }
        if (records.isEmpty() || records.get(0).getSid() != SheetModel2.BOF || records.get(0).getBody().length < 2
                || new RecordInput(records.get(0).getBody(), 0, 2).readUShort() != BIFF8)
        {
            throw new IOException("the workbook stream is not an Excel 97-2003 (BIFF8) workbook");
        }
        List<String> strings = new ArrayList<String>();
        int index = 0;
        for (; index < records.size() && records.get(index).getSid() != SheetModel2.EOF; index++)
        {
            Record record = records.get(index);
            if (record.getSid() == FILEPASS)
            {
                throw new EncryptedDocumentException("the workbook is password protected");
            }
            if (record.getSid() == SstRecord.sid)
            {
                List<byte[]> chunks = new ArrayList<byte[]>();
                chunks.add(record.getBody());
                for (; index + 1 < records.size() && records.get(index + 1).getSid() == Record.CONTINUE; index++)
                {
                    chunks.add(records.get(index + 1).getBody());
                }
                strings = SstRecord.read(chunks);
                globals.add(sstMarker);
            }
            else if (record.getSid() != SstRecord.EXTSST)
            {
                if (record instanceof BoundSheetRecord)
                {
                    boundSheets.add((BoundSheetRecord) record);
                }
                globals.add(record);
            }
        }
        if (!globals.contains(sstMarker))
        {
            globals.add(sstMarker);
        }
        if (index < records.size())
        {
            globals.add(records.get(index));
        }
        for (BoundSheetRecord sheet : boundSheets)
        {
            Integer start = bofs.get(Integer.valueOf(sheet.position));
            if (start == null)
            {
                throw new IOException("no sheet at the place the workbook gives for sheet " + sheet.getName());
            }
            List<Record> substream = new ArrayList<Record>();
            int depth = 0;
            for (int i = start.intValue(); i < records.size(); i++)
            {
                Record record = records.get(i);
                substream.add(record);
                depth += record.getSid() == SheetModel2.BOF ? 1 : record.getSid() == SheetModel2.EOF ? -1 : 0;
                if (depth == 0)
                {
                    break;
                }
            }
            sheets.add(new SheetModel2(substream, strings));
            sheets.get(sheets.size() - 1).book = this;
        }
    }

    /** Reads the workbook's drawing group from its MSODRAWINGGROUP records, where it has them. */
    public void refresh()
    {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        boolean group = false;
        for (Object record : globals)
        {
            int sid = record instanceof Record ? ((Record) record).getSid() : -1;
            group = sid == MSODRAWINGGROUP || group && sid == Record.CONTINUE;
            if (group)
            {
                byte[] body = ((Record) record).getBody();
                data.write(body, 0, body.length);
            }
        }
        byte[] all = data.toByteArray();
        org.apache.poi.ddf.EscherRecord read = all.length < org.apache.poi.ddf.EscherRecord.HEADER_SIZE ? null
                : org.apache.poi.ddf.EscherRecord.createRecord(all, 0);
        drawingGroup = read instanceof org.apache.poi.ddf.EscherContainerRecord
                ? (org.apache.poi.ddf.EscherContainerRecord) read : null;
    }

    /** The workbook's drawing group, as refresh read it; null where the workbook has no drawings. */
    public org.apache.poi.ddf.EscherContainerRecord getDrawingIndex()
    {
        return drawingGroup;
    }

    /** The summary information of the file (an empty one where the file has none). */
    public ParseContext.SummaryInformation getProperties()
    {
        OleEntry entry = document.root.getChild("\u0005SummaryInformation");
        return new ParseContext.SummaryInformation(entry != null ? entry : new OleEntry("\u0005SummaryInformation", new byte[0]));
    }

    public String getSheetName(int index)
    {
        return boundSheets.get(index).getName();
    }

    /**
     * The text of the formula (without "=") of a cell of the sheet, or null where its tokens are
     * not read.
     */
    public String getFormulaText(SheetModel2 sheet, CellRecord cell)
    {
        byte[] data = cell.getFormulaData();
        if (data.length < 13 || data[8] != 0x01)
        {
            return FormulaDecoder.decode(data, getExternSheetNames());
        }
        // the cell takes part in a shared or array formula, held after the formula of its first cell
        RecordInput at = new RecordInput(data, 9, 4);
        CellRecord first = sheet.store.blocks.get(at.readUShort(), at.readUShort());
        for (Object record : first == null ? new ArrayList() : first.trailing)
        {
            byte[] body = ((Record) record).getBody();
            RecordInput in = new RecordInput(body, 0, body.length);
            int firstRow = in.readUShort(), lastRow = in.readUShort();
            int firstColumn = in.readUByte(), lastColumn = in.readUByte();
            if (firstRow <= cell.getRow() && cell.getRow() <= lastRow
                    && firstColumn <= cell.getColumn() && cell.getColumn() <= lastColumn)
            {
                int offset = ((Record) record).getSid() == SHRFMLA ? 8 : 12;
                int size = new RecordInput(body, offset, 2).readUShort();
                return FormulaDecoder.decode(body, offset + 2, size, getExternSheetNames(), cell.getRow(), cell.getColumn());
            }
        }
        return null;
    }

    /** The sheet name of each EXTERNSHEET entry, as formulas refer to them (null for none). */
    public String[] getExternSheetNames()
    {
        List<Record> found = getRecords(ExternSheetRecord.sid);
        List<int[]> entries = found.isEmpty() ? new ArrayList<int[]>() : ((ExternSheetRecord) found.get(0)).entries;
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++)
        {
            int first = entries.get(i)[1];
            names[i] = entries.get(i)[0] == internalBook() && first >= 0 && first < boundSheets.size()
                    ? getSheetName(first) : null;
        }
        return names;
    }

    /** The index of the SUPBOOK record of this workbook's own sheets, or -1. */
    private int internalBook()
    {
        List<Record> books = getRecords(SUPBOOK);
        for (int i = 0; i < books.size(); i++)
        {
            byte[] body = books.get(i).getBody();
            if (body.length == 4 && body[2] == 1 && body[3] == 4)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The EXTERNSHEET entry by which formulas refer to the sheet at the index; the entry, and the
     * records that hold it, are added when the workbook has none.
     */
    public short getSheetId(int sheetIndex)
    {
        if (internalBook() < 0)
        {
            RecordOutput body = new RecordOutput();
            body.writeShort(boundSheets.size());
            body.writeShort(0x401);
            List<Record> books = getRecords(SUPBOOK);
            // this workbook's SUPBOOK goes first, after the sheet list
            int place = books.isEmpty() ? globals.indexOf(boundSheets.get(boundSheets.size() - 1)) + 1
                    : globals.indexOf(books.get(0));
            if (books.isEmpty() && globals.get(place) instanceof Record && ((Record) globals.get(place)).getSid() == COUNTRY)
            {
                place++;
            }
            globals.add(place, new StandardRecord(SUPBOOK, body.toByteArray()));
            for (int[] entry : externSheet().entries)
            {
                entry[0]++;
            }
        }
        List<int[]> entries = externSheet().entries;
        for (int i = 0; i < entries.size(); i++)
        {
            int[] entry = entries.get(i);
            if (entry[0] == internalBook() && entry[1] == sheetIndex && entry[2] == sheetIndex)
            {
                return (short) i;
            }
        }
        entries.add(new int[] {internalBook(), sheetIndex, sheetIndex});
        return (short) (entries.size() - 1);
    }

    private ExternSheetRecord externSheet()
    {
        List<Record> found = getRecords(ExternSheetRecord.sid);
        if (!found.isEmpty())
        {
            return (ExternSheetRecord) found.get(0);
        }
        ExternSheetRecord record = new ExternSheetRecord();
        insertAfterLast(SUPBOOK, record);
        return record;
    }

    /** Adds an empty worksheet after the last sheet; returns its index. */
    public int addSheet(String name)
    {
        BoundSheetRecord sheet = new BoundSheetRecord(name);
        insertAfterLast(BoundSheetRecord.sid, sheet);
        boundSheets.add(sheet);
        sheets.add(new SheetModel2());
        sheets.get(sheets.size() - 1).book = this;
        return sheets.size() - 1;
    }

    /** Removes the sheet; formulas that referred to it refer to no sheet (#REF!). */
    public void removeSheet(int index)
    {
        globals.remove(boundSheets.remove(index));
        sheets.remove(index);
        for (Record record : getRecords(ExternSheetRecord.sid))
        {
            for (int[] entry : ((ExternSheetRecord) record).entries)
            {
                for (int i = 1; entry[0] == internalBook() && i < 3; i++)
                {
                    entry[i] = entry[i] == index ? -1 : entry[i] > index ? entry[i] - 1 : entry[i];
                }
            }
        }
    }

    /** Moves the sheet at from to the index to; formulas keep referring to the same sheets. */
    public void moveSheet(int from, int to)
    {
        BoundSheetRecord moved = boundSheets.get(from);
        int place = globals.indexOf(boundSheets.get(to));
        globals.remove(moved);
        globals.add(place, moved);
        boundSheets.add(to, boundSheets.remove(from));
        sheets.add(to, sheets.remove(from));
        for (Record record : getRecords(ExternSheetRecord.sid))
        {
            for (int[] entry : ((ExternSheetRecord) record).entries)
            {
                for (int i = 1; entry[0] == internalBook() && i < 3; i++)
                {
                    int index = entry[i];
                    entry[i] = index == from ? to : from < to && index > from && index <= to ? index - 1
                            : to < from && index >= to && index < from ? index + 1 : index;
                }
            }
        }
    }

    public void setSheetName(int index, String name)
    {
        boundSheets.get(index).setName(name);
    }

    /** The global records of a type (FONT, XF, FORMAT ...), in order. */
    public List<Record> getRecords(short sid)
    {
        List<Record> found = new ArrayList<Record>();
        for (Object record : globals)
        {
            if (record instanceof Record && ((Record) record).getSid() == sid)
            {
                found.add((Record) record);
            }
        }
        return found;
    }

    /** The font of a font index (index 4 is not used, so the fonts after it are one place on). */
    public FontRecord getFont(int index)
    {
        return (FontRecord) getRecords(FONT).get(index > 4 ? index - 1 : index);
    }

    /** Adds the font after the workbook's fonts; returns its index. */
    public short addFont(FontRecord font)
    {
        int count = getRecords(FONT).size();
        insertAfterLast(FONT, font);
        return (short) (count >= 4 ? count + 1 : count);
    }

    public ExtendedFormatRecord getCellFormat(int index)
    {
        return (ExtendedFormatRecord) getRecords(XF).get(index);
    }

    public int getCellFormatCount()
    {
        return getRecords(XF).size();
    }

    /** Adds the cell format after the workbook's cell formats; returns its index. */
    public short addCellFormat(ExtendedFormatRecord format)
    {
        int count = getCellFormatCount();
        insertAfterLast(XF, format);
        return (short) count;
    }

    /** The code of a number format the workbook defines (FORMAT), or null for a built-in one. */
    public String getFormatCode(short formatIndex)
    {
        for (Record format : getRecords(FORMAT))
        {
            RecordInput in = new RecordInput(format.getBody(), 0, format.getBody().length);
            if (in.readUShort() == (formatIndex & 0xFFFF))
            {
                return in.readUnicodeString();
            }
        }
        return null;
    }

    /** The index of the number format with the code, added to the workbook when it has none. */
    public short addFormat(String code)
    {
        int next = 164;
        for (Record format : getRecords(FORMAT))
        {
            RecordInput in = new RecordInput(format.getBody(), 0, format.getBody().length);
            int index = in.readUShort();
            if (code.equals(in.readUnicodeString()))
            {
                return (short) index;
            }
            next = Math.max(next, index + 1);
        }
        RecordOutput body = new RecordOutput();
        body.writeShort(next);
        body.writeUnicodeString(code);
        insertAfterLast(FORMAT, new StandardRecord(FORMAT, body.toByteArray()));
        return (short) next;
    }

    /** The workbook's colour palette; a default one is added to the workbook when it has none. */
    public PaletteTable getPalette()
    {
        List<Record> palettes = getRecords(PaletteTable.sid);
        if (!palettes.isEmpty())
        {
            return (PaletteTable) palettes.get(0);
        }
        PaletteTable palette = new PaletteTable();
        insertAfterLast(STYLE, palette);
        return palette;
    }

    /** Puts the record after the last global record of the type (after the first record if none). */
    private void insertAfterLast(short sid, Record record)
    {
        int index = 0;
        for (int i = 0; i < globals.size(); i++)
        {
            if (globals.get(i) instanceof Record && ((Record) globals.get(i)).getSid() == sid)
            {
                index = i;
            }
        }
        globals.add(index + 1, record);
    }

    /** The workbook stream: the global records, then each sheet, with the sheets' places set. */
    public byte[] write()
    {
        List<String> strings = new ArrayList<String>();
        Map<String, Integer> indexes = new HashMap<String, Integer>();
        int uses = 0;
        for (SheetModel2 sheet : sheets)
        {
            uses += sheet.store.collectStrings(strings, indexes);
        }
        int book = internalBook();
        if (book >= 0)
        {
            byte[] body = getRecords(SUPBOOK).get(book).getBody();
            body[0] = (byte) boundSheets.size();
            body[1] = (byte) (boundSheets.size() >> 8);
        }
        RecordOutput out = new RecordOutput();
        int[] places = new int[boundSheets.size()];
        for (Object record : globals)
        {
            if (record == sstMarker)
            {
                SstRecord.write(out, strings, uses);
            }
            else
            {
                int sheet = boundSheets.indexOf(record);
                if (sheet >= 0)
                {
                    places[sheet] = out.size() + 4;
                }
                ((Record) record).writeTo(out);
            }
        }
        for (int i = 0; i < sheets.size(); i++)
        {
            boundSheets.get(i).position = out.size();
            out.putInt(places[i], out.size());
            sheets.get(i).writeTo(out, indexes);
        }
        return out.toByteArray();
    }

    /** Writes the .xls file: the workbook stream made anew and the file's other streams as read. */
    public void write(OutputStream stream) throws IOException
    {
        OleFileBuilder builder = new OleFileBuilder();
        for (OleEntry entry : document.root.children)
        {
            if (!entry.isStorage())
            {
                builder.addEntry(entry.data, entry.name);
            }
        }
        builder.addEntry(write(), "Workbook");
        builder.write(stream);
    }
}
