package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ResourceIds;

/**
 * Floating toolbar holding a horizontal row of buttons with a divider image between each pair.
 */
public class ButtonsFloatingToolbar extends FloatingToolbar {

	private LinearLayout linearLayout;

	public ButtonsFloatingToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/* (non-Javadoc)
	 * @see com.qo.android.quickcommon.ui.FloatingToolbar#onFinishInflate()
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.linearLayout = new LinearLayout(getContext());
		this.linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addToContainer(this.linearLayout);
	}

	/**
	 * Strips old dividers, then inserts new ones from the end so earlier indices stay valid.
	 */
	private void refreshButtons() {
		for (int i = 0; i < this.linearLayout.getChildCount(); i++) {
			View child = this.linearLayout.getChildAt(i);
			if (child.getClass() != ImageView.class) {
				child.setBackgroundResource(ResourceIds.drawableId("floating_toolbar_btn"));
			} else {
				// Removing shifts the next child into index i, which the loop then skips, so two
				// adjacent dividers can leave one behind.
				this.linearLayout.removeViewAt(i);
			}
		}
		// Add delimeters
		int delimeterMinId = 1;
		// Inserting at index i, from count-1 down to 1, puts one divider before every child but
		// the first: three buttons get two dividers.
		for (int i = this.linearLayout.getChildCount() - 1; i >= delimeterMinId; --i) {
			ImageView delimeter = new ImageView(this.linearLayout.getContext());
			delimeter.setBackgroundResource(ResourceIds.drawableId("floating_toolbar_delimiter"));
			this.linearLayout.addView(delimeter, i);
		}
	}

	/**
	 * Adds button to the floating toolbar.
	 * @param buttonId
	 * 	Button id.
	 * @param drawableId
	 * 	Button drawable id.
	 * @param listener
	 * 	Button listener.
	 * @param descriptionResourceName
	 * 	Button description resource name, stored as the button's tag.
	 * @return
	 * 	Added button's instance.
	 */
	public final ImageButton addButtonWithId(int buttonId, int drawableId, View.OnClickListener listener,
			String descriptionResourceName) {
		final ImageButton imageButton = new ImageButton(getContext());
		
		imageButton.setId(buttonId);
		
		imageButton.setImageDrawable(getContext().getResources().getDrawable(drawableId));
		imageButton.setOnClickListener(listener);

		// Button is appended before refreshButtons so it receives the button background and
		// divider.
		this.linearLayout.addView(imageButton, this.linearLayout.getChildCount());
		
		this.refreshButtons();
		
		imageButton.setTag(descriptionResourceName);
		return imageButton;
	}

	/**
	 * Adds button to the floating toolbar.
	 * @param drawableId
	 * 	Button drawable id.
	 * @param listener
	 * 	Button listener.
	 * @param descriptionResourceName
	 * 	Button description resource name, stored as the button's tag.
	 * @return
	 * 	Added button's instance.
	 */
	public final ImageButton addButton(int drawableId, View.OnClickListener listener,
			String descriptionResourceName) {
		final ImageButton imageButton = new ImageButton(getContext());
		
		
		imageButton.setImageDrawable(getContext().getResources().getDrawable(drawableId));
		imageButton.setOnClickListener(listener);

		this.linearLayout.addView(imageButton, this.linearLayout.getChildCount());
		
		this.refreshButtons();

		imageButton.setTag(descriptionResourceName);
		return imageButton;
	}
	
	/**
	 * Finds button by id.
	 * @param buttonId
	 * 	Button id.
	 * @return
	 * 	Button's instance.
	 */
	public final ImageButton findButtonById(int buttonId) {
		return (ImageButton) this.linearLayout.findViewById(buttonId);
	}
	
	/**
	 * Clears buttons.
	 */
	public final void clearButtons() {
		this.linearLayout.removeAllViews();
	}

	@Override
	public void draw(Canvas canvas) {
		// With no buttons nothing is drawn, not even the frame background.
		if (this.linearLayout.getChildCount() == 0) {
			return;
		}
		super.draw(canvas);
	}	
}
