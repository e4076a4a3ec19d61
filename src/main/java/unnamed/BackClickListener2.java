/*
 * Handles the function builder's back button. In mode 0 it closes the builder panel; otherwise it
 * empties the search and returns to the category list. In both cases the clear-recent button is
 * hidden.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/** Back-button click handler for the function builder window. */
final class BackClickListener2 implements View.OnClickListener {

  private FxBuilderView builder;

  BackClickListener2(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final View v) {
    if (builder.mode == 0) {
      builder.fxPicker.dismiss();
    } else {
      builder.searchBox.requestFocusFromTouch();
      builder.searchBox.setText("");
      builder.showCategories();
    }
    builder.clearButton.setVisibility(View.GONE);
  }
}
