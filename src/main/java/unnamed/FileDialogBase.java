/*
 * Builds a list dialog for creating a new document. initTemplates fills templates with string
 * resource names, and the constructor resolves each name to its display text.
 * NewDocumentClickListener turns the clicked index back into templates[index] and calls
 * createDocument.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * AlertDialog for creating new document.
 *
 */
public class FileDialogBase
{

    public Dialog dialog;

    protected final Activity activity;

    protected String[] templates;

    private DocumentHelper documentHelper;


    public FileDialogBase(Activity activity, DocumentHelper documentHelper)
    {
        this.activity = activity;
        this.documentHelper = documentHelper;

        // Create available templates list.
        initTemplates();

        // Built in step with templates, so a clicked list index selects the template at that same
        // index.
        String[] displayItems = new String[templates.length];

        for (int i = 0; i < templates.length; i++)
        {
            displayItems[i] = activity.getString(ResourceIds.stringId(templates[i]));
        }

        // Create dialog instance and set the key listener to not cause finishing
        // by search click
        dialog = new AlertDialog.Builder(activity).setTitle(ResourceIds.stringId("new_document"))
                .setOnKeyListener(BitmapUtils.getSearchKeyListener())
                .setItems(displayItems, new NewDocumentClickListener(this)).create();
    }


    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers. It must leave templates non-null.
     */
    protected void initTemplates()
    {
        templates = new String[] { "new_document_2010", "new_document_2007", "new_document_2003",
                "new_spreadsheet_2010", "new_spreadsheet_2007", "new_spreadsheet_2003",
                "new_presentation_2010", "new_presentation_2007", "new_presentation_2003" };
    }


    public void createDocument(String template)
    {
        DocumentHelper.createAndOpenNewDocument(template, activity);
    }

}
