/*
 * When the search progress dialog is cancelled, marks the PDF text search as cancelled, drops its
 * dialog reference and redraws the current page.
 */
package unnamed;

import android.content.DialogInterface;

final class ResetOnCancelListener
    implements DialogInterface.OnCancelListener
{
    private PdfTextSearch owner;

    ResetOnCancelListener(PdfTextSearch pdfTextSearch)
    {
        owner = pdfTextSearch;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        owner.searchCancelled = true;
        owner.progressDialog = null;
        owner.renderView.goToPage(
            owner.renderView.getCurrentPage(), null, false, false, true);
    }
}
