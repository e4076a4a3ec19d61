/*
 * Rebuilds every control of the cell-format toolbox from the current selection in one pass;
 * MergeCellsController.refreshMenu posts it to run later. In order, it sets the number-format
 * line, the hide or unhide labels for rows and columns, the height and width fields, whether
 * autofit is enabled, and the merge button's label, enabled state and icon. Selection modes 3 and
 * 4 disable the controls that do not apply to them. The merge button follows the same decisions
 * MergeCellsClickListener makes, so its label matches what a tap would do.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

final class MergeMenuRefresher implements Runnable {
    private MergeCellsMenuItems menuItems;

    MergeMenuRefresher(MergeCellsMenuItems mergeCellsMenuItems) {
        this.menuItems = mergeCellsMenuItems;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // z starts true and is cleared only by the autofit checks further down.
        boolean z = true;
        MergeCellsMenuItems mergeCellsMenuItems = this.menuItems;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = mergeCellsMenuItems.toolbar.getResources().getString(ResourceIds.stringId("menu_dlg_number_format")) + ": ";
        spannableStringBuilder.append(str);
        // The colour span covers exactly the prefix, from 0 to its length.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-7829368), 0, str.length(), 17);
        int length = spannableStringBuilder.length();
        String[] stringArray = mergeCellsMenuItems.toolbar.getResources().getStringArray(ResourceIds.arrayId("number_formats"));
        CellRange cellRange = mergeCellsMenuItems.sheet.selection;
        CellRenderer renderer = mergeCellsMenuItems.sheet.getCellViewAt(cellRange.firstColumn, cellRange.firstRow, false);
        // Index 0 of the array is used when there is no renderer, no effective style or no
        // toolbar; otherwise the parsed format's type picks the entry, so every type value must be
        // a valid index into number_formats.
        spannableStringBuilder.append(stringArray[(renderer == null || renderer.getEffectiveStyle() == null) ? 0 : mergeCellsMenuItems.toolbar != null ? CellFormat.parse(renderer.getEffectiveStyle().getFormat(), mergeCellsMenuItems.toolbar.getContext()).type : 0]);
        mergeCellsMenuItems.toolbar.setNumberFormatText(spannableStringBuilder);
        MergeCellsMenuItems mergeCellsMenuItems2 = this.menuItems;
        String str2;
        int i;
        // isRowInSelection selects the unhide label; the button is enabled in every mode except 4.
        if (mergeCellsMenuItems2.sheet.isRowInSelection()) {
            str2 = mergeCellsMenuItems2.unhideRowsLabel;
            i = 17;
        } else {
            str2 = mergeCellsMenuItems2.hideRowsLabel;
            i = 13;
        }
        boolean z2 = mergeCellsMenuItems2.sheet.selectionMode != 4;
        mergeCellsMenuItems2.toolbar.setHideRowsButton(str2, i, z2);
        MergeCellsMenuItems mergeCellsMenuItems3 = this.menuItems;
        String str3;
        int i2;
        if (mergeCellsMenuItems3.sheet.isColumnInSelection()) {
            str3 = mergeCellsMenuItems3.unhideColumnsLabel;
            i2 = 17;
        } else {
            str3 = mergeCellsMenuItems3.hideColumnsLabel;
            i2 = 13;
        }
        // Columns mirror rows, except that mode 3 is the mode that disables this button.
        boolean z3 = mergeCellsMenuItems3.sheet.selectionMode != 3;
        mergeCellsMenuItems3.toolbar.setHideColumnsButton(str3, i2, z3);
        MergeCellsMenuItems mergeCellsMenuItems4 = this.menuItems;
        // This sheet-level value is shown when the selected heights disagree, or when mode 4
        // disables the field.
        Integer numValueOf = mergeCellsMenuItems4.sheet.getRowHeightPoints();
        // Shows the common height of the selected rows, or the current one when they differ
        rowHeight:
        if (this.menuItems.sheet.selectionMode != 4) {
            mergeCellsMenuItems4.toolbar.setHeightEnabled(true);
            CellRange cellRange2 = mergeCellsMenuItems4.sheet.selection;
            SheetData sheetData = mergeCellsMenuItems4.sheet.getActiveRow();
            Integer numValueOf2 = null;
            Integer num = null;
            // Each index's height is compared with the previous index's height; an empty range
            // leaves numValueOf2 null, and the field is not updated.
            for (int i5 = cellRange2.firstColumn; i5 <= cellRange2.lastColumn; i5++) {
                Document2 document2 = mergeCellsMenuItems4.sheet;
                numValueOf2 = Document2.rowHeightPoints(sheetData, i5);
                if (num != null && numValueOf2 != num) {
                    mergeCellsMenuItems4.toolbar.setHeight(numValueOf.intValue());
                    break rowHeight;
                }
                num = numValueOf2;
            }
            if (numValueOf2 != null) {
                mergeCellsMenuItems4.toolbar.setHeight(numValueOf2.intValue());
            }
        } else {
            // In mode 4 the field shows the fallback height and cannot be edited.
            mergeCellsMenuItems4.toolbar.setHeight(numValueOf.intValue());
            mergeCellsMenuItems4.toolbar.setHeightEnabled(false);
        }
        MergeCellsMenuItems mergeCellsMenuItems5 = this.menuItems;
        Integer num2 = mergeCellsMenuItems5.sheet.getTotalWidth();
        // Shows the common width of the selected columns, or the current one when they differ
        columnWidth:
        if (this.menuItems.sheet.selectionMode != 3) {
            mergeCellsMenuItems5.toolbar.setWidthEnabled(true);
            CellRange cellRange3 = mergeCellsMenuItems5.sheet.selection;
            Integer numValueOf3 = null;
            Integer numValueOf4 = null;
            for (int i6 = cellRange3.firstRow; i6 <= cellRange3.lastRow; i6++) {
                numValueOf4 = mergeCellsMenuItems5.sheet.getColumnWidthPixels(i6);
                if (numValueOf3 != null && numValueOf4 != numValueOf3) {
                    // Pixels are turned back into the typed unit with integer division first: 70
                    // px gives 17920 / 7 = 2560, then 2560 / 256.0 = 10.0, which undoes
                    // setColumnWidth.
                    mergeCellsMenuItems5.toolbar.setWidth((num2.intValue() << 8) / 7 / 256.0);
                    break columnWidth;
                }
                numValueOf3 = numValueOf4;
            }
            if (numValueOf4 != null) {
                mergeCellsMenuItems5.toolbar.setWidth((numValueOf4.intValue() << 8) / 7 / 256.0);
            }
        } else {
            // In mode 3 the width field shows the fallback width and cannot be edited.
            mergeCellsMenuItems5.toolbar.setWidth((num2.intValue() << 8) / 7 / 256.0);
            mergeCellsMenuItems5.toolbar.setWidthEnabled(false);
        }
        MergeCellsMenuItems mergeCellsMenuItems6 = this.menuItems;
        CellFormatToolboxView cellFormatToolboxView = mergeCellsMenuItems6.toolbar;
        CellRange cellRange4 = mergeCellsMenuItems6.sheet.selection;
        // For a single cell, autofit stays on unless its style is locked; otherwise isValidCell
        // decides with a fallback of true, so a missing cell still allows it.
        if (cellRange4.isSingleCell()) {
            if (mergeCellsMenuItems6.sheet.getActiveCellFormat() == null || mergeCellsMenuItems6.sheet.getActiveCellFormat().getStyle() == null || !mergeCellsMenuItems6.sheet.getActiveCellFormat().getStyle().isLocked()) {
                z = mergeCellsMenuItems6.isValidCell(mergeCellsMenuItems6.sheet.getActiveCellFormat(), true);
            } else {
                z = false;
            }
        } else if ((mergeCellsMenuItems6.sheet.selectionMode != 4 || cellRange4.firstRow != cellRange4.lastRow) && (mergeCellsMenuItems6.sheet.selectionMode != 3 || cellRange4.firstColumn != cellRange4.lastColumn)) {
            // A multi-cell selection keeps autofit only in mode 4 with firstRow equal to lastRow,
            // or in mode 3 with firstColumn equal to lastColumn; every other range turns it off.
            z = false;
        }
        cellFormatToolboxView.setAutofitEnabled(z);
        CellRange cellRangeNormalizeSelf = this.menuItems.sheet.selection.normalizeSelf();
        // Modes 3 and 4, and any table overlap, show a disabled merge button, matching the click
        // listener, which does nothing in those cases.
        if (this.menuItems.sheet.selectionMode == 4 || this.menuItems.sheet.selectionMode == 3 || MergeCellsMenuItems.isInMergedRegion(this.menuItems.sheet.getActiveRow(), cellRangeNormalizeSelf)) {
            this.menuItems.toolbar.setMergeButton(this.menuItems.mergeCellsLabel, false);
            this.menuItems.toolbar.setMergeIcon(this.menuItems.mergeIcon);
            return;
        }
        // A single cell can only be unmerged, so the button is enabled only when that cell is
        // merged.
        if (cellRangeNormalizeSelf.isSingleCell()) {
            if (this.menuItems.sheet.isMerged(cellRangeNormalizeSelf.toCellCoordinate())) {
                this.menuItems.toolbar.setMergeButton(this.menuItems.unmergeCellsLabel, true);
                this.menuItems.toolbar.setMergeIcon(this.menuItems.splitIcon);
                return;
            } else {
                this.menuItems.toolbar.setMergeButton(this.menuItems.mergeCellsLabel, false);
                this.menuItems.toolbar.setMergeIcon(this.menuItems.mergeIcon);
                return;
            }
        }
        // A multi-cell range whose anchor is outside every merge gets an enabled merge button.
        if (!this.menuItems.sheet.isInMerged(cellRangeNormalizeSelf.toCellCoordinate())) {
            this.menuItems.toolbar.setMergeButton(this.menuItems.mergeCellsLabel, true);
            this.menuItems.toolbar.setMergeIcon(this.menuItems.mergeIcon);
            return;
        }
        // Only a range equal to the existing merge offers unmerge. A partial overlap offers merge,
        // which the click listener carries out by first unmerging every merge it intersects.
        boolean zEquals = this.menuItems.sheet.findMergeRange(cellRangeNormalizeSelf.toCellCoordinate()).equals(cellRangeNormalizeSelf);
        if (zEquals) {
            this.menuItems.toolbar.setMergeButton(this.menuItems.unmergeCellsLabel, true);
            this.menuItems.toolbar.setMergeIcon(this.menuItems.splitIcon);
        } else {
            this.menuItems.toolbar.setMergeButton(this.menuItems.mergeCellsLabel, true);
            this.menuItems.toolbar.setMergeIcon(this.menuItems.mergeIcon);
        }
    }
}
