/*
 * Keeps the dialog and the render view from construction; on a click it reads the password field
 * at that moment and passes its text to openWithPassword, whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * OK in the password dialog: opens the document again with the password typed.
 */
public final class PasswordOkListener implements DialogInterface.OnClickListener
{
    private final PasswordDialog dialog;
    private final RenderView view;

    public PasswordOkListener(PasswordDialog dialog, RenderView view)
    {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        view.openWithPassword(dialog.passwordField.getText().toString());
    }
}
