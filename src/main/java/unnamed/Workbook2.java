/*
 * Declares the workbook contract on top of Refreshable4. It covers the sheet count and index
 * lookups, active and indexed selections, and title, author, company and version strings. It also
 * declares maps of named ranges and styles, lists of sheets, sheet names, errors and warnings, and
 * calculated and saved flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public interface Workbook2 extends Refreshable4 {

    int getSheetCount();

    int getSheetIndex(int index);

    SelectionRegions getActiveSelection();

    SelectionRegions getSelectionAt(int index);

    CellFlags getFlags();

    BorderStyle getBorders();

    String getTitle();

    ArrayList getSheets();

    Map getNamedRanges();

    short getDefaultFontIndex();

    void setTitle(String title);

    /**
     * putNamedRange, putCellRange, putLink and putComment all take a string together with a
     * CellRange.
     */
    void putNamedRange(String name, CellRange range);

    void setNamedRanges(Map namedRanges);

    void setDefaultFontIndex(short index);

    boolean isCalculated();

    int[] getWidths(int index);

    String getAuthor();

    ArrayList getSheetNames();

    Map getStyles();

    void setAuthor(String author);

    void putCellRange(String name, CellRange range);

    void setStyles(Map styles);

    boolean isSaved();

    String getCompany();

    ArrayList getErrors();

    void setCompany(String company);

    void putLink(String link, CellRange range);

    void setProperties(Map properties);

    String getVersion();

    ArrayList getWarnings();

    void putComment(String comment, CellRange range);
}
