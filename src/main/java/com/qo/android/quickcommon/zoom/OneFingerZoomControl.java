package com.qo.android.quickcommon.zoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ResourceIds;

/**
 * Zoom-bar view; its drawables and sizes are picked once from the screen size when it is built.
 */
public class OneFingerZoomControl extends View
        implements GestureDetector.OnGestureListener {
    /**
     * {@link GestureDetector} to detect onLongPress event
     */
    private GestureDetector gestureDetector;
    /**
     * Drawable for stretched zoom-bar background
     **/
    private Drawable zoomBarDrawable;
    /**
     * Drawable for zoom-out button on zoom-bar
     **/
    private Drawable zoomOutDrawable;
    /**
     * Drawable for zoom-in button on zoom-bar
     **/
    private Drawable zoomInDrawable;
    /**
     * Drawable for disabled zoom-out button on zoom-bar
     **/
    private Drawable zoomOutDimDrawable;
    /**
     * Drawable for disabled zoom-in button on zoom-bar
     **/
    private Drawable zoomInDimDrawable;
    /**
     * Height of zoom-bar
     **/
    private int zoomBarHeight;
    /**
     * Width for zoom-bar
     **/
    private int zoomBarWidth;
    /**
     * Height of zoom-button
     **/
    private int zoomButtonHeight;
    /**
     * Total height of zoom-control
     **/
    private int totalHeight;
    /**
     * Total stretch-able distance for drawing zoom-bar
     **/
    private int zoomRange;
    /**
     * Padding of zoom-button from zoom-bar
     **/
    private int zoomBarPadding;
    /**
     * Track current state of long-press to allow move after long press
     **/
    private boolean longPressActive;
    /**
     * Save time stamp of long press
     **/
    private long lastLongPressTime;

    /**
     * X-position at touch-down event, for a long press move action to change zoom level
     */
    private int touchDownX;
    /**
     * Y-position at touch-down event, for a long press move action to change zoom level
     */
    private int touchDownY;

    /**
     * Check if there was a drag after long press
     */
    private boolean zoomDragged;

    /**
     * Zoom factor to scale images with
     */
    private float zoomScale = 1;

    /**
     * Value in percentage to increase/decrease each step on zoom-bar
     */
    private int zoomStepSize;

    /**
     * The context must be an Activity, since the cast to Activity is needed to read the display
     * metrics.
     */
    private void initResources(Context context)
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Instantiate gesture detector
        gestureDetector = new GestureDetector(this);
        // The long press sets the starting touch point that a later drag would measure the zoom
        // change from.
        gestureDetector.setIsLongpressEnabled(true);
        // Load resources based on the screen size
        int minDimen = Math.min(displaymetrics.widthPixels,
                displaymetrics.heightPixels);
        // Taking min and max lets the 480x800 check hold in both portrait and landscape.
        int maxDimen = Math.max(displaymetrics.widthPixels,
                displaymetrics.heightPixels);
        // resolution of at least 480x800
        if (minDimen >= 480 && maxDimen >= 800)
        {
            zoomBarDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_bar"));
            zoomOutDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_out"));
            zoomInDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_in"));
            zoomOutDimDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_out_dim"));
            zoomInDimDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_in_dim"));

            // Large screens get about twice the range, padding and step of the small-screen branch
            // (75/8/10 against 37/4/5).
            zoomRange = 75;
            zoomBarPadding = 8;
            zoomStepSize = 10;
        }
        else
        // lower resolution
        {
            zoomBarDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_bar_bg"));
            zoomOutDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_out_bg"));
            zoomInDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_in_bg"));
            zoomOutDimDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_out_bg_dim"));
            zoomInDimDrawable = context.getResources().getDrawable(
                    ResourceIds.drawableId("zoom_in_bg_dim"));

            zoomRange = 37;
            zoomBarPadding = 4;
            zoomStepSize = 5;
        }

        // Sizes come from the zoom_bar and zoom_out drawables; the zoom-in buttons are taken to
        // match that height.
        zoomBarHeight = zoomBarDrawable.getIntrinsicHeight();
        zoomBarWidth = zoomBarDrawable.getIntrinsicWidth();
        zoomButtonHeight = zoomOutDrawable.getIntrinsicHeight();
        // A button sits above and below the bar, each with padding; for example a bar of 100,
        // padding 8 and buttons of 40 give 100 + 16 + 80 = 196.
        totalHeight = zoomBarHeight + zoomBarPadding * 2 + 2 * zoomButtonHeight;
    }

    public OneFingerZoomControl(Context context, AttributeSet cs)
    {
        super(context, cs);
        initResources(context);
    }

    public OneFingerZoomControl(Context context, AttributeSet cs, int defStyle)
    {
        super(context, cs, defStyle);
        initResources(context);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The action is read but not used, and returning false leaves the event to other handlers.
        event.getAction();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        // Get relative bounds of screen on which event has come
        float xPos = e.getX();
        float yPos = e.getY();

        {
            // Store the coordinates for intial touch
            if (!longPressActive)
            {
                // Only the first long press of a gesture records its start point; more long
                // presses are ignored until longPressActive is cleared.
                touchDownX = (int) xPos;
                touchDownY = (int) yPos;
                longPressActive = true;
                lastLongPressTime = System.currentTimeMillis();
                zoomDragged = false;
                // Redraws so the control can show the active state.
                invalidate();
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Any key press ends the long-press state, so the next long press starts afresh.
        longPressActive = false;
        return false;
    }
}
