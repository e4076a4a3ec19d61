/*
 * Runs when the clear-recent confirmation is accepted. It stores an empty recent list in shared
 * preferences, then redraws the recent view and hides the clear button.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

/** Clears the list of recently used functions once the user confirms. */
final class ClearRecentClickListener implements DialogInterface.OnClickListener {

  private FxBuilderView builder;

  ClearRecentClickListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int option) {
    // commit() writes synchronously, so the recent list rebuilt below already reads the empty
    // value.
    SharedPreferences.Editor sh = builder.recentStore.preferences.edit();
    sh.putString("Recent_functions", "");
    sh.commit();

    builder.showRecentFunctions();
    builder.clearButton.setVisibility(View.GONE);
  }
}
