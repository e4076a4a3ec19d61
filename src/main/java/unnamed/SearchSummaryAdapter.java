/*
 * Builds a grouped summary list. For each file system that is not a search uri, sorted by
 * FileSystemComparator, it shows a header row, up to three result files taken from
 * SearchResultsModel, and a status row. Positions are not stored; getCount and getItem recompute
 * the grouping from the model on each call, so notifyDataSetChanged or refresh is enough to follow
 * the model. Row kinds map to view types 0 (header, FileSystemInfo), 1 (file, MxFile) and 2
 * (status, Pair2).
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.RequestImageView;
import com.lormelio.mx.SearchListAdapterClosure;
import com.lormelio.mx.engine.FileSystem.Capability;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends BaseAdapter for list view of search
 */
public class SearchSummaryAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Mirrors the class's assertion status. With assertions off, the checks below fall back to
	 * returning null or -1 instead of throwing.
	 */
	private static boolean assertionsDisabled = !(SearchSummaryAdapter.class
			.desiredAssertionStatus());
	private SearchResultsModel searchModel;
	private FileSystemManager source;
	Context context;
	private FileSystemInfo[] fileSystems;

	private DateFormat dateFormat;
	private DateFormat timeFormat;
	private LinkedHashMap iconCache = new SearchListAdapterClosure(this);

	public SearchSummaryAdapter(Context context, FileSystemManager source,
			SearchResultsModel searchModel) {
		this.context = context;
		this.source = source;
		this.searchModel = searchModel;
		loadFileSystems();

		dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
		timeFormat = android.text.format.DateFormat.getTimeFormat(context);
	}

	/*
	 * Shows the file system icon from the cache, or requests it
	 */
	private void loadIcon(RequestImageView badge, FileSystemInfo info) {
		Bitmap bitmap = (Bitmap) iconCache.get(info.m_uri);
		badge.cancelRequest();
		badge.setImageBitmap(bitmap);
		if (bitmap == null) {
			// If the thumbnail request throws, the error is logged and the badge's request is
			// cleared, and the row is still returned.
			try {
				badge.setRequest(source.loadThumbnail(info, badge, iconCache,
						info.m_uri));
			} catch (Exception e) {
				AppLog.logError("Cannot get fs icon", e);
				badge.clearRequest();
			}
		}
	}

	/**
	 * Compares by identity, and returns -1 when nothing matches. Status rows are a new Pair2 on
	 * each getItem call, so they never match.
	 */
	public final int indexOf(Object obj) {

		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (obj == getItem(i)) {
				return i;
			}
		}
		return -1;
	}

	/** Loads the file systems without search uris, sorted; the constructor and refresh use it. */
	private void loadFileSystems() {
		fileSystems = this.source.getFileSystemsWith(EnumSet
				.noneOf(Capability.class));
		ArrayList list = new ArrayList();
		for (final FileSystemInfo info : fileSystems) {

			// Search URI's are not allowed
			if (SearchResultFileSystem.isSearchUri(info.m_uri)) {
				continue;
			}
			list.add(info);
		}
		// The filtered list is copied back into the array before sorting, so headers appear in
		// comparator order.
		fileSystems = (FileSystemInfo[]) list.toArray(new FileSystemInfo[list.size()]);
		// sort file systems by sort index, then by displayed names
		Arrays.sort(fileSystems, new FileSystemComparator(this));
	}

	/*
	 * reloadFileSystems says whether to reload the file systems when refresh
	 * is called
	 */
	public final void refresh(boolean reloadFileSystems) {

		// Pass false when only the results changed; true also rereads the file system list.
		if (reloadFileSystems) {
			loadFileSystems();
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Each file system adds 1 header, min(3, result count) files and 1 status row; for
		// example, 7 results give 5 rows and no results give 2.
		int count = 0;
		for (final FileSystemInfo fileSystemInfo : fileSystems) {
			// plus header item
			++count;
			count += Math
					.min(1 + 2, new_searchResultCollector(fileSystemInfo));
			++count;
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		if (!assertionsDisabled && arg0 <= 0) {
			throw new AssertionError();
		}
		// _i counts down through each group. With groups of 2 and 5 results, position 3 is the
		// first group's status row and position 4 is the second header.
		int _i = arg0;
		for (final FileSystemInfo fsInfo : fileSystems) {

			// header item
			if (_i == 0) {

				return fsInfo;
			}
			--_i;
			List list = (List) searchModel.getResults(fsInfo);
			// At most three results show per file system, while the status row reports the full
			// count.
			int count = Math.min(1 + 2, new_searchResultCollector(list));
			if (_i < count) {
				return list.get(_i);
			}
			_i -= count;
			// extra info item
			if (_i == 0) {

				// The status row pairs the file system with its full result list.
				return new Pair2(fsInfo, list);
			}
			--_i;
		}
		// A position past the last row throws with assertions on and yields null otherwise.
		if (!assertionsDisabled) {

			throw new AssertionError();
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/*
	 * returns the number of results in the list, 0 if there is none
	 */
	private static int new_searchResultCollector(List list) {
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	/*
	 * returns the number of results found for the file system
	 */
	private int new_searchResultCollector(FileSystemInfo info) {
		ArrayList list = searchModel.getResults(info);
		return new_searchResultCollector(list);
	}

	@Override
	public int getItemViewType(int i) {
		// The type follows getItem, so each call walks the groups again.
		Object obj = getItem(i);
		if (obj instanceof FileSystemInfo) {
			return 0;
		} else if (obj instanceof MxFile) {
			return 1;
		} else if (obj instanceof Pair2) {
			return 2;
		} else {
			if (!assertionsDisabled) {
				throw new AssertionError();
			}
			return -1;
		}
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		Object item = getItem(index);

		// header of a file system
		if (item instanceof FileSystemInfo) {
			FileSystemInfo fsInfo = (FileSystemInfo) item;

			// A recycled view is reused as it is; the list only passes back views of the same
			// type, so the header ids are present.
			if (view == null) {

				view = LayoutInflater.from(group.getContext()).inflate(
						R.layout.search_summary_group_header_view, null);

			}

			TextView text_FsName = ((TextView) view
					.findViewById(R.id.file_system_name));

			text_FsName.setText(fsInfo.getDisplayName(group.getContext()));

			loadIcon(((RequestImageView) view
					.findViewById(R.id.file_system_icon)), fsInfo);

			// The spinner shows only for file systems that support search and whose collector is
			// not done. INVISIBLE keeps its space in the header.
			boolean enableSearchProgressbar = source.getUriCapabilities(
					fsInfo.m_uri).contains(Capability.SEARCH)
					&& !searchModel.isDone(fsInfo);

			view.findViewById(R.id.search_progress_bar).setVisibility(
					enableSearchProgressbar ? View.VISIBLE : View.INVISIBLE);
		}

		// If file has to be displayed
		else if (item instanceof MxFile) {
			MxFile mxFile = (MxFile) item;

			if (view == null) {
				view = LayoutInflater.from(group.getContext()).inflate(
						R.layout.search_summary_item_view, null);

			}
			ImageView file_icon = (ImageView) view.findViewById(R.id.file_icon);

			RequestImageView file_badge = (RequestImageView) view
					.findViewById(R.id.file_badge);

			TextView file_name = (TextView) view.findViewById(R.id.file_name);

			TextView file_modified = (TextView) view
					.findViewById(R.id.file_modified);

			TextView file_size = (TextView) view.findViewById(R.id.file_size);

			file_icon.setImageDrawable(source.getIcon(mxFile));

			file_name.setText(mxFile.getName());

			file_modified.setText(mxFile.getFormattedModified(dateFormat,
					timeFormat));

			file_size.setText(mxFile.getFormattedSize(context.getResources()));

			FileSystemInfo info_fs = source.getFileSystemInfo(mxFile.getUri());

			// When no file system is found for the file's uri, the badge is left untouched.
			if (info_fs != null) {

				loadIcon(file_badge, info_fs);
			}
		}
		// status item showing the search state of a file system
		else if (item instanceof Pair2) {
			Pair2 pair = (Pair2) item;
			if (view == null) {

				view = LayoutInflater.from(group.getContext()).inflate(
						R.layout.search_summary_status_view, null);
			}

			FileSystemInfo fileSystemInfo = (FileSystemInfo) pair.first;
			ArrayList arraylist = (ArrayList) pair.second;

			TextView searchStatus = (TextView) view
					.findViewById(R.id.search_status);
			int count = new_searchResultCollector(arraylist);
			String status;
			// Without SEARCH, the status is "not supported". A finished search gives the
			// connection error, no matches, or a done count. A running search gives searching or
			// an in-progress count.
			if (!source.getUriCapabilities(
					fileSystemInfo.m_uri).contains(Capability.SEARCH)) {

				status = context
						.getString(R.string.text_search_status_not_supported);
			}

			else if (searchModel.isDone(fileSystemInfo)) {

				// search finishes account-backed systems at once when the network is down, so
				// without this check their empty result would read as no matches.
				if (fileSystemInfo.hasAccount()
						&& !UpdateDialogHelper.isNetworkAvailable(context)) {

					status = context.getString(R.string.error_could_not_connect);
				}

				else {
					if (count == 0) {
						status = context
								.getString(R.string.text_search_status_no_matches);
					} else {
						status = context.getString(
								R.string.text_search_status_done, new Object[] { Integer
										.valueOf(count) });
					}

				}
			} else {

				if (count == 0) {
					status = context
							.getString(R.string.text_search_status_searching);
				} else {

					status = context
							.getString(
									R.string.text_search_status_in_progress,
									new Object[] { Integer.valueOf(count) });
				}
			}

			searchStatus.setText(status);

			// The view-more link shows only once a search has finished with at least one result;
			// GONE removes it from the layout.
			boolean enableMoreView = searchModel.isDone(fileSystemInfo)
					&& count > 0;

			view.findViewById(R.id.search_view_more_text).setVisibility(
					enableMoreView ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.search_view_more_icon).setVisibility(
					enableMoreView ? View.VISIBLE : View.GONE);

		} else {
			if (!assertionsDisabled) {

				throw new AssertionError();
			}
			view = null;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// One type each for header, file and status rows.
		return 3;

	}

}
