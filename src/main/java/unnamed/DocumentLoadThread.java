/*
 * Opens a document on a background thread through the view's renderer and turns each failure into
 * a string resource id and an activity result code. While loading, it posts numeric messages to
 * the document state's message handler: 2 before opening, 4 to ask for a password, and 1 with the
 * resource id to show an error. Whatever the outcome, the finally block detaches the thread from
 * the view. When the launching intent sets enableErrorDisplay to false, an error closes the
 * activity instead of being shown.
 */
package unnamed;

import android.app.Activity;

import com.qo.android.am.pdflib.app.RenderView;
import com.qo.android.am.pdflib.pdf.BadCatalogException;
import com.qo.android.am.pdflib.pdf.DamagedException;
import com.qo.android.am.pdflib.pdf.EncryptedException;
import com.qo.android.am.pdflib.pdf.OpenFileException;

public final class DocumentLoadThread extends Thread
{
    private RenderView view;
    private String    filePath;
    private String    password;

    
    public DocumentLoadThread(RenderView view, String filePath, String password)
    {
        this.view = view;
        this.filePath = filePath;
        this.password = password;
    }

    
    @Override
    public final void run()
    {
        // Cleared before opening starts; this thread never sets it back.
        view.getDocumentState().loadFinished = false;

        Activity context2 = (Activity) view.getContext();
        // Holds -1 while there is no error to report; any other value is a string resource id that
        // the finally block acts on.
        int av1 = -1;
        
        try
        {
            view.getDocumentState().messageHandler.sendMessage(2, 0);
            if (filePath != null)
            {
                view.getDocumentState().renderer.open(filePath, password, view.getDocumentState().messageHandler);
            }
            else
            {
                // A null path is reported like a memory failure: finalisation and garbage
                // collection run, then the same message and result code -10005 are used.
                Runtime.getRuntime().runFinalization();
                Runtime.getRuntime().gc();
                av1 = ResourceIds.stringId("cer_err_out_of_memory");
                context2.setResult(-10005);
            }
        }
        catch (BadCatalogException e)
        {
            av1 = ResourceIds.stringId("cer_err_bad_catalog");
            context2.setResult(-10001);
        }
        catch (DamagedException e)
        {
            av1 = ResourceIds.stringId("cer_err_damaged_file");
            context2.setResult(-10002);
        }
        catch (EncryptedException e)
        {
            // The non-standard-handler flag is reset once reported, so later attempts fall through
            // to the password checks.
            if (AppConfig.nonStandardSecurityHandler)
            {
                av1 = ResourceIds.stringId("cer_err_non_standard_security_handler");
                AppConfig.nonStandardSecurityHandler = false;
            }
            else if (view.getDocumentState().canAskPassword)
            {
                // Asking for a password leaves av1 at -1, so the finally block posts no error.
                view.getDocumentState().messageHandler.sendMessage(4, 0);
            }
            else
            {
                av1 = ResourceIds.stringId("cer_err_password_not_supported");
                context2.setResult(-10006);
            }
        }
        catch (OpenFileException e)
        {
            av1 = ResourceIds.stringId("cer_err_open_file");
            context2.setResult(-10003);

        }
        catch (Exception e)
        {
            // An unexpected exception is reported only when a renderer exists; otherwise av1 stays
            // -1 and nothing is shown.
            if (view.getDocumentState().renderer != null)
            {
                av1 = ResourceIds.stringId("cer_err_open_unknown");
                context2.setResult(-10004);
            }
        }
        catch (OutOfMemoryError e)
        {
            av1 = ResourceIds.stringId("cer_err_out_of_memory");
            context2.setResult(-10005);
        }
        finally
        {
            // Runs on success as well as failure, so the view never keeps a reference to a
            // finished loader.
            RenderView.clearLoadThread(view);
            if (av1 != -1)
            {
                // The extra defaults to true, so errors are displayed unless the caller explicitly
                // turns display off.
                boolean showError = context2.getIntent().getBooleanExtra("enableErrorDisplay", true);
                if (showError == false)
                {
                    context2.finish();
                    return;
                }
                else
                {
                    view.getDocumentState().messageHandler.sendMessage(1, av1);
                }
            }
        }
    }
}
