/*
 * Drives the service login web view and keeps its state in the activity through static helpers.
 * Each page start outside mailto links parses account values from the URL. Once id, name and
 * access are all known, an account that is already stored either gets its credential updated or is
 * returned to the caller, and the activity finishes. If the account is not stored, the load
 * continues. The first onPageFinished with complete values then starts loginAccount on the file
 * store and sets a flag so the request is not repeated. Mailto links go to the activity's email
 * handler, and pages with certificate errors are cancelled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.ServiceLoginWebActivity;

public final class ServiceLoginWebViewClient extends WebViewClient {
    private ServiceLoginWebActivity activity;

    public ServiceLoginWebViewClient(ServiceLoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Go on only once the login has returned all of its values.
        if (ServiceLoginWebActivity.isRepositoryPropsRequested(activity) || ServiceLoginWebActivity.getAccountId(activity) == null || ServiceLoginWebActivity.getAccountName(activity) == null || ServiceLoginWebActivity.getAccountAccess(activity) == null) {
            // The flag check means a later page finish, after the request has been made, does not
            // call loginAccount again.
            return;
        }

        // The dialog is shown only while the activity window has focus; without focus the login
        // request still proceeds.
        if (activity.hasWindowFocus()) {
            activity.showDialog(1);
        }

        // The account's root folder and restrictions are fetched next; the activity's onSuccess
        // completes the setup, adding the account or, for a relogin, updating its token.
        ((MxApplication) activity.getApplication()).getFileStore().loginAccount(ServiceLoginWebActivity.getServiceId(activity), ServiceLoginWebActivity.getAccountId(activity), ServiceLoginWebActivity.getAccountAccess(activity), activity);

        // The flag is set after the request is issued, so every later onPageFinished returns at
        // the guard above.
        ServiceLoginWebActivity.markRepositoryPropsRequested(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // hand mailto links to the activity instead of loading them
        if (url.startsWith("mailto:")) {
            // The seven characters of the scheme prefix are removed, so mailto:x passes x.
            // Returning true keeps the web view from loading the link.
            activity.sendEmail(url.substring(7));
            return true;
        }

        // Any other URL follows the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages whose certificate fails verification
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!url.startsWith("mailto:")) {
            // Parsing runs on every non-mailto page start, so the account values reflect the most
            // recent URL that carried them.
            ServiceLoginWebActivity.parseAccountUri(activity, Uri.parse(url));

            if (ServiceLoginWebActivity.getAccountId(activity) == null || ServiceLoginWebActivity.getAccountName(activity) == null || ServiceLoginWebActivity.getAccountAccess(activity) == null) {
                // While any value is missing, the page keeps loading and the stored-account checks
                // below wait for a later URL.
                return;
            }

            // For a token update, the new access value is stored only when the account already
            // exists; an unknown account falls through to the normal login in onPageFinished.
            if (ServiceLoginWebActivity.isUpdateToken(activity)) {

                final AccountStore accountStore = ((MxApplication) activity.getApplication()).getAccountStore();

                boolean ret = accountStore.hasAccount(ServiceLoginWebActivity.getServiceId(activity), ServiceLoginWebActivity.getAccountId(activity));

                if (ret) {
                    // This call takes the account id before the service id, which is the reverse
                    // of the order hasAccount uses just above.
                    accountStore.setCredential(ServiceLoginWebActivity.getAccountId(activity), ServiceLoginWebActivity.getServiceId(activity),
                            ServiceLoginWebActivity.getAccountAccess(activity));

                    // Although the credential has been stored, the activity reports
                    // RESULT_CANCELED, and it closes its dialogs before finishing.
                    activity.setResult(Activity.RESULT_CANCELED);
                    ServiceLoginWebActivity.dismissDialogs(activity);
                    activity.finish();
                    return;
                }

            } else {
                final AccountStore accountStore = ((MxApplication) activity.getApplication()).getAccountStore();

                boolean ret = accountStore.hasAccount(ServiceLoginWebActivity.getServiceId(activity), ServiceLoginWebActivity.getAccountId(activity));

                // An account that is already added is not logged in again. The caller gets result
                // code 3 with the account name in the account_name extra of the original intent.
                if (ret) {
                    activity.getIntent().putExtra("account_name", ServiceLoginWebActivity.getAccountName(activity));
                    activity.setResult(3, activity.getIntent());
                    ServiceLoginWebActivity.dismissDialogs(activity);
                    activity.finish();
                    return;
                }
            }
        }
    }
}
