/*
 * Adapter for a search summary list that groups results by file system. The file systems come from
 * the manager with search URIs removed, sorted by FileSystemComparator2. Each one gets a header
 * row, up to three results from the search session and a status row, which is a Pair2 of the file
 * system and its full result list. getCount and getItem work out this layout on every call from
 * the session's current results, and getView builds one of three row kinds.
 */
package unnamed;

import com.qo.android.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lormelio.mx.RequestImageView;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileHorizontalScrollView;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.lormelio.mx.tablet.TableSearchListAdapterClosure;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;

public class SearchSummaryAdapter2 extends BaseAdapter implements ListAdapter
{
    /**
     * Package-private so that FileSystemComparator2 can read it for display names.
     */
    Context context;
    private SearchResultsModel searchSession;
    private FileSystemManager fileSystemHub;
    private FileSystemInfo[] sortedFileSystems;
    /**
     * Thumbnail cache keyed by file system URI; loadThumbnail receives it so that it can store
     * loaded bitmaps.
     */
    private LinkedHashMap thumbnailCache = new TableSearchListAdapterClosure(this);
    private DateFormat timeFormat;
    private DateFormat dateFormat;

    public SearchSummaryAdapter2(FileManagerActivity paramFileManagerActivity, SearchResultsModel paramSearchResultsModel, FileHorizontalScrollView paramFileHorizontalScrollView)
    {
        this.context = paramFileManagerActivity;
        this.fileSystemHub = paramFileManagerActivity.getFileSystems();
        this.searchSession = paramSearchResultsModel;
        this.scrollView = paramFileHorizontalScrollView;
        // Must come after context and fileSystemHub are set, because the sort reads the adapter's
        // context.
        loadFileSystems();
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(paramFileManagerActivity);
        this.dateFormat = android.text.format.DateFormat.getMediumDateFormat(paramFileManagerActivity);
    }

    /**
     * Shows a cached bitmap at once, or clears the view on a miss, and requests a thumbnail only
     * on a miss; cancelling first stops an earlier request on a recycled view from landing on the
     * new row.
     */
    private void loadIcon(RequestImageView paramRequestImageView, FileSystemInfo paramFileSystemInfo)
    {
        Bitmap localBitmap = (Bitmap)this.thumbnailCache.get(paramFileSystemInfo.m_uri);
        paramRequestImageView.cancelRequest();
        paramRequestImageView.setImageBitmap(localBitmap);
        if (localBitmap == null)
        {
            paramRequestImageView.setRequest(this.fileSystemHub.loadThumbnail(paramFileSystemInfo, paramRequestImageView, this.thumbnailCache, paramFileSystemInfo.m_uri));
        }
    }

    public final FileListSource getSearchSession()
    {
        return this.searchSession;
    }

    /** Loads the file systems without search uris, sorted; the constructor and refresh use it. */
    private void loadFileSystems()
    {
        this.sortedFileSystems = this.fileSystemHub.getFileSystemsWith(EnumSet.noneOf(FileSystem.Capability.class));
        ArrayList localArrayList = new ArrayList();
        FileSystemInfo[] arrayOfFileSystemInfo = this.sortedFileSystems;
        int i = arrayOfFileSystemInfo.length;
        for (int j = 0; j < i; j++)
        {
            FileSystemInfo localFileSystemInfo = arrayOfFileSystemInfo[j];
            // Search result file systems are left out, so results don't appear as a group of their
            // own.
            if (!SearchResultFileSystem.isSearchUri(localFileSystemInfo.m_uri))
                localArrayList.add(localFileSystemInfo);
        }
        this.sortedFileSystems = ((FileSystemInfo[])localArrayList.toArray(new FileSystemInfo[localArrayList.size()]));
        Arrays.sort(this.sortedFileSystems, new FileSystemComparator2(this));
    }

    /**
     * With false, the rows are only redrawn from the session's current results and the file system
     * list stays as it is.
     */
    public final void refresh(boolean reloadFileSystems)
    {
        if (reloadFileSystems)
            loadFileSystems();
        notifyDataSetChanged();
    }

    public int getCount()
    {
        // Two fixed rows per file system plus at most three results; for example, two file systems
        // with 5 and 0 results give 2*2 + 3 + 0 = 7.
        int i = this.sortedFileSystems.length * 2;
        FileSystemInfo[] arrayOfFileSystemInfo = this.sortedFileSystems;
        int j = arrayOfFileSystemInfo.length;
        for (int k = 0; k < j; k++)
        {
            FileSystemInfo localFileSystemInfo = arrayOfFileSystemInfo[k];
            ArrayList localArrayList = this.searchSession.getResults(localFileSystemInfo);
            int m = localArrayList == null ? 0 : localArrayList.size();
            i += Math.min(m, 3);
        }
        return i;
    }

