/*
 * Backs a flat list of search results held in a FileListModel. Each row shows the file's icon,
 * name, modified time, size and a badge for its file system, and a checkbox when the multiselect
 * mode calls for one. The adapter registers as the model's listener, so model changes redraw the
 * list and are then forwarded to an optional callback. Checkbox changes flow back through
 * FileCheckListener into model.setSelected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.FileListModel;
import com.lormelio.mx.FileListModel.MultiselectMode;
import com.lormelio.mx.RequestImageView;
import com.lormelio.mx.SearchResultsListAdapterClosure;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;

import java.text.DateFormat;
import java.util.LinkedHashMap;

/**
 * Adapter for search results
 */
public final class SearchResultsAdapter extends BaseAdapter implements ListAdapter, ModelChangeListener {
	
	private Context context;
	private FileSystemManager source;
	/**
	 * Package-visible so FileCheckListener can write selections into it directly.
	 */
	FileListModel model;
	private Callback2 listener;
	
	 /**
	  * Badge bitmaps keyed by file system uri, read in getView and handed to loadThumbnail
	  * together with that key.
	  */
	 private LinkedHashMap iconCache = new SearchResultsListAdapterClosure(this);

	private DateFormat timeFormat;
	private DateFormat dateFormat;

	public SearchResultsAdapter(Context context,
			FileSystemManager source, FileListModel model) {
		this.context = context;
		this.source = source;
		this.model = model;
		this.model.setListener(this);
		
		timeFormat = android.text.format.DateFormat.getTimeFormat(this.context);
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this.context);
	}

	private MxFile getFile(int i) {
        return model.getFile(i);
    }

	@Override
	public final void onModelChanged() {
		notifyDataSetChanged();
		if(listener != null)
		listener.onEvent();
	}

	public final void setListener(Callback2 listener) {
        this.listener = listener;
	}
	
    @Override
    public final int getCount() {
        return model.getCount();
    }

    @Override
    public final Object getItem(int i) {
        return getFile(i);
    }


    @Override
    public final long getItemId(int i) {
        // Ids are just row positions, so they change whenever the results change.
        return (long)i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is used only for non-directories in MULTISELECT_FILES_ONLY mode; every other row,
        // including rows in MULTISELECT_ALL mode, reports 0.
        return model.getMultiselectMode() == MultiselectMode.MULTISELECT_FILES_ONLY && !getFile(i).isDirectory() ? 1 : 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        MxFile file = getFile(position);
        View rootView = view;
        
        // A recycled view is kept only if its checkbox already matches this file's selection; for
        // example, a checked box arriving for an unselected file is dropped and a fresh view is
        // inflated. setPressed(false) clears any pressed highlight left over from the previous
        // row.
        if (rootView != null) {
        	CheckBox fileMarkedView = (CheckBox)rootView.findViewById(R.id.file_marked);
            if (fileMarkedView != null) {
                fileMarkedView.setPressed(false);
                if (fileMarkedView.isChecked() != file.isSelected()) {
                    rootView = null;
                }
            }
        }
        
        if (rootView == null) {
            int layoutId;
            // In files-only mode, directories get the plain layout and files get the checkbox
            // layout; MULTISELECT_ALL always uses the checkbox layout, and other modes never do.
            switch (model.getMultiselectMode()) {
                case MULTISELECT_FILES_ONLY:
                    layoutId = !file.isDirectory() ? R.layout.search_results_item_view_multiselect :
                            R.layout.search_results_item_view;
                    break;

                case MULTISELECT_ALL:
                    layoutId = R.layout.search_results_item_view_multiselect;
                    break;

                default:
                    layoutId = R.layout.search_results_item_view;
                    break;
            }

            LayoutInflater inflater = LayoutInflater.from(viewgroup.getContext());
            rootView = inflater.inflate(layoutId, null);
        }
        
        
        ImageView file_icon = (ImageView) rootView.findViewById(R.id.file_icon);
        RequestImageView file_badge = (RequestImageView) rootView.findViewById(R.id.file_badge);
        TextView file_name = (TextView) rootView.findViewById(R.id.file_name);
        TextView file_modified = (TextView) rootView.findViewById(R.id.file_modified);
        TextView file_size = (TextView) rootView.findViewById(R.id.file_size);

        // Initialize values.
        file_icon.setImageDrawable(source.getIcon(file));

        file_name.setText(file.getName());
        file_modified.setText(file.getFormattedModified(dateFormat, timeFormat));
        file_size.setText(file.getFormattedSize(context.getResources()));

        // Badge that tells the user which file system the file comes from
        FileSystemInfo info_fs = source.getFileSystemInfo(file.getUri());
        if (info_fs != null) {

        	 // cancelRequest stops any load still pending for the file this recycled view showed
        	 // before. A cached bitmap shows at once; a null bitmap clears the badge and starts a
        	 // load.
        	 Bitmap bitmap = (Bitmap) iconCache.get(info_fs.m_uri);
             file_badge.cancelRequest();
             file_badge.setImageBitmap(bitmap);
             if (bitmap == null) {
                    
                     file_badge.setRequest(source.loadThumbnail(info_fs, file_badge, iconCache, info_fs.m_uri));
             }
        }
        
        // Associate multiselect box with file
        switch (model.getMultiselectMode()) {
            case MULTISELECT_ALL:
                break;
            case MULTISELECT_FILES_ONLY:
                if (!file.isDirectory()) {
                    break;
                }
            default:
                return rootView;
        }
        CheckBox multiselectCheck = (CheckBox)rootView.findViewById(R.id.file_marked);
        // The old listener is removed before setChecked, so restoring the state is not reported
        // back to the model as a change.
        multiselectCheck.setOnCheckedChangeListener(null);
        multiselectCheck.setChecked(file.isSelected());
        multiselectCheck.setOnCheckedChangeListener(new FileCheckListener(this, position));
        return rootView;
    }

	@Override
	public final int getViewTypeCount() {
        return 2;
    }

}
