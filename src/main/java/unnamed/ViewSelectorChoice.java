/*
 * Selector choice that, when applied, shows its label in black on the selector view and stores its
 * index there. It then notifies the view's selection listener if one is set.
 */
package unnamed;

import android.graphics.Color;

import com.qo.android.quickcommon.toolbox.QOSelectorView;

/**
 * Choice of {@link QOSelectorView QOSelectorView}
 */
public final class ViewSelectorChoice extends SelectorChoice {
	
	private int choiceIndex;
	
	private QOSelectorView selectorView;
	
	public ViewSelectorChoice(QOSelectorView selectorView_, String label, int choiceIndex_) {
		super(label);
		selectorView = selectorView_;
		choiceIndex = choiceIndex_;
		
	}

	@Override
	public void apply() {
		selectorView.setText(super.label);
		selectorView.setTextColor(Color.BLACK);
		QOSelectorView.storeSelectedIndex(selectorView, choiceIndex);
		
		if (QOSelectorView.getListener(selectorView) != null) {
			QOSelectorView.getListener(selectorView).onSelected();
		}
	}
}
