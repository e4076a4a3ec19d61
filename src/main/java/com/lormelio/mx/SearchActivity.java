/*
 * Runs a file search and shows its results. handleIntent builds a SearchResultsModel over the
 * application's file cache, filtered by an optional MimeTypeFilter taken from the search app data.
 * It wires the model to a SearchSummaryAdapter on the list and starts a search for the query. The
 * model reports back through the SearchStateListener callbacks, which refresh the adapter and keep
 * the list selection, while the UriListener callback drops the searcher of a storage root that
 * goes away. The activity registers with StorageManager in onCreate and unregisters in onDestroy,
 * where it also cancels searches and any pending parent lookup.
 */
package com.lormelio.mx;

import com.qo.android.R;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.Cancellable;
import unnamed.FeedbackDialog;
import unnamed.ParentLookupCallback2;
import unnamed.SearchCancelListener;
import unnamed.SearchResultClickListener;
import unnamed.SearchResultsModel;
import unnamed.SearchStateListener;
import unnamed.SearchSummaryAdapter;
import unnamed.StorageManager;
import unnamed.UriListener;

public class SearchActivity extends MxActivity implements SearchStateListener, UriListener
{

  /**
   * Named after SearchResultsActivity, so log lines from this class carry that class's tag.
   */
  private static final String logTag = SearchResultsActivity.class.getSimpleName();

  private MimeTypeFilter mimeFilter;
  private String query;
  private SearchResultsModel searchManager;
  private Object selectedItem;
  /**
   * Parent lookup started from the context menu; kept so onDestroy can cancel it, and cleared
   * through clearPendingRequest.
   */
  private Cancellable pendingRequest;

  public static MimeTypeFilter getMimeFilter(SearchActivity activity) {
    return activity.mimeFilter;
  }

  public static SearchResultsModel getSearchManager(SearchActivity activity) {
    return activity.searchManager;
  }

  public static Cancellable clearPendingRequest(SearchActivity activity) {
    activity.pendingRequest = null;
    return null;
  }

  public static String getLogTag() {
    return logTag;
  }

  public static String getQuery(SearchActivity activity) {
    return activity.query;
  }

