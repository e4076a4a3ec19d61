/*
 * Background task that fetches the list of remote services and shows it in the service list
 * activity. A progress dialog with id 0 is shown before the work starts and dismissed once results
 * are shown. The background step keeps only services the activity reports as selectable and loads
 * each banner there, off the UI thread. A failed request yields null with the exception kept in
 * lastException, which showServices turns into an error message; cancelling finishes the activity.
 */
package unnamed;

import android.content.Context;

import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.remote.ServiceListActivity;

import java.util.ArrayList;

public class ServiceListTask extends AsyncTask {

    private ServiceListActivity activity;
    protected final Context context;
    /**
     * Set by doInBackground when the request fails, read by showServices on the null path.
     */
    protected MxException lastException;

    public ServiceListTask(ServiceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected ArrayList doInBackground() {
        Service[] list;
        try {
            list = (Service[]) new ServicesRequest(context, false).call();
        } catch (Exception eCaught) {
            // call() rethrows checked exceptions without declaring them
            if (!(eCaught instanceof MxException)) {
                throw eCaught;
            }
            MxException e = (MxException) eCaught;
            lastException = e;
            // Null is the failure signal that showServices checks for.
            return null;
        }

        ArrayList result = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            if (activity.isServiceSelectable(list[i])) {
                ServiceItem item = new ServiceItem(list[i]);
                item.loadThumbnail(context);
                result.add(item);
            }
        }

        return result;
    }

    @Override
    protected final void onPreExecute() {
        activity.showDialog(0);
    }

    protected void showServices(ArrayList result) {
        try {
            if (result != null) {
                if (result.size() > 0) {
                    activity.setVisible(true);
                    activity.setListAdapter(new ServiceListAdapter(activity, result));
                } else {
                    activity.showNoServicesError();
                }
            } else {
                activity.showError(lastException);
            }
        } catch (Exception e) {
            // Showing may throw if the activity is gone; the message is logged and the dialog is
            // still dismissed.
            AppLog.errorMessage("Services list activity is not showed, possible progress was cancelled");
        }
        try {
            activity.dismissDialog(0);
        } catch (Exception e) {
            // ignore possible exceptions
        }
    }

    @Override
    protected void onPostExecute(Object param) {
        showServices((ArrayList) param);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.finish();
    }
}
