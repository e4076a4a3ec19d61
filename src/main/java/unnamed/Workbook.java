package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.ssf.IFont;

/**
 * The workbook-level view of sheets, styles, fonts and names, as used by ReferenceRefresher.
 */
public interface Workbook {

    int getSheetCount();

    int indexOfStyle(CellStyle cellstyle);

    int indexOfSheet(SheetData sheetdata);

    int getSheetIndex(String sheetname);

    ConditionTable getConditionTable();

    CellStyle addStyle(CellStyle cellstyle);

    /**
     * The refresher held here is separate from the one any caller attaches a workbook to.
     */
    ReferenceRefresher getReferenceTracker();

    String getSheetName(int i);

    PaletteLookup getPalettes();

    SheetData getActiveSheet();

    SheetData getSheet(int i);

    String getTitle();

    ArrayList getNames();

    IFont getDefaultFont();

    IFont getFont(short fonttype);

    void setActiveSheet(int i);

    void setSheetName(int i, String s);

    void setStyleSource(ProgressCallback progresscallback);

    void setReferenceTracker(ReferenceRefresher referencetracker);

    void addSheet(SheetData sheetdata, int i);

    /**
     * Writes the workbook to the stream; failures come back as IOException.
     */
    void write2(OutputStream outpstream)
        throws IOException;

    void removeSheet(Integer integer);

    int getStyleCount();

    SheetData getCurrentSheet();

    void compact();

    void setTitle(String s);

    void clearFormulas();

    void setAuthor(String s);
}
