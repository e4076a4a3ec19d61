package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Handles back key events for the function builder when displayed in a popup dialog. */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

  private FxBuilderView builder;

  DialogBackKeyListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean onKey(final DialogInterface dialog, final int keyCode,
      final KeyEvent event) {
    // The menu, back and search keys close the popup.
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_SEARCH:
        builder.hide();
        break;
      default:
        // do nothing
    }
    // Returns false even after hiding, so the dialog still processes the key itself.
    return false;
  }
}
