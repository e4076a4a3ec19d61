/*
 * Records a height change of one row on one sheet as an undoable step. It stores the row index,
 * the height before the change, the signed change, the selection at construction time and an
 * auto-fit flag. Applying clamps the change so the height does not fall below zero and posts
 * ResizeRowShrinkRunnable to the UI thread; reverting posts ResizeRowGrowRunnable.
 * captureHeightState separately copies the row's hidden flag from the sheet into wasCustomHeight,
 * and static accessors expose the stored values.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellRange;
import unnamed.Row;
import unnamed.ZoomState;
import unnamed.ResizeRowGrowRunnable;
import unnamed.ResizeRowShrinkRunnable;
import unnamed.SheetData;

/**
 * Command created when the user changes the height of a row.
 * 
 * 
 */
public class ResizeRowAction implements ZoomState {

    /** Row which has been modified. */
    private int rowIndex;

    /** The amount of resizing done on the row */
    private double heightDelta;
    /** The height of the row, before resizing */
    private double originalHeight;
    /** The last selection when this action was created */
    private CellRange selectionSnapshot;

    /**
     * Public, unlike the other fields; captureHeightState uses it to reach the workbook.
     */
    public ActionsFactory actionsFactory;
    private int sheetIndex;
    private boolean autoFit;
    /**
     * Stays false until captureHeightState finds both the sheet and the row.
     */
    private boolean wasCustomHeight = false;

    /**
     * Takes only the factory from the ActionsFactory singleton, so the indices and sizes stay 0
     * and the snapshot stays null.
     */
    public ResizeRowAction() {
        this.actionsFactory = ActionsFactory.getInstance();
    }

    public ResizeRowAction(final ActionsFactory actionsFactory, final int sheetIndex, final int rowIndex, final double originalHeight,
            final double deltaHeight, final boolean autoHeightFit) {
        this.actionsFactory = actionsFactory;
        this.rowIndex = rowIndex;
        this.originalHeight = originalHeight;
        this.heightDelta = deltaHeight;
        // Taken when the action is built, not when it is applied.
        this.selectionSnapshot = new CellRange(actionsFactory.getSelection().selection);
        this.sheetIndex = sheetIndex;
        this.autoFit = autoHeightFit;

    }

    public static double getOriginalHeight(final ResizeRowAction action) {
        return action.originalHeight;
    }

    public static int getRowIndex(final ResizeRowAction action) {
        return action.rowIndex;
    }

    public static CellRange getSelectionSnapshot(final ResizeRowAction action) {
        return action.selectionSnapshot;
    }

    /**
     * Looks up the sheet by sheetIndex and the row by rowIndex, then stores the row's isHidden
     * result. If either lookup gives null, wasCustomHeight keeps its previous value.
     */
    public static void captureHeightState(final ResizeRowAction action) {
        final SheetData wData = action.actionsFactory.getSelection().getWorkbook().getSheet(action.sheetIndex);
        if (wData != null) {
            final Row cData = wData.getRowOrNull(action.rowIndex);
            if (cData != null) {
                action.wasCustomHeight = cData.isHidden();
            }
        }
    }

    public static boolean isAutoFit(final ResizeRowAction action) {
        return action.autoFit;
    }

    public static double getHeightDelta(final ResizeRowAction action) {
        return action.heightDelta;
    }

    public static int getSheetIndex(final ResizeRowAction action) {
        return action.sheetIndex;
    }

    public static boolean wasCustomHeight(final ResizeRowAction action) {
        return action.wasCustomHeight;
    }

    @Override
    public final boolean canZoomIn() {
        // avoid shrinking the rows more than the minimum height
        if (this.originalHeight + this.heightDelta <= 0) {
            // Unlike the column clamp, this allows a height of exactly 0. For example,
            // originalHeight 20 with heightDelta -25 sums to -5, so heightDelta becomes -20 and
            // the height becomes 0. The accessor and equals report the overwritten delta
            // afterwards.
            this.heightDelta = -this.originalHeight;
        }

        this.actionsFactory.getSheetControllerInstance().postToUiThread(new ResizeRowShrinkRunnable(this));
        return true;

    }

    @Override
    public final boolean canZoomOut() {
        // Returns true in every case, the same as applying.
        this.actionsFactory.getSheetControllerInstance().postToUiThread(new ResizeRowGrowRunnable(this));
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ResizeRowAction other = (ResizeRowAction) obj;
        if (this.autoFit != other.autoFit) {
            return false;
        }
        if (Double.doubleToLongBits(this.originalHeight) != Double.doubleToLongBits(other.originalHeight)) {
            return false;
        }
        if (this.selectionSnapshot == null) {
            if (other.selectionSnapshot != null) {
                return false;
            }
        } else if (!this.selectionSnapshot.equals(other.selectionSnapshot)) {
            return false;
        }
        // Like the other double field, compared by bit pattern, so NaN equals NaN and 0.0 differs
        // from -0.0.
        if (Double.doubleToLongBits(this.heightDelta) != Double.doubleToLongBits(other.heightDelta)) {
            return false;
        }
        if (this.rowIndex != other.rowIndex) {
            return false;
        }
        if (this.sheetIndex != other.sheetIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 encode each boolean the same way Boolean.hashCode does, and each double is
        // folded by XOR of its 64-bit halves as in Double.hashCode.
        result = prime * result + (this.autoFit ? 1231 : 1237);
        result = prime * result + (this.wasCustomHeight ? 1231 : 1237);
        long temp;
        temp = Double.doubleToLongBits(this.originalHeight);
        result = prime * result + (int) (temp ^ temp >>> 32);
        result = prime * result + (this.selectionSnapshot == null ? 0 : this.selectionSnapshot.hashCode());
        temp = Double.doubleToLongBits(this.heightDelta);
        result = prime * result + (int) (temp ^ temp >>> 32);
        result = prime * result + this.rowIndex;
        result = prime * result + this.sheetIndex;
        return result;
    }

}
