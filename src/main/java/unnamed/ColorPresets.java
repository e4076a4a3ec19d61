/*
 * A grid adapter over a fixed table of 16 opaque ARGB preset colors. Each cell is inflated from
 * the styles_coloritem layout or reused from convertView. It is then given its color and a new
 * ColorPresetClickListener that refers back to this adapter. Items carry no data: getItem returns
 * null and every id is 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qo.android.quickcommon.toolbox.QOColorItem;

public final class ColorPresets extends BaseAdapter
{
    /** preset colors */
    public static int colors[] = { 0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFFFF00FF,
            0xFF0000FF, 0xFF00FFFF, 0xFFFFFFFF,

            0xFF800000, 0xFF808000, 0xFF008000, 0xFF800080, 0xFF000080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, };
    
    int position;
    
    @Override
    public final int getCount()
    {
        // The count follows the public static table, so editing that array changes the number of
        // cells.
        return colors.length;
    }
    
    @Override
    public final Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        QOColorItem cp;
        // Records the last position drawn; ColorPresetClickListener copies it when created.
        this.position = position;
        if (convertView == null)
        {
            LayoutInflater flater = LayoutInflater.from(parent.getContext());
            int stylesColoritemId = ResourceIds.layoutId("styles_coloritem");
            // Inflated with no parent, so the root's layout params come only from the grid.
            cp = (QOColorItem)flater.inflate(stylesColoritemId, null);
        }
        else
            cp = (QOColorItem)convertView;
        int color = colors[position];
        cp.setColor(color);
        // A cell is checked only when its value is 0, which is fully transparent black.
        cp.setChecked(color == 0);
        cp.setOnClickListener(new ColorPresetClickListener(this));
        return cp;

    }
}
