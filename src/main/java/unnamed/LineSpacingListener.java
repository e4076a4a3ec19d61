/*
 * Relays repeat-button events from the line spacing widget to the line spacing handler, bracketing
 * a run of increments and decrements with begin and end gesture calls.
 */
package unnamed;

final class LineSpacingListener implements AdjustmentCallback {
    private ParagraphTab owner;

    LineSpacingListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onRepeatStart() {
        if (this.owner.lineSpacingHandler != null) {
            TableFormatListener tableFormatListener = this.owner.lineSpacingHandler;
            // inGesture is raised before beginGesture and, on stop, cleared only after endGesture,
            // so it covers both calls.
            tableFormatListener.inGesture = true;
            tableFormatListener.beginGesture();
        }
    }

    @Override
    public final void onIncrement(double value) {
        if (this.owner.lineSpacingHandler != null) {
            // Both directions pass the widget's value through as given, narrowed to float.
            this.owner.lineSpacingHandler.scrollBy((float) value);
        }

        this.owner.justifyButton.setChecked(true);
    }

    @Override
    public final void onRepeatStop() {
        if (this.owner.lineSpacingHandler != null) {
            TableFormatListener tableFormatListener = this.owner.lineSpacingHandler;
            tableFormatListener.endGesture();
            tableFormatListener.inGesture = false;
        }
    }

    @Override
    public final void onDecrement(double value) {
        if (this.owner.lineSpacingHandler != null) {
            this.owner.lineSpacingHandler.scrollBy((float) value);
        }
    }
}
