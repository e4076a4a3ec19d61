/*
 * Declares the per-sheet contract that SheetState, SheetRange, SheetMetrics and other interfaces
 * here extend. It covers row and column counts and bounds with setters, and long-valued
 * timestamps, size and offset. It also declares style, value, border, geometry and selection
 * accessors, plus links to a Workbook2 and a SheetData cell store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface Worksheet extends Refreshable4 {

    int getRowCount();

    long getTimestamp();

    SheetData getCellStore();

    CellFormat2 getCellStyle();

    Worksheet getCopy();

    CellValue2 getDisplayValue();

    RowHeight getDefaultSize();

    BorderStyle getBorder();

    CellGeometry getCellGeometry();

    ArrayList getHistory();

    SelectionRegions getSelection();

    void setFirstRow(int firstRow);

    /**
     * Timestamp, creation time, size and offset are all longs, each with a matching getter and
     * setter.
     */
    void setTimestamp(long time);

    void setWorkbook(Workbook2 workbook2);

    void setName(String name);

    void setMergedRanges(List mergedRanges);

    boolean isDirty2();

    int getColumnCount();

    void setColumnCount(int column);

    long getCreatedTime();

    void setCreatedTime(long time);

    CellFormat2 getDefaultStyle();

    /** The chart this one is the second chart of (apart from the XML base's getParent). */
    Worksheet getParentChart();

    boolean isVisible();

    int getFirstColumn();

    long getSize();

    CellFormat2 getHeaderStyle();

    void setFirstColumn(int firstColumn);

    void setSize(long size);

    int getLastRow();

    long getOffset();

    void setLastRow(int lastRow);

    void setOffset(long offset);

    boolean isProtected();

    int getLastColumn();

    void setLastColumn(int lastColumn);

    int getIndex();

    void setIndex(int index);
}
