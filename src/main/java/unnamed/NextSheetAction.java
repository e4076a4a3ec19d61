/*
 * On dialog completion, closes the activity when the sheet has no sheet names, and otherwise moves
 * to the next sheet.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class NextSheetAction implements MessageDialogCallback {
    /**
     * A sheet instance.
     */
    private Quicksheet sheet;

    /**
     * Creates the new "next sheet" action.
     * 
     * @param sheet
     *            The Quicksheet instance.
     */
    public NextSheetAction(Quicksheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onComplete() {
        final boolean noSheetFound = (Quicksheet.getSheetNamesOf(sheet).length > 0 ? false : true);

        if (noSheetFound) {
            sheet.finish();
        } else {
            // The last index wraps to 0: with three sheets, active index 2 switches to 0 and index
            // 1 switches to 2.
            Quicksheet.switchSheetFrom(sheet,
                    (sheet.getActiveSheetIndex() != Quicksheet.getSheetNamesOf(sheet).length - 1) ? (sheet.getActiveSheetIndex() + 1) : 0);
        }
    }
}
