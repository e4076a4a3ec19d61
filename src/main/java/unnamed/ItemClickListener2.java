/*
 * Handles a click on a ToolboxPopup item: the popup closes first, then the listener, if one is
 * set, receives the id the item was built with.
 */
package unnamed;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {

	private ToolboxPopup owner;
	private int position;

	ItemClickListener2(ToolboxPopup owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

        owner.popup.dismiss();

		if (owner.itemListener != null) {
			owner.itemListener.onItemSelected(position);
        }
	}
}
