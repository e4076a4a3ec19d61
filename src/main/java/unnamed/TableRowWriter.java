/*
 * Builds a row's cells in index order. For each CellModel in rowModel, a new XTableCell is filled
 * by a TableCellWriter that shares this writer's context, part reader, package context and
 * borderState, and is then appended to the row's cell list. The row's height rule is set once all
 * cells are added.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableRowWriter extends ElementContextHandler {
    protected boolean continuation;
    private XTable table;
    private PackageContext packageContext;
    private RowModel rowModel;
    private BlockStore borderState;

    public TableRowWriter(ParseContext2 parseContext2, ParseContext partReader, PackageContext paramPackageContext, XTable paramXTable, RowModel rowModel, BlockStore borderState) {
        super(parseContext2, partReader);
        this.table = paramXTable;
        this.packageContext = paramPackageContext;
        this.rowModel = rowModel;
        this.borderState = borderState;
    }

    @Override
    public final void processDocument(Object paramObject) throws IOException {
        XTableRow row = (XTableRow) paramObject;
        int cellCount = this.rowModel.getCellCount();
        for (int i = 0; i < cellCount; i++) {
            CellModel cellModel = this.rowModel.getCell(i);
            XTableCell cell = new XTableCell(this.context);
            TableCellWriter writer = new TableCellWriter(this.context, partReader, this.packageContext, cellModel, this.borderState);
            // This must be copied before processDocument runs, because the cell writer reads the
            // flag during that call.
            writer.continuation = this.continuation;
            writer.processDocument(cell);
            row.getCells().add(cell);
        }
        row.setHeightRule(this.rowModel.getHeightRule());
    }
}
