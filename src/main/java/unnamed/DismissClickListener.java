/*
 * Dialog button handler that dismisses the dialog it belongs to and leaves the builder and its
 * lists untouched.
 */
package unnamed;

import android.content.DialogInterface;

/** Generic dialog dismiss button click handler. */
final class DismissClickListener implements DialogInterface.OnClickListener {

  @SuppressWarnings("unused")
  private FxBuilderView builder;

  DismissClickListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int option) {
    dialog.dismiss();
  }
}
