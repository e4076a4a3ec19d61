/*
 * Hosts a handle child and a content child, looked up by resource id, that slide in and out along
 * the panel's orientation. onFinishInflate re-adds the content before the handle and hides it.
 * hideContent hides the content in one step, while prepareAnimation records the current visibility
 * and shows the content. dispatchDraw then shifts the drawing by the content size, or by
 * offsetX/offsetY during TRACKING and FLYING. The listener, gesture and settle classes receive the
 * panel and reach its private state through the static accessors. updateHandleImage swaps the
 * handle image and informs panelListener.
 */
package com.qo.android.quickcommon.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ReplacePanelAnimationListener;
import unnamed.ReplacePanelClickListener;
import unnamed.ReplacePanelGestureListener;
import unnamed.ReplacePanelSettleRunnable;
import unnamed.ReplacePanelStateListener;
import unnamed.ReplacePanelTouchListener;
import unnamed.ResourceIds;

public class ReplacePanel extends LinearLayout
{
    private View handleContainer;
    private ImageView handleButton;
    private View contentView;

    private int contentWidth;
    private int contentHeight;
    /**
     * Starts true while onFinishInflate leaves the content GONE. Only hideContent,
     * prepareAnimation and setOpened write it, so it reflects the content's visibility only after
     * one of them has run.
     */
    private boolean opened = true;
    private float touchDownY;
    private View.OnTouchListener touchListener = new ReplacePanelTouchListener(this);
    private float offsetX;
    private float offsetY;
    private View.OnClickListener clickListener = new ReplacePanelClickListener(this);

    private State state;
    private boolean attachedToFrame;
    public Runnable animateRunnable = new ReplacePanelSettleRunnable(this);
    private ReplacePanelGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private Animation.AnimationListener animationListener = new ReplacePanelAnimationListener(this);

    private int animationDuration = 600;
    private int flingOffset = 0;

    private boolean animating = false;

    private float velocity = 0;

    private Drawable handleOpenDrawable = null;
    private Drawable handleClosedDrawable = null;

    /**
     * hideContent and prepareAnimation act only in READY. dispatchDraw shifts the canvas only in
     * ABOUT_TO_ANIMATE (and only when closed), TRACKING and FLYING.
     */
    public enum State
    {ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING;}

    /**
     * Both ids are resolved by name when the panel is constructed, and onFinishInflate requires a
     * child with each of them.
     */
    private int handleId = ResourceIds.viewId("panelHandle");
    private int contentId = ResourceIds.viewId("panelContent");

    private int orientation = LinearLayout.VERTICAL;

    private ReplacePanelStateListener panelListener;

    public static boolean isAnimationEnabled()
    {
        return false;
    }

    /**
     * Example: clamp(150f, 0, 100) gives max(150, 0) = 150, then min(150, 100) = 100, and
     * clamp(-5f, 0, 100) gives 0. If min exceeds max, the result is max.
     */
    public static float clamp(float value, int min, int max)
    {
        return Math.min(Math.max(value, (float) min), max);
    }

    public ReplacePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Field initializers have already run after super() returns, so orientation is VERTICAL
        // here and dispatchDraw's vertical branch is the one taken.
        setOrientation(this.orientation);

        this.state = State.READY;

        this.gestureListener = new ReplacePanelGestureListener(this);
        this.gestureDetector = new GestureDetector(this.gestureListener);
        // With long press off, holding a finger on the handle does not produce a long-press
        // callback, so the gesture listener only sees taps, scrolls and flings.
        this.gestureDetector.setIsLongpressEnabled(false);

