/*
 * Adapts a FileListSource to an Android list: getCount and getItem read the source, and getView
 * builds each row with icon, name, date and size. A FolderListModel in MULTISELECT_ALL mode gets
 * the multiselect layout, and its checkboxes report back through onCheckedChanged. onModelChanged
 * and setSelectedIndex both call notifyDataSetChanged so the list redraws with the new state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelio.mx.FileListModel;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileHorizontalScrollView;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.text.DateFormat;

/**
 * The rows of one folder column in the tablet file manager. A folder model in multiselect mode
 * gets a checkbox per row that selects the file in the model; the row a drag hovers over (the
 * model's source index) and the tapped row are highlighted. Recent documents show the date they
 * were last opened.
 */
public final class FileAdapter extends BaseAdapter implements ModelChangeListener, CompoundButton.OnCheckedChangeListener {
    private final FileSystemManager fileSystems;
    private final FileListSource source;
    private final boolean showLastOpened;
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;
    /**
     * -1 means no tapped row; any index that is not a shown position highlights nothing.
     */
    private int selectedIndex = -1;

    public FileAdapter(FileManagerActivity activity, FileSystemManager fileSystems, FileListSource source,
            boolean showLastOpened, FileHorizontalScrollView scrollView) {
        this.fileSystems = fileSystems;
        this.source = source;
        this.showLastOpened = showLastOpened;
        this.dateFormat = android.text.format.DateFormat.getMediumDateFormat(activity);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(activity);
    }

    public final FileListSource getDataSource() {
        return source;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final void onModelChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return source.getFiles().length;
    }

    @Override
    public final Object getItem(int position) {
        return source.getFile(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        MxFile file = source.getFile(position);
        boolean multiselect = source instanceof FolderListModel
                && ((FolderListModel) source).getMultiselectMode() == FileListModel.MultiselectMode.MULTISELECT_ALL;
        // The row passed in is never reused: a new one is inflated on every call, so the layout
        // always matches the current multiselect mode.
        row = LayoutInflater.from(parent.getContext()).inflate(
                ResourceIds.layoutId(multiselect ? "file_item_view_mutiselect" : "file_item_view"), null);
        ((ImageView) row.findViewById(ResourceIds.viewId("file_icon"))).setImageDrawable(fileSystems.getIcon(file));
        ((TextView) row.findViewById(ResourceIds.viewId("file_name"))).setText(file.getName());
        ((TextView) row.findViewById(ResourceIds.viewId("file_modified"))).setText(showLastOpened && file.getLastOpened() != null
                ? file.getFormattedLastOpened(dateFormat, timeFormat) : file.getFormattedModified(dateFormat, timeFormat));
        ((TextView) row.findViewById(ResourceIds.viewId("file_size"))).setText(file.getFormattedSize(parent.getResources()));
        if (multiselect) {
            CheckBox box = (CheckBox) row.findViewById(ResourceIds.viewId("file_marked"));
            box.setChecked(file.isSelected());
            // The position rides in the tag so the one shared listener knows which file a box
            // belongs to.
            box.setTag(Integer.valueOf(position));
            // The checked state is set before the listener is attached, so filling the row does
            // not write back into the model.
            box.setOnCheckedChangeListener(this);
        }
        // The drag-target background wins over the tapped-row one when both fall on the same row.
        if (source instanceof FolderListModel && ((FolderListModel) source).getSourceIndex() == position) {
            row.setBackgroundResource(ResourceIds.drawableId("tbl_folder_to_open_background"));
        } else if (selectedIndex == position) {
            row.setBackgroundResource(ResourceIds.drawableId("selected_file_bkg"));
        }
        return row;
    }

    @Override
    public final void onCheckedChanged(CompoundButton box, boolean checked) {
        ((FolderListModel) source).setSelected(((Integer) box.getTag()).intValue(), checked);
    }
}
