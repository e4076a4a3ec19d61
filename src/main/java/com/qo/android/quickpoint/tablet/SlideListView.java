/*
 * Builds one thumbnail item per visible slide of a PresentationModel and handles every touch
 * itself, through a GestureDetector and its own drag logic. The selection lives in selectedIndex
 * and shows as the item's background colour; scrollToPosition selects, scrolls the BiScrollView
 * and reports to PositionCallback. A long press on an editable model starts a move: each move
 * updates the landing slot from raw screen positions and sets SlideScroller going near the ends,
 * and release reports the from and to indices. followModel rebuilds the items whenever the model's
 * slides no longer match the ones shown.
 */
package com.qo.android.quickpoint.tablet;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qo.android.quickpoint.BiScrollView;
import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

import unnamed.PositionCallback;
import unnamed.PresentationModel;
import unnamed.ResourceIds;
import unnamed.SizeCallback;
import unnamed.SizeSpec;
import unnamed.SlideScroller;

/**
 * The tablet's list of slide thumbnails, in a row in portrait and in a column in landscape, inside
 * a {@link BiScrollView}. A tap selects a slide; a tap on the selected one calls the listener; a
 * long press picks a slide up, and dragging it, with the list scrolling near its ends, moves it.
 * Each item is a frame (the selection mark) holding a frame that holds the slide's view.
 */
public class SlideListView extends LinearLayout {
  /** Distance from the scroll view's ends, in pixels, where a dragged slide makes it scroll. */
  private static final int SCROLL_ZONE = 48;
  /**
   * Opaque blue marks the selected item; NORMAL_COLOR is fully transparent.
   */
  private static final int SELECTED_COLOR = 0xff3d7ecf;
  private static final int NORMAL_COLOR = 0x00000000;

  private PresentationModel model;
  private View.OnClickListener listener;
  private SizeSpec linearSpec;
  private BiScrollView scrollView;
  private PositionCallback positionCallback;
  private SizeCallback sizeCallback;
  /**
   * Index into the items; setModel clamps it to the new count, falling to 0 for an empty list.
   */
  private int selectedIndex;
  private final GestureDetector gestureDetector;
  /**
   * Scrolls the list while a drag is near an end; a velocity of 0 stops it.
   */
  private final SlideScroller scroller = new SlideScroller(this, (byte) 0);
  /** While a slide is being moved: where it was picked up, and where it would land. */
  private boolean moving;
  private int moveFrom;
  private int moveTo;
  private float lastRawX;
  private float lastRawY;

