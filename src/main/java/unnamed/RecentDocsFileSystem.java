package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;

import java.io.InputStream;
import java.util.Date;
import java.util.EnumSet;

/**
 * File System for Recent Documents.
 * 
 */
public final class RecentDocsFileSystem implements FileSystem {
    /**
     * Every recents URI begins with this string, trailing slash included. isRecentUri and exists2
     * compare against it as a plain string prefix.
     */
    public static final Uri ROOT_URI = Uri.parse("recent://root/");

    private final Context context;
    private final RecentDocsList recentDocs;

    /**
     * Instantiates the RecentDocuments FileSystem.
     * 
     * @param context
     *            An active Application Context.
     * @param recentDocs
     *            The list to use.
     */
    public RecentDocsFileSystem(Context context, RecentDocsList recentDocs) {
        this.context = context;
        this.recentDocs = recentDocs;
    }

    /**
     * @param uri
     *            The uri to check if it's a recently uri.
     * @return True if the given uri matches this FileSystem's uri.
     */
    public static boolean isRecentUri(Uri uri) {
        // This is a text prefix test with no parsing, so case or encoding differences in the
        // scheme or host make it fail.
        return uri != null && uri.toString().startsWith(ROOT_URI.toString());
    }

    /** {@inheritDoc} */
    @Override
    public Bitmap getThumbnail(MxFile file, int width, int height) {
        // Callers must not ask this file system for thumbnails, because it always throws.
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support getFileIcon");
    }

    /**
     * @param isLarge
     *            Whether to get an icon or a large icon.
     * @return The recent documents icon.
     */
    @Override
    public Bitmap getIcon(boolean isLarge) {
        Bitmap res = BitmapFactory.decodeResource(this.context.getResources(),
            R.drawable.recent_documents);
        return res;
    }

    /**
     * @return a Uri usable as a root.
     */
    @Override
    public Uri getRootUri() {
        return ROOT_URI;
    }

    /**
     * This is not supported for recents.. always return null.
     */
    @Override
    public Uri getParentUri(Uri uri) {
        // Recent entries are a flat list, so there is no parent to navigate to.
        return null;
    }

    /**
     * Not supported.
     */
    @Override
    public Uri createFile(Uri parent, FileInfo fi, InputStream inputstream,
        ProgressListener4 progresslistener) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not supprot file replacing.");
    }

    /**
     * Not supported.
     */
    @Override
    public Uri createFileWithFlags(Uri parent, FileInfo fileInfo, InputStream in,
        boolean forceReplace, ProgressListener4 p, boolean b) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support createFile.");
    }

    /**
     * Not supported.
     */
    @Override
    public Uri createFolder(Uri parent, String name, Date created, boolean failIfExists) {
        // This returns null instead of throwing, unlike the other unsupported operations.
        return null;
    }

    /**
     * Adds the file to the recents list without notification.
     * 
     * @return The file's Uri.
     */
    public Uri addToRecents(MxFile file) {
        // The file is stored with its last opened time set to now, but no change notification goes
        // out. The URI comes from the argument, even when the list filters the file out.
        this.recentDocs.addSilently(file);
        return file.getUri();
    }

    /**
     * @return The FileSystemInfo for this FileSystem.
     */
    @Override
    public FileSystemInfo getInfo() {
        return new FileSystemInfo(R.string.text_recent_docs, ROOT_URI);
    }

    /**
     * Account not supported and always return null.
     */
    @Override
    public Account getAccount() {
        return null;
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean supportsRename() {
        // This reports true although rename() always throws. Callers that rely on this flag will
        // reach that exception.
        return true;
    }

    /**
     * Rename not supported.
     */
    @Override
    public UriNamePair rename(Uri parent, String oldName, String newName, boolean failIfExists) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support rename.");
    }

    /**
     * Opening files is not supported.
     */
    @Override
    public FileTransferRequest openFile2(final MxFile file, final ProgressListener4 p) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support #openFile(FileInfo)");
    }

    /**
     * Returns the name of this FileSystem, which is just a token string which
     * represents it.
     * 
     * @return The FileSystem name.
     */
    @Override
    public String getTitle() {
        return this.context.getString(R.string.text_recent_docs);
    }

    /**
     * Returns the set of capabilities provided by this FileSystem.
     * 
     * @return An empty set.
     */
    @Override
    public EnumSet<Capability> getCapabilities(Uri parent) {
        return EnumSet.noneOf(Capability.class);
    }

    /**
     * @param uri
     *            The uri to check.
     * @return True if the uri begins with the Recent Uri, false otherwise.
     */
    @Override
    public boolean exists2(Uri uri) {
        // Existence is judged only by the URI prefix. No lookup in the recents list takes place.
        return uri != null && uri.toString().startsWith(ROOT_URI.toString());
    }

    /**
     * Not supported.
     */
    @Override
    public boolean isFolder(Uri uri) {
        // Callers must not ask whether an entry is a folder, because this always throws.
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support doesFileExist.");
    }

    /**
     * @param dir
     *            The folder to refresh.
     */
    @Override
    public void refresh(Uri dir) {
    }

    /**
     * Obtains a list of recently used documents, after removing stale entries.
     * 
     * @param dir
     *            Ignored.
     * @return The recently used documents.
     */
    @Override
    public MxFile[] listFiles(Uri dir) {
        // Pruning runs before listing, so deleted local files disappear from the results. Changed
        // timestamps are also stored, and listeners may be notified during the call.
        recentDocs.refreshStale();
        return recentDocs.getAll();
    }

    /**
     * Search is not supported.
     */
    @Override
    public void listChildren(Uri dir, String query, FileResultListener callback) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support search.");
    }

    /**
     * Not supported for now.
     * 
     * @param uri
     *            The uri to retrieve actions for.
     * @return An empty EnumSet.
     */
    @Override
    public EnumSet<Capability> getActions(Uri uri) {
        return EnumSet.noneOf(Capability.class);
    }

    /**
     * Delete is not supported.
     */
    @Override
    public void delete(MxFile doc) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support delete.");
    }

    /**
     * copyTo operation not supported.
     */
    @Override
    public void copyTo(MxFile source, Uri destFolder, FileSystem destFileSystem,
        boolean recursively, boolean overwrite, ProgressListener4 listener) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support copyTo.");
    }

    /**
     * Archive is not supported for now.
     */
    @Override
    public boolean isArchive(MxFile file) {
        return false;
    }

    /**
     * Creating archive not supported for now.
     */
    @Override
    public void createArchive(MxFile[] sources, Uri archiveUri, String basePath, Boolean b,
        ProgressListener4 listener) {
        throw new UnsupportedOperationException(
            "RecentDocumentsFileSystem does not support creating archive");
    }
}
