/*
 * Binds the rows of a file list to a FileListModel. The adapter registers itself as the model's
 * listener, so each model change refreshes the list and then notifies an optional Callback2. Rows
 * use one of two layouts, chosen by the model's multiselect mode. Checkboxes and row touches write
 * selection back to the same model through CheckedChangeListener2 and FileRowTouchListener, which
 * read the package-visible model field.
 */
package unnamed;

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
import com.lormelio.mx.MxActivity;
import com.lormelio.mx.engine.MxFile;

public final class FileListAdapter extends BaseAdapter implements ListAdapter, ModelChangeListener
{
    private Callback2 listener;
    /**
     * Package-visible so the row listeners can change selection directly.
     */
    final FileListModel model;
    private MxActivity activity;
    /**
     * When true, rows show the last-opened time instead of the modification time for files that
     * have one.
     */
    private final boolean preferDate;

    public FileListAdapter(final MxActivity activity, final FileListModel model, final boolean preferDate)
    {
        this.activity = activity;
        this.model = model;
        this.preferDate = preferDate;
        // Registering in the constructor makes every model change reach onModelChanged.
        this.model.setListener(this);
    }

    private MxFile getFile(final int position)
    {
        return this.model.getFile(position);
    }

    @Override
    public final void onModelChanged()
    {
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onEvent();
        }
    }

    public static void noOp()
    {

    }

    public final void setListener(final Callback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public final int getCount()
    {
        return this.model.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        return getFile(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final int getItemViewType(final int position)
    {
        // Type 1 marks a non-directory row in files-only multiselect, matching the checkbox layout
        // that getView inflates for it; all other rows report type 0.
        return (model.getMultiselectMode() == FileListModel.MultiselectMode.MULTISELECT_FILES_ONLY &&
                        !this.getFile(position).isDirectory()) ? 1 : 0;
    }

    @Override
    public final View getView(int position, View row, final ViewGroup parent)
    {
        final MxFile mxFile = this.getFile(position);

        if (row != null) {
            // Attempt to reuse a row view that Android passed back;
            // if its checkbox state no longer matches the file's
            // selection, discard it.
            final CheckBox cb = (CheckBox) row.findViewById(R.id.file_marked);
            if (cb != null) {
                cb.setPressed(false);
                if (cb.isChecked() != mxFile.isSelected()) {
                    row = null;
                }
            }
        }

        if (row == null)
        {
            int layout;
            // Directories in files-only mode, and every row outside multiselect, get the plain
            // layout; all others get the checkbox layout.
            switch (this.model.getMultiselectMode()) {
                case MULTISELECT_FILES_ONLY:
                    layout = mxFile.isDirectory() ? R.layout.file_item_view : R.layout.file_item_view_mutiselect;
                    break;
                case MULTISELECT_ALL:
                    layout = R.layout.file_item_view_mutiselect;
                    break;
                default:
                    layout = R.layout.file_item_view;
                    break;
            }
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(layout, null);
        }

        final ImageView iconView = (ImageView) row.findViewById(R.id.file_icon);
        final TextView nameView = (TextView) row.findViewById(R.id.file_name);
        final TextView modifiedView = (TextView) row.findViewById(R.id.file_modified);
        final TextView sizeView = (TextView) row.findViewById(R.id.file_size);
        iconView.setImageDrawable(this.activity.getFileCache().getIcon(mxFile));
        nameView.setText(mxFile.getName());

        // Example: with preferDate true and a last-opened time set, that time is shown; otherwise
        // the modification time is.
        if (mxFile.getLastOpened() != null && this.preferDate)
        {
            modifiedView.setText(mxFile.getFormattedLastOpened(this.activity.getMediumDateFormat(), this.activity.getTimeFormat()));
        }
        else
        {
            modifiedView.setText(mxFile.getFormattedModified(this.activity.getMediumDateFormat(), this.activity.getTimeFormat()));
        }

        sizeView.setText(mxFile.getFormattedSize(this.activity.getResources()));

        // The labeled block binds the checkbox only for rows whose layout has one. Breaking out of
        // the label skips the binding, while a plain break only leaves the switch and runs it.
        listenForRowTouch:{
            switch (model.getMultiselectMode()) {
                case MULTISELECT_FILES_ONLY:
                    if (!mxFile.isDirectory()) {
                        break;
                    }
                    break listenForRowTouch;
                case MULTISELECT_ALL:
                    break;
                default:
                    break listenForRowTouch;
            }
            final CheckBox cb = (CheckBox) row.findViewById(R.id.file_marked);
            // The old listener is removed first so that setChecked on a recycled row does not
            // write a stale selection back to the model under another position.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(mxFile.isSelected());
            cb.setOnCheckedChangeListener(new CheckedChangeListener2(this, position));
        }

        // A new touch listener is attached on every bind because the position may differ from the
        // row's last use.
        row.setOnTouchListener(new FileRowTouchListener(this, row, position));
        return row;
    }
}
