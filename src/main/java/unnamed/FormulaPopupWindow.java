/*
 * Floating window for the formula builder, added straight to the WindowManager as a sub-window of
 * the anchor view's window. The constructor fixes the size and the top-left offsets in
 * density-scaled pixels. setView supplies the content before show, which builds the layout params,
 * adds the view and then focuses the builder's edit text. dismiss removes the view and clears the
 * showing flag.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qo.android.quicksheet.dialogs.fxbuilder.FxBuilderEditText;

public final class FormulaPopupWindow
  extends PopupBase
{
  /**
   * Static, so each new instance overwrites the value for all instances.
   */
  private static float density;
  private WindowManager windowManager;
  private volatile View anchorView;
  private boolean focusable = true;
  private int height;
  private int offsetX;
  private int offsetY;
  private boolean notTouchModal = true;
  private int width;
  
  public FormulaPopupWindow(Context paramContext, View paramView)
  {
    this.context = paramContext;
    this.anchorView = paramView;
    this.windowManager = ((WindowManager)this.context.getSystemService("window"));
    density = this.context.getResources().getDisplayMetrics().density;
    // Offsets and width are dp values scaled to pixels; at density 2 they give x 80, y 360 and
    // width 600.
    this.offsetX = ((int)(40.0F * density));
    this.offsetY = ((int)(180.0F * density));
    // -2 is WRAP_CONTENT, so the height follows the content.
    this.height = -2;
    this.width = ((int)(density * 300.0F));
  }
  
  /**
   * Searches only two levels: direct children that are RelativeLayouts, then their children that
   * are FxBuilderEditText, requesting focus on each match in turn.
   */
  private void focusFirstEditText()
  {
    if (this.view == null) {
      return;
    }
    if (!(this.view instanceof ViewGroup)) {
      return;
    }
    ViewGroup localViewGroup = (ViewGroup)this.view;
    int n = localViewGroup.getChildCount();
    for (int i = 0; i < n; i++)
    {
      View localView1 = localViewGroup.getChildAt(i);
      if ((localView1 != null) && ((localView1 instanceof RelativeLayout)))
      {
        RelativeLayout localRelativeLayout = (RelativeLayout)localView1;
        int m = localRelativeLayout.getChildCount();
        for (int j = 0; j < m; j++)
        {
          View localView2 = localRelativeLayout.getChildAt(j);
          if ((localView2 != null) && ((localView2 instanceof FxBuilderEditText)))
          {
            localView2.requestFocus();
            localView2.requestFocusFromTouch();
          }
        }
      }
    }
  }
  
  @Override
  public final void show()
  {
    this.showing = true;
    IBinder localIBinder = this.anchorView.getApplicationWindowToken();
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
    // 51 is top-left gravity, so x and y are offsets from the top-left corner.
    localLayoutParams.gravity = 51;
    localLayoutParams.width = this.width;
    localLayoutParams.height = this.height;
    localLayoutParams.format = -3;
    // Clear the focus and touch flags, then set them from the popup's settings
    int i = localLayoutParams.flags & ~0x68218;
    // New params start with no flags, so with the default settings the flag word ends as 0x8000 |
    // 0x20 | 0x40000.
    if (this.notTouchModal) {
      i |= 0x8000;
    }
    if (!this.focusable) {
      i = i | 0x8 | 0x20000;
    }
    i = i | 0x20 | 0x40000;
    localLayoutParams.flags = i;
    // Type 1000 is a sub-window type, which is why the anchor's window token must be attached.
    localLayoutParams.type = 1000;
    localLayoutParams.token = localIBinder;
    localLayoutParams.x = this.offsetX;
    localLayoutParams.y = this.offsetY;
    localLayoutParams.setTitle("FormulaBuilderWindow:" + Integer.toHexString(hashCode()));
    localLayoutParams.gravity = 51;
    localLayoutParams.packageName = this.context.getPackageName();
    this.windowManager.addView(this.view, localLayoutParams);
    // Runs after addView so the edit text is already in the new window when it asks for focus.
    focusFirstEditText();
  }
  
  @Override
  public final void setView(View paramView)
  {
    if (isShowing()) {
      return;
    }
    super.setView(paramView);
    if (this.windowManager == null) {
      this.windowManager = ((WindowManager)this.context.getSystemService("window"));
    }
  }
  
  @Override
  public final void dismiss()
  {
    if (isShowing())
    {
      if (this.view == null) {
        return;
      }
      // The finally block clears showing even when removeView throws.
      try
      {
        this.windowManager.removeView(this.view);
        return;
      }
      finally
      {
        if ((this.view != null) && ((this.view instanceof ViewGroup)))
        {
          ViewGroup localViewGroup = (ViewGroup)this.view;
          localViewGroup.removeView(localViewGroup);
        }
        this.showing = false;
      }
    }
  }
}
