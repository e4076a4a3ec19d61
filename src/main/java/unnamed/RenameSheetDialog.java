package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Displays rename sheet dialog 
 *
 */
public final class RenameSheetDialog implements TextWatcher {
    private Context dialogContext; // the context containing the dialog
    String originalName;
    int sheetIndex;
    ArrayList listeners;

    Dialog dialog;
    EditText nameEdit;
    /**
     * Rejects names containing any of : * / ? ] [ or a backslash.
     */
    private static Pattern invalidNamePattern = Pattern.compile("[:*\\/\\?\\]\\[\\\\]");
    private Button okButton;
    private Button cancelButton;
    private List existingNames;
    private View dialogView;
    private Context context;
    
    /**
     * Longer input is cut to this many characters in afterTextChanged.
     */
    private final int maxNameLength = 31;
    
/**
     * Creates a new instance of the rename sheet dialog
     * 
     * @param context
     *            context used to build the dialog
     * @param currentSheetName
     *            name of current sheet
     * @param sheetIndex
     *            index of current sheet
     * @param listeners
     *            listeners notified of the new name
     * @param names
     *            names of the existing sheets
     */
    public RenameSheetDialog(Context context, String currentSheetName, int sheetIndex, ArrayList listeners, List names) {
        this.context = context;
	this.originalName = currentSheetName;
         this.sheetIndex = sheetIndex;
        this.listeners = listeners;
        this.existingNames = names;
        this.dialogContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        
        dialogView = layoutInflater.inflate(ResourceIds.layoutId("dlg_qs_rename_sheet"), null);
        this.nameEdit = (EditText) dialogView.findViewById(ResourceIds.viewId("new_sheet_name_edit_text"));

        this.okButton = (Button) dialogView.findViewById(ResourceIds.viewId("button_ok"));
        this.cancelButton = (Button) dialogView.findViewById(ResourceIds.viewId("button_cancel"));

        this.cancelButton.setText(ResourceIds.stringId("format_cancel"));

        this.okButton.setOnClickListener(new RenameOkListener(this));
        this.cancelButton.setOnClickListener(new RenameCancelListener(this));

        // The watcher is attached before the initial setText. The original name therefore passes
        // validation at once, and OK starts disabled because that name matches itself exactly.
        this.nameEdit.addTextChangedListener(this);
        
        this.dialogContext = context;
        Resources resources = this.context.getResources();
        String mAlertTitle = resources.getString(ResourceIds.stringId("menu_dlg_rename_sheet"));
        
        DialogBuilder builder = DialogFactory.createBuilder(this.context);
        this.dialog = builder.view(dialogView).title(mAlertTitle).build();
        
		
        if (nameEdit != null)
            nameEdit.setText(originalName);
	}

    /**
     * Displays the dialog
     */
    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
        AppLog.verbose("TESTPOINT: Rename dialog is shown");
        // The keyboard is requested even when no dialog was created.
        DialogFactory.showKeyboard(this.nameEdit);
    }

    /**
     * (mandatory but not used)
     * 
     * @param s
     *            not used
     * @param start
     *            not used
     * @param before
     *            not used
     * @param count
     *            not used
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // just here cause it has to exist
    }

    /**
     * Before the text is changed
     * 
     * @param s
     *            the current text
     * @param start
     *            not used
     * @param count
     *            not used
     * @param after
     *            not used
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s.length() > 0)
            s.charAt(0);
    }
    
    /**
     * OK is enabled only for a non-empty name that is not a duplicate and contains no rejected
     * character.
     */
    public final void afterTextChanged(Editable s) {
        String sheetName = nameEdit.getText().toString();
        boolean valid = true;

        if (sheetName == null || sheetName.length() == 0)
        {
        	valid = false;
        }
        if (valid)
        {
            boolean duplicateSheetName = false;
            
            if (sheetName != null && sheetName.length() != 0)
    	    {
    		for (Iterator i = existingNames.iterator(); i.hasNext();) {
    		    String name = (String) i.next();
    		    // Names are compared case-insensitively, and the loop stops at the first match.
    		    // The sheet's own name blocks only an exact repeat, so "Sheet1" may become
    		    // "SHEET1".
    		    if (name.equalsIgnoreCase(sheetName))
    		    {
    			// Not a duplicate only when the match is the sheet being
    			// renamed and the new name differs from its current one
    			if(name.equals(originalName)==false || originalName.equals(sheetName)==true)
    			    duplicateSheetName = true;
    			break;
    		    }
    		}
    	    }
            if (duplicateSheetName)
        	valid = false;
        }  
        if (valid)
        {
        	Matcher matcher = invalidNamePattern.matcher(sheetName);
        	boolean found = matcher.find();
        	
        	if(found)
        		valid = false;
        }  
        if (valid)
        {
            okButton.setEnabled(true);
        }
        else
            okButton.setEnabled(false);
        
        //limit chars
        if(nameEdit.getText().length() > maxNameLength){
			// setText runs this method again on the cut text, so validation is repeated for the
			// 31-character name. The caret is then moved to the end.
			nameEdit.setText(nameEdit.getText().subSequence(0, maxNameLength));
			Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
		}
    }
}
