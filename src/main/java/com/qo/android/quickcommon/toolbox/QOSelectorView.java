package com.qo.android.quickcommon.toolbox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.DialogFactory;
import unnamed.SelectionCallback;
import unnamed.SelectorChoice;
import unnamed.SelectorDialogListener;
import unnamed.ViewSelectorChoice;

/**
 * Text view that shows the chosen adapter item, or a grey placeholder, and opens a single-choice
 * dialog on request.
 */
public class QOSelectorView extends TextView {
	
	private int placeholderId = -1;
	private int selectedIndex;
	private ArrayAdapter adapter;
	private String title;
	
	private SelectionCallback listener;
	
	public QOSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QOSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores the selected index without updating the text.
	 */
	public static int storeSelectedIndex(QOSelectorView view, int selectedIndex) {
		view.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	/**
	 * Returns the listener of the given view.
	 */
	public static SelectionCallback getListener(QOSelectorView view) {
		return view.listener;
	}

	/**
	 * Show dialog.
	 */
	public final void showDialog() {
		// With no adapter or no items there is nothing to choose, so no dialog is shown.
		if (this.adapter == null || this.adapter.getCount() == 0) {
			return;
		}
		int adapterCount = this.adapter.getCount();
		ArrayList<SelectorChoice> choices = new ArrayList<SelectorChoice>();
		for (int i = 0; i < adapterCount; i++) {
			Object adaperItem = this.adapter.getItem(i);
			SelectorChoice choice = new ViewSelectorChoice(this, adaperItem.toString(), i);
			choices.add(choice);
		}
		SelectorChoice[] choiceArray = choices.toArray(new SelectorChoice[choices.size()]);
		String[] labels = SelectorChoice.getLabels(choiceArray);
		SelectorDialogListener selectorDialogListener = new SelectorDialogListener(QOSelectorView.this, choiceArray);
		// The current index is passed as the checked row; an index outside 0..count-1 shows no row
		// checked.
		Dialog dialog = DialogFactory.createBuilder(getContext()).setSingleChoiceItems(labels, this.selectedIndex, selectorDialogListener).create();
		if (this.title != null) {
			dialog.setTitle(this.title);
		}
		dialog.show();
	}
	
	/**
	 * Returns currently selected item index.
	 * @return
	 * 	Currently selected item index.
	 */
	public final int getSelectedIndex() {
		return this.selectedIndex;
	}
	/**
	 * Sets the selected index.
	 * 
	 * @param selectedIndex
	 *            the new selected index
	 */
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Needs an adapter set first, otherwise getCount throws. An out-of-range index keeps the
		// old text unless a placeholder id was given.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.adapter.getCount()) {
			this.setText(this.adapter.getItem(this.selectedIndex).toString());
			this.setTextColor(Color.BLACK);
		} else if (this.placeholderId != -1) {
			this.setText(this.placeholderId);
			this.setTextColor(Color.LTGRAY);
		}
	}
	
	public final Object getItem(int position) {
		return this.adapter.getItem(position);
	}

	/**
	 * Sets the adapter.
	 * 
	 * @param adapter
	 *            the new adapter
	 */
	public final void setAdapter(ArrayAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Sets the listener.
	 */
	public final void setListener(SelectionCallback listener) {
		this.listener = listener;
	}

	/**
	 * Sets the resource id for a title of the dialog
	 * 
	 * @param resourceId
	 *            resource id of a title
	 */
	public final void setTitleResource(int resourceId) {
		this.title = getResources().getString(resourceId);
	}
}