  private void handleIntent(Intent intent) {

    Bundle bundle = intent.getBundleExtra(SearchManager.APP_DATA);
    // The filter is only replaced when app data is present; otherwise the previous value, null on
    // the first call, is kept.
    if (bundle != null) {
      mimeFilter = (MimeTypeFilter) bundle.getParcelable("com.lormelio.mx.MimeTypeFilter");
    }
    // A new model and adapter are built on every call, including from onNewIntent, so the list
    // shows only the newest model's results.
    searchManager = new SearchResultsModel(getFileCache(), mimeFilter, getApplicationContext());
    searchManager.setListener(this);
    fileList.setAdapter(new SearchSummaryAdapter(this, getFileCache(), searchManager));
    registerForContextMenu(fileList);
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      query = intent.getStringExtra(SearchManager.QUERY);
      // Trims first, then strips line feeds: "  tax\nform " becomes "taxform".
      query = query.trim().replaceAll("\n", "");
      startSearch();
    }
  }

  private void startSearch() {
    if (query != null) {
      AppLog.debugWithTag(logTag, "Starting search for \"" + query + "\"");
      searchManager.search(query);
    }
  }

  @Override
  public final void onStart2(Uri uri)
  {
  }
  
  @Override
  public final void onItemSelected(int itemId)
  {
  }

  @Override
  public final void onFinished() {
    // Remembers the list's selected item once the search ends so onResult can restore it after
    // later refreshes.
    selectedItem = fileList.getSelectedItem();
  }

  @Override
  public final void onResult(boolean duringSearch) {
    // A list with headers or footers wraps its adapter in HeaderViewListAdapter, so the
    // SearchSummaryAdapter is unwrapped first.
    SearchSummaryAdapter adapter = (fileList.getAdapter() instanceof HeaderViewListAdapter) ? (SearchSummaryAdapter) ((HeaderViewListAdapter) fileList
        .getAdapter()).getWrappedAdapter() : (SearchSummaryAdapter) fileList.getAdapter();
    adapter.refresh(duringSearch);

    if (selectedItem != null) {
      int index = adapter.indexOf(selectedItem);
      fileList.setSelection(index);
    }

  }

  @Override
  public final void onFinish(Uri root) {
    if (root != null) {
      searchManager.removeSearcher(root);
    }
  }

  public static void clearSelection(SearchActivity app) {
    for (MxFile file : app.searchManager.getFiles()) {
      file.setSelected(false);
    }
  }

  public static void triggerSearch(SearchActivity activity) {
    activity.startSearch();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      onActivityResultSearchActivity(requestCode, resultCode, data);
    }
  }

  protected void onActivityResultSearchActivity(int requestCode, int resultCode, Intent data) {
    // Request 0 expects a non-null data intent. With a FileSystemInfo extra, that file system's
    // results are replaced by the application's selected files, but only if the model already
    // holds results for it. Without one, the selection is spread over all results once every
    // search is done.
    if (requestCode == 0) {
      FileSystemInfo info = (FileSystemInfo) data.getSerializableExtra(SearchResultsActivity.fileSystemKey);
      if (info != null) {
        if (searchManager.getResults(info) != null) {
          searchManager.setResults(info, ((MxApplication) getApplication()).getSelectedFiles());
        }
      } else if (searchManager.allDone()) {
        searchManager.distributeResults(((MxApplication) getApplication()).getSelectedFiles());
      }
    }
    if (requestCode == 1) {
      FeedbackDialog.showFeedbackIfNeeded(this);
    }
    ((MxApplication) getApplication()).setSelectedFiles((ArrayList) null);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Uses the list's own adapter, whose positions match the menu info even when header rows are
    // present.
    int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
    MxFile file = (MxFile) fileList.getAdapter().getItem(position);
    boolean handled;
    if (item.getItemId() == R.id.menu_item_browse_to) {
      Uri uri = file.getUri();
      ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.progress_finding_parent), true,
          true);
      // The callback gets the dialog and the URI to act on once the parent is found; cancelling
      // the dialog hands the request to SearchCancelListener, and the request is also kept so
      // onDestroy can cancel it.
      Cancellable request = getFileCache().loadFileInfo(uri, new ParentLookupCallback2(this, dialog, uri));
      dialog.setOnCancelListener(new SearchCancelListener(this, request));
      pendingRequest = request;
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public void onCreate(Bundle bundle) {
    onCreateSearchActivity(bundle);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
    int position = ((AdapterView.AdapterContextMenuInfo) info).position;
    Object item = fileList.getAdapter().getItem(position);
    // Only MxFile rows get the menu; other rows show none.
    if (item instanceof MxFile) {
      getMenuInflater().inflate(R.menu.search_activity_context_menu, menu);
      menu.setHeaderTitle(((MxFile) item).getName());
    }
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return 0 != 0 ? null : super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle bundle) {
    return 0 != 0 ? null : super.onCreateDialog(id, bundle);
  }

  protected void onCreateSearchActivity(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.search_activity);
    fileList = (ListView) findViewById(R.id.file_list);
    // 1 is ListView.CHOICE_MODE_SINGLE. fileList must be set before handleIntent, which installs
    // the adapter on it.
    fileList.setChoiceMode(1);
    fileList.setOnItemClickListener(new SearchResultClickListener(this));
    StorageManager.getInstance((Context) this).addListener((UriListener) this);
    handleIntent(getIntent());
  }

  @Override
  public void onDestroy() {
    onDestroySearchActivity();
  }

  public void onDestroySearchActivity() {
    super.onDestroy();
    // Stops the parent lookup and the searches, then unregisters from StorageManager once the
    // activity is destroyed.
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    if (searchManager != null) {
      searchManager.cancelSearches();
    }
    StorageManager.getInstance((Context) this).removeListener(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public boolean onSearchRequested() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
