/*
 * Dialog click handler that applies the choice at the clicked index, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.toolbox.QOSelectorView;

/**
 * {@link DialogInterface.OnClickListener DialogInterface.OnClickListener} used on {@link QOSelectorView QOSelectorView} dialog
 */
public final class SelectorDialogListener implements DialogInterface.OnClickListener {
	
	private QOSelectorView selectorView;
	
	private SelectorChoice[] choices;
	
	public SelectorDialogListener(QOSelectorView selectorView_, SelectorChoice[] choices_) {
		selectorView = selectorView_;
		choices = choices_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must be a valid index into choices; an out-of-range value throws before the dialog
		// is dismissed.
		SelectorChoice choice = choices[which];
		choice.apply();
		dialog.dismiss();
	}
}
