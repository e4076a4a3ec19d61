/*
 * Variant of the service list task for sharing: it requests services with the flag set to true,
 * filters them through the share activity, and shows them with the lock-aware adapter. The flow is
 * otherwise the same: progress dialog 0 before, banner loading in the background, null plus
 * lastException on request failure, and afterwards an error, an empty-list message or the list.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.remote.ShareServiceListActivity;

import java.util.ArrayList;

public final class ShareServiceListTask extends ServiceListTask {


    /**
     * Same activity as the superclass field, kept with its share type for the share-only calls.
     */
    private ShareServiceListActivity activity2;


    public ShareServiceListTask(ShareServiceListActivity activity, Context context) {
        super(activity, context);
        activity2 = activity;
    }

    @Override
    protected final ArrayList doInBackground() {
        Service[] list;
        try {
            list = (Service[]) new ServicesRequest(context, true).call();
        } catch (Exception eCaught) {
            // call() rethrows checked exceptions without declaring them
            if (!(eCaught instanceof MxException)) {
                throw eCaught;
            }
            MxException e = (MxException) eCaught;
            lastException = e;
            // Null tells showServices to report lastException.
            return null;
        }

        ArrayList result = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            if (activity2.isServiceSelectable(list[i])) {
                ServiceItem item = new ServiceItem(list[i]);
                item.loadThumbnail(context);
                result.add(item);
            }
        }

        return result;
    }

    @Override
    protected final void showServices(ArrayList result) {
        try {
            if (result != null) {
                if (result.size() > 0) {
                    activity2.setVisible(true);
                    // The share adapter takes the activity for account lookups and the task
                    // context as the adapter's context.
                    activity2.setListAdapter(new ShareServiceListAdapter(activity2, context, result));
                } else {
                    activity2.showNoServicesError();
                }
            } else {
                activity2.showError(lastException);
            }
        } catch (Exception e) {
            AppLog.errorMessage("Services list activity is not showed, possible progress was cancelled");
        }
        try {
            // Dismissed in its own try block, so it runs even when showing the result threw.
            activity2.dismissDialog(0);
        } catch (Exception e) {
            // ignore possible exceptions
        }
    }

    @Override
    protected final void onPostExecute(Object param) {
        showServices((ArrayList) param);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        activity2.finish();
    }
}