        // Stops LinearLayout from aligning the content and handle by their text baselines, so each
        // child is placed by its own measured size.
        this.setBaselineAligned(false);
    }

    public final void setPanelListener(ReplacePanelStateListener listener)
    {
        this.panelListener = listener;
    }

    public final boolean isOpen()
    {
        return this.opened;
    }

    public final View getContentView()
    {
        return this.contentView;
    }

    public final boolean hideContent()
    {

        if ((this.state == State.READY) && (this.isContentVisible()))
        {
            // Sets opened to false as the content goes GONE, so the handle shows bg_up and
            // listeners get onPanelClosed2.
            this.opened = false;
            this.contentView.setVisibility(GONE);
            this.updateHandleImage();
            return true;
        }

        return false;
    }

    public final boolean isContentVisible()
    {
        return this.contentView.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * Returns false and changes nothing unless the state is READY. Only setState moves the state
     * on from ABOUT_TO_ANIMATE.
     */
    public final boolean prepareAnimation()
    {
        if (this.state == State.READY)
        {
            this.state = State.ABOUT_TO_ANIMATE;
            // The visibility is read before the content is made VISIBLE, so opened keeps the
            // pre-animation state that dispatchDraw relies on.
            boolean visible = this.contentView.getVisibility() == VISIBLE ? true : false;
            this.opened = visible;
            if (!visible)
            {
                this.contentView.setVisibility(VISIBLE);
            }

            return true;
        }

        return false;
    }

    @Override
    protected void dispatchDraw(Canvas c)
    {

        int dy = 0;

        // Keep the just-shown content outside the visible area until the animation starts.
        if (this.state == State.ABOUT_TO_ANIMATE && (!this.opened))
        {
            int idy = 0;
            if (this.orientation == LinearLayout.VERTICAL)
                idy = contentHeight;
            else
                idy = contentWidth;
            // Example: vertical with contentHeight 300 gives translate(0, -300), so the content,
            // the first child, is drawn 300 px higher than its layout slot. Horizontal panels use
            // contentWidth on the x axis in the same way.
            dy = -idy;
            if (this.orientation == LinearLayout.VERTICAL)
                c.translate(0, dy);
            else
                c.translate(dy, 0);
        }
        // The offsets keep whatever the accessors last stored. They apply only in these two states
        // and are ignored everywhere else.
        if (this.state == State.TRACKING || this.state == State.FLYING)
        {
            c.translate(offsetX, offsetY);
        }

        // The canvas must be translated before the children draw, otherwise the offsets would have
        // no effect on them.
        super.dispatchDraw(c);
        return;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        ViewParent par = this.getParent();

        // The flag is set here but never cleared by this class, so it stays true after the panel
        // is reattached under a different parent.
        if (par != null && par instanceof FrameLayout)
            this.attachedToFrame = true;

        return;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        this.handleContainer = this.findViewById(this.handleId);
        if (this.handleContainer == null)
        {
            // The message names the missing id's resource entry, so a layout error shows which
            // child is absent.
            throw new RuntimeException("Your ReplacePanel must have a child View whose id attribute is \'R.id."
                    + this.getResources().getResourceEntryName(this.handleId) + "\'");
        }

        // The handle container must contain an ImageView with id panelHandleButton, otherwise the
        // cast or the listener calls below fail.
        this.handleButton = (ImageView) this.handleContainer.findViewById(ResourceIds.viewId("panelHandleButton"));

        this.handleButton.setOnTouchListener(this.touchListener);
        this.handleButton.setOnClickListener(this.clickListener);

        this.contentView = this.findViewById(contentId);
        if (this.contentView == null)
        {
            throw new RuntimeException("Your ReplacePanel must have a child View whose id attribute is \'R.id."
                    + this.getResources().getResourceEntryName(this.contentId) + "\'");
        }

        // Removing and re-adding moves content then handle to the end of the child list. A
        // vertical panel therefore draws the content above the handle, and a horizontal one draws
        // it to the left.
        this.removeView(this.handleContainer);
        this.removeView(this.contentView);

        this.addView(this.contentView);
        this.addView(this.handleContainer);
        // A clickable content view takes the taps that land on it, so they do not reach the panel
        // itself.
        this.contentView.setClickable(true);
        this.contentView.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // These cached sizes feed dispatchDraw's hidden offset and the
        // getContentWidth/getContentHeight accessors, and they are refreshed on every layout pass.
        this.contentWidth = this.contentView.getWidth();
        this.contentHeight = this.contentView.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The static helpers from here on give the touch, click, gesture, animation and settle classes
     * access to private fields. Each setter returns the value it just stored.
     */
    public static float getTouchDownY(ReplacePanel panel)
    {
        return panel.touchDownY;

    }

    public static float setOffsetX(ReplacePanel panel, float amount)
    {
        panel.offsetX = amount;
        return panel.offsetX;
    }

    public static float getOffsetX(ReplacePanel panel)
    {
        return panel.offsetX;
    }

    public static float setOffsetY(ReplacePanel panel, float amount)
    {
        panel.offsetY = amount;
        return panel.offsetY;
    }

    public static float getOffsetY(ReplacePanel panel)
    {
        return panel.offsetY;
    }

    public static int getDefaultValue()
    {
        return 0;
    }

    public static int getOrientation(ReplacePanel panel)
    {
        return panel.orientation;

    }

    /**
     * Call this after opened changes. It shows bg_down when open and bg_up when closed, then calls
     * exactly one of the two listener methods, or none if no listener is set.
     */
    private void updateHandleImage()
    {

        if (this.opened)
        {
            this.handleButton.setImageResource(ResourceIds.drawableId("bg_down"));
        }
        else
        {
            this.handleButton.setImageResource(ResourceIds.drawableId("bg_up"));
        }

        if (this.panelListener != null)
        {
            if (this.opened)
            {
                this.panelListener.onPanelOpened(this);
                return;
            }

            this.panelListener.onPanelClosed2(this);
        }
    }

    public static void refreshHandle(ReplacePanel panel)
    {
        panel.updateHandleImage();
    }

    public static boolean isAttachedToFrame(ReplacePanel panel)
    {
        return panel.attachedToFrame;

    }

    /**
     * Changes only the flag. Call refreshHandle afterwards to update the handle image and notify
     * panelListener.
     */
    public static boolean setOpened(ReplacePanel panel, boolean opened)
    {
        panel.opened = opened;

        return opened;
    }

    public static int getContentWidth(ReplacePanel panel)
    {
        return panel.contentWidth;
    }

    public static int getContentHeight(ReplacePanel panel)
    {
        return panel.contentHeight;
    }

    public static boolean isOpened(ReplacePanel panel)
    {
        return panel.opened;
    }

    public static float setTouchDownY(ReplacePanel panel, float value)
    {
        panel.touchDownY = value;

        return value;
    }

    public static State setState(ReplacePanel panel, State state)
    {
        panel.state = state;

        return state;
    }

    public static State getState(ReplacePanel panel)
    {
        return panel.state;
    }

    public static Interpolator getInterpolator()
    {
        return null;
    }

    public static int getAnimationDuration(ReplacePanel panel)
    {
        return panel.animationDuration;
    }

    public static View getContent(ReplacePanel panel)
    {
        return panel.contentView;
    }

    public static Animation.AnimationListener getAnimationListener(ReplacePanel panel)
    {
        return panel.animationListener;
    }

    public static GestureDetector getGestureDetector(ReplacePanel panel)
    {
        return panel.gestureDetector;
    }

    public static ReplacePanelGestureListener getGestureListener(ReplacePanel panel)
    {
        return panel.gestureListener;

    }

    public final ImageView getHandleButton()
    {
        return this.handleButton;

    }

}
