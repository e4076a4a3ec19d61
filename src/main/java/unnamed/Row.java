/*
 * Describes a row of FormulaCell objects that is comparable to other rows. It covers the row
 * index, cell lookup by column, and adding, inserting, replacing and removing cells. It also
 * covers first and last column, style, height, outline level, and hidden and collapsed state.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public interface Row extends Comparable {
    int getIndex();
    FormulaCell getCell(int col);
    /** A new blank cell at the zero-based column, put in the row. */
    FormulaCell createBlankCell(int column);
    FormulaCell insertCell(FormulaCell c, int columnIndex);
    CellStyle getStyle();
    Iterator cellIterator();
    List getCells();
    short getFirstColumn();
    void setOutlineLevel(int gutterLevel);
    boolean isCollapsed();
    void setHidden(boolean b);
    void addCell(FormulaCell c);
    void setHeight(short i);
    int getCellCount();
    short getLastColumn();
    void setStartColumn(int index);
    void removeCell(FormulaCell cell);    
    FormulaCell getCellOrNull(int cellindex);
    void setStyleIndex(short val);
    void setCollapsed(boolean b);
    boolean isHidden();
    short getRowHeight();
    void replaceCell(FormulaCell current);
}
