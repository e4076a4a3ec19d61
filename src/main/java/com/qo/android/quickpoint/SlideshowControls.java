/*
 * Bar of slideshow buttons inflated from a layout into this LinearLayout that forwards each button
 * click to a SlideshowListener. The constructor inflates the child views, onFinishInflate looks up
 * the seven buttons and registers this object as their click listener, and the owner then drives
 * visibility and enabled state through updateButtons and the setters.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import unnamed.SlideshowListener;
import unnamed.ResourceIds;

public class SlideshowControls extends LinearLayout implements View.OnClickListener {
  private ImageButton firstButton;
  private ImageButton previousButton;
  private ImageButton pauseButton;
  private ImageButton resumeButton;
  private ImageButton stopButton;
  private ImageButton nextButton;
  private ImageButton lastButton;
  private SlideshowListener controlsListener;

  public SlideshowControls(final Context context, final AttributeSet set) {
    super(context, set);
    // attachToRoot is true, so the layout's views become direct children of this bar.
    LayoutInflater.from(this.getContext()).inflate(ResourceIds.layoutId("quickpoint_slideshow_controls"), this, true);
  }

  /**
   * State 1 shows only pause, state 2 only resume, and any other value only stop. Visibility 8 is
   * GONE, which also frees the space, and 0 is VISIBLE.
   */
  public final void updateButtons(final int state) {
    if (state == 1) {
      this.resumeButton.setVisibility(8);
      this.pauseButton.setVisibility(0);
      this.stopButton.setVisibility(8);
    } else if (state == 2) {
      this.resumeButton.setVisibility(0);
      this.pauseButton.setVisibility(8);
      this.stopButton.setVisibility(8);
    } else {
      this.resumeButton.setVisibility(8);
      this.pauseButton.setVisibility(8);
      this.stopButton.setVisibility(0);
    }
  }

  public final void setControlsListener(final SlideshowListener controlsListener) {
    this.controlsListener = controlsListener;
  }

  public final void setPreviousEnabled(final boolean enabled) {
    this.previousButton.setEnabled(enabled);
  }

  /**
   * Next and last share one flag, so both turn on or off together.
   */
  public final void setNextEnabled(final boolean enabled) {
    this.nextButton.setEnabled(enabled);
    this.lastButton.setEnabled(enabled);
  }

  public final void setFirstEnabled(final boolean enabled) {
    this.firstButton.setEnabled(enabled);
  }

  @Override
  public void onClick(final View view) {
    // Clicks are ignored until a listener is set; first maps to restart and stop to reset.
    if (this.controlsListener != null) {
      if (view == this.firstButton) {
        this.controlsListener.restart();
      } else if (view == this.previousButton) {
        this.controlsListener.previousSlide();
      } else if (view == this.resumeButton) {
        this.controlsListener.resume();
      } else if (view == this.pauseButton) {
        this.controlsListener.pause();
      } else if (view == this.stopButton) {
        this.controlsListener.reset();
      } else if (view == this.nextButton) {
        this.controlsListener.nextSlide();
      } else if (view == this.lastButton) {
        this.controlsListener.goLast();
      }
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    (this.firstButton = (ImageButton)this.findViewById(ResourceIds.viewId("first_slide"))).setOnClickListener(this);
    (this.previousButton = (ImageButton)this.findViewById(ResourceIds.viewId("previous_slide"))).setOnClickListener(this);
    (this.resumeButton = (ImageButton)this.findViewById(ResourceIds.viewId("resume_slideshow"))).setOnClickListener(this);
    (this.pauseButton = (ImageButton)this.findViewById(ResourceIds.viewId("pause_slideshow"))).setOnClickListener(this);
    (this.stopButton = (ImageButton)this.findViewById(ResourceIds.viewId("stop_slideshow"))).setOnClickListener(this);
    (this.nextButton = (ImageButton)this.findViewById(ResourceIds.viewId("next_slide"))).setOnClickListener(this);
    (this.lastButton = (ImageButton)this.findViewById(ResourceIds.viewId("last_slide"))).setOnClickListener(this);
  }
}
