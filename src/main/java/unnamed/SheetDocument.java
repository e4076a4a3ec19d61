/*
 * Puts an .xls record set (WorkbookHelper) behind the Workbook interface. The sheets list runs
 * parallel to the records' sheet order: the constructor makes one SheetImpl per sheet model, and
 * adding, moving and removing a sheet change the records and the list together, so index i means
 * the same sheet in both. Styles and fonts are fresh wrappers made on each call over the XF and
 * FONT records, so two calls give two objects over one record. Several interface methods do other
 * work than their names say: getActiveSheet appends a new sheet, setAuthor sets the prefix for new
 * sheet names and getTitle returns that prefix.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ssf.IFont;

/**
 * An .xls workbook as the sheet screen uses it: the records (WorkbookHelper) of the file, one
 * SheetImpl per sheet, the cell styles and fonts over the workbook's XF and FONT records, and the
 * workbook written back as an .xls file.
 */
public final class SheetDocument implements Workbook
{
    /**
     * Sheet names are read from here by position, so getSheetIndex and getSheetName depend on this
     * order matching the sheets list.
     */
    private final WorkbookHelper records;
    private final List<SheetImpl> sheets = new ArrayList<SheetImpl>();
    private final Flagged memoryChecker;
    /**
     * Only held for callers; compact drops it.
     */
    private ReferenceRefresher referenceTracker;
    private int activeSheetIndex;
    private String sheetNamePrefix = "Sheet";
    /**
     * Only ever grows, so a number that has been tried is never handed out again, even after a
     * sheet is removed.
     */
    private int nextSheetNumber = 1;
    private String basePath;
    private File storageDir;
    private boolean pristine = true;
    private boolean closed;

    /** Reads the .xls file held in the buffer; a file that is no .xls workbook throws IOException. */
    public SheetDocument(ByteBuffer buffer, ProgressCallback callback, Flagged memoryChecker) throws IOException
    {
        this.records = new WorkbookHelper(buffer);
        this.memoryChecker = memoryChecker;
        for (SheetModel2 model : records.sheets)
        {
            sheets.add(new SheetImpl(this, model));
        }
        // Three sheets read give 4, so the first sheet added is first tried as "Sheet4".
        nextSheetNumber = sheets.size() + 1;
    }

    /** The folder of the temporary files of the workbook. */
    public void setStorageDir(String dir)
    {
        // Null clears the folder instead of making a File from it.
        this.storageDir = dir == null ? null : new File(dir);
    }

    /** The workbook's records. */
    public WorkbookHelper getHelper()
    {
        return records;
    }

    public SheetImpl getSheetAt(int index)
    {
        return sheets.get(index);
    }

    /** The index of the sheet, or -1 when it is not one of this workbook's. */
    public int indexOf(SheetImpl sheet)
    {
        return sheets.indexOf(sheet);
    }

    public boolean isClosed()
    {
        return closed;
    }

    /** The cell style of a cell format index. */
    public CellStyle getStyleAt(short index)
    {
        // No check is made here that the index names an existing format.
        return new ExtendedCellStyle(this, index);
    }

    /** The indent level (1 to 15) nearest an indent in pixels; a level is three characters of 7 pixels. */
    public short styleIndexOf(int pixels)
    {
        // 50 pixels gives 50 / 21 = 2.38, rounded to 2; 0 pixels rounds to 0 and is raised to 1;
        // 400 pixels gives 19 and is cut to 15.
        return (short) Math.max(1, Math.min(15, Math.round(pixels / 21f)));
    }

    /** The active sheet's index. */
    @Override
    public int getActiveSheetIndex()
    {
        return activeSheetIndex;
    }

    @Override
    public int indexOfStyle(CellStyle style)
    {
        // Only ExtendedCellStyle objects, the kind this class hands out, can be passed; any other
        // CellStyle fails the cast.
        return ((ExtendedCellStyle) style).getIndex();
    }

    @Override
    public int indexOfSheet(SheetData sheet)
    {
        return sheets.indexOf(sheet);
    }

