/*
 * Base for popups that keep a content view, a context and a showing flag; subclasses implement
 * show and dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class PopupBase
{
  Context context;
  protected View view;
  protected boolean showing = false;
  
  public abstract void show();
  
  /**
   * Ignored while showing; takes the context from the view if none was set.
   */
  public void setView(View paramView)
  {
    if (this.showing) {
      return;
    }
    this.view = paramView;
    if (this.context == null) {
      this.context = this.view.getContext();
    }
  }
  
  public final boolean isShowing()
  {
    return this.showing;
  }
  
  public abstract void dismiss();
}
