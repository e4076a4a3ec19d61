package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;

import java.io.InputStream;
import java.util.Date;
import java.util.EnumSet;

/** Global search result file system. */
public final class SearchResultFileSystem implements FileSystem {

    /** Root of the search result hierarchy. */
    public static final Uri ROOT_URI = Uri.parse("searchrslt://root/");

    private final Context context;

    public SearchResultFileSystem(Context context) {
        this.context = context;
    }

    public static boolean isSearchUri(Uri uri) {
        return uri != null && uri.toString().startsWith(ROOT_URI.toString());
    }

    @Override
    public final Bitmap getThumbnail(MxFile file, int width, int height) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support getFileIcon");
    }

    @Override
    public final Bitmap getIcon(boolean largeIcon) {
        // A new bitmap is decoded from the drawable on every call, and largeIcon is ignored, so
        // both sizes get the same image.
        return BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("tbl_folder_search"));
    }

    @Override
    public final Uri getRootUri() {
        return ROOT_URI;
    }

    @Override
    public final Uri getParentUri(Uri uri) {
        // The search root sits at the top of its own hierarchy, so there is no parent for any URI.
        return null;
    }

    @Override
    public final Uri createFile(Uri parent, FileInfo fileInfo, InputStream in, ProgressListener4 progress) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not supprot file replacing.");

    }

    @Override
    public final Uri createFileWithFlags(Uri parent, FileInfo fileInfo, InputStream in, boolean replace, ProgressListener4 progress,
            boolean keepConvertingFileType) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support createFile.");
    }

    @Override
    public final Uri createFolder(Uri parent, String name, Date date, boolean overwrite) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support folder creation.");
    }

    @Override
    public final FileSystemInfo getInfo() {
        // The same string resource backs getTitle below, so the info label and the title match.
        return new FileSystemInfo(ResourceIds.stringId("text_search_results"), ROOT_URI);
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final UriNamePair rename(Uri uri, String currentName, String newName, boolean overwrite) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support rename.");
    }

    @Override
    public final FileTransferRequest openFile2(MxFile file, ProgressListener4 listener) {
        throw new UnsupportedOperationException("SearchRsltFileSystem does not support #openFile(FileInfo)");
    }

    @Override
    public final String getTitle() {
        return context.getString(ResourceIds.stringId("text_search_results"));
    }

    @Override
    public final EnumSet getCapabilities(Uri uri) {
        // An empty set tells callers that no operation is offered for any URI, including the root.
        return EnumSet.noneOf(Capability.class);
    }

    /**
     * Nothing is cached here, so there is nothing to reload.
     */
    @Override
    public final void refresh(Uri uri) {
    }

    @Override
    public final void listChildren(Uri dir, String filePattern, FileResultListener listener) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support search.");
    }

    @Override
    public final void delete(MxFile file) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support delete.");
    }

    @Override
    public final void copyTo(MxFile file, Uri parent, FileSystem targetFs, boolean renameIfExist, boolean move,
            ProgressListener4 progress) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support copyTo.");
    }

    @Override
    public final void createArchive(MxFile[] selected, Uri parent, String archiveName, Boolean keepFiles,
            ProgressListener4 progress) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support creating archive");

    }

    @Override
    public final boolean supportsRename() {
        return true;
    }

    @Override
    public final boolean exists2(Uri uri) {
        // This repeats the isSearchUri prefix test, so existence means only that the URI lies
        // under the search root.
        return uri != null && uri.toString().startsWith(ROOT_URI.toString());
    }

    @Override
    public final boolean isArchive(MxFile file) {
        return false;
    }

    @Override
    public final MxFile[] listFiles(Uri uri) {
        // Callers get null rather than an empty array and must check for it.
        return null;
    }

    @Override
    public final EnumSet getActions(Uri uri) {
        return EnumSet.noneOf(Capability.class);
    }

    @Override
    public final boolean isFolder(Uri uri) {
        throw new UnsupportedOperationException("SearchResultFileSystem does not support doesFileExist.");
    }
}