  public SlideListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // Claiming ACTION_DOWN is needed for the detector to go on and report taps and long
        // presses.
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        int index = indexAt(e.getX(), e.getY());
        // A tap on the slide already selected goes to the listener with that item's view, a tap on
        // another slide selects and scrolls to it, and a tap between items (index -1) does
        // nothing.
        if (index >= 0 && index == selectedIndex && listener != null) {
          listener.onClick(getChildAt(index));
        } else if (index >= 0) {
          scrollToPosition(index);
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        int index = indexAt(e.getX(), e.getY());
        // Moves start only when the model is editable; from and to are equal until the finger
        // moves over another item.
        if (index >= 0 && model != null && model.isEditable()) {
          moving = true;
          moveFrom = index;
          moveTo = index;
        }
      }
    });
  }

  private boolean isHorizontal() {
    // Any orientation other than landscape, including square or undefined, counts as horizontal,
    // giving a row.
    return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
  }

  public final void setModel(PresentationModel model) {
    this.model = model;
    setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
    // Every call rebuilds all items, so slide views are created anew rather than reused.
    removeAllViews();
    // The context must be the Quickpoint activity, which each slide view is handed.
    Quickpoint quickpoint = (Quickpoint) getContext();
    for (int i = 0; i < model.getVisibleCount(); i++) {
      SlideView view =
          (SlideView) View.inflate(getContext(), ResourceIds.layoutId("quickpoint_slide"), null);
      view.setSlideAdapter(model.getSlideAt(i));
      view.setQuickpoint(quickpoint);
      view.setLayoutInfo(linearSpec);
      // Two nested frames: the outer item has the 4-pixel padding and, as background, the
      // selection colour, which shows as a border round the inner container; slideViewAt relies on
      // this nesting.
      FrameLayout container = new FrameLayout(getContext());
      container.addView(view);
      FrameLayout item = new FrameLayout(getContext());
      item.setPadding(4, 4, 4, 4);
      item.addView(container);
      addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    // The old selection is kept if it still exists: a selection of 7 with 5 slides becomes 4, and
    // with no slides 0.
    setSelectedIndex(Math.min(selectedIndex, Math.max(0, getChildCount() - 1)));
  }

  public final void setLinearSpec(SizeSpec linearSpec) {
    this.linearSpec = linearSpec;
    // Existing thumbnails take the new spec as well, so a size change needs no rebuild.
    for (int i = 0; i < getChildCount(); i++) {
      SlideView view = slideViewAt(i);
      if (view != null) {
        view.setLayoutInfo(linearSpec);
      }
    }
    requestLayout();
  }

  /** Starts or drops the move of a slide; dropping it moves nothing. */
  public final void setMoving(boolean moving) {
    this.moving = moving;
    if (!moving) {
      // Zeroing the scroller's velocity when a drag ends keeps the list from scrolling on by
      // itself.
      SlideScroller.setVelocity(scroller, 0, 0);
    }
  }

  public final void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  public final void setScrollView(BiScrollView scrollView) {
    this.scrollView = scrollView;
  }

  public final void setPositionCallback(PositionCallback positionCallback) {
    this.positionCallback = positionCallback;
  }

  public final void setSizeCallback(SizeCallback sizeCallback) {
    this.sizeCallback = sizeCallback;
  }

  public final int getSelectedIndex() {
    // The items are brought up to date first, so the index refers to the slides as they are now.
    followModel();
    return selectedIndex;
  }

  /**
   * The thumbnails built again when the model's slides are no longer the ones shown (a slide
   * inserted, removed or moved since): the list shows the deck as it is now.
   */
  private void followModel() {
    // With no model nothing is compared; otherwise the counts must match and each item's adapter
    // must be the very object the model returns for that index.
    boolean same = model == null || getChildCount() == model.getVisibleCount();
    for (int i = 0; same && i < getChildCount(); i++) {
      same = slideViewAt(i).getSlideAdapter() == model.getSlideAt(i);
    }
    if (!same) {
      setModel(model);
    }
  }

  /** Marks the slide as the selected one. */
  public final void setSelectedIndex(int index) {
    selectedIndex = index;
    for (int i = 0; i < getChildCount(); i++) {
      // Every item is repainted, so the previous selection loses its colour; an out-of-range index
      // leaves none marked.
      getChildAt(i).setBackgroundColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
    }
  }

  /** Selects the slide, scrolls it into view and tells the callback which slide is shown now. */
  public final void scrollToPosition(int index) {
    followModel();
    // followModel runs first so the bounds check uses the current count; an out-of-range index
    // changes nothing and tells no one.
    if (index < 0 || index >= getChildCount()) {
      return;
    }
    int previous = selectedIndex;
    setSelectedIndex(index);
    View item = getChildAt(index);
    if (scrollView != null) {
      // Only the axis the list runs along scrolls; the other coordinate is 0.
      scrollView.smoothScrollTo(isHorizontal() ? item.getLeft() : 0,
          isHorizontal() ? 0 : item.getTop());
    }
    if (positionCallback != null) {
      // The callback gets both the previous and the new index, even when they are the same.
      positionCallback.onPositionReset(previous, index);
    }
  }

  private SlideView slideViewAt(int index) {
    // Follows item frame, then container frame, then slide view, as setModel built them.
    ViewGroup container = (ViewGroup) ((ViewGroup) getChildAt(index)).getChildAt(0);
    return container == null ? null : (SlideView) container.getChildAt(0);
  }

  /** The item under a point of this view, or -1. */
  private int indexAt(float x, float y) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Bounds are in this view's coordinates and open on the right and bottom, so neighbouring
      // items never both match.
      if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
          && y < child.getBottom()) {
        return i;
      }
    }
    return -1;
  }

  /** Where the dragged slide would land, from the finger's last place on the screen. */
  private void updateMoveTarget() {
    int[] origin = new int[2];
    getLocationOnScreen(origin);
    // The raw screen position minus this view's screen origin gives a point in the list's own
    // coordinates, which stays right while the list scrolls under a finger that has not moved.
    float x = lastRawX - origin[0];
    float y = lastRawY - origin[1];
    // Only the coordinate along the list counts; the other is pinned to the middle, so a finger
    // drifting off the thumbnails still picks a slot, while a point in a gap or past the last item
    // keeps the previous target.
    int index = indexAt(isHorizontal() ? x : getWidth() / 2, isHorizontal() ? getHeight() / 2 : y);
    if (index >= 0) {
      moveTo = index;
    }
  }

  /** The list scrolled under a dragged slide. */
  public static void onAutoScroll(SlideListView list) {
    // The target is worked out again from the last finger position, since scrolling moves items
    // under a finger that has not moved.
    list.updateMoveTarget();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (sizeCallback != null) {
      // a row of thumbnails as high as the list, or a column as wide as it
      if (isHorizontal()) {
        sizeCallback.onSizeChanged(0, h - getPaddingTop() - getPaddingBottom());
      } else {
        sizeCallback.onSizeChanged(w - getPaddingLeft() - getPaddingRight(), 0);
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // the thumbnails are not edited here: every touch is the list's
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // The detector sees every event, so taps and long presses are recognised whether or not a move
    // is under way.
    gestureDetector.onTouchEvent(e);
    if (!moving) {
      return true;
    }
    // Raw positions are kept because updateMoveTarget and autoScroll read them, and onAutoScroll
    // calls updateMoveTarget when no event is at hand.
    lastRawX = e.getRawX();
    lastRawY = e.getRawY();
    switch (e.getAction()) {
      case MotionEvent.ACTION_MOVE:
        updateMoveTarget();
        autoScroll();
        break;
      case MotionEvent.ACTION_UP:
        updateMoveTarget();
        setMoving(false);
        // Only a real move is reported, and the selection moves to the landing slot before the
        // callback hears of it.
        if (moveTo != moveFrom && positionCallback != null) {
          setSelectedIndex(moveTo);
          positionCallback.onPositionChanged(moveFrom, moveTo);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled drag stops the scrolling and reports nothing.
        setMoving(false);
        break;
      default:
        break;
    }
    return true;
  }

  /** Scrolls the list while the dragged slide is near an end of the scroll view. */
  private void autoScroll() {
    if (scrollView == null) {
      return;
    }
    int[] origin = new int[2];
    scrollView.getLocationOnScreen(origin);
    // The finger's position along the scroll view, measured from the scroll view's own screen
    // origin.
    float pos = isHorizontal() ? lastRawX - origin[0] : lastRawY - origin[1];
    int length = isHorizontal() ? scrollView.getWidth() : scrollView.getHeight();
    int velocity = 0;
    // Within 48 pixels of the start the velocity is -400, within 48 of the end it is 400: at pos
    // 500 on a 520-pixel view, 500 > 472 gives 400; in between it is 0 and scrolling stops.
    if (pos < SCROLL_ZONE) {
      velocity = -400;
    } else if (pos > length - SCROLL_ZONE) {
      velocity = 400;
    }
    // The velocity goes on the list's own axis only.
    SlideScroller.setVelocity(scroller, isHorizontal() ? velocity : 0, isHorizontal() ? 0 : velocity);
  }
}
