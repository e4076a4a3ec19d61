/*
 * Size-list selection handler that builds a ColorValue2 from the font settings. It then stores the
 * Integer at the chosen position of the size list as the settings style and calls
 * getAdjustmentWatcher.
 */
package unnamed;

import com.qo.android.quickcommon.toolbox.QOFontControl;

public final class FontSizeSelectionListener implements FontSelectListener {
	
	private QOFontControl fontControl;
	
	public FontSizeSelectionListener(QOFontControl fontControl_) {
		fontControl = fontControl_;
	}
	
	@Override
	public void onSelected(int position) {
		new ColorValue2(QOFontControl.getFontSettings(fontControl));
		Integer newStyle = (Integer) QOFontControl.getSizeList(fontControl ).getItemAtPosition(position);
		QOFontControl.getFontSettings(fontControl).style = newStyle;
		QOFontControl.getAdjustmentWatcher();
	}

}
