/*
 * Asks the user to confirm clearing the recently used functions list. The yes button runs
 * ClearRecentClickListener, which empties the stored list, and the no button only dismisses the
 * confirmation dialog.
 */
package unnamed;

import android.view.View;

/** Clear-button click handler for the function builder window. */
final class ClearClickListener implements View.OnClickListener {

  private FxBuilderView builder;

  ClearClickListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final View v) {
    ((AlertDialogBuilder) DialogFactory.createBuilder(builder.host)
        .setMessage
            (builder.host.getResources().getString(ResourceIds.stringId("clear_recent_list_request")))
        .setPositiveButton(android.R.string.yes, new ClearRecentClickListener(builder))
        .setNegativeButton(android.R.string.no, new DismissClickListener(builder))).build()
        .show();
  }
}
