package unnamed;

import android.view.View;

/** Clear-search click handler for the function builder window. */
final class ClearSearchClickListener implements View.OnClickListener {

  private FxBuilderView builder;

  ClearSearchClickListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final View v) {
    // Triggers onTextChanged, which refilters with an empty query.
    builder.searchBox.setText("");
  }
}
