package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.ShareFilesActivity;
import com.lormelio.mx.engine.MxFile;

/**
 * Adapts a fixed array of files to a list of share rows, using the position as both item index and
 * id. Each row is inflated from a layout on first use or recycled. It then gets a background, the
 * icon from the application's file store and the file's name, with white text on the dark theme.
 */
public final class FileListAdapter2 extends BaseAdapter {

    private MxFile[] files;
    private boolean lightTheme;
    private ShareFilesActivity activity;

    public FileListAdapter2(ShareFilesActivity activity, MxFile[] files, boolean lightTheme) {
        super();
        this.activity = activity;
        this.files = files;
        this.lightTheme = lightTheme;
    }

    @Override
    public final int getCount() {
        return files.length;
    }

    @Override
    public final Object getItem(int position) {
        return files[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MxFile file = files[position];

        View view = convertView;
        // Recycled rows skip inflation. Inflating with a null parent leaves the root's XML layout
        // parameters unapplied.
        if (view == null) {
            int layoutId = ResourceIds.layoutId("file_item_share_view");
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            view = li.inflate(layoutId, null);
        }

        // The background is set on every call, recycled or not, so a reused row never keeps the
        // color from an earlier bind.
        if (lightTheme) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.DKGRAY);
        }

        ImageView imageView = (ImageView) view.findViewById(ResourceIds.viewId("file_icon"));
        TextView textView = (TextView) view.findViewById(ResourceIds.viewId("file_name"));

        MxApplication myApp = (MxApplication) activity.getApplication();
        imageView.setImageDrawable(myApp.getFileStore().getIcon(file));
        textView.setText(file.getName());
        // Text colors change only on the dark theme. On the light theme the layout's own colors
        // apply.
        if (!lightTheme) {
            textView.setHintTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);
        }
        return view;
    }

}
