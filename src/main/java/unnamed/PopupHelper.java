/*
 * Wraps a PopupWindow tied to an anchor view. The constructor builds the window from the anchor's
 * context, installs a TouchDismissListener and then calls the onInit hook. configurePopup needs
 * setContentView to have been called first. dismiss2 clears the showing flag and closes the
 * window.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper
{

  protected final View anchor;

  protected final PopupWindow popup;

  protected final WindowManager windowManager;

  private Drawable background = null;

  private View contentView;

  /**
   * Only dismiss2 writes this flag here; isShowing returns it rather than asking the PopupWindow.
   */
  boolean showing;

  public PopupHelper(View newAnchor)
  {
    anchor = newAnchor;
    popup = new PopupWindow(anchor.getContext());
    popup.setTouchInterceptor(new TouchDismissListener(this));
    this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Runs inside this constructor, so an override runs before the subclass's own field
    // initializers and constructor body.
    onInit();
  }

  public final View getAnchor()
  {
    return anchor;
  }

  protected void onInit()
  {
  }

  public final void setContentView(View newContentView)
  {
    this.contentView = newContentView;
    this.popup.setContentView(contentView);
  }

  public final void setOnDismissListener(PopupWindow.OnDismissListener listener)
  {
    this.popup.setOnDismissListener(listener);
  }

  public boolean isShowing()
  {
    return showing;
  }

  public void dismiss2()
  {
    showing = false;
    popup.dismiss();
  }

  protected void configurePopup()
  {
    if (contentView == null)
    {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }

    // On older platform versions PopupWindow handles outside touches and the back key only when it
    // has a background, so an empty drawable is set.
    BitmapDrawable bg = new BitmapDrawable();

    popup.setBackgroundDrawable(bg);

    popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    popup.setTouchable(true);
    // Outside touchable makes touches outside the window arrive as ACTION_OUTSIDE, which
    // TouchDismissListener turns into dismiss2.
    popup.setOutsideTouchable(true);
    popup.setContentView(contentView);
  }
}
