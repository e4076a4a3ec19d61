package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public final class GotoPageDialog
{
    private SelectionListener listener;
    
    private int maxPage;
    /** Dlalog reference */
    public Dialog dialog;
    /** Edit control for goto page number */
    public EditText pageInput;
    
    public GotoPageDialog(Activity activity, DialogInterface.OnDismissListener listener)
    {
        // Only a SelectionListener activity gets a dialog; otherwise dialog stays null.
        if (activity instanceof SelectionListener)
        {

            this.listener = (SelectionListener)activity;
            // max pages equals to selection size
            this.maxPage = this.listener.getSelection();
            //
            // Inflate the dialog
            LayoutInflater factory = LayoutInflater.from(activity);
            int gotoLayoutId = ResourceIds.layoutId("dlg_goto");
            View layout = factory.inflate(gotoLayoutId, null);
            // Create a builder to construct the dialog by its attributes
            DialogBuilder builder = DialogFactory.createBuilder(activity);
            builder.view(layout);
            // OK has no listener here; submission goes through GotoPageOkListener or the Enter
            // key.
            builder.positiveButton(android.R.string.ok, null);
            builder.negativeButton(android.R.string.cancel, new GotoPageCancelListener(this));
            builder.keyListener(new GotoPageKeyListener(this));
            // Show dialog
            dialog = builder.build();
            AppLog.verbose("TESTPOINT GOTO dialog is shown");
            
            // The title is a string resource id, so the int overload of setTitle is used.
            dialog.setTitle(ResourceIds.stringId("gotopage_dlg_enter_page_number"));
            // set on dialog dismiss listener
            if ((dialog != null) && (listener != null))
            {
                dialog.setOnDismissListener(listener);
            }
        }
        
    }
    
    /**
     * Reads pageInput, so pageInput must be set before this runs.
     */
    public final void submit()
    {
        String sValue = pageInput.getText().toString();
        // hide keyboard
        DialogFactory.hideKeyboard(dialog.getWindow());
        dialog.dismiss();

        // Despite its name, isEmpty is true when the text is non-empty.
        boolean isEmpty = (sValue != null) && (sValue.length() != 0);

        if (isEmpty)
        {
            // set output (page number) to minimum
            int intNumberValue = 1;
            // Remove all leading zeroes
            String checkedString = sValue.replaceFirst("^0+", "");
            // Don't allow minimized strings
            if (checkedString.length() == 0)
                checkedString = "0";

            // Check string length to disallow overflow
            if (checkedString.length() <= 5)
            {
                // Try to parse to integer output value
                intNumberValue = Integer.parseInt(checkedString);
                // check min and max bounds
                if (intNumberValue <= 0)
                    intNumberValue = 1;
                else if (intNumberValue > maxPage)
                    intNumberValue = maxPage;
            }
            else
            {
                intNumberValue = maxPage;
            }
            listener.onSelectionChanged(intNumberValue);
        }
    }
}
