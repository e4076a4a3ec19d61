/*
 * Builds a full-screen, title-less dialog from the splash layout and exposes its about_icon image
 * view. The dialog is created but not shown here, and SplashAnimationListener dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public final class SplashDialog {

  public Dialog dialog;

  public ImageView aboutIcon;

  public Context context;

  public SplashDialog(Context context) {
    super();
    this.context = context;

    dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(ResourceIds.layoutId("splash"));

    // Setup final dialog references:
    aboutIcon = (ImageView) dialog.findViewById(ResourceIds.viewId("about_icon"));
  }

}
