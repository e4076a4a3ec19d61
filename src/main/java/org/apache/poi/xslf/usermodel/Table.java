/*
 * Wraps a table held in a graphic frame. parseBody finds the enclosing GraphicFrame and sorts the
 * children into grid, properties and numbered rows, and every later accessor reads those fields,
 * so parseBody must run first. getCellStyle builds one cell's formatting by layering table-style
 * options so that the most specific non-null value wins.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.TableProperties;
import org.apache.poi.xslf.model.TableStyle;
import org.apache.poi.xslf.model.TableStyle.TableStyleOption;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class Table extends XSLFRoundtripContainer {
    /**
     * Return style options taking care of null ones: values missing in o1 are taken from o2.
     */
    private static TableStyleOption mergeOptions(TableStyleOption o1, TableStyleOption o2) {
        // Only fields still null or empty in o1 are filled from o2, so whatever was merged earlier
        // takes precedence. When o1 is null, a new option is built from o2, so later merges set
        // fields on that new object rather than on the style's own o2.
        if (o2 != null) {
            if (o1 == null) {
                o1 = new TableStyleOption(o2);
            } else {
                if ((o1.getBold() == null) && (o2.getBold() != null)) {
                    o1.setBold(o2.getBold());
                }

                if ((o1.getItalic() == null) && (o2.getItalic() != null)) {
                    o1.setItalic(o2.getItalic());
                }

                if ((o1.getFill() == null) && (o2.getFill() != null)) {
                    o1.setFill(o2.getFill());
                }

                if (o1.isEmptyLines() && !o2.isEmptyLines()) {
                    o1.setLines(o2.getLines());
                }

                if (o1.isEmptyLineRefs() && !o2.isEmptyLineRefs()) {
                    o1.setLineRefs(o2.getLineRefs());
                }

                if ((o1.getColor() == null) && (o2.getColor() != null)) {
                    o1.setColor(o2.getColor());
                }

                if ((o1.getTypeface() == null) && (o2.getTypeface() != null)) {
                    o1.setTypeface(o2.getTypeface());
                }
            }
        }

        return o1;
    }

    private GraphicFrame frame;
    private TableGrid grid;
    private TableProperties properties;
    private ArrayList rows = new ArrayList();

    public Table(XmlPullParser parser) {
        super(parser);
    }

    public final int getColumnCount() {
        return grid.getColumnCount();
    }

    public final int getColumnWidth(int col) {
        return grid.getColumnWidth(col);
    }

    public final Fill getFill() {
        return properties.getFill();
    }

    public final TableProperties getProperties() {
        return properties;
    }

    public final TableStyleOption getCellStyle(TableStyle s, int row, int col) {
        TableStyleOption o = null;
        // At most one edge region applies, checked in this order: first row, first column, last
        // row, last column. For example, the top-left cell with both first-row and first-column
        // flags set takes only the first-row option.
        o = mergeOptions(o, ((row == 0) && properties.isFirstRow()) ? s.getFirstRow()
                : ((col == 0) && properties.isFirstCol()) ? s.getFirstCol()
                : (row == (rows.size() - 1)) && properties.isLastRow() ? s.getLastRow()
                : (col == (grid.getColumnCount() - 1)) && properties.isLastCol() ? s.getLastCol()
                : null);

        // Bands count from the first non-header row. With firstRow on, row 1 gives (1-1)&1 = 0,
        // which is band1H, and row 2 gives band2H. Without firstRow, row 0 is band1H.
        o = mergeOptions(o, properties.isBandRow() ? ((((row - (properties.isFirstRow() ? 1 : 0)) & 1) == 0) ? s
                .getBand1H()
                : s.getBand2H())
                : null);

        o = mergeOptions(o, properties.isBandCol() ? ((((col - (properties.isFirstCol() ? 1 : 0)) & 1) == 0) ? s
                .getBand1V()
                : s.getBand2V())
                : null);

        // Whole-table options are merged last, so they only fill what no region or band has set.
        o = mergeOptions(o, s.getWholeTbl());

        return o;
    }

    public final TableStyle getTableStyle() {
        String id = properties.getTableStyleId();

        return frame.getPresentation().getTableStyle(id);
    }

    public final Frame getFrame() {
        return frame;
    }

    public final Presentation getPresentation() {
        return frame.getPresentation();
    }

    public final TableRow getRow(int index) {
        return (TableRow) rows.get(index);
    }

    public final Theme getTheme() {
        return frame.getAbstractSlide().getTheme();
    }

    @Override
    public final void parseBody() {
        XPOIStubObject parent = this.getParent();

        // Climbs the ancestors until it reaches a GraphicFrame or the root; when there is none,
        // frame stays null.
        while (!((parent instanceof GraphicFrame) || (parent == null))) {
            parent = parent.getParent();
        }

        if (parent != null) {
            frame = (GraphicFrame) parent;
        }

        for (XPOIStubObject couchedTableElem : this) {
            if (couchedTableElem instanceof TableGrid) {
                grid = (TableGrid) couchedTableElem;
            } else if (couchedTableElem instanceof TableRow) {
                TableRow rowElem = (TableRow) couchedTableElem;
                // Each row's index equals its position in rows, so getRow(i) returns the row whose
                // index is i.
                rowElem.setRowIndex(rows.size());
                rows.add(rowElem);
            } else if (couchedTableElem instanceof TableProperties) {
                properties = (TableProperties) couchedTableElem;
            }
        }
    }

    public final int getRowCount() {
        return rows.size();
    }

    public final int getRowHeight(int row) {
        return ((TableRow) rows.get(row)).getHeight();
    }
}
