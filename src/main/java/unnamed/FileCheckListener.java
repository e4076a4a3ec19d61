/*
 * Pushes a row checkbox's new checked state into the adapter's model, keyed by the row position
 * captured when the listener was created.
 */
package unnamed;

import android.widget.CompoundButton;

final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int position;
	private SearchResultsAdapter adapter;

	public FileCheckListener(SearchResultsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		adapter.model.setSelected(position, flag);
	}
}
