/*
 * Grid adapter for color cells. getCount and getColor pick the palette from mode and from the
 * control's text mode, and getView inflates or reuses a cell, colors it, marks it checked when it
 * equals the selected color, and attaches a click listener. The selection is kept as a color
 * value, so setSelectedPosition turns a position into a color through getColor under the current
 * mode; set the mode first.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qo.android.quickcommon.toolbox.QOColorControl;
import com.qo.android.quickcommon.toolbox.QOColorItem;

/**
 * Adapter which supplies the colors available for selection.
 */
public final class ColorSwatchAdapter extends BaseAdapter {
	
	/** Current grid cell that is being worked on */
	int position;
	
	/** 0 selects the standard palette, any other value the extended one */
	private int mode = 0;
	
	/** Color that is selected in the grid, if any */
	private int selectedColor = -1;
	
	/** Callback for the grid selection events */
	FontSelectListener selectionListener;
	
	private QOColorControl				fColorControl;

	public ColorSwatchAdapter(QOColorControl colorControl) {
		fColorControl = colorControl;
	}
	
	private boolean isStandardPalette(){
		return !fColorControl.textMode;
	}
	
	@Override
	public int getCount() {
		int countLength;
		if(mode == 0){
			countLength = QOColorControl.colors.length;
		} else {
			countLength = QOColorControl.extendedColors.length;
		}
		return countLength;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getColor(int pos) {
		int color;
		if(mode == 0){
			// In mode 0 the palette with a none entry is used unless the control is in text mode,
			// which uses the plain colors; other modes read the selected model's theme colors.
			if(isStandardPalette()) {
				color = QOColorControl.colorsWithNone[pos];	
			} else {
				color = QOColorControl.colors[pos];
			}
		} else {
			color = QOColorControl.getSelectedModel(fColorControl).themeColors[pos];
		}
		return color;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stored before the listener is built, because ColorItemClickListener reads this field in
		// its constructor.
		this.position = position;
		QOColorItem colorItem;
		
		if (convertView == null){
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			colorItem = (QOColorItem)inflater.inflate(ResourceIds.layoutId("styles_coloritem"), null);
		} else{
			colorItem = (QOColorItem)convertView;
		}
		
		int color = getColor(this.position);
		
		colorItem.setColor(color);
		// Compared by color value, so every cell holding the selected color shows as checked.
		colorItem.setChecked(color == selectedColor);
		colorItem.setOnClickListener(new ColorItemClickListener(this));

		return colorItem;
	}
	
	/**
	 * Select the color shown at the given grid position
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedColor = getColor(selectedPosition);
	}
	
	public void setSelectionListener(FontSelectListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Set which color is selected
	 */
	public void setSelectedColor(int color) {
		this.selectedColor = color;
	}
	
	public void setMode(int modeId) {
		this.mode = modeId;
	}

}
