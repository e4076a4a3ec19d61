/*
 * Lays out a horizontal row whose first child is a title TextView taking all spare width, followed
 * by whatever view setCustomView supplies, which therefore sits at the right end.
 */
package com.qo.android.quickcommon.ui.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tablet editor's toolbar: the document's title on the left and the editor's own controls
 * (its custom view) on the right.
 */
public class Toolbar extends LinearLayout {
  private final TextView title;
  private View customView;

  public Toolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    title = new TextView(context);
    // Width 0 with weight 1 makes the title fill what the custom view leaves free.
    addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
  }

  public final void setTitle(CharSequence text) {
    title.setText(text);
  }

  /** Puts the editor's controls in place of the ones set before. */
  public final void setCustomView(View view) {
    // The previous custom view is removed before the new one is added, so at most one follows the
    // title.
    if (customView != null) {
      removeView(customView);
    }
    customView = view;
    addView(view);
  }
}
