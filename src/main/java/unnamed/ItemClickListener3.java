/*
 * Routes list item taps to the builder. It marks the tapped index in picker, then selectItem opens
 * a category or the recent list in mode 0, or describes the function in mode 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Reacts to item clicks for the builder. */
final class ItemClickListener3 implements AdapterView.OnItemClickListener {

  private FxBuilderView builder;

  ItemClickListener3(final FxBuilderView builder) {
    this.builder = builder;
  }
  
  /** {@inheritDoc} */
  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      final int position, final long id) {
    builder.picker.setSelectedIndex(position);
    builder.selectItem(position);
  }
}
