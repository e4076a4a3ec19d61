/*
 * Asks for a password in a dialog built from inflated layout and string resources. OK goes to
 * PasswordOkListener and Cancel to ExceptionHandler, both given the RenderView, and a key listener
 * watches the field. Touches outside do not dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.qo.android.am.pdflib.app.RenderView;

public final class PasswordDialog extends AlertDialog
{
   EditText passwordField;

   public PasswordDialog(Context ctx, RenderView prev)
   {
      super(ctx);

      Resources res = ctx.getResources();

      LayoutInflater i = LayoutInflater.from(ctx);
      View dialogView = i.inflate(ResourceIds.layoutId("cer_password"), null);

      passwordField = (EditText) dialogView.findViewById(ResourceIds.viewId("cer_password_edit"));

      setView(dialogView);

      setButton(DialogInterface.BUTTON_POSITIVE, res.getString(ResourceIds.stringId("cer_misc_ok")), new PasswordOkListener(this, prev));

      setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(ResourceIds.stringId("cer_misc_cancel")), new ExceptionHandler(this, prev, ctx));

      passwordField.setOnKeyListener(new KeyListener(this));
      setCanceledOnTouchOutside(false);
   }

   @Override
   public final void show()
   {
      // The focus task is posted 100 ms after show rather than run at once, and only when the
      // field was found in the layout.
      super.show();
      if(passwordField != null)
         passwordField.postDelayed(new FocusRunnable(this), 100);
   }
}
