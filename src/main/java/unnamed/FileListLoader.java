/*
 * Loads a chain of folders in the background and builds one FolderListModel per URI, where each
 * URI should be an entry of the folder before it. loadFiles runs in doInBackground and asks the
 * file system manager to open the URIs in turn, waiting on a one-permit semaphore until onSuccess
 * or onError releases it. The callbacks append to results, choose exclusion names and filter the
 * entries. The cancelled flag, set by onError, a broken chain or cancelLoad, stops the loop, and
 * onPostExecute passes the collected list to the listener's onComplete.
 */
package unnamed;

import android.net.Uri;

import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.FileListModel;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class FileListLoader extends AsyncTask
        implements AsyncCallback
{
    private static final String TAG = FileListLoader.class.getSimpleName();
    /**
     * With one permit, each wait in loadFiles blocks until a callback gives the permit back, so
     * only one open request is in flight at a time.
     */
    private final Semaphore semaphore = new Semaphore(1);
    private ArrayList uris;
    private FileListCallback listener;
    private MimeTypeFilter mimeFilter;
    private FileListModel.SortBy sortBy;
    private FileListModel.MultiselectMode multiselectMode;
    private FileSystemManager fileSystemHub;
    /**
     * Filled in URI order, so its size is the index of the URI that the next onSuccess belongs to.
     */
    private ArrayList results;
    /**
     * Kept so that cancelLoad can abort the open request that loadFiles is waiting on.
     */
    private Cancellable pendingRequest;
    /**
     * Checked by loadFiles before each open; set by onError, by a broken chain in onSuccess and by
     * cancelLoad.
     */
    private boolean cancelled;
    private boolean allowLocal;

    public FileListLoader(ArrayList arrayList, FileListCallback listener, MimeTypeFilter mimeFilter, FileListModel.SortBy sortBy, FileListModel.MultiselectMode multiselectMode, FileSystemManager fileSystemHub, boolean allowLocal)
    {
        this.uris = arrayList;
        this.listener = listener;
        this.mimeFilter = mimeFilter;
        this.sortBy = sortBy;
        this.multiselectMode = multiselectMode;
        this.fileSystemHub = fileSystemHub;
        this.results = new ArrayList();
        this.allowLocal = allowLocal;
    }

    // Opens the folders one after another; each callback releases the semaphore before the next one is requested
    private ArrayList loadFiles()
    {
        try
        {
            // Takes the only permit up front, so the acquire after each openFile blocks until a
            // callback releases it.
            this.semaphore.acquire();
        }
        catch (InterruptedException localInterruptedException)
        {
            // An interrupt is only logged, and loading carries on.
            AppLog.reportError(TAG, localInterruptedException.getLocalizedMessage());
        }
        int size = this.uris.size();
        for (int i = 0; i < size; i++)
        {
            Uri localUri = (Uri)this.uris.get(i);
            if (this.cancelled)
                break;
            // Null URIs, URIs whose string form is "null" and Uri.EMPTY are passed over without a
            // request, so they never block the loop.
            if ((i < size - 1) && (localUri != null) && (!localUri.toString().equals("null")) && (!localUri.equals(Uri.EMPTY)))
            {
                // openFile answers through onSuccess or onError on this object.
                this.pendingRequest = this.fileSystemHub.openFile(localUri, this);
                try
                {
                    this.semaphore.acquire();
                }
                catch (InterruptedException localInterruptedException2)
                {
                    AppLog.reportError(TAG, localInterruptedException2.getLocalizedMessage());
                }
            }
        }
        // After a cancel or a broken chain this list is shorter than uris.
        return this.results;
    }

    @Override
    public final void onError(Exception paramException)
    {
        // On failure loading stops, since results gain no entry for this folder.
        this.listener.onFailure(paramException);
        // The flag is set before the permit is released, so loadFiles sees it as soon as it wakes.
        this.cancelled = true;
        this.semaphore.release();
    }

    @Override
    public final void onSuccess(Object paramObject)
    {
        // The loaded result is the folder's entries as an MxFile array.
        MxFile[] loadedFiles = (MxFile[])paramObject;
        // results holds one model per finished folder, so its size is this folder's index; for
        // example, with two models stored this reads uris.get(2).
        Uri folderUri = (Uri)this.uris.get(this.results.size());
        FileListModel.MultiselectMode localMultiselectMode = this.multiselectMode;
        FileListModel.SortBy localSortBy = this.sortBy;
        this.fileSystemHub.getUriCapabilities(folderUri);
        // The display name starts empty and is filled in further down from the previous model.
        FolderListModel localFolderListModel = new FolderListModel(localMultiselectMode, localSortBy, folderUri, "");
        // No exclusions unless a restriction source is found below.
        String[] restrictions = new String[0];
        // For a later folder, the restrictions come from its own entry in earlier models; the
        // inner break ends the scan of one model only, so a match in a later model overwrites an
        // earlier one.
        if (this.results.size() > 0)
        {
            for (FolderListModel localFolderListModel2 : (ArrayList<FolderListModel>)this.results)
            {
                if (localFolderListModel2.getFiles() != null)
                    for (MxFile localMxFile : localFolderListModel2.getFiles())
                    {
                        if (localMxFile.getUri().equals(folderUri))
                        {
                            restrictions = localMxFile.getRestrictions();
                            break;
                        }
                    }
            }
        }
        else
        {
            // For the first folder, the root restrictions of the file system's account are used
            // when there is an account.
            FileSystemInfo localFileSystemInfo = this.fileSystemHub.getFileSystemInfo(folderUri);
            if ((localFileSystemInfo != null) && (localFileSystemInfo.m_account != null))
                restrictions = localFileSystemInfo.m_account.getRootRestrictions();
        }
        localFolderListModel.setExcludedNames(restrictions);
        ArrayList filteredFiles = new ArrayList();
        for (MxFile localMxFile : loadedFiles)
        {
            // An entry is kept if it is a directory, if local entries are not allowed and it is a
            // supported archive with the file scheme, if no MIME filter is set, or if its MIME
            // type matches the filter.
            if ((localMxFile.isDirectory()) || ((!this.allowLocal) && (ArchiveStreams.isSupportedArchive(localMxFile.getUri())) && (localMxFile.getUri().getScheme().equals("file"))) || (this.mimeFilter == null) || (this.mimeFilter.matches(localMxFile.getMimeType())))
                filteredFiles.add(localMxFile);
        }
        localFolderListModel.setFiles((MxFile[])filteredFiles.toArray(new MxFile[filteredFiles.size()]));
        this.results.add(localFolderListModel);
        // If URIs remain, the next one must be an entry of this folder; if it isn't, loading stops
        // with the models gathered so far.
        if (this.results.size() < this.uris.size())
        {
            folderUri = (Uri)this.uris.get(this.results.size());
            if (localFolderListModel.indexOfUri(folderUri) == -1)
            {
                this.cancelled = true;
                this.semaphore.release();
                return;
            }
            // setUri records the next folder's entry as this model's selected entry, which
            // getRootUri returns later.
            localFolderListModel.setUri(folderUri);
        }
        // The name comes from the previous model's selected entry, which is this folder's entry in
        // its parent.
        if (this.results.size() > 1)
        {
            FolderListModel localFolderListModel2 = (FolderListModel)this.results.get(this.results.size() - 2);
            if (localFolderListModel2.getRootUri() != null)
                localFolderListModel.setDisplayName(localFolderListModel2.getFile(localFolderListModel2.indexOfUri(localFolderListModel2.getRootUri())).getName());
        }
        // Wakes loadFiles so that it can request the next folder.
        this.semaphore.release();
    }

    @Override
    protected final Object doInBackground()
    {
        // Runs off the calling thread, which is why loadFiles can block on the semaphore.
        return loadFiles();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        ArrayList localArrayList = (ArrayList)paramObject;
        super.onPostExecute(localArrayList);
        // Hands the collected models, which may be a partial list, to the listener.
        this.listener.onComplete(localArrayList);
    }

    /**
     * Aborts the open in flight, sets the flag and releases the permit so that a waiting loadFiles
     * wakes and leaves its loop, then cancels the task.
     */
    public final void cancelLoad()
    {
        if (this.pendingRequest != null)
            this.pendingRequest.cancel();
        this.cancelled = true;
        // If the aborted request never calls back, this release is the only thing that ends the
        // wait in loadFiles.
        this.semaphore.release();
        cancel();
    }
}
