/*
 * Applies each width-widget step to the column width through the controller, disabling the
 * decrement button at 0 and re-enabling it on the next increment; repeat callbacks are ignored.
 */
package unnamed;

final class CellWidthAdjustListener implements AdjustmentCallback {
    private CellFormatToolboxView owner;

    CellWidthAdjustListener(CellFormatToolboxView p) {
        owner = p;
    }

    @Override
    public final void onDecrement(double d) {
        if(d == 0.0D)
            owner.widthAdjust.setDecrementEnabled(false);
        owner.controller.setColumnWidth((float)d);
    }

    @Override
    public final void onIncrement(double d) {
        if(!owner.widthAdjust.isDecrementEnabled())
            owner.widthAdjust.setDecrementEnabled(true);
        owner.controller.setColumnWidth((float)d);
    }

    @Override
    public final void onRepeatStart() {}
    @Override
    public final void onRepeatStop() {}
}
