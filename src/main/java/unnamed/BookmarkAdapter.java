/*
 * Supplies the rows of a bookmark list: each row shows a BookmarkEntry's title and an expand or
 * collapse icon, with the icon padded left by the entry's pageIndex times 16 pixels. A row view
 * passed in by the list is reused; otherwise a new row is inflated from the same layout id given
 * to the superclass.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.am.pdflib.app.BookmarksScreen;

/**
 * Adapter supplying the rows of the bookmark list.
 */
public final class BookmarkAdapter extends ArrayAdapter
{
	/**
	 * Constructor to supply main context.
	 */
	public BookmarkAdapter(BookmarksScreen c, Context originCxt)
	{
		super(originCxt, ResourceIds.layoutId("cer_bookmark_row"));
		this.screen = c;
		this.context = originCxt;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ArrayAdapter Implementation
	// /////////////////////////////////////////////////////////////////////////////

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuse the recycled row when the list supplies one; otherwise inflate a new row without
		// attaching it to a parent.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(ResourceIds.layoutId("cer_bookmark_row"), null);
		}
		BookmarkEntry entry = (BookmarkEntry) getItem(position);
		ImageView v = (ImageView) convertView.findViewById(ResourceIds.viewId("cer_icon"));
		// A selected entry always shows the collapse icon. An unselected one shows the expand icon
		// only when its bookmark target is an ObjectRef; otherwise the icon is invisible but keeps
		// its space, so titles stay aligned.
		if (entry.selected)
		{
			v.setImageResource(ResourceIds.drawableId("cer_ic_list_collapse"));
			v.setVisibility(View.VISIBLE);
		}
		else
		{
			v.setImageResource(ResourceIds.drawableId("cer_ic_list_expand"));
			if (entry.bookmark.target instanceof ObjectRef)
			{
				v.setVisibility(View.VISIBLE);
			}
			else
			{
				// hide the expand/collapse image (i.e., it lacks children)
				v.setVisibility(View.INVISIBLE);
			}
		}
		// indent the current row
		v.setPadding(entry.pageIndex * 16, 0, 0, 0);

		// The title comes straight from the bookmark; with pageIndex 2 the icon before it is
		// padded by 32 pixels.
		TextView t = (TextView) convertView.findViewById(ResourceIds.viewId("cer_name"));
		t.setText(entry.bookmark.title);
		return convertView;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Member Variables
	// /////////////////////////////////////////////////////////////////////////////

	private Context context;

	/** The bookmarks screen passed to the constructor. */
	private BookmarksScreen screen;

}
