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
        // All three login values must be set by parseResponse in onPageStarted before anything
        // goes on.
        super.onPageFinished(view, url);

        // Go on only once the login has returned all of its values.
        if (ServiceLoginWebActivity.getToken(activity) == null || ServiceLoginWebActivity.getAccountName(activity) == null || ServiceLoginWebActivity.getSecret(activity) == null) {
            return;
        }

        if (activity.hasWindowFocus()) {
            // The dialog is shown only while the window has focus.
            activity.showDialog(1);
        }

        // A relogin updates the existing account; otherwise a new account is added and the code
        // waits for it to be created.
        if (ServiceLoginWebActivity.isRelogin(activity)) {
            ServiceLoginWebActivity.updateAccount(activity);
            ServiceLoginWebActivity.finishRelogin(activity);
        } else {
            ((MxApplication) activity.getApplication()).getFileStore().addAccount(ServiceLoginWebActivity.getServiceName(activity), ServiceLoginWebActivity.getToken(activity), ServiceLoginWebActivity.getSecret(activity), activity);

            ServiceLoginWebActivity.waitForAccount(activity);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // hand mailto links to the activity instead of loading them
        if (url.startsWith("mailto:")) {
            // The 7 characters removed are the "mailto:" prefix, leaving only the address.
            activity.sendMail(url.substring(7));
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages whose certificate fails verification
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each loaded url is parsed for login values; mailto links are skipped because
        // shouldOverrideUrlLoading handles them.
        super.onPageStarted(view, url, favicon);
        if (!url.startsWith("mailto:")) {
            ServiceLoginWebActivity.parseResponse(activity, Uri.parse(url));

            if (ServiceLoginWebActivity.getToken(activity) == null || ServiceLoginWebActivity.getAccountName(activity) == null || ServiceLoginWebActivity.getSecret(activity) == null) {
                return;
            }

            // When credentials are updated for a known account, the new secret is stored and the
            // activity ends as cancelled.
            if (ServiceLoginWebActivity.isUpdatingCredentials(activity)) {

                final AccountStore accountStore = ((MxApplication) activity.getApplication()).getAccountStore();

                boolean ret = accountStore.hasAccount(ServiceLoginWebActivity.getServiceName(activity), ServiceLoginWebActivity.getToken(activity));

                if (ret) {
                    accountStore.setCredential(ServiceLoginWebActivity.getToken(activity), ServiceLoginWebActivity.getServiceName(activity),
                            ServiceLoginWebActivity.getSecret(activity));

                    activity.setResult(Activity.RESULT_CANCELED);
                    ServiceLoginWebActivity.cleanUp(activity);
                    activity.finish();
                    return;
                }

            } else {
                final AccountStore accountStore = ((MxApplication) activity.getApplication()).getAccountStore();

                boolean ret = accountStore.hasAccount(ServiceLoginWebActivity.getServiceName(activity), ServiceLoginWebActivity.getToken(activity));

                // A new login for an account that already exists ends with result code 3 and
                // passes the account name back to the caller.
                if (ret) {
                    activity.getIntent().putExtra("account_name", ServiceLoginWebActivity.getAccountName(activity));
                    activity.setResult(3, activity.getIntent());
                    ServiceLoginWebActivity.cleanUp(activity);
                    activity.finish();
                    return;
                }
            }
        }
    }
}
