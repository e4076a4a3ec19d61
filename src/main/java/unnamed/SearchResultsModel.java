/*
 * Runs one search per file system that has the SEARCH capability, keeping each one's state in a
 * SearchResultCollector created here. search starts a task per collector, and results are stored
 * per collector and read per file system or all together. A single SearchStateListener hears
 * onFinished through notifyChanged, and onResult after results change or a searcher is removed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.FileSystem.Capability;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * The search results model
 *
 */
public class SearchResultsModel implements FileListSource {
  static final String TAG = SearchResultsModel.class.getSimpleName();

  private ArrayList<SearchResultCollector> searchers;
  private final FileSystemManager source;
  private SearchStateListener listener = null;
  final MimeTypeFilter mimeTypeFilter;
  private Context context;
  private Uri searchRootUri;
  
  public SearchResultsModel(FileSystemManager source, MimeTypeFilter mimeTypefilter,
      Context context) {
    this.source = source;
    this.mimeTypeFilter = mimeTypefilter;
    this.context = context;

    searchers = new ArrayList();

    FileSystemInfo[] fileSystems = this.source.getFileSystemsWith(EnumSet
        .of(Capability.SEARCH));

    for (final FileSystemInfo fileSystemInfo : fileSystems) {
      this.searchers.add(new SearchResultCollector(this, fileSystemInfo));
    }
  }

  final void notifyChanged() {
    if (this.listener != null) {
      this.listener.onFinished();
    }
  }

  /**
   * allDone is true only when called from removeSearcher; every other caller passes false.
   */
  private void notifyListener(boolean allDone) {
    if (this.listener != null) {
      this.listener.onResult(allDone);
    }
  }

  /**
   * All three static hooks report onResult(false); they differ only in name.
   */
  static void notifyResultAdded(SearchResultsModel model) {
    model.notifyListener(false);
  }

  static void notifySearchFailed(SearchResultsModel model) {
    model.notifyListener(false);
  }

  static void notifySearchCompleted(SearchResultsModel model) {
    model.notifyListener(false);
  }

  /**
   * A file system counts as done when its collector's cancelled flag is set. One with no
   * collector, such as a system without SEARCH, counts as done.
   */
  public final boolean isDone(FileSystemInfo fileSystemInfo) {

    boolean done = true;

    for (final SearchResultCollector collector : this.searchers) {
      if (collector.fileSystem.equals(fileSystemInfo)) {
        done = collector.cancelled;
        break;
      }
    }
    return done;
  }

  /**
   * True when every collector is cancelled, and also when there are no collectors.
   */
  public final boolean allDone() {
    boolean done = true;

    for (final SearchResultCollector collector : this.searchers) {
      done = done && collector.cancelled;
    }
    return done;
  }

  /**
   * onFinished fires before the results are stored and onResult(false) after. Results for a file
   * system with no collector are dropped, but both notifications still fire.
   */
  public final void setResults(FileSystemInfo fileSystemInfo,
      ArrayList results) {
    notifyChanged();
    for (final SearchResultCollector collector : this.searchers) {
      if (collector.fileSystem.equals(fileSystemInfo)) {

        presentResults(collector, results);
        break;
      }
    }
    notifyListener(false);
  }

  public final void removeSearcher(Uri mxUri) {
    for (final SearchResultCollector collector : this.searchers) {

      if (PathOps.isSameUri(
          collector.fileSystem.m_uri, mxUri)) {

        collector.cancel();
        notifyChanged();
        // Breaking right after the removal keeps the loop's iterator from advancing over the
        // changed list; at most one collector goes.
        this.searchers.remove(collector);
        notifyListener(true);
        break;
      }
    }
  }

  @Override
  public final Uri getUri() {
    return this.searchRootUri;
  }

  @Override
  public final Uri getRootUri() {
    return null;
  }

  /**
   * Stores the results in the collector, an empty list if there are none
   */
  private void presentResults(SearchResultCollector collector,
      ArrayList results) {

    // A null input becomes an empty list, so readers of this collector find an empty list rather
    // than null.
    if (results == null) {
      results = new ArrayList();
    }
    collector.results = results;
  }

  public final ArrayList getResults(FileSystemInfo fileSystemInfo) {
    for (final SearchResultCollector collector : this.searchers) {
      if (collector.fileSystem.equals(fileSystemInfo)) {
        return collector.results;
      }
    }
    return null;
  }

  /**
   * Each collector's running task is cancelled first. Account-backed systems with no network
   * finish at once; the others reset cancelled to false, which marks them not done, and get a new
   * task from createFile, with the collector passed as both callbacks.
   */
  public final void search(final String searcher_query) {

    for (final SearchResultCollector collector : this.searchers) {
      collector.cancel();
      if (collector.fileSystem.hasAccount()
          && !UpdateDialogHelper.isNetworkAvailable(collector.owner.context)) {
        collector.finishSearch();
      } else {
        collector.cancelled = false;

        collector.task = this.source.createFile(collector.fileSystem.m_uri,
            searcher_query, collector, collector);
      }

    }

  }

  public final void resolveRoot(
      MxFile file) {
    FileSystemInfo[] fileSystems = this.source.getFileSystemsWith(EnumSet
        .of(Capability.SEARCH));

    for (final FileSystemInfo fileSystemInfo : fileSystems) {
      // This is a substring match on the path. When several file systems match, the last one in
      // the array wins; with no match, searchRootUri keeps its earlier value.
      if (file.getUri().getPath()
          .contains(fileSystemInfo.m_uri.getPath())) {
        searchRootUri = fileSystemInfo.m_uri;
      }
    }
  }

  /**
   * Collectors whose results are still null are skipped; results keep the order of the collector
   * list.
   */
  public final MxFile[] getAllResults() {
    ArrayList allResults = new ArrayList();

    for (final SearchResultCollector collector : this.searchers) {
      if (collector.results != null) {
        allResults.addAll(collector.results);
      }
    }
    return (MxFile[]) allResults.toArray(new MxFile[allResults.size()]);
  }

  public final void distributeResults(ArrayList results) {
    notifyChanged();

    for (final SearchResultCollector collector : this.searchers) {

      collector.results.clear();
      // Matched files are removed from the caller's list, so each file goes to the first collector
      // whose uri prefixes it, and only unclaimed files remain afterwards.
      for (Iterator iterator = results.iterator(); iterator.hasNext();) {
        MxFile munittedFile = ((MxFile) iterator.next());

        if (munittedFile.getUri().toString()
            .startsWith(collector.fileSystem.m_uri.toString())) {
          collector.results.add(munittedFile);
          iterator.remove();
        }
      }
    }

    notifyListener(false);
  }

  public final void setListener(SearchStateListener listener) {

    this.listener = listener;
  }

  @Override
  public final int indexOfUri(Uri uri) {
    return 0;
  }

  @Override
  public final MxFile getFile(int i) {
    return null;
  }

  @Override
  public final MxFile[] getFiles() {
    return new MxFile[0];
  }

  @Override
  public final void setUri(Uri uri) {

    return;
  }

  @Override
  public final String getPath2() {
    return null;
  }

  public final void cancelSearches() {
    for (final SearchResultCollector collector : this.searchers) {

      collector.cancel();
    }
  }

}
