/*
 * Mirrors keyboard or trackball selection changes into picker, skipping them while no adapter
 * exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Reacts to selection changes for the builder. */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

  private FxBuilderView builder;

  ItemSelectedListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  /** {@inheritDoc} */
  @Override
  public final void onItemSelected(final AdapterView<?> parent, final View view, final
      int position, final long id) {
    if (builder.picker != null) {
      builder.picker.setSelectedIndex(position);
      // In mode 0 selectItem would open the highlighted category, so moving over categories only
      // records the index.
      if (builder.mode == 1) {
        builder.selectItem(position);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void onNothingSelected(final AdapterView<?> parent) {
  }
}
