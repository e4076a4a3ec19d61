/*
 * List adapter that turns an array of FileSystemInfo into rows of the fs_item_view layout. A
 * TYPE_UNKNOWN entry is drawn as the create-new-document row with an app-specific icon. Other
 * entries show a name, an optional account name and an icon picked by type. Thumbnails for the
 * remaining types are looked up in a bitmap map keyed by Uri. On a miss they are requested from
 * the FileSystemManager, and the request is attached to the icon view so it can be cancelled when
 * the view is recycled.
 */
package unnamed;

import com.qo.android.R;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lormelio.mx.RequestImageView;
import com.lormelio.mx.engine.FileSystemInfo;

import java.util.HashMap;

public class FileSystemListAdapter extends BaseAdapter implements ListAdapter
{
    private static final String TAG = FileSystemListAdapter.class.getSimpleName();

    private FileSystemInfo[] items;
    private FileSystemManager thumbnailLoader;
    /**
     * Static, so every adapter instance shares one thumbnail map that outlives any single adapter;
     * the first constructor call creates it.
     */
    private static HashMap bitmapCache;
    /**
     * Selects the create-new-document icon: 0, 1 or 2 pick one of three app icons, and any other
     * value leaves the icon as inflated.
     */
    private int appType = -1;

    public FileSystemListAdapter(FileSystemManager loader, FileSystemInfo[] items, int appType)
    {
        this.thumbnailLoader = loader;
        this.items = items;
        this.appType = appType;
        if (bitmapCache == null)
        {
            bitmapCache = new HashMap();
        }
    }

    @Override
    public int getCount()
    {
        return items.length;
    }

    @Override
    public Object getItem(int position)
    {
        return items[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	FileSystemInfo item = items[position];
		if (item.m_indexToSort == FileSystemInfo.TYPE_UNKNOWN)
        {
	        // This row always gets a freshly inflated view instead of reusing convertView, and it
	        // is tagged so the click listener recognises it.
	        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fs_item_view, null);
			RequestImageView icon = (RequestImageView) convertView.findViewById(R.id.file_system_icon);
			TextView fileSystemName = (TextView) convertView.findViewById(R.id.file_system_name);
			fileSystemName.setText(ResourceIds.stringId("app_screen_create_new_document"));
			switch (appType)
			{
			    case 0:
                    icon.setImageResource(ResourceIds.drawableId("icon_quickword"));
			        break;
                case 1:
                    icon.setImageResource(ResourceIds.drawableId("icon_quicksheet"));
                    break;
                case 2:
                    icon.setImageResource(ResourceIds.drawableId("icon_quickpoint"));
                    break;
			}
			convertView.findViewById(R.id.file_system_account_name).setVisibility(View.GONE);
	        convertView.setTag("create_new_document_tag");
        }
        else
        {
	        if (convertView == null)
            {
                convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.fs_item_view, null);
            }

			TextView fileSystemName = (TextView) convertView.findViewById(R.id.file_system_name);
			fileSystemName.setText(item.getDisplayName(parent.getContext()));

			TextView accountName = (TextView) convertView.findViewById(R.id.file_system_account_name);
			if (null != item.m_account)
			{
				accountName.setVisibility(View.VISIBLE);
				accountName.setText(item.m_account.getStoredName(parent.getContext()));
			}
			else
			{
				accountName.setVisibility(View.GONE);
			}

			RequestImageView icon = (RequestImageView) convertView.findViewById(R.id.file_system_icon);
			icon.cancelRequest(); // We don't want it to display a thumbnail on
			// the recycled view that was previously requested for
			// another view.

			if (item.m_indexToSort == FileSystemInfo.TYPE_DOCUMENTS)
			{
				icon.setImageResource(ResourceIds.drawableId("recent_documents"));
			}
			else if (item.m_indexToSort == FileSystemInfo.TYPE_FILE)
			{
                int iconId = item.getIconResId();
                // -1 means the entry supplies no icon of its own, so the SD card icon is used.
                if (iconId == -1)
                {
                    iconId = ResourceIds.drawableId("sd_card");
                }

				icon.setImageResource(iconId);
			}
			else
			{
			    Bitmap cachedBitmap = (Bitmap) bitmapCache.get(item.m_uri);
			    if (cachedBitmap == null)
			    {
			        // Clear the old image first so a recycled view does not show the previous
			        // row's thumbnail while the new one loads.
			        icon.setImageBitmap(null);
			        icon.setRequest(thumbnailLoader.loadThumbnail(item, icon, bitmapCache, item.m_uri));
			    }
			    else
			    {
			        icon.setImageBitmap(cachedBitmap);
			    }
            }
			// A view last used as the create-new-document row can be recycled here; clearing its
			// tag stops clicks on this row from opening the new document dialog.
			convertView.setTag(null);
		}

        return convertView;
    }
}
