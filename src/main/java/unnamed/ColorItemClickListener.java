/*
 * Click listener for one color cell: it copies the adapter's current position when built and, on
 * click, passes that value to the adapter's selection listener if one is set.
 */
package unnamed;

import android.view.View;

/**
 * Forwards a color item click to the selection listener of {@link ColorSwatchAdapter}.
 */
final class ColorItemClickListener implements View.OnClickListener {
	private ColorSwatchAdapter adapter;
	private int color;
	
	ColorItemClickListener(ColorSwatchAdapter adapter) {
		this. adapter = adapter;
		
		// Read at construction, so it must be created right after getView stores the position.
		this.color = this.adapter.position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.selectionListener != null){
			adapter.selectionListener.onSelected(color);
		}
	}
}
