/*
 * Lays out four equal toggle buttons whose child order matches the alignment index. setAlignment
 * stores the IndexHolder and checks only the button at its index, and a tap writes that button's
 * child index into the holder and calls setAlignment again. The holder must be set before taps do
 * anything.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import unnamed.IndexHolder;

/**
 * The toolbox's alignment tab: one toggle per alignment (left, centre, right, justify); the one
 * at the model's index is on, and a tap moves the model to its index.
 */
public class QOAlignControl extends LinearLayout implements View.OnClickListener {
  private static final String[] LABELS = { "Left", "Center", "Right", "Justify" };
  private IndexHolder alignment;

  public QOAlignControl(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    for (int i = 0; i < LABELS.length; i++) {
      ToggleButton button = new ToggleButton(context);
      button.setText(LABELS[i]);
      button.setTextOn(LABELS[i]);
      button.setTextOff(LABELS[i]);
      button.setOnClickListener(this);
      // Zero width with weight 1 gives the four buttons equal shares of the row.
      addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
  }

  public final void setAlignment(IndexHolder alignment) {
    this.alignment = alignment;
    // An index outside 0 to 3 leaves every button unchecked.
    for (int i = 0; i < getChildCount(); i++) {
      ((ToggleButton) getChildAt(i)).setChecked(i == alignment.index);
    }
  }

  @Override
  public void onClick(View view) {
    if (alignment != null) {
      // The tapped ToggleButton has already flipped itself when onClick runs. setAlignment then
      // resets every button, so tapping the checked one leaves it checked.
      alignment.index = indexOfChild(view);
      setAlignment(alignment);
    }
  }
}
