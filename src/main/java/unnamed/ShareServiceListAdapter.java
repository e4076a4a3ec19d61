/*
 * Adapter for share service rows that shows a banner image or, with none loaded, the service name,
 * plus a lock icon telling whether the user is signed in to that service. Sign-in is checked for
 * each row against the application's account store by service tag, so a new login shows once the
 * list redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.remote.ShareServiceListActivity;

import java.util.ArrayList;

public final class ShareServiceListAdapter extends ArrayAdapter {

    private ShareServiceListActivity activity;

    public ShareServiceListAdapter(ShareServiceListActivity activity, Context context, ArrayList list) {
        super(context, 0, list);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, final View convertView, ViewGroup parent) {
        View view;
        ServiceItem item = (ServiceItem) getItem(position);
        Bitmap thumbnail = item.thumbnail;
        Service serv = item.service;

        boolean isLogged = ((MxApplication) activity.getApplication()).getAccountStore().findActiveByService(serv.getTag()) != null;

        if (thumbnail != null) {
            // Each call inflates a fresh row; convertView is not reused.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item_image_lock, null);
            if (view != null) {
                // View ids are looked up by name, and each view is null-checked, so a layout
                // without one of them still renders the rest.
                View image = view.findViewById(ResourceIds.viewId("banner_image"));
                if (image != null) {
                    ((ImageView) image).setImageBitmap(thumbnail);
                }
                View imgLocker = view.findViewById(ResourceIds.viewId("locker_image"));
                if (imgLocker != null) {
                    // INVISIBLE keeps the icon's space, so rows line up whether or not the user is
                    // signed in.
                    imgLocker.setVisibility(isLogged ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item_text_lock, null);
            if (view != null) {
                View text = view.findViewById(ResourceIds.viewId("banner_text"));
                if (text != null) {
                    ((TextView) text).setText(item.service.getName());
                }
                View imgLocker = view.findViewById(ResourceIds.viewId("locker_image"));
                if (imgLocker != null) {
                    imgLocker.setVisibility(isLogged ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
        return view;
    }


}
