/*
 * Adapter for ServiceItem rows that shows the service banner when one was loaded and otherwise
 * shows the service name as text.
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

import java.util.ArrayList;

public final class ServiceListAdapter extends ArrayAdapter {

    public ServiceListAdapter(Context context, ArrayList list) {
        // Resource id 0 is passed because getView inflates its own layouts.
        super(context, 0, list);
    }

    @Override
    public final View getView(int position, final View convertView, ViewGroup parent) {
        ServiceItem item = (ServiceItem) getItem(position);
        Bitmap thumbnail = item.thumbnail;
        View view;
        if (thumbnail != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item_image, null);
            ((ImageView) view).setImageBitmap(thumbnail);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item_text, null);
            ((TextView) view).setText(item.service.getName());
        }
        return view;
    }


}