    // Each file system takes a header row, up to three result rows and a status row
    public Object getItem(int paramInt)
    {
        assert (paramInt >= 0);
        Object item = null;
        FileSystemInfo[] arrayOfFileSystemInfo = this.sortedFileSystems;
        int i = arrayOfFileSystemInfo.length;
        for (int j = 0; j < i; j++)
        {
            FileSystemInfo localFileSystemInfo = arrayOfFileSystemInfo[j];
            // Walks group by group, subtracting each group's rows; for results of 5 and 0,
            // position 0 is the first header, 1 to 3 its results, 4 its status, 5 the second
            // header and 6 its status.
            if (paramInt == 0)
            {
                item = localFileSystemInfo;
                break;
            }
            ArrayList localArrayList = this.searchSession.getResults(localFileSystemInfo);
            // Only the first three results are ever shown in the summary.
            int k = Math.min(localArrayList == null ? 0 : localArrayList.size(), 3);
            if (paramInt <= k)
            {
                item = localArrayList.get(paramInt - 1);
                break;
            }
            // m counts the rows past this group's results; 0 means the status row.
            int m = paramInt - (1 + k);
            if (m == 0)
            {
                item = new Pair2(localFileSystemInfo, localArrayList);
                break;
            }
            // Removes the status row too, so that position 0 now falls on the next group's header.
            paramInt = m - 1;
        }
        // Positions at or beyond getCount leave item null.
        assert (item != null);
        return item;
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    public int getItemViewType(int paramInt)
    {
        // Types 0, 1 and 2 line up with getViewTypeCount, so the list only hands getView a
        // recycled view of the same row kind.
        Object item = getItem(paramInt);
        if ((item instanceof FileSystemInfo))
            return ((Integer)(0));
        if ((item instanceof MxFile))
            return ((Integer)(1));
        if ((item instanceof Pair2))
            return ((Integer)(2));
        assert (false);
        return -1;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        Object item = getItem(paramInt);

        if ((item instanceof FileSystemInfo))
        {
            FileSystemInfo localFileSystemInfo = (FileSystemInfo)item;
            if (paramView == null)
            {
                LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
                paramView = localLayoutInflater.inflate(ResourceIds.layoutId("search_summary_group_header_view"), null);
            }
            ((TextView)paramView.findViewById(ResourceIds.viewId("file_system_name"))).setText(localFileSystemInfo.getDisplayName(paramViewGroup.getContext()));
            RequestImageView localRequestImageView2 = (RequestImageView)paramView.findViewById(ResourceIds.viewId("file_system_icon"));
            loadIcon(localRequestImageView2, localFileSystemInfo);
            // The progress bar shows only while a search-capable file system's search is still
            // running.
            int i = (fileSystemHub.getUriCapabilities(localFileSystemInfo.m_uri).contains(FileSystem.Capability.SEARCH)) && (!searchSession.isDone(localFileSystemInfo)) ? 1 : 0;
            paramView.findViewById(ResourceIds.viewId("search_progress_bar")).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            return paramView;
        }
        if ((item instanceof MxFile))
        {
            MxFile localMxFile = (MxFile)item;
            if (paramView == null)
            {
                LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
                paramView = localLayoutInflater.inflate(ResourceIds.layoutId("tbl_search_summary_item_view"), null);
            }
            ((ImageView)paramView.findViewById(ResourceIds.viewId("file_icon"))).setImageDrawable(this.fileSystemHub.getIcon(localMxFile));
            ((TextView)paramView.findViewById(ResourceIds.viewId("file_name"))).setText(localMxFile.getName());
            ((TextView)paramView.findViewById(ResourceIds.viewId("file_modified"))).setText(localMxFile.getFormattedModified(this.dateFormat, this.timeFormat));
            ((TextView)paramView.findViewById(ResourceIds.viewId("file_size"))).setText(localMxFile.getFormattedSize(this.context.getResources()));
            RequestImageView localRequestImageView1 = (RequestImageView)paramView.findViewById(ResourceIds.viewId("file_badge"));
            // The badge shows the icon of the file system that owns the file and is loaded only
            // when that file system is found.
            FileSystemInfo localFileSystemInfo2 = this.fileSystemHub.getFileSystemInfo(localMxFile.getUri());
            if (localFileSystemInfo2 != null)
                loadIcon(localRequestImageView1, localFileSystemInfo2);
            return paramView;
        }
        if ((item instanceof Pair2))
        {
            Pair2 localPair = (Pair2) item;
            if (paramView == null)
            {
                LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
                paramView = localLayoutInflater.inflate(ResourceIds.layoutId("search_summary_status_view"), null);
            }
            FileSystemInfo localFileSystemInfo1 = (FileSystemInfo)localPair.first;
            ArrayList localArrayList = (ArrayList)localPair.second;
            TextView localTextView = (TextView)paramView.findViewById(ResourceIds.viewId("search_status"));
            // Counts all results, not just the three shown.
            int j = localArrayList == null ? 0 : localArrayList.size();

            String str;
            // Checks in order: no search support; a finished search (connection error for an
            // account-backed file system when offline, otherwise no matches or the final count);
            // then a running search (searching, or the count so far).
            if (!this.fileSystemHub.getUriCapabilities(localFileSystemInfo1.m_uri).contains(FileSystem.Capability.SEARCH))
                str = this.context.getString(R.string.text_search_status_not_supported);
            else if (this.searchSession.isDone(localFileSystemInfo1))
                if ((localFileSystemInfo1.hasAccount()) && (!UpdateDialogHelper.isNetworkAvailable(this.context)))
                    str = this.context.getString(R.string.error_could_not_connect);
                else if (j == 0)
                    str = this.context.getString(R.string.text_search_status_no_matches);
                else
                    str = this.context.getString(R.string.text_search_status_done, Integer.valueOf(j));
            else if (j == 0)
                str = this.context.getString(R.string.text_search_status_searching);
            else
                str = this.context.getString(R.string.text_search_status_in_progress, Integer.valueOf(j));
            localTextView.setText(str);

            int i;
            // The view-more text and icon appear only after a finished search that found at least
            // one result.
            if ((this.searchSession.isDone(localFileSystemInfo1)) && (j > 0))
                i = 1;
            else
                i = 0;
            paramView.findViewById(ResourceIds.viewId("search_view_more_text")).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            paramView.findViewById(ResourceIds.viewId("search_view_more_icon")).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            return paramView;
        }
        assert (false);
        return null;
    }

    public int getViewTypeCount()
    {
        // Must match the three types returned by getItemViewType.
        return 3;
    }

    private FileHorizontalScrollView scrollView;
}
