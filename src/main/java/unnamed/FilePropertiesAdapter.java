/*
 * Supplies the rows of a file properties list as label and value pairs, built once in the
 * constructor. Two parallel lists hold the strings, so an index in one matches the same index in
 * the other. getCount follows the labels, and getView reads both lists at the same position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.FilePropertiesActivity;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Date;

public final class FilePropertiesAdapter extends BaseAdapter implements ListAdapter
{
    private FilePropertiesActivity activity;
    private ArrayList labels;
    private ArrayList values;

    public FilePropertiesAdapter(final FilePropertiesActivity activity, final Context context, final MxFile mxFile)
    {
        this.labels = new ArrayList();
        this.values = new ArrayList();
        this.activity = activity;
        final Resources r = context.getResources();
        // Only properties the file actually has are added, so the list holds zero, one or two
        // rows.
        final Date lastModified = mxFile.getModified();

        if (lastModified != null) {
            this.labels.add(r.getString(R.string.label_property_dialog_last_modified));
            // Date and time come from the device's medium date format and time format and are
            // joined by a single space.
            this.values.add(
                    DateFormat.getMediumDateFormat(context).format(lastModified) +
                            " " +
                            DateFormat.getTimeFormat(context).format(lastModified));
        }
        // A size row is added only when getSizeLong is non-null; its text comes from
        // getFormattedSize with the activity's resources.
        if (mxFile.getSizeLong() != null) {
            this.labels.add(r.getString(R.string.label_property_dialog_size));
            this.values.add(mxFile.getFormattedSize(this.activity.getBaseContext().getResources()));
        }
    }

    @Override
    public final int getCount()
    {
        return this.labels.size();
    }

    @Override
    public final Object getItem(final int position)
    {
        // Returns the label, not the value, for a position.
        return this.labels.get(position);
    }

    @Override
    public final long getItemId(final int position)
    {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        // A recycled view is reused as is; both text views are set again for every position, so no
        // stale text remains.
        if (convertView == null)
        {
            final LayoutInflater layoutInflater = LayoutInflater.from(this.activity.getBaseContext());
            convertView = layoutInflater.inflate(R.layout.single_file_property, null);
        }

        final TextView nameView = ((TextView) convertView.findViewById(R.id.dlg_properties_field_name));
        nameView.setText((String) this.labels.get(position));
        nameView.setFocusable(false);
        final TextView valueView = (TextView) convertView.findViewById(R.id.dlg_properties_field_value);
        valueView.setText((String) this.values.get(position));

        return convertView;
    }
}
