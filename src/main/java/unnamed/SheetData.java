package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Read and write access to one sheet's rows, columns, merges and view settings.
 */
public interface SheetData {
    void reload();

    int getRowCount();

    int getRowHeight(int row);

    CellStyle getRowStyle(int row);

    Row getRow(int row);

    Workbook getWorkbook();

    PaneInfo getSelection();

    /**
     * Returns the cells of rows start_row through end_row in a map.
     */
    HashMap getCellsInRange(int start_row, int end_row);

    Iterator rowIterator();

    List getRows();

    Set getRowSet();

    short getDefaultStyle();

    void setZoom(double zoom);

    void removeRow(int row);

    void setColumnWidth(int col, int val);

    void setRowHidden(int row, int y, boolean hidden);

    void putProperty(String name, MergeOptions value);

    void setDefaultStyle(short mostRecentlyUsed);

    boolean isProtected();

    boolean isColumnHidden(int i);

    List getMergedRegions();

    int getColumnCount();

    int getColumnWidth(int col);

    Row getColumn(int column);

    /**
     * Gives a map copy of the cells, sized by width and height.
     */
    HashMap getCellMapCopy(int width, int height);

    Set getCellSet();

    short getTabColor();

    void putLayout(String name, MergeOptions value);

    boolean isRowVisible(int row);

    void setColumnStyle(int col, int val);

    void setColumnHidden(int col, int column, boolean hidden);

    void setMergeArea(int firstRow, int width);

    int getFirstRow();

    short getZoomScale();

    List getRowList();

    void clearRow(int startrow);

    int getLastRow();

    List getColumns();

    void clearColumn(int firstColumn);

    void mergeCells(int height, int width);

    int getFirstColumn();

    List getMergeList();

    void unmerge(int i);

    /**
     * Moves rows starting at i by delta.
     */
    void shiftRows(int i, int delta);

    boolean isGridVisible();

    int getLastColumn();

    boolean isPrinting();

    void autoSize(int column);

    void setRowBorder(int row, int border);

    void hideRow(int row);

    void unhideRange(int row, int height);

    void removeColumn(int column);
}
