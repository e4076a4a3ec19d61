/*
 * Scrolls the page step by step while a selection drag is held, rescheduling itself every 100 ms
 * on the page control. start arms it with a direction and a copy of the touch event. Each run
 * scrolls 20 units and re-applies the stored event to the selection. The loop ends on stop or when
 * the controller rejects the event.
 */
package unnamed;

import android.view.MotionEvent;

final class AutoScroller implements Runnable {
  private MotionEvent lastEvent;
  private boolean forward;
  private TextSelectionController editor;
  private boolean active;

  private AutoScroller(TextSelectionController editor) {
    this.editor = editor;
    this.active = false;
  }

  AutoScroller(TextSelectionController editor, byte unused) {
    this(editor);
  }

  public final void stop() {
    active = false;
  }

  public final void start(boolean forward, MotionEvent event) {
    // When it is already running in the same direction, only the stored event is replaced, and
    // only if its point moved; the pending tick is kept.
    if (active && this.forward == forward) {
      if (lastEvent.getX() != event.getX() || lastEvent.getY() != event.getY()) {
        lastEvent = MotionEvent.obtain(event);
      }
    } else {
      // Switching direction removes the pending tick before re-arming, so two loops never run at
      // once.
      if (active) {
        active = false;
        editor.pageControl.removeCallbacks(this);
      }
      this.forward = forward;
      active = true;
      lastEvent = MotionEvent.obtain(event);
      // The first tick is posted only when the event's point hits something on the page; otherwise
      // active becomes true but nothing is scheduled.
      if (PathNode.hitTestPosition(lastEvent.getX(), lastEvent.getY(), editor.pageControl) != null) {
        editor.pageControl.postDelayed(this, 100L);
      }
    }
  }

  public final boolean isActive() {
    return active;
  }

  @Override
  public final void run() {
    if (active) {
      editor.pageControl.scrollVertically(forward ? -20.0F : 20.0F);
      if (!editor.onTapSelection(lastEvent)) {
        active = false;
      }
      if (active) {
        editor.pageControl.postDelayed(this, 100L);
      }
    }
  }

}
