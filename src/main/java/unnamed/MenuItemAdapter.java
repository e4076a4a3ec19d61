/*
 * Builds one row per MenuItem2 by inflating the given layout and filling its icon and text views;
 * each row is enabled according to its item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {

    private int layoutId;
    private Context context;
    private ArrayList items;

    /**
     * The context must be an Activity, since getView casts it to reach the layout inflater, and
     * the list must hold only MenuItem2 entries.
     */
    public MenuItemAdapter(Context context, ArrayList items, int layoutId) {

        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public final int getCount() {

        return items.size();
    }

    /**
     * Items and ids are not exposed, so callers must work with positions.
     */
    public final Object getItem(int position) {

        return null;
    }

    public final long getItemId(int position) {

        return 0;
    }

    public final boolean areAllItemsEnabled() {

        return false;
    }

    public final boolean isEnabled(int position) {

        return ((MenuItem2) items.get(position)).enabled;
    }

    public final View getView(int arg0, View arg1, ViewGroup arg2) {

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View view = inflater.inflate(layoutId, null);
        ImageView imageView = (ImageView) view.findViewById(ResourceIds.viewId("icon"));
        MenuItem2 item = (MenuItem2) items.get(arg0);
        imageView.setImageResource(item.icon);
        TextView textView = (TextView) view.findViewById(ResourceIds.viewId("text"));
        int textId = item.text;

        // A text id of -1 hides the caption; otherwise the caption is also stored as the icon's
        // tag.
        if (textId == -1) {

            textView.setVisibility(View.GONE);

        } else {

            textView.setText(textId);
            imageView.setTag((String) textView.getText());
        }

        return view;
    }
}
