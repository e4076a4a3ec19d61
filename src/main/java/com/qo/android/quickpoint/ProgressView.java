/*
 * Draws a loading spinner that fills the view inside its padding. Both constructors build the
 * spinner through initDrawable, and onDraw sizes, draws and starts it on every pass.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LoadingSpinnerDrawable;
import unnamed.SpinnerHolder;

/**
 * Spinner to show a loading progress.
 */
public class ProgressView extends View {

  // Spinner
  private LoadingSpinnerDrawable drawable;

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDrawable();    
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDrawable();
  }
  
  /** Initializes the drawable. */
  private void initDrawable() {
    SpinnerHolder sh = new SpinnerHolder(this);
    // Spreads 900 evenly over the spinner's ticks; for example, 12 ticks gives a delay of 75 per
    // frame, with integer division dropping any remainder.
    LoadingSpinnerDrawable.setFrameDelay(sh.spinner, 900 / LoadingSpinnerDrawable.getTickCount(sh.spinner));
    LoadingSpinnerDrawable.getFillPaint(sh.spinner).setColor(Color.TRANSPARENT);
    LoadingSpinnerDrawable.getTickPaint(sh.spinner).setColor(Color.WHITE);
    LoadingSpinnerDrawable.setMaxRatioLarge(sh.spinner);
    LoadingSpinnerDrawable.setMinRatioLarge(sh.spinner);
    drawable = sh.spinner;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    int top = getPaddingTop();
    int left = getPaddingLeft();
    int bottom = getPaddingBottom();
    int right = getPaddingRight();
    // Bounds are recomputed on every draw, so the spinner follows size and padding changes.
    drawable.setBounds(left, top, getWidth() - right, getHeight() - bottom);
    drawable.draw(canvas);
    drawable.start();
  }
  
}
