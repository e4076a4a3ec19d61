/*
 * Input-method callback that ignores every event and reports that no composition is active, for
 * when text input should have no effect.
 */
package unnamed;

final class NoOpInputListener implements ImeCallback {
    @Override
    public final boolean isComposing() {
        return false;
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onCharDeleted(int i1) {
    }

    @Override
    public final void onTextInserted(CharSequence charsequence) {
    }

    @Override
    public final void onComposingEnd() {
    }

    @Override
    public final void onRangeChanged(int i1, int j1) {
    }

    @Override
    public final void onCursorMoved(int i1) {
    }

    NoOpInputListener() {
    }
}
