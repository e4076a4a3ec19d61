/*
 * Writes one table part for a named table on a sheet. write casts its object to the sheet and
 * hands it to writeTable. writeTable reads the table's data by the name given at construction,
 * writes the root element's attributes directly, then copies kept child fragments through the base
 * class writeItems. Each child type is written only when the workbook's sheet formats report one.
 * Each lookup is tied to this table's data.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOITableData;

public final class TableWriter extends BaseXmlWriter {
    /**
     * Name used to pick this writer's table out of the sheet; it is fixed at construction.
     */
    private String tableName;

    public TableWriter(ExcelWorkbook excelWorkbook, String tableName) {
        super(excelWorkbook);
        this.tableName = tableName;
    }

    @Override
    public final void write(Object obj, OutputStream outputStream) throws IOException {
        // The object passed in must be an XPOISheet, or the cast throws ClassCastException.
        writeTable((XPOISheet) obj, outputStream);
    }

    public final void writeTable(XPOISheet sheet, OutputStream writer) throws IOException {
        // The id, displayName and ref attributes are always written, so the table data must supply
        // all three. The name and totalsRowShown attributes are optional and appear only when
        // non-null.
        XPOITableData tableData = sheet.getTableData(this.tableName);
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
        writer.write("<table ".getBytes());
        writer.write("xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" ".getBytes());
        writer.write("id".getBytes());
        writer.write("=".getBytes());
        writer.write("\"".getBytes());
        writer.write(tableData.getId().getBytes());
        writer.write("\"".getBytes());
        if (tableData.getName() != null) {
            writer.write(" ".getBytes());
            writer.write("name".getBytes());
            writer.write("=".getBytes());
            writer.write("\"".getBytes());
            writer.write(tableData.getName().getBytes());
            writer.write("\"".getBytes());
        }
        writer.write(" ".getBytes());
        writer.write("displayName".getBytes());
        writer.write("=".getBytes());
        writer.write("\"".getBytes());
        writer.write(tableData.getDisplayName().getBytes());
        writer.write("\"".getBytes());
        writer.write(" ".getBytes());
        writer.write("ref".getBytes());
        writer.write("=".getBytes());
        writer.write("\"".getBytes());
        writer.write(tableData.getReference().getBytes());
        writer.write("\"".getBytes());
        if (tableData.getTotalRowShown() != null) {
            writer.write(" ".getBytes());
            writer.write("totalsRowShown".getBytes());
            writer.write("=".getBytes());
            writer.write("\"".getBytes());
            writer.write(tableData.getTotalRowShown().getBytes());
            writer.write("\"".getBytes());
        }
        writer.write(">".getBytes());
        // The children are written in the schema's order: autoFilter, sortState, tableColumns,
        // then tableStyleInfo. The presence flags are workbook-wide, while passing tableData
        // limits each lookup to this table.
        if (this.context.getSheetFormats().hasAutoFilter()) {
            writeItems(writer, SpreadsheetTags.autoFilter, tableData);
        }
        if (this.context.getSheetFormats().hasSortState()) {
            writeItems(writer, SpreadsheetTags.sortState, tableData);
        }
        if (this.context.getSheetFormats().hasTableColumns()) {
            writeItems(writer, SpreadsheetTags.tableColumns, tableData);
        }
        if (this.context.getSheetFormats().hasTableStyleInfo()) {
            writeItems(writer, SpreadsheetTags.tableStyleInfo, tableData);
        }
        writer.write("</".getBytes());
        writer.write("table".getBytes());
        writer.write(">".getBytes());
    }
}
