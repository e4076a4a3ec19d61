/*
 * Records a width change of one column on one sheet as an undoable step. It stores the column
 * index, the width before the change, the signed change, the selection at construction time and an
 * auto-fit flag. Applying clamps the change so the width stays at least 1 and posts
 * ResizeColumnShrinkRunnable to the UI thread; reverting posts ResizeColumnGrowRunnable. Static
 * accessors expose each stored value for a given action.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellRange;
import unnamed.ZoomState;
import unnamed.ResizeColumnGrowRunnable;
import unnamed.ResizeColumnShrinkRunnable;

public class ResizeColumnAction implements ZoomState {
    private int column;

    /** The amount of resizing done on the column */
    private double widthDelta;
    /** The width of the column, before resizing */
    private double originalWidth;

    /**
     * Built from the factory's current selection in the second constructor; it takes part in
     * equals and hashCode.
     */
    private CellRange selectionSnapshot;

    private ActionsFactory actionsFactory;
    private int sheetIndex;
    /** Flag indicating if this a regular resize or an auto-fit resize. */
    private boolean autoFit;

    /**
     * Takes only the factory from the ActionsFactory singleton, so the column, sheet and widths
     * stay 0 and the snapshot stays null.
     */
    public ResizeColumnAction() {
        this.actionsFactory = ActionsFactory.getInstance();
    }

    public ResizeColumnAction(final ActionsFactory afactory, final int asheetIndex, final int acolumnIndex, final double aOriginalWidth,
            final double aDelta, final boolean aautoFit) {
        this.actionsFactory = afactory;
        this.column = acolumnIndex;
        this.originalWidth = aOriginalWidth;
        this.widthDelta = aDelta;
        this.selectionSnapshot = new CellRange(afactory.getSelection().selection);
        this.sheetIndex = asheetIndex;
        this.autoFit = aautoFit;
    }

    public static double getOriginalWidth(final ResizeColumnAction action) {
        return action.originalWidth;
    }

    public static int getColumn(final ResizeColumnAction action) {
        return action.column;
    }

    public static ActionsFactory getActionsFactory(final ResizeColumnAction action) {
        return action.actionsFactory;
    }

    public static CellRange getSelectionSnapshot(final ResizeColumnAction action) {
        return action.selectionSnapshot;
    }

    public static boolean isAutoFit(final ResizeColumnAction action) {
        return action.autoFit;
    }

    public static double getWidthDelta(final ResizeColumnAction action) {
        return action.widthDelta;
    }

    public static int getSheetIndex(final ResizeColumnAction action) {
        return action.sheetIndex;
    }

    @Override
    public final boolean canZoomIn() {
        // A change that would bring the width to zero or below is replaced so the new width is
        // exactly 1. For example, originalWidth 40 and widthDelta -50 sum to -10, so widthDelta
        // becomes -39 and the width becomes 1.
        if (this.originalWidth + this.widthDelta <= 0) {
            // The clamp overwrites widthDelta itself, so the accessor, equals and hashCode all see
            // the clamped value afterwards.
            this.widthDelta = -this.originalWidth + 1;
        }
        this.actionsFactory.getSheetControllerInstance().postToUiThread(new ResizeColumnShrinkRunnable(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        // Returns true in every case, the same as applying.
        this.actionsFactory.getSheetControllerInstance().postToUiThread(new ResizeColumnGrowRunnable(this));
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
        final ResizeColumnAction other = (ResizeColumnAction) obj;
        if (this.column != other.column) {
            return false;
        }
        // Doubles are compared by their bit patterns, so two NaN values count as equal while 0.0
        // and -0.0 do not.
        if (Double.doubleToLongBits(this.widthDelta) != Double.doubleToLongBits(other.widthDelta)) {
            return false;
        }
        if (this.autoFit != other.autoFit) {
            return false;
        }
        if (Double.doubleToLongBits(this.originalWidth) != Double.doubleToLongBits(other.originalWidth)) {
            return false;
        }
        if (this.selectionSnapshot == null) {
            if (other.selectionSnapshot != null) {
                return false;
            }
        } else if (!this.selectionSnapshot.equals(other.selectionSnapshot)) {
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
        result = prime * result + this.column;
        long temp;
        temp = Double.doubleToLongBits(this.widthDelta);
        // Folds the 64-bit pattern into an int by XOR of its high and low halves, the same way
        // Double.hashCode does.
        result = prime * result + (int) (temp ^ temp >>> 32);
        // 1231 and 1237 encode the flag the same way Boolean.hashCode does.
        result = prime * result + (this.autoFit ? 1231 : 1237);
        temp = Double.doubleToLongBits(this.originalWidth);
        result = prime * result + (int) (temp ^ temp >>> 32);
        result = prime * result + (this.selectionSnapshot == null ? 0 : this.selectionSnapshot.hashCode());
        result = prime * result + this.sheetIndex;
        return result;
    }

}
