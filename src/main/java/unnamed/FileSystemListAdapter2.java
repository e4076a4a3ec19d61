/*
 * List adapter that shows one row per file system, with its name, the account name when there is
 * one, a background for the open or selected row, and an icon. setOpenIndex and setSelectedIndex
 * store a position and call notifyDataSetChanged to redraw the rows. Documents, local and remote
 * file systems take drawable icons; any other type takes a bitmap from a static cache that all
 * instances share, and on a cache miss the file system manager is asked to load a thumbnail into
 * the view and into the cache.
 */
package unnamed;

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

public class FileSystemListAdapter2 extends BaseAdapter implements ListAdapter
{
    private static final String TAG = FileSystemListAdapter2.class.getSimpleName();
    private final FileSystemManager fileSystemHub;
    private final FileSystemInfo[] fileSystems;
    /**
     * The first row starts out selected.
     */
    private int selectedIndex = 0;
    /**
     * -1 means no row is marked as open.
     */
    private int openIndex = -1;
    // Icons shared by all instances, keyed by file system URI
    private static HashMap imageCache;

    public FileSystemListAdapter2(FileSystemManager paramFileSystemManager, FileSystemInfo[] paramArrayOfFileSystemInfo)
    {
        this.fileSystemHub = paramFileSystemManager;
        this.fileSystems = paramArrayOfFileSystemInfo;
        // The first instance creates the cache; later instances reuse it.
        if (imageCache == null)
            imageCache = new HashMap();
    }

    public final void setOpenIndex(int paramInt)
    {
        this.openIndex = paramInt;
        notifyDataSetChanged();
    }

    public final FileSystemInfo[] getFileSystems()
    {
        return this.fileSystems;
    }

    public final void setSelectedIndex(int paramInt)
    {
        this.selectedIndex = paramInt;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return this.fileSystems.length;
    }

    public Object getItem(int paramInt)
    {
        return this.fileSystems[paramInt];
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
        // A new row is inflated on every call and the recycled view is not reused, so no state
        // carries over between rows.
        paramView = localLayoutInflater.inflate(ResourceIds.layoutId("fs_item_view"), null);
        ((TextView)paramView.findViewById(ResourceIds.viewId("file_system_name"))).setText(this.fileSystems[paramInt].getDisplayName(paramViewGroup.getContext()));
        TextView localTextView = (TextView)paramView.findViewById(ResourceIds.viewId("file_system_account_name"));
        // The account line is GONE for file systems without an account, so it takes up no space.
        if (this.fileSystems[paramInt].m_account != null)
        {
            localTextView.setVisibility(View.VISIBLE);
            localTextView.setText(this.fileSystems[paramInt].m_account.getStoredName(paramViewGroup.getContext()));
        }
        else
        {
            localTextView.setVisibility(View.GONE);
        }
        // The open background wins: when both indexes equal the position, the open background is
        // used.
        if (this.openIndex == paramInt)
            paramView.setBackgroundDrawable(paramViewGroup.getResources().getDrawable(ResourceIds.drawableId("tbl_folder_to_open_background")));
        else if (this.selectedIndex == paramInt)
            paramView.setBackgroundDrawable(paramViewGroup.getResources().getDrawable(ResourceIds.drawableId("selected_file_bkg")));
        else
            paramView.setBackgroundDrawable(null);
        RequestImageView localRequestImageView = (RequestImageView)paramView.findViewById(ResourceIds.viewId("file_system_icon"));
        // Any earlier thumbnail request on this view is dropped before a new image is set.
        localRequestImageView.cancelRequest();
        if (this.fileSystems[paramInt].m_indexToSort == FileSystemInfo.TYPE_DOCUMENTS)
        {
            localRequestImageView.setImageResource(ResourceIds.drawableId("recent_documents"));
        }
        else if (this.fileSystems[paramInt].m_indexToSort == FileSystemInfo.TYPE_FILE)
        {
            int i = this.fileSystems[paramInt].getIconResId();
            // -1 means the file system has no icon of its own, so the SD card drawable is used.
            if (i == -1)
                i = ResourceIds.drawableId("sd_card");
            localRequestImageView.setImageResource(i);
        }
        else if (this.fileSystems[paramInt].m_indexToSort == FileSystemInfo.TYPE_REMOTE)
        {
            int j = this.fileSystems[paramInt].getIconResId();
            // Remote file systems without their own icon fall back to the folder search drawable.
            if (j == -1)
                j = ResourceIds.drawableId("tbl_folder_search");
            localRequestImageView.setImageResource(j);
        }
        else
        {
            // The cache is keyed by the file system URI, the same key that loadThumbnail receives
            // below.
            Bitmap localBitmap = (Bitmap)imageCache.get(this.fileSystems[paramInt].m_uri);
            if (localBitmap != null)
            {
                localRequestImageView.setImageBitmap(localBitmap);
            }
            else
            {
                // The icon is cleared while the thumbnail loads.
                localRequestImageView.setImageBitmap(null);
                // The request is stored on the view so that a later cancelRequest can stop it.
                localRequestImageView.setRequest(this.fileSystemHub.loadThumbnail(this.fileSystems[paramInt], localRequestImageView, imageCache, this.fileSystems[paramInt].m_uri));
            }
        }
        return paramView;
    }
}
