/*
 * Font-list selection handler. It selects the chosen row in the font list and builds a ColorValue2
 * from the current font settings. It then stores that row's string as the settings label and calls
 * getAdjustmentWatcher.
 */
package unnamed;

import com.qo.android.quickcommon.toolbox.QOFontControl;

/**
 * {@link FontSelectListener FontSelectListener} that handles font selection
 */
public final class FontSelectionListener implements FontSelectListener {
	
	private QOFontControl fontControl;
	
	public FontSelectionListener(QOFontControl fontControl_) {
		fontControl = fontControl_;
	}

	@Override
	public void onSelected(int position) {
		QOFontControl.getFontList(fontControl).setSelection(position);
		new ColorValue2(QOFontControl.getFontSettings(fontControl));
		// The item at the position is cast to String, so the list must hold strings.
		String labelName = (String) QOFontControl.getFontList(fontControl).getItemAtPosition(position);
		QOFontControl.getFontSettings(fontControl).label = labelName;
		QOFontControl.getAdjustmentWatcher();
	}

}
