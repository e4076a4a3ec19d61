/*
 * Applies each height-widget step to the row height through the controller, disabling the
 * decrement button at 0 and re-enabling it on the next increment; repeat callbacks are ignored.
 */
package unnamed;

final class CellHeightAdjustListener implements AdjustmentCallback {
    private CellFormatToolboxView owner;

    CellHeightAdjustListener(CellFormatToolboxView p) {
        owner = p;
    }

    @Override
    public final void onDecrement(double d) {
        if(d == 0.0D)
            owner.heightAdjust.setDecrementEnabled(false);
        owner.controller.setRowHeight((float)d);
    }

    @Override
    public final void onIncrement(double d) {
        if(!owner.heightAdjust.isDecrementEnabled())
            owner.heightAdjust.setDecrementEnabled(true);
        owner.controller.setRowHeight((float)d);
    }

    @Override
    public final void onRepeatStart() {}
    @Override
    public final void onRepeatStop() {}
}
