/*
 * Builds the edit-link dialog for one cell and fills its display-text and link fields from the
 * cell's hyperlink data. OK goes to ConfirmClickListener3 and Cancel goes to CancelClickListener.
 * The dialog is created but not shown; callers show it through the public dialog field. The
 * starting field values are kept as originalDisplayText and originalLink, and the OK handler
 * compares against them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Displays the edit link dialog
 *
 */
public final class CellPropertiesDialog {

    FinishListener2 controller;
    FormulaCell hyperlink;
    Hyperlink linkInfo;
    EditText linkEdit;
    EditText displayTextEdit;
    Context context;
    public QuicksheetMenuPresenter listener;
    String originalDisplayText, originalLink;

    public Dialog dialog;
    private View dialogView;
    


	public CellPropertiesDialog(Context current_context, FinishListener2 _contoller, FormulaCell _hyperlink) {

		this.context = current_context;
		this.hyperlink = _hyperlink;
		// linkInfo stays null for a null cell, so both fields then start empty.
		if (hyperlink!=null)
		this.linkInfo= hyperlink.getEvaluationContext();
		this.controller = _contoller;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        
       
        dialogView = layoutInflater.inflate(ResourceIds.layoutId("dlg_qs_edit_link"),null);

        displayTextEdit = (EditText) dialogView.findViewById(ResourceIds.viewId("display_text"));
        linkEdit = (EditText) dialogView.findViewById(ResourceIds.viewId("actual_link"));
        
        Resources resources = this.context.getResources();
        String mAlertTitle = resources.getString(ResourceIds.stringId("menu_dlg_edit_link"));
        
        AlertDialogBuilder builder = DialogFactory.createBuilder(this.context);
        this.dialog = builder.setView(dialogView)
                .setTitle(mAlertTitle)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener3(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .create();

        String link = "";
        String distext = "";
        if(linkInfo != null){
        	distext = linkInfo.getLabel();
        	link = linkInfo.getTitle();
        }
        
        // With a cell present, controller must be a SheetController. The cell's rendered text
        // replaces the label from linkInfo as the display text.
        if (hyperlink != null) {
        	CellRenderer renderer = null;
    		SheetController sc = (SheetController) controller;
    		Document2 d = sc.getSheetModel();
    		float gridZoomFactor = d.application.getZoom();
    		// getRowIndex and getErrorCode are one-based for both kinds of cell; an .xlsx cell
    		// (SheetCell) gets the read-only renderer.
    		if (hyperlink instanceof SheetCell) {
    			renderer = new ReadOnlySheetContext((hyperlink).getRowIndex() - 1, (hyperlink).getErrorCode() - 1, gridZoomFactor, hyperlink.getWorkbook(), hyperlink.getWorkbook().getWorkbook(), false);
    		} else {
                renderer = new CellRenderer(hyperlink.getRowIndex() - 1, hyperlink.getErrorCode() - 1, gridZoomFactor, hyperlink.getWorkbook(), hyperlink.getWorkbook().getWorkbook());            }
            distext = renderer.getDisplayText();
        }

        if(distext == null || distext.equals(""))
        	distext = link;

        if(displayTextEdit != null)
        	displayTextEdit.setText(distext);
        if(linkEdit != null)
        	linkEdit.setText(link);
        
        // The originals are read back from the fields after setText, so they match exactly what
        // the user first sees.
        originalDisplayText = displayTextEdit.getText().toString();
        originalLink = linkEdit.getText().toString();
        
	}


}
