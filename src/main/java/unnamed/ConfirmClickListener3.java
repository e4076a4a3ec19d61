/*
 * Handles OK on the edit-link dialog. A non-empty entry that LinkUtils rejects opens an error
 * dialog whose OK reopens the link dialog. Otherwise the entries are normalized and a hyperlink
 * change action is recorded only if something differs from the originals. The link menu is then
 * refreshed and the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.qo.android.quicksheet.actions.ActionsFactory;

final class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    private CellPropertiesDialog linkDialog;

    ConfirmClickListener3(CellPropertiesDialog linkDialog) {
        this.linkDialog = linkDialog;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        LinkUtils linkUtils = new LinkUtils();
        boolean isLink = linkUtils.isLink(linkDialog.linkEdit.getText().toString());
    	// An empty link passes this check, so clearing the link field is accepted.
    	if(!isLink && !"".equals(linkDialog.linkEdit.getText().toString()))
    	{
    		AlertDialogBuilder errorDialog = DialogFactory.createBuilder(linkDialog.context);
            final Dialog dialog1 = errorDialog
                                .setPositiveButton(android.R.string.ok, new ErrorDismissListener(this.linkDialog))
                                .create();
            dialog1.setTitle(linkDialog.context.getString(ResourceIds.stringId("qs_edit_link_dlg_enter_correct_link")));
            dialog1.show();
    	} else {
            String newDisplayText = linkDialog.displayTextEdit.getText().toString();
            String newLink = linkDialog.linkEdit.getText().toString();
            if(newLink.startsWith("www."))
            	newLink="http://" + newLink; 
            if(newDisplayText.trim().equals("")) newDisplayText = newLink;
            if (!linkDialog.originalDisplayText.equals(newDisplayText) || !linkDialog.originalLink.equals(newLink)) {
                ActionsFactory actionFactory = ActionsFactory.getInstance();
                ZoomState action = actionFactory.createHyperlinkChangeAction(
                        linkDialog.hyperlink, linkDialog.linkInfo,
                        linkDialog.originalDisplayText, linkDialog.originalLink,
                        newDisplayText, newLink,
                        (SheetController) linkDialog.controller);
                ActionsFactory.getInstance().recordAction(action);
            }

        if(this.linkDialog.listener != null)
        	this.linkDialog.listener.updateLinkMenu();

        linkDialog.dialog.dismiss();
    	}
    }
}
