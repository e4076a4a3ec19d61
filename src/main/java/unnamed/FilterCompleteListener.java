/*
 * Runs after the search filter finishes. It refreshes the list; when there are matches in
 * function-list mode it selects and describes the first one and enables OK, and otherwise it
 * resets the description and disables OK.
 */
package unnamed;

import android.widget.Filter;

/** Performs clean up actions when a filter operation completes. */
final class FilterCompleteListener implements Filter.FilterListener {

  private FxBuilderView builder;

  FilterCompleteListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onFilterComplete(final int count) {
    builder.picker.notifyDataSetChanged();
    if (count > 0 && builder.mode == 1) {
      builder.picker.setSelectedIndex(0);
      builder.selectItem(0);
      builder.okButton.setEnabled(true);
    } else {
      builder.clearDescription();
      builder.okButton.setEnabled(false);
    }
  }
}
