/*
 * File dialog for new documents that offers three templates.
 */
package unnamed;

import android.app.Activity;

import com.qo.android.quickword.Quickword;

public final class NewFileDialog extends FileDialogBase {
    public NewFileDialog(Activity activity, DocumentHelper documentHelper) {
        super(activity, documentHelper);
        AppLog.verbose("TESTPOINT: QW create new file dialog is shown");
    }

    @Override
    protected final void initTemplates() {
        templates = (new String[] {
           "new_document_2010", "new_document_2007", "new_document_2003"
        });
    }

    @Override
    public final void createDocument(final String templateName) {
        // When Quickword.canClose reports true, the chosen template becomes the save target and
        // exit dialog 2 is shown instead of creating the document. Otherwise the base class
        // creates the document directly.
        if (((Quickword)activity).canClose()) {
            ((Quickword)activity).setSaveTarget(templateName);
            ((Quickword)activity).showExitDialog(2);
            return;
        } else {
            super.createDocument(templateName);
            return;
        }
    }
}
