package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Handles events occuring when typing in the function search area. */
final class SearchKeyListener implements View.OnKeyListener {

  private FxBuilderView builder;

  SearchKeyListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
    boolean consumed = false;
    switch (keyCode) {
      // Back in the search field cancels the whole formula edit instead of stepping back through
      // the builder. Other keys go on to normal text handling.
      case KeyEvent.KEYCODE_BACK:
        builder.host.cancelFormulaEdit();
        // We have consumed this key press
        consumed = true;
        break;
      default:
        break;
    }
    return consumed;
  }
}
