/*
 * Holds the localized labels and icons for the merge and hide/unhide controls, plus two checks
 * shared by the controller, the click listener and the refresher. isInMergedRegion reports whether
 * a range collides with a table declared on the sheet. isValidCell decides whether a cell takes
 * part in fit and autofit decisions.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashSet;

import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOITableData;

public final class MergeCellsMenuItems {
    private final Context context;
    final CellFormatToolboxView toolbar;
    final Document2 sheet;
    String hideRowsLabel;
    String unhideRowsLabel;
    String hideColumnsLabel;
    String unhideColumnsLabel;
    String mergeCellsLabel;
    String unmergeCellsLabel;
    Drawable mergeIcon;
    Drawable splitIcon;

    public MergeCellsMenuItems(Context context, CellFormatToolboxView cellFormatToolboxView, Document2 document2) {
        this.context = context;
        this.toolbar = cellFormatToolboxView;
        this.sheet = document2;
        // All six labels and both icons are loaded once here; MergeMenuRefresher then reads them
        // straight from these fields.
        this.hideRowsLabel = this.context.getResources().getString(ResourceIds.stringId("hide_rows"));
        this.unhideRowsLabel = this.context.getResources().getString(ResourceIds.stringId("unhide_rows"));
        this.hideColumnsLabel = this.context.getResources().getString(ResourceIds.stringId("hide_columns"));
        this.unhideColumnsLabel = this.context.getResources().getString(ResourceIds.stringId("unhide_columns"));
        this.mergeCellsLabel = this.context.getResources().getString(ResourceIds.stringId("merge_cells"));
        this.unmergeCellsLabel = this.context.getResources().getString(ResourceIds.stringId("unmerge_cells"));
        this.mergeIcon = this.context.getResources().getDrawable(ResourceIds.drawableId("ged_merge_icon"));
        this.splitIcon = this.context.getResources().getDrawable(ResourceIds.drawableId("ged_split_icon"));
    }

    /**
     * Only XPOISheet data is examined; any other sheet data, a null id set, or a table with no
     * data or no reference yields false. For each table, the reference is split at its colon and
     * one is subtracted from each bound. The first table range that overlapsIncompatibly with the
     * argument makes the method return true.
     */
    public static boolean isInMergedRegion(SheetData sheetData, CellRange cellRange) {
        if (sheetData instanceof XPOISheet) {
            HashSet<String> tableIds = ((XPOISheet) sheetData).getTableIds();
            if (tableIds != null) {
                for (String str : tableIds) {
                    XPOITableData tableData = ((XPOISheet) sheetData).getTableData(str);
                    if (tableData != null) {
                        String reference = tableData.getReference();
                        if (reference != null) {
                            String before = CellAddress.beforeColon(reference);
                            String afterColon = CellAddress.afterColon(reference);
                            if (new CellRange(CellAddress.rowNumber(before) - 1, CellAddress.columnToNumber(before) - 1, CellAddress.rowNumber(afterColon) - 1, CellAddress.columnToNumber(afterColon) - 1, sheetData.getWorkbook().indexOfSheet(sheetData)).overlapsIncompatibly(cellRange)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null cell returns the caller's fallback z. Locked cells always count as valid, and merged
     * cells never do. Any other cell is valid when z is true or its trimmed text is non-empty, so
     * text of "  " with z false is invalid.
     */
    public final boolean isValidCell(FormulaCell formulaCell, boolean z) {
        if (formulaCell == null) {
            return z;
        }
        if (formulaCell.getStyle().isLocked()) {
            return true;
        }
        if (this.sheet.isMerged(new CellCoordinate(formulaCell.getIntValue(), formulaCell.getColumnIndex(), this.sheet.getActiveSheetIndex()))) {
            return false;
        }
        return z || !(formulaCell.getText() == null || formulaCell.getText().trim().length() <= 0);
    }
}
