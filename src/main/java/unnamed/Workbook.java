package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.ssf.IFont;

/**
 * The workbook-level view of sheets, styles, fonts and names, as used by ReferenceRefresher.
 */
public interface Workbook {

    /** The index of the active sheet. */
    int getActiveSheetIndex();

    /** The index of a cell style in the workbook. */
    int indexOfStyle(CellStyle cellstyle);

    /** The index of a sheet. */
    int indexOfSheet(SheetData sheetdata);

    /** The index of the sheet with this name, ignoring case; -1 when there is none. */
    int getSheetIndex(String sheetname);

    /** The sheets, names and formulas as the formula parser and evaluator see them. */
    ConditionTable getConditionTable();

    /**
     * A new cell style, a copy of the given one (a default style for null), to be changed and then
     * found by indexOfStyle.
     */
    CellStyle addStyle(CellStyle cellstyle);

    /**
     * The refresher that updates references when formulas change. The refresher held here is
     * separate from the one any caller attaches a workbook to.
     */
    ReferenceRefresher getReferenceTracker();

    /** The name of the sheet at an index. */
    String getSheetName(int i);

    /** The indexed colours. */
    PaletteLookup getPalettes();

    /** Creates a new, empty sheet after the last one and returns it. */
    SheetData getActiveSheet();

    /** The sheet at an index, null outside the sheets. */
    SheetData getSheet(int i);

    /** The prefix of the names of new sheets ("Sheet"). */
    String getTitle();

    /** The names of the workbook's fonts. */
    ArrayList getNames();

    /** A new font with the default settings. */
    IFont getDefaultFont();

    /** The font at an index. */
    IFont getFont(short fonttype);

    /** Makes the sheet at an index the active one. */
    void setActiveSheet(int i);

    /** Renames the sheet at an index. */
    void setSheetName(int i, String s);

    /** Reads the workbook, reporting progress. */
    void setStyleSource(ProgressCallback progresscallback);

    /** Sets the refresher that updates references when formulas change. */
    void setReferenceTracker(ReferenceRefresher referencetracker);

    /** Inserts a sheet at an index. */
    void addSheet(SheetData sheetdata, int i);

    /**
     * Writes the workbook in its file format. Writes the workbook to the stream; failures come
     * back as IOException.
     */
    void write2(OutputStream outpstream)
        throws IOException;

    /** Removes the sheet at an index. */
    void removeSheet(Integer integer);

    /** The number of sheets. */
    int getSheetCount();

    /** The active sheet. */
    SheetData getCurrentSheet();

    /** Drops the reference refresher. */
    void compact();

    /** Sets the path of the workbook's file (its folder holds the parts written on save). */
    void setTitle(String s);

    /** Marks the workbook as changed. */
    void clearFormulas();

    /** Sets the prefix of the names of new sheets. */
    void setAuthor(String s);
}
