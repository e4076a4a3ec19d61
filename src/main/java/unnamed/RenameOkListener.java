package unnamed;

import android.view.View;

import java.util.Iterator;

/**
 * Notifies the listeners of the new sheet name and dismisses the dialog
 */
final class RenameOkListener implements View.OnClickListener {
    private RenameSheetDialog renameDialog;

    RenameOkListener(RenameSheetDialog renameDialog) {
        this.renameDialog = renameDialog;
    }

    public final void onClick(View view) {
	String newName = renameDialog.nameEdit.getText().toString();
	
	// Listeners are told only when the new name differs exactly from a non-null original. Each one
	// must be a PaneActionListener.
	if(renameDialog.originalName != null && renameDialog.originalName.equals(newName) == false)
	{
		if(renameDialog.listeners != null && renameDialog.listeners.size() >0 )
		{
			for(Iterator i = renameDialog.listeners.iterator();i.hasNext();)
			{
			    PaneActionListener l = (PaneActionListener)i.next();
			    l.onNamedIndex(renameDialog.sheetIndex,newName);
			}
		}
	}
    	// The dialog is dismissed whether or not the name changed.
    	renameDialog.dialog.dismiss();
    }
}
