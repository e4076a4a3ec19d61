/*
 * Handles touches that land outside the builder panel. It tests the raw screen point against the
 * visible rectangles of host widgets and hides the builder unless one of three formula-bar buttons
 * was hit. It then tells every touch listener whether the touch landed on a widget that should
 * block normal handling.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

import java.util.Iterator;

/** Handles events for behavior when touch occurs outside the builder region. */
final class OutsideTouchListener3 implements View.OnTouchListener {

  private FxBuilderView builder;

  OutsideTouchListener3(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {
    int eventAction = event.getAction();
    if (eventAction == MotionEvent.ACTION_OUTSIDE) {
      // One Rect is reused, and each getGlobalVisibleRect call overwrites it just before its own
      // containment test.
      final Rect r = new Rect();
      boolean touchFxLabelButton = false;
      boolean touchFxApplyButton = false;
      boolean touchFxDiscardButton = false;
      boolean toucTabs = false;
      boolean touchFormulaInput = false;
      boolean inPopup = false;

      builder.host.getFxLabelButton().getGlobalVisibleRect(r);
      if (r.contains((int)event.getRawX(), (int)event.getRawY())) touchFxLabelButton = true;

      builder.host.getFxApplyButton().getGlobalVisibleRect(r);
      if (r.contains((int)event.getRawX(), (int)event.getRawY())) touchFxApplyButton = true;

      builder.host.getFxDiscardButton().getGlobalVisibleRect(r);
      if (r.contains((int)event.getRawX(), (int)event.getRawY())) touchFxDiscardButton = true;

      ((SheetTabsBar) Quicksheet.getSheetsBarViewOf(builder.host)).scrollView.getGlobalVisibleRect(r);
      if (r.contains((int)event.getRawX(), (int)event.getRawY())) toucTabs = true;

      builder.host.getFormulaBar().getEditBar().getGlobalVisibleRect(r);
      if (r.contains((int)event.getRawX(), (int)event.getRawY())) touchFormulaInput = true;

      // Touches on the fx label, apply or discard buttons keep the builder open; touches on the
      // formula input or sheet tabs still close it.
      inPopup = touchFxLabelButton || touchFxApplyButton || touchFxDiscardButton;
      if (!inPopup) {
        builder.hide();
      }
      // blockEvent also counts the formula input and the tabs, so listeners learn the touch hit a
      // bar widget even when the builder has just closed.
      boolean blockEvent =
          touchFxLabelButton || touchFxApplyButton || touchFxDiscardButton || touchFormulaInput
              || toucTabs;

      for (Iterator i = builder.touchListeners.iterator(); i.hasNext();) {
        ((TouchOutsideCallback)i.next()).onOutsideTouch(blockEvent);
      }
    }
    // Every event is reported as consumed, including ones that are not outside touches.
    return true;
  }
}
