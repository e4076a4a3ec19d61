/*
 * WebView client for the cross-sell page. It shows dialog 1 when a page starts loading, and clears
 * the activity's pending timeout and progress dialog when loading finishes. On an error it only
 * dismisses the progress dialog. Every link the page tries to open is handed to an external VIEW
 * intent, and then the activity closes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qo.android.updates.CrossSellPageActivity;

public final class CrossSellWebViewClient extends WebViewClient
{
    private CrossSellPageActivity activity;

    public CrossSellWebViewClient(CrossSellPageActivity a)
    {
        activity = a;
    }

    public final void onPageFinished(WebView view, String url)
    {
        // Removing the posted timeout runnable keeps it from firing after the page has loaded.
        activity.handler.removeCallbacks(CrossSellPageActivity.getTimeoutRunnable(activity));
        CrossSellPageActivity.dismissProgressDialog(activity);
        super.onPageFinished(view, url);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.showDialog(1);
        super.onPageStarted(view, url, favicon);
    }

    public final void onReceivedError(WebView view, int errorCode,  String description, String failingUrl)
    {
        CrossSellPageActivity.dismissProgressDialog(activity);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Returning true stops the WebView from loading the URL itself, and the activity finishes once
     * the URL has been handed off.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
