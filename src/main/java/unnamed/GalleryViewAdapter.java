/*
 * Serves a fixed list of ready-made views to a gallery. Views are appended with addView and
 * returned as they are by position, never inflated or recycled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qo.android.quickword.ui.QWGalleryView;

import java.util.ArrayList;

public final class GalleryViewAdapter extends BaseAdapter
{
  private QWGalleryView gallery;
  private ArrayList views = new ArrayList();

  public GalleryViewAdapter(QWGalleryView gallery)
  {
    this.gallery = gallery;
  }

  public final void addView(View view)
  {
    this.views.add(view);
  }

  @Override
  public final int getCount()
  {
    // Views added after the adapter is attached are counted from the next query.
    return this.views.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return (View)this.views.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The item id is the view's own id, so views without an id all report View.NO_ID (-1).
    return ((View)this.views.get(position)).getId();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is ignored; a position always returns the same stored view.
    return (View)this.views.get(position);
  }
}
