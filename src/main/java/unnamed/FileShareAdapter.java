/*
 * List adapter that shows MxFile entries as rows with an icon and a name. A null entry stands for
 * the parent level and is shown as "[..]" with a level-up icon. Icons for real files come from the
 * application's file store, so the context must be an Activity whose application is MxApplication.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;

public final class FileShareAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private ArrayList files = new ArrayList();

    public FileShareAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public final int getCount() {
        return files.size();
    }

    @Override
    public final Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MxFile file = (MxFile) files.get(position);
        View view = convertView;
        // A recycled row is reused as it is; only a missing one is inflated.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_share_view, null);
        }
        TextView fileName = (TextView) view.findViewById(R.id.file_name);
        ImageView fileIcon = (ImageView) view.findViewById(R.id.file_icon);
        if (file == null) {
            fileName.setText("[..]");
            fileIcon.setImageDrawable(context.getResources().getDrawable(
                    ResourceIds.drawableId("level_up")));
        } else {
            Drawable drawable = ((MxApplication) ((Activity) this.context).getApplication())
                    .getFileStore().getIcon(file);
            fileIcon.setImageDrawable(drawable);
            fileName.setText(file.getName());
        }
        return view;
    }
}
