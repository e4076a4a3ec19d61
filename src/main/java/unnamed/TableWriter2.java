/*
 * Converts a TableModel into an XTable. Each row is built by a TableRowWriter, and its row-level
 * properties then set the table's borders, direction, layout, width and cell margins before the
 * row is appended. These table-level values are applied inside the row loop, so a later row that
 * sets a value overwrites what an earlier row set. After the loop, row heights are shifted so the
 * smallest becomes zero and the table indent grows by that amount. The grid column widths are then
 * recomputed, and the table leaves its depth, gets its shared id and is registered.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.poi.hwpf.usermodel.CellSpacing;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.TypedWidth;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableWriter2 extends AbstractPartHandler {
    protected boolean continuation;
    private PackageContext packageContext;
    private TableModel tableModel;
    private BlockStore borderState;

    public TableWriter2(ParseContext2 parseContext2, ParseContext partReader, PackageContext paramPackageContext, TableModel paramTableModel) {
        super(parseContext2, partReader);
        this.packageContext = paramPackageContext;
        this.tableModel = paramTableModel;
        // Taken from the parse context's block store and handed unchanged to every row writer, and
        // from there to every cell writer.
        this.borderState = parseContext2.getBlockStore();
    }

    @Override
    public final void processDocument(Object paramObject) throws IOException {
        XTable table = (XTable) paramObject;
        int rowCount = this.tableModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            XTableRow row = new XTableRow(this.packageContext);
            RowModel rowModel = this.tableModel.getRow(i);
            TableRowWriter writer = new TableRowWriter(this.context, this.partReader, this.packageContext, table, rowModel, this.borderState);
            // This must be copied before processDocument runs, because the row writer passes it on
            // to each cell writer during that call.
            writer.continuation = this.continuation;
            writer.processDocument(row);
            // For each side, the first accessor is tried when isNone() holds, and the second is used
            // only as a fallback when isGiven() holds.
            if (rowModel.getProperties().getBottomBorder().isNone()) {
                table.setBottomBorder(new BorderProperties(rowModel.getProperties().getBottomBorder()));
            } else if (rowModel.getProperties().getBottomBorder2000().isGiven()) {
                table.setBottomBorder(new BorderProperties(rowModel.getProperties().getBottomBorder2000()));
            }
            if (rowModel.getProperties().getTopBorder().isNone()) {
                table.setTopBorder(new BorderProperties(rowModel.getProperties().getTopBorder()));
            } else if (rowModel.getProperties().getTopBorder2000().isGiven()) {
                table.setTopBorder(new BorderProperties(rowModel.getProperties().getTopBorder2000()));
            }
            if (rowModel.getProperties().getRightBorder().isNone()) {
                table.setRightBorder(new BorderProperties(rowModel.getProperties().getRightBorder()));
            } else if (rowModel.getProperties().getRightBorder2000().isGiven()) {
                table.setRightBorder(new BorderProperties(rowModel.getProperties().getRightBorder2000()));
            }
            if (rowModel.getProperties().getLeftBorder().isNone()) {
                table.setLeftBorder(new BorderProperties(rowModel.getProperties().getLeftBorder()));
            } else if (rowModel.getProperties().getLeftBorder2000().isGiven()) {
                table.setLeftBorder(new BorderProperties(rowModel.getProperties().getLeftBorder2000()));
            }
            if (rowModel.getProperties().getInsideVBorder().isNone()) {
                table.setInsideVBorder(new BorderProperties(rowModel.getProperties().getInsideVBorder()));
            } else if (rowModel.getProperties().getInsideVBorder2000().isGiven()) {
                table.setInsideVBorder(new BorderProperties(rowModel.getProperties().getInsideVBorder2000()));
            }
            if (rowModel.getProperties().getInsideHBorder().isNone()) {
                table.setInsideHBorder(new BorderProperties(rowModel.getProperties().getInsideHBorder()));
            } else if (rowModel.getProperties().getInsideHBorder2000().isGiven()) {
                table.setInsideHBorder(new BorderProperties(rowModel.getProperties().getInsideHBorder2000()));
            }

            // The row properties are attached after the row's cells have been built.
            row.setRowProperties(rowModel.getRowProperties());
            // Passes the inverse of the isRightToLeft() flag.
            table.getTableProperties().setLeftToRight(rowModel.getProperties().isRightToLeft() ? false : true);
            // 1 makes the layout fixed and 0 makes it not fixed; any other value leaves the layout
            // as an earlier row set it.
            if (rowModel.getProperties().getLayout() == 1) {
                table.setFixedLayout(true);
            } else if (rowModel.getProperties().getLayout() == 0) {
                table.setFixedLayout(false);
            }
            Measure tblBrk;
            if (rowModel.getProperties().getTableWidth() != null) {
                tblBrk = rowModel.getProperties().getTableWidth();
                TypedWidth tablePropsTblCellSpacing = new TypedWidth(tblBrk);
                table.setTableWidth(tablePropsTblCellSpacing);
            }
            // Code 10 sets the setLeftMargin and setRightMargin spacing slots and code 5 sets the
            // setTopMargin and setBottomMargin slots; other codes are ignored.
            if (rowModel.getProperties().getCellMargins() != null) {
                ArrayList<CellSpacing> arrayOfCellSpacing = rowModel.getProperties().getCellMargins();
                for (int j = 0; j < arrayOfCellSpacing.size(); j++) {
                    CellSpacing cs = arrayOfCellSpacing.get(j);
                    Measure m = new Measure(cs.getValue(), cs.getType());
                    TypedWidth cellSpacing = new TypedWidth(m);
                    // Entries are applied in list order, so a later entry for the same pair of
                    // sides replaces an earlier one.
                    if (cs.getSides() == 10) {
                        table.getTableProperties().setLeftMargin(cellSpacing);
                        table.getTableProperties().setRightMargin(cellSpacing);
                    } else if (cs.getSides() == 5) {
                        table.getTableProperties().setTopMargin(cellSpacing);
                        table.getTableProperties().setBottomMargin(cellSpacing);
                    }
                }
                // This rewrites the getTableWidth() spacing when it is present.
                if (rowModel.getProperties().getTableWidth() != null) {
                    table.setTableWidth(new TypedWidth(rowModel.getProperties().getTableWidth()));
                }
            }
            table.getRows().add(row);
        }
        // shift all row values so that the smallest becomes zero
        ArrayList<Integer> array = new ArrayList<Integer>();
        for (XTableRow tableRow : (ArrayList<XTableRow>) table.getRows()) {
            array.add(Integer.valueOf(tableRow.getHeight()));
        }
        // If the table holds no rows here, Collections.min throws NoSuchElementException. Worked
        // example: heights 300, 500 and 420 give hMin 300, and the rows become 0, 200 and 120.
        int hMin = (Integer) Collections.min(array);
        for (XTableRow tableRow : (ArrayList<XTableRow>) table.getRows()) {
            tableRow.setHeight(tableRow.getHeight() - hMin);
        }
        int wHidden = table.getTableIndent();
        // The subtracted minimum is added to the indent: an indent of 100 with hMin 300 becomes
        // 400.
        table.getProperties().setIndent(Integer.valueOf(wHidden + hMin));
        // Runs after all rows are added and their heights and the indent are adjusted.
        table.recomputeGridColWidths();
        // Leaves the table level the table's constructor entered before the table is registered.
        this.context.changeDepth(false);
        // The shared id is assigned and the block registered only after the depth change above.
        table.assignSharedId();
        table.registerBlock();
    }
}
