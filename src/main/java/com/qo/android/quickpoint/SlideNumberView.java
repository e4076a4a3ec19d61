package com.qo.android.quickpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ToastUtils;

/**
 * Displays the number of the slide as a combination of current slide and their total number.
 */
public class SlideNumberView extends LinearLayout {

  private TextView slideNumberText;
  private ImageView noteIcon;

  /** Creates a new slide number view. */
  public SlideNumberView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inf = LayoutInflater.from(getContext());
    // The child layout is inflated into this view, so onFinishInflate can look up its children.
    inf.inflate(ResourceIds.layoutId("quickpoint_slidenumber_controls"), this, true);
  }

  /**
   * Sets the OnClickListener to use on the note icon and the rest of this view.
   * 
   * @param l the OnClickListener to use.
   */
  public final void setActionListener(OnClickListener l) {
    // The note icon gets its own listener as well, so taps on it reach the same handler as taps on
    // the rest of the view.
    noteIcon.setOnClickListener(l);
    setOnClickListener(l);
  }

  /**
   * Sets the text to display on this view as <code>currentSlide/totalSlides</code>.
   * 
   * @param slideNo the text to display.
   */
  public final void setSlideNumber(CharSequence slideNo) {
    slideNumberText.setText(slideNo);
  }

  /**
   * Sets the visibility of the note icon.
   * 
   * @param visible <code>true</code> to make the icon visible; <code>false</code> to hide it.
   */
  public final void setNoteVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden icon takes no space.
    noteIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    slideNumberText = (TextView) findViewById(ResourceIds.viewId("slide_number"));
    // The text color comes from the adapter's resources, so the adapter must exist when this view
    // is inflated.
    slideNumberText.setTextColor(ToastUtils.getToastTextColor(Quickpoint.getInstance()
        .getResources()));
    noteIcon = (ImageView) findViewById(ResourceIds.viewId("slide_note"));
  }

}
