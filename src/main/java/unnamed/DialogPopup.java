/*
 * PopupBase backed by an untitled Dialog. Its content is the view given at construction, and its
 * key events go to the supplied listener. show and dismiss act only when the showing flag calls
 * for a change.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogPopup
extends PopupBase
{
  private Dialog dialog;
  
  public DialogPopup(Context paramContext, View paramView, DialogInterface.OnKeyListener paramOnKeyListener)
  {
    this.context = paramContext;
    super.setView(paramView);
    this.dialog = new Dialog(paramContext);
    // Feature 1 removes the title bar, and window features must be requested before
    // setContentView.
    this.dialog.getWindow().requestFeature(1);
    this.dialog.setContentView(this.view);
    this.dialog.setOnKeyListener(paramOnKeyListener);
  }
  
  @Override
  public final void show()
  {
    if ((isShowing()) || (this.dialog == null)) {
      return;
    }
    this.dialog.show();
    this.showing = true;
  }
  
  @Override
  public final void setView(View paramView)
  {
    super.setView(paramView);
  }
  
  @Override
  public final void dismiss()
  {
    if (!isShowing() || this.dialog == null) {
      return;
    }
    this.dialog.dismiss();
    this.showing = false;
  }
}
