package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private static final int BIFF8 = 0x600;

    /** The global records; the shared strings stand in it as the SST marker. */
    final ArrayList globals = new ArrayList();
    final List<BoundSheetRecord> boundSheets = new ArrayList<BoundSheetRecord>();
    public final List<SheetModel2> sheets = new ArrayList<SheetModel2>();
    private final SstRecord sstMarker = new SstRecord();
    private final OleDocument document;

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
        }
    }

    public String getSheetName(int index)
    {
        return boundSheets.get(index).getName();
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

    /** The number format code of a cell format (XF) index, or null for a built-in format. */
    public String getFormatCode(int xfIndex)
    {
        byte[] xf = getRecords(XF).get(xfIndex).getBody();
        int formatIndex = new RecordInput(xf, 2, 2).readUShort();
        for (Record format : getRecords(FORMAT))
        {
            RecordInput in = new RecordInput(format.getBody(), 0, format.getBody().length);
            if (in.readUShort() == formatIndex)
            {
                return in.readUnicodeString();
            }
        }
        return null;
    }

    /** Whether the font of a cell format (XF) index is bold. */
    public boolean isBold(int xfIndex)
    {
        int fontIndex = new RecordInput(getRecords(XF).get(xfIndex).getBody(), 0, 2).readUShort();
        // Font index 4 is not used, so the fonts after it are one place further on.
        byte[] font = getRecords(FONT).get(fontIndex > 4 ? fontIndex - 1 : fontIndex).getBody();
        return new RecordInput(font, 6, 2).readUShort() >= 700;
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
