/*
 * Handles the password dialog's cancel button: the dialog is dismissed, the view closes the
 * document, and then the hosting activity is finished.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Cancel in the password dialog: the document can't be read without it, so it is closed and the
 * viewer with it.
 */
public final class ExceptionHandler implements DialogInterface.OnClickListener
{
    private final PasswordDialog dialog;
    private final RenderView view;
    private final Context context;

    public ExceptionHandler(PasswordDialog dialog, RenderView view, Context context)
    {
        this.dialog = dialog;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        dialog.dismiss();
        view.closeDocument(false);
        // A non-Activity context only gets the dialog and document closed. An Activity also gets
        // result -10006 set before finish, so the code reaches whoever started it.
        if (context instanceof Activity)
        {
            ((Activity) context).setResult(-10006);
            ((Activity) context).finish();
        }
    }
}
