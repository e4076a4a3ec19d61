/*
 * Adapter over two parallel arrays, a style value and an image per position, instead of the base
 * class's own item list. Count, item and id all come from styleValues; each row is built by the
 * base class, which fills the border_no text from getItem, and then gets the border_image drawable
 * at the same position. styleImages must be at least as long as styleValues, or a later row throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qo.android.R;

public final class BorderStyleAdapter extends ArrayAdapter {

    private Integer[] styleValues;
    private Drawable[] styleImages;

    public BorderStyleAdapter(Context context, Integer[] styleValues, Drawable[] styleImages) {
        super(context, R.layout.brd_lineview, R.id.border_no);
        this.styleValues = styleValues;
        this.styleImages = styleImages;
        // Drop-down rows use their own layout, built by the base class in getDropDownView.
        setDropDownViewResource(R.layout.brd_lineview_dropdown);
    }

    @Override
    public final int getCount() {
        return this.styleValues.length;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Only a FrameLayout root receives the image; any other view is returned as the base class
        // built it.
        if (view != null && view instanceof FrameLayout) {
            ((ImageView) ((FrameLayout) view).findViewById(R.id.border_image))
                    .setImageDrawable(this.styleImages[position]);
        }
        return view;
    }

    @Override
    public final Object getItem(int position) {
        return this.styleValues[position];
    }

    @Override
    public final long getItemId(int position) {
        // The id is the style number itself, so a selected id maps straight back to a style value.
        return this.styleValues[position].intValue();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view != null && view instanceof FrameLayout) {
            ((ImageView) ((FrameLayout) view).findViewById(R.id.border_image))
                    .setImageDrawable(this.styleImages[position]);
        }
        return view;
    }
}