    /** The index of the sheet with the name, ignoring case; -1 when there is none. */
    @Override
    public int getSheetIndex(String name)
    {
        for (int i = 0; i < sheets.size(); i++)
        {
            // The comparison ignores case, so "sheet1" finds "Sheet1"; a null name never matches,
            // and the first match in sheet order wins.
            if (getSheetName(i).equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ConditionTable getConditionTable()
    {
        // A new adapter is made on each call, but every adapter works over the same records.
        return new RecordWorkbookAdapter(records);
    }

    /** A new cell style added to the workbook: a copy of the style given, or of the default one. */
    @Override
    public CellStyle addStyle(CellStyle style)
    {
        // A null style copies format 15; the copy lets the new format change without touching its
        // source, and addCellFormat gives the index of the new one.
        ExtendedFormatRecord format = records.getCellFormat(style == null ? 15 : indexOfStyle(style)).copy();
        return new ExtendedCellStyle(this, records.addCellFormat(format));
    }

    @Override
    public ReferenceRefresher getReferenceTracker()
    {
        return referenceTracker;
    }

    @Override
    public String getSheetName(int index)
    {
        return records.getSheetName(index);
    }

    @Override
    public PaletteLookup getPalettes()
    {
        return records.getPalette();
    }

    /** Creates a new, empty sheet after the last one, named after the prefix, and returns it. */
    @Override
    public SheetData getActiveSheet()
    {
        String name = sheetNamePrefix + nextSheetNumber++;
        // With the prefix "Sheet" and the number 3, when "Sheet3" exists in any case the loop goes
        // on to "Sheet4"; the counter moves past every name it tries.
        while (getSheetIndex(name) >= 0)
        {
            name = sheetNamePrefix + nextSheetNumber++;
        }
        int index = records.addSheet(name);
        SheetImpl sheet = new SheetImpl(this, records.sheets.get(index));
        sheets.add(sheet);
        return sheet;
    }

    /** The sheet at the index, or null outside the sheets. */
    @Override
    public SheetData getSheet(int index)
    {
        // An index outside the sheets gives null instead of the IndexOutOfBoundsException that
        // getSheetAt would throw.
        return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
    }

    @Override
    public String getTitle()
    {
        return sheetNamePrefix;
    }

    /** The names of the workbook's fonts. */
    @Override
    public ArrayList getNames()
    {
        ArrayList names = new ArrayList();
        // Names come in FONT record order, duplicates included, so a list position matches the
        // font's place among the FONT records.
        for (Record font : records.getRecords(FontRecord.sid))
        {
            names.add(((FontRecord) font).getFontName());
        }
        return names;
    }

    /** A new font, a copy of the default one (font 0), not yet in the workbook. */
    @Override
    public IFont getDefaultFont()
    {
        // Unlike createFontStyle, the copy is not added, so changes to it stay out of the written
        // file.
        return new CellFontStyle(this, records.getFont(0).copy());
    }

    @Override
    public IFont getFont(short index)
    {
        return new CellFontStyle(this, records.getFont(index));
    }

    /** The font of a font index. */
    public CellFontStyle getFontStyle(short index)
    {
        return new CellFontStyle(this, records.getFont(index));
    }

    /** A new font added to the workbook, a copy of the default one (font 0), to be changed. */
    public CellFontStyle createFontStyle()
    {
        FontRecord font = records.getFont(0).copy();
        records.addFont(font);
        return new CellFontStyle(this, font);
    }

    /** The workbook's font with these settings (height in twips), or null when it has none. */
    public CellFontStyle findFontStyle(short boldweight, short color, short height, String name, boolean italic,
            boolean strikeout, short backColor, byte underline)
    {
        for (Record record : records.getRecords(FontRecord.sid))
        {
            FontRecord font = (FontRecord) record;
            // Every compared setting must be equal and the first font in record order wins; a null
            // name never matches, because equals is called on the stored name.
            if (font.getBoldweight() == boldweight && font.getColor() == color && font.getFontHeight() == height
                    && font.getFontName().equals(name) && font.isItalic() == italic
                    && font.isStrikeout() == strikeout && font.getUnderline() == underline)
            {
                return new CellFontStyle(this, font);
            }
        }
        return null;
    }

    @Override
    public void setActiveSheet(int index)
    {
        activeSheetIndex = index;
    }

    @Override
    public void setSheetName(int index, String name)
    {
        records.setSheetName(index, name);
    }

    /** The workbook is read whole when it is opened; the progress reaches its end at once. */
    @Override
    public void setStyleSource(ProgressCallback progress)
    {
        if (progress != null)
        {
            // The callback is told 100 once and at once, because no reading is left to do after
            // the constructor.
            progress.onProgress(100);
        }
    }

    @Override
    public void setReferenceTracker(ReferenceRefresher tracker)
    {
        referenceTracker = tracker;
    }

    /** Moves the sheet to the index (clamped to the sheets). */
    @Override
    public void addSheet(SheetData sheet, int index)
    {
        int from = sheets.indexOf(sheet);
        // A sheet that is not one of this workbook's leaves both orders unchanged.
        if (from >= 0)
        {
            // With three sheets, an index of 7 becomes 2 and an index of -1 becomes 0.
            int to = Math.max(0, Math.min(index, sheets.size() - 1));
            // The records move first and then the list, so the two orders stay in step.
            records.moveSheet(from, to);
            sheets.add(to, sheets.remove(from));
        }
    }

    /** Writes the workbook as an .xls file. */
    @Override
    public void write2(OutputStream stream) throws IOException
    {
        records.write(stream);
    }

    @Override
    public void removeSheet(Integer index)
    {
        // intValue picks List.remove(int); passing the Integer itself would call remove(Object)
        // and look for an equal element instead.
        records.removeSheet(index.intValue());
        sheets.remove(index.intValue());
    }

    /** The number of sheets. */
    @Override
    public int getSheetCount()
    {
        return sheets.size();
    }

    @Override
    public SheetData getCurrentSheet()
    {
        // An active index that is out of range gives null through getSheet's check.
        return getSheet(activeSheetIndex);
    }

    @Override
    public void compact()
    {
        referenceTracker = null;
    }

    /** Keeps the folder of the workbook's file: "/a/b/c.xls" gives "/a/b/". */
    @Override
    public void setTitle(String title)
    {
        int index = title.lastIndexOf(File.separator);
        // A title without a separator is kept whole as the base path.
        basePath = index != -1 ? title.substring(0, index + 1) : title;
    }

    /** Marks the workbook as changed. */
    @Override
    public void clearFormulas()
    {
        pristine = false;
    }

    @Override
    public void setAuthor(String prefix)
    {
        sheetNamePrefix = prefix;
    }

    /** The palette index of the colour (RGB), the nearest one when the palette lacks it. */
    public short getColorIndex(int color)
    {
        // The palette search is left to the palette; only the index it returns is passed on.
        return records.getPalette().findNearestColor(color);
    }

    /** The workbook's summary information (author, title, times), edited where it stands. */
    public ParseContext.SummaryInformation getProperties()
    {
        return records.getProperties();
    }
}
