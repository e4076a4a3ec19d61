/*
 * Callback that finishes the handler's Quicksheet activity when onComplete is called.
 */
package unnamed;

final class FinishListener implements Callback7 {
    private QuicksheetHandler handler;

    FinishListener(QuicksheetHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onComplete() {
        this.handler.quicksheet.finish();
    }
}
