/*
 * Implements FileSystem for one remote account by turning each operation into one or more server
 * requests: listing, search, thumbnails, opening, upload, folder creation, rename, delete and copy
 * or move. Most operations that change data first check the target's restrictions, through
 * RootInfoRequest or the MxFile itself. They then send the request and drop affected entries from
 * the per-instance UriFileCache, so the next listFiles fetches again. Request call() methods can
 * throw checked exceptions they do not declare, so methods catch Exception, map selected server
 * error codes to specific exceptions and rethrow the rest unchanged. Capability answers come from
 * a static capability-to-action map, checked against the account's Service.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.MxContentProvider;
import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.CopyDueRestrictionException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.exceptions.UnsupportedActionException;
import com.lormelio.mx.exceptions.UnsupportedTypeException;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FileSystemImpl implements FileSystem {
    private static final String logTag = FileSystemImpl.class.getSimpleName();
    /**
     * Maps each FileSystem.Capability to the Service actions that must all be supported before
     * getCapabilities reports it. It is filled once in the static initializer.
     */
    private static final HashMap capabilityActions;

    private final Context context;
    private final Account account;
    /**
     * Listing cache of this instance, keyed by folder Uri. Operations that change data in this
     * class invalidate it, and copyTo also clears the destination instance's cache.
     */
    private final UriFileCache uriCache;
    /**
     * Supplied by the caller and only handed on to FileOpenRequest.
     */
    private final FileCache fileCache;

    /**
     * Returns the index of the first '/' or '\' in the name, or -1 if neither appears; for "a/b"
     * it returns 1. createFolder and rename use it to reject names containing a path separator.
     */
    private static int findSeparatorIndex(String path) {
        for(int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if("/\\".indexOf(c) >= 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Fetches the item's metadata on every call, with no caching, and reports whether the
     * restriction name is listed. Any MxException, an interrupted network read included, yields
     * false, so a failed lookup lets the operation go ahead. Other exceptions propagate unchanged.
     */
    private boolean hasRestriction(Uri url, String restriction) {
        boolean result = false;
        try {
            RootInfoRequest request = new RootInfoRequest(this.context, url, this.account);
            FileMetadata fileMetadata = (FileMetadata)request.call();
            result = MxFile.contains2(restriction, fileMetadata.restrictions);
        } catch (Exception eCaught) {
            // call() rethrows checked exceptions without declaring them
            if (!(eCaught instanceof MxException)) {
                throw eCaught;
            }
            MxException e = (MxException) eCaught;
            // An interrupted read is not logged; every other MxException is logged with the Uri.
            if (e.getCause() instanceof InterruptedIOException) {
                e.getStackTrace();
            }
            else {
                StringBuilder message = new StringBuilder();
                message.append("Can't get properties for uri ");
                message.append(url);
                AppLog.logError(message.toString(), e);
            }
        }

        return result;
    }

    private boolean canPerform(Service.Action action) {
        return canPerformAll(new Service.Action[] { action });
    }

    /**
     * Stops at the first action the account's Service does not support. An empty array gives true.
     */
    private boolean canPerformAll(Service.Action[] actions) {
        boolean result = true;
        for(int i = 0; i < actions.length; i++) {
            Service.Action action = actions[i];
            if(!account.getService().supports(action)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Rejects a Uri outside this account with IllegalArgumentException, using the prefix and
     * segment-count rule in exists2.
     */
    private void checkUri(Uri url) {
        boolean contains = this.exists2(url);
        if(!contains) {
            StringBuilder message = new StringBuilder();
            message.append("MxFileSystem instance cannot handle uri=");
            message.append(url);
            IllegalArgumentException e = new IllegalArgumentException(message.toString());
            throw e;
        }
    }

    @Override
    public final Bitmap getThumbnail(MxFile file, int width, int height) {
        // Null is returned when preview is unsupported, when the item is a directory, or when the
        // request fails with an MxException, which is logged rather than thrown.
        Bitmap result = null;
        boolean can = this.canPerform(Service.Action.explore_preview);
        if(can) {
            boolean isDir = file.isDirectory();
            if(!isDir) {
                ThumbnailRequest request = new ThumbnailRequest(this.context, file, width, height);
                try {
                    result = (Bitmap)request.call();
                } catch (Exception eCaught) {
                    // call() rethrows checked exceptions without declaring them
                    if (!(eCaught instanceof MxException)) {
                        throw eCaught;
                    }
                    MxException e = (MxException) eCaught;
                    AppLog.logFailure(logTag, "Could not retrieve thumbnail.", e);
                }
            }
        }

        return result;
    }

    @Override
    public final Bitmap getIcon(boolean large) {
        Service service = this.account.getService();
        Bitmap result = service.getIcon(this.context, large);
        return result;
    }

    @Override
    public final Uri getRootUri() {
        return this.account.getAccountUri();
    }

    @Override
    public final Uri getParentUri(Uri url) throws FileNotFoundException, MxServerException {
        // The account root has no parent, so null is returned for it. Otherwise uriCache is asked
        // first, and only on a miss is the item's metadata fetched.
        Uri parentUrl = null;
        boolean equal = PathOps.isSameUri(url, this.account.getAccountUri());
        if(!equal) {
            parentUrl = this.uriCache.findCachedUri(url);
            if(parentUrl == null) {
                try {
                    RootInfoRequest request = new RootInfoRequest(this.context, url, this.account);
                    FileMetadata fileMetadata = (FileMetadata)request.call();
                    String[] parents = fileMetadata.parents;
                    if (parents.length == 0) {
                        parentUrl = null;
                    }
                    else {
                        // Only the first listed parent is used. An empty parents array gives null.
                        parentUrl = Uri.parse(parents[0]);
                    }
                } catch (Exception eCaught) {
                    // call() rethrows checked exceptions without declaring them
                    if (!(eCaught instanceof MxServerException)) {
                        throw eCaught;
                    }
                    MxServerException e = (MxServerException) eCaught;
                    // This server code becomes a FileNotFoundException with a generic
                    // document-name message; any other server error propagates.
                    if(e.getCode() == 0x3ef)
                    {
                        FileNotFoundException exception = new FileNotFoundException(this.context.getString(R.string.error_generic_document_name));
                        throw exception;
                    }
                    else
                        throw e;
                }
            }
        }
        return parentUrl;
    }

    @Override
    public final Uri createFile(Uri parent, FileInfo info, InputStream data, ProgressListener4 listener) {
        // Every Throwable is rethrown unchanged through sneakyThrow, so checked exceptions can
        // leave a method that declares none.
        try {
            Uri result = null;
            this.checkUri(parent);
            boolean hasWriteRestriction = this.hasRestriction(parent, "no_write");
            if(hasWriteRestriction) {
                Service.Action action = Service.Action.explore_write;
                String title = this.getTitle();
                UnsupportedActionException exception =
                        new UnsupportedActionException(action, title);
                throw sneakyThrow(exception);
            } else {
                // Stays the parent Uri unless the upload returns exactly two ids and the follow-up
                // replace succeeds.
                result = parent;
                if (listener != null) {
                    // Progress is reported as the full size before the upload starts.
                    listener.onProgress(info.m_size);
                }

                // Looked up before the upload so that the cache entry of the folder that contains
                // parent can also be cleared in the finally block.
                Uri parentUri = this.getParentUri(parent);
                try {
                    FileUploadRequest request =
                            new FileUploadRequest(this.context, info, data, listener);
                    // The upload reply is used as two ids. ids[0] is the source account access and
                    // ids[1] the source item id of a replace (mode 2) into the parent folder of
                    // this account; the folder is named by its last path segment.
                    String[] ids = (String[]) ((String[]) request.call());
                    if (ids != null && ids.length == 2) {
                        try {
                            CopyMoveRequest moveRequest = new CopyMoveRequest(this.context, ids[0], ids[1], this.account.getAccountAccess(), parent.getLastPathSegment(), 2);
                            Uri uri = (Uri) moveRequest.call();
                            // The new item's Uri is built from the id returned by the replace
                            // request and the account Uri.
                            MxFileBuilder builder = new MxFileBuilder();
                            builder.fileId = uri.toString();
                            builder.setUriWithId(this.account.getAccountUri());
                            result = builder.uri;
                        } catch (Exception eCaught) {
                            // call() rethrows checked exceptions without declaring them
                            if (!(eCaught instanceof MxServerException)) {
                                throw eCaught;
                            }
                            MxServerException e = (MxServerException) eCaught;
                            throw sneakyThrow(e);
                        } finally {
                            // The uploaded source item is deleted after the replace whether the
                            // replace succeeded or not. Any failure of that delete is ignored, so
                            // it cannot mask the replace's own result or exception.
                            try {
                                (new DeleteFileRequest(this.context, ids[1], ids[0])).call();
                            } catch (Exception e) {
                            }

                        }
                    }
                } finally {
                    // Runs even when the upload fails, so both listings are fetched again next
                    // time.
                    this.uriCache.remove(parent);
                    if (parentUri != null) {
                        this.uriCache.remove(parentUri);
                    }

                }

                return result;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Uri createFileWithFlags(Uri parent, FileInfo info, InputStream data,
                                         boolean replaceExisting, ProgressListener4 listener, boolean canModifyNames) {
        try {
            Uri result = parent;
            this.checkUri(parent);
            // Both mime type and size are required; if either is null the call ends in
            // IllegalArgumentException.
            if(info.m_mimeType != null && info.m_size != null) {
                // With canModifyNames set, a reserved base name (extension stripped) is rejected
                // before any server call.
                if(canModifyNames && FileNames.isReservedName(FileNames.stripExtension(info.m_name))) {
                    throw sneakyThrow(new InvalidNameException(info.m_name));
                } else {
                    boolean hasNoWriteRestriction = this.hasRestriction(parent, "no_write");
                    if(hasNoWriteRestriction) {
                        Service.Action action = Service.Action.explore_write;
                        String title = this.getTitle();
                        UnsupportedActionException exception =
                                new UnsupportedActionException(action, title);
                        throw sneakyThrow(exception);
                    } else {
                        if (listener != null) {
                            listener.onProgress(info.m_size);
                        }

                        // Existing names are matched case-insensitively against the folder
                        // listing, which may come from uriCache. Only the first match is examined,
                        // in this order: it must allow delete, replaceExisting must be set, and it
                        // must allow writes. It is then deleted before the upload.
                        MxFile[] files = this.listFiles(parent);
                        int count = files.length;

                        boolean mustDelete;
                        for (int i = 0; i < count; ++i) {
                            MxFile file = files[i];
                            mustDelete = file.getName().equalsIgnoreCase(info.m_name);
                            if (mustDelete) {
                                boolean hasNoDelete = file.hasRestriction("no_delete");
                                if (hasNoDelete) {
                                    throw sneakyThrow(new CopyDueRestrictionException(info.m_name));
                                }

                                if (!replaceExisting) {
                                    throw sneakyThrow(new FileAlreadyExistsException(info.m_name));
                                }

                                hasNoDelete = file.hasRestriction("no_write");
                                if (hasNoDelete) {
                                    Service.Action action = Service.Action.explore_write;
                                    String title = file.getName();
                                    UnsupportedActionException exception =
                                            new UnsupportedActionException(action, title);
                                    throw sneakyThrow(exception);
                                }

                                this.delete(file);
                                break;
                            }
                        }

                        try {
                            FileUploadRequest request =
                                    new FileUploadRequest(this.context, info, data, listener);
                            String[] ids = (String[]) ((String[]) request.call());

                            if (ids != null && ids.length == 2) {
                                try {
                                    // The uploaded content is moved (mode 1) into the parent
                                    // folder, whereas createFile replaces (mode 2).
                                    CopyMoveRequest moveRequest = new CopyMoveRequest(this.context, ids[0], ids[1], this.account.getAccountAccess(), parent.getLastPathSegment(), 1);
                                    Uri uri = (Uri) moveRequest.call();
                                    MxFileBuilder builder = new MxFileBuilder();
                                    builder.fileId = uri.toString();
                                    builder.setUriWithId(this.account.getAccountUri());
                                    result = builder.uri;
                                } catch (Exception eCaught) {
                                    // call() rethrows checked exceptions without declaring them
                                    if (!(eCaught instanceof MxServerException)) {
                                        throw eCaught;
                                    }
                                    MxServerException e = (MxServerException) eCaught;
                                    throw sneakyThrow(e);
                                }
                            }
                        } finally {
                            // The input stream is closed here whether the upload succeeded or not.
                            this.uriCache.remove(parent);
                            EscherShapeUtils.closeInputStream(data);
                        }

                        return result;
                    }
                }
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Uri createFolder(Uri parent, String name, Date today, boolean canModifyNames)
            throws InvalidFileNameCharacterException, InvalidNameException, UnsupportedActionException {
        Uri createdUri = null;
        // Checks run in order: the parent's write restriction, the reserved name when
        // canModifyNames is set, then path separators. A restricted parent therefore reports
        // UnsupportedActionException even for a bad name. Unlike the file-creation methods, this
        // method does not pass the parent through checkUri.
        boolean hasNoWriteRestriction = this.hasRestriction(parent, "no_write");
        if(hasNoWriteRestriction) {
            Service.Action action = Service.Action.explore_addFolder;
            String title = this.getTitle();
            UnsupportedActionException exception =
                    new UnsupportedActionException(action, title);
            throw exception;
        } else {
            if(canModifyNames && FileNames.isReservedName(FileNames.stripExtension(name))) {
                throw new InvalidNameException(name);
            } else {
                int index = findSeparatorIndex(name);
                if(index != -1) {
                    // The exception message carries the offending character, for example "/" for
                    // "a/b".
                    Character characterAtIndex = Character.valueOf(name.charAt(index));
                    throw new InvalidFileNameCharacterException(characterAtIndex.toString());
                } else {
                    CreateFolderRequest request = new CreateFolderRequest(this.context, parent.getLastPathSegment(), this.account, name);
                    createdUri = (Uri)request.call();
                    // Only the parent's listing is invalidated after the folder is created.
                    this.uriCache.remove(parent);
                    return createdUri;
                }
            }
        }

    }

    @Override
    public final FileSystemInfo getInfo() {
        String title = this.getTitle();
        Uri rootUri = this.account.getRootUri();
        FileSystemInfo result = new FileSystemInfo(title, rootUri, this.account);
        return result;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final boolean supportsRename() {
        return true;
    }

    @Override
    public final UriNamePair rename(Uri url, String originalName, String newName, boolean canModifyNames)
            throws FileAlreadyExistsException, InvalidFileNameCharacterException, InvalidNameException, MxServerException, UnsupportedActionException {
        UriNamePair result = null;
        // The checks run in the same order as in createFolder: rename restriction, reserved name,
        // then separators. The server request is keyed by originalName and this account's access
        // value, not by the Uri.
        boolean hasNoRenameRestriction = this.hasRestriction(url, "no_rename");
        if(hasNoRenameRestriction) {
            Service.Action action = Service.Action.explore_rename;
            String title = this.getTitle();
            UnsupportedActionException exception =
                    new UnsupportedActionException(action, title);
            throw exception;
        } else if(canModifyNames && FileNames.isReservedName(FileNames.stripExtension(newName))) {
            throw new InvalidNameException(newName);
        } else {
            int index = findSeparatorIndex(newName);
            if(index != -1) {
                Character character = Character.valueOf(newName.charAt(index));
                throw new InvalidFileNameCharacterException(character.toString());
            } else {
                RenameRequest request = new RenameRequest(this.context, this.account.getAccountAccess(), originalName, newName);
                try {
                    result = (UriNamePair)request.call();
                } catch (Exception eCaught) {
                    // call() rethrows checked exceptions without declaring them
                    if (!(eCaught instanceof MxServerException)) {
                        throw eCaught;
                    }
                    MxServerException e = (MxServerException) eCaught;
                    // These two server codes are reported as FileAlreadyExistsException for
                    // newName; any other server error propagates.
                    if (e.getCode() != 1076 && e.getCode() != 1077) {
                        throw e;
                    } else {
                        FileAlreadyExistsException exception =
                                new FileAlreadyExistsException(newName);
                        throw exception;
                    }
                }

                // After a successful rename, cache entries are dropped through
                // removeContaining(url), not by removing a single key as the other methods do.
                this.uriCache.removeContaining(url);
                return result;
            }
        }
    }

    @Override
    public final FileTransferRequest openFile2(MxFile file2, ProgressListener4 listener)
            throws FileNotFoundException, MxServerException, UnsupportedActionException, UnsupportedTypeException {
        FileTransferRequest result = null;
        // The read restriction comes from the MxFile itself and is not fetched again from the
        // server.
        boolean hasNoReadRestriction = file2.hasRestriction("no_read");
        if(hasNoReadRestriction) {
            Service.Action action = Service.Action.explore_download;
            String title = this.getTitle();
            UnsupportedActionException exception =
                    new UnsupportedActionException(action, title);
            throw exception;
        } else {

            FileOpenRequest fileOpenRequest = new FileOpenRequest(this.context, this.fileCache,
                    file2, this.account.getAccountAccess(), listener);
            try {
                MxFile file = (MxFile) fileOpenRequest.call();
                // The downloaded file is rebuilt with a content-provider Uri, and that Uri is the
                // one the returned transfer request exposes.
                Uri contentUri = MxContentProvider.toContentUri(file);
                MxFileBuilder builder = new MxFileBuilder(file);
                builder.uri = contentUri;
                MxFile builtFile = builder.build();
                result = new FileTransferRequest(file2, builtFile, builtFile.getUri(), null);
            } catch (Exception exceptionCaught) {
                // call() rethrows checked exceptions without declaring them
                if (!(exceptionCaught instanceof MxServerException)) {
                    throw exceptionCaught;
                }
                MxServerException exception = (MxServerException) exceptionCaught;
                // Server code 1075 becomes UnsupportedTypeException and 1007 becomes
                // FileNotFoundException; the cross-system branch of copyTo uses the same mapping.
                if (exception.getCode() == 1075) {
                    throw new UnsupportedTypeException(
                            file2.getMimeType(), file2.getName(), getTitle());
                }

                if (exception.getCode() == 1007) {
                    throw new FileNotFoundException(file2.getName());
                }

                throw exception;
            }

            return result;
        }

    }

    @Override
    public final String getTitle() {
        Service service = this.account.getService();
        String result = service.getName();
        return result;
    }

    @Override
    public final EnumSet getCapabilities(Uri uri) {
        // The uri argument is ignored, so every location in the account reports the same set. A
        // capability is included only when it has an entry in capabilityActions and the Service
        // supports all of its actions.
        EnumSet set = EnumSet.noneOf(FileSystem.Capability.class);
        FileSystem.Capability[] capabilities = FileSystem.Capability.values();
        Iterator iterator = Arrays.asList(capabilities).iterator();

        while(iterator.hasNext()) {
            FileSystem.Capability cap = (FileSystem.Capability)iterator.next();
            Service.Action[] actions = (Service.Action[])capabilityActions.get(cap);
            if(actions != null) {
                boolean canAll = this.canPerformAll(actions);
                if(canAll) {
                    set.add(cap);
                }
            }
        }

        return set;
    }

    @Override
    public final void refresh(Uri url) {
        // Only the listing cached for this exact Uri is dropped.
        this.uriCache.remove(url);
    }

    @Override
    public final void listChildren(Uri uri, String query, FileResultListener listener)
            throws UnsupportedActionException {
        // Search must be supported by the Service; otherwise the exception names the service.
        boolean canSearch = this.canPerform(Service.Action.explore_searchFilename);
        if(!canSearch) {
            Service.Action action = Service.Action.explore_searchFilename;
            String title = this.account.getService().getName();
            UnsupportedActionException exception =
                    new UnsupportedActionException(action, title);
            throw exception;
        } else {
            // The first page is requested with a null continuation token. Each request reports its
            // results to the listener and returns the next token, and paging stops when it returns
            // null.
            String continuationToken = (String) ((String) (new ListFilesRequest(this.context, this.account, query, uri, null, listener)).call());

            while(continuationToken != null) {
                ListFilesRequest filesRequest = new ListFilesRequest(this.context, this.account, query, uri, continuationToken, listener);
                continuationToken = (String) filesRequest.call();
            }

        }
    }

    @Override
    public final void delete(MxFile file) throws UnsupportedActionException {
        // Refuses before any server call if the file carries no_delete. The server delete is keyed
        // by the file name and this account's access value, and afterwards the file's Uri is
        // removed from the cache with removeFile.
        boolean hasNoDeleteRestriction = file.hasRestriction("no_delete");
        if(hasNoDeleteRestriction) {
            Service.Action action = Service.Action.explore_delete;
            String title = this.getTitle();
            UnsupportedActionException exception =
                    new UnsupportedActionException(action, title);
            throw exception;
        } else {
            DeleteFileRequest deleteRequest = new DeleteFileRequest(this.context, file.getFileName(), this.account.getAccountAccess());
            deleteRequest.call();
            Uri url = file.getUri();
            this.uriCache.removeFile(url);
        }
    }

    @Override
    public final void copyTo(MxFile file, Uri uri, FileSystem system, boolean move, boolean overwrite, ProgressListener4 listener)
            throws FileNotFoundException, MxServerException, UnsupportedActionException, UnsupportedTypeException {
        try {
            // Only the source must belong to this account; the destination Uri is not checked
            // here.
            this.checkUri(file.getUri());
            boolean canCopy = file.canPerform(Service.Action.explore_download);
            if (!canCopy) {
                Service.Action action = Service.Action.explore_download;
                String fileName = file.getName();
                UnsupportedActionException exception =
                        new UnsupportedActionException(action, fileName);
                throw exception;
            } else {
                // Only single files are handled; a directory ends in IllegalArgumentException.
                boolean isDir = file.isDirectory();
                if (isDir) {
                    throw new IllegalArgumentException("copyTo can only copy files");
                } else {
                    // When the target is also a FileSystemImpl, the server copies or moves
                    // directly between the two accounts' access values: mode 1 for move, 0 for
                    // copy. The destination folder is named by the Uri's last path segment, and
                    // overwrite is not used on this path.
                    if (system instanceof FileSystemImpl) {
                        if (listener != null) {
                            // The size is not known on this path, so progress is reported as -1
                            // before the item starts.
                            listener.onProgress(-1L);
                            listener.onItemStarted(file.getName(), 0L);
                        }

                        CopyMoveRequest moveRequest;
                        try {
                            moveRequest = new CopyMoveRequest(this.context, this.account.getAccountAccess(), file.getFileName(), system.getAccount().getAccountAccess(), uri.getLastPathSegment(), move ? 1 : 0);
                            moveRequest.call();
                        } catch (Exception exceptionCaught) {
                            // call() rethrows checked exceptions without declaring them
                            if (!(exceptionCaught instanceof MxServerException)) {
                                throw exceptionCaught;
                            }
                            MxServerException exception = (MxServerException) exceptionCaught;
                            if (exception.getCode() == 1007) {
                                throw new FileNotFoundException(file.getName());
                            }

                            throw exception;
                        }

                        // After a server-side move, the source's cached entry is removed.
                        if (move) {
                            Uri fileUri = file.getUri();
                            this.uriCache.removeFile(fileUri);
                        }
                    } else {
                        try {
                            // Any other target goes through FileCopyRequest, which receives
                            // overwrite and the listener. A move is finished by deleting the
                            // source afterwards. If the source carries no_delete, the delete is
                            // skipped and the source stays where it is, with no error.
                            FileCopyRequest request = new FileCopyRequest(this.context, this.account.getAccountAccess(), file, uri, system, overwrite, listener);
                            request.call();
                            if (move) {
                                boolean hasNoDelete = file.hasRestriction("no_delete");
                                if (!hasNoDelete) {
                                    this.delete(file);
                                }
                            }
                        } catch (Exception exceptionCaught) {
                            // call() rethrows checked exceptions without declaring them
                            if (!(exceptionCaught instanceof MxServerException)) {
                                throw exceptionCaught;
                            }
                            MxServerException exception = (MxServerException) exceptionCaught;
                            if (exception.getCode() == 1075) {
                                throw new UnsupportedTypeException(file.getMimeType(), file.getName(), this.getTitle());
                            }

                            if (exception.getCode() == 1007) {
                                throw new FileNotFoundException(file.getName());
                            }

                            throw exception;
                        }
                    }

                }
            }
        } finally {
            // Runs on both success and failure. Only a FileSystemImpl destination has a listing
            // cache to clear.
            if (system instanceof FileSystemImpl) {
                FileSystemImpl system2 = (FileSystemImpl)system;
                system2.uriCache.remove(uri);
            }
        }

    }

    @Override
    public final void createArchive(MxFile[] files, Uri uri, String name, Boolean flag, ProgressListener4 listener){
        throw new UnsupportedOperationException("MxFileSystem does not support creating archive");
    }

    @Override
    public final boolean exists2(Uri url) {
        boolean result = false;
        // True when the Uri's string starts with the account Uri's string and the Uri has at least
        // as many path segments. For example, with an account Uri of one segment, a child Uri that
        // adds one more segment gives 2 >= 1 and passes. A null Uri gives false.
        if (null != url)
        {
            String url2 = url.toString();
            String url3 = this.account.getAccountUri().toString();
            boolean startWith = url2.startsWith(url3);
            if (startWith)
            {
                List<String> segments = this.account.getAccountUri().getPathSegments();
                List<String> segments2 = url.getPathSegments();
                int size = segments2.size();
                int size2 = segments.size();
                if (size >= size2){
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isArchive(MxFile file) {
        boolean irDir = file.isDirectory();
        return irDir;
    }

    @Override
    public final MxFile[] listFiles(Uri uri) throws UnsupportedActionException {
        // A cached listing is returned directly. Otherwise the read restriction is checked first,
        // then the listing is fetched and cached, which is why operations that change a folder
        // must invalidate its entry.
        MxFile[] result = this.uriCache.get(uri);
        if(result == null) {
            boolean hasNoReadRestriction = this.hasRestriction(uri, "no_read");
            if(hasNoReadRestriction) {
                Service.Action action = Service.Action.explore_list;
                String title = this.getTitle();
                UnsupportedActionException exception =
                        new UnsupportedActionException(action, title);
                throw exception;
            } else {
                ArrayList fileList = new ArrayList();
                ListFolderRequest request = new ListFolderRequest(this.context, this.account, uri, fileList);

                // The same ListFolderRequest is called while it returns true. fileList, which was
                // handed to that request, is turned into an array and cached only after the
                // request returns false.
                while(true) {
                    boolean hasMore = (Boolean)request.call();
                    if(!hasMore) {
                        result = (MxFile[])fileList.toArray(new MxFile[fileList.size()]);
                        this.uriCache.put(uri, result);
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final EnumSet getActions(Uri uri) {
        return this.getCapabilities(uri);
    }

    @Override
    public final boolean isFolder(Uri uri) {
        boolean result = false;
        try {
            RootInfoRequest request = new RootInfoRequest(context, uri, account);
            // Any non-null metadata gives true. Server code 1007 is logged and gives false, and
            // any other error propagates.
            if (request.call() != null) {
                result = true;
            }
        } catch (Exception exceptionCaught) {
            // call() rethrows checked exceptions without declaring them
            if (!(exceptionCaught instanceof MxServerException)) {
                throw exceptionCaught;
            }
            MxServerException exception = (MxServerException) exceptionCaught;
            if (exception.getCode() == 1007) {
                AppLog.infoWithThrowable(logTag, "doesFileExist ", exception);
                return false;
            }

            throw sneakyThrow(exception);
        }

        return result;
    }

    public FileSystemImpl(Context context, Account account, FileCache fileCache) {
        super();
        this.context = context;
        this.account = account;
        // Each instance gets its own empty listing cache, while fileCache is shared from the
        // caller.
        UriFileCache fileCache2 = new UriFileCache();
        this.uriCache = fileCache2;
        this.fileCache = fileCache;
    }

    static {
        // Each of the six capabilities maps to a single action. Capabilities not listed here are
        // never reported by getCapabilities.
        HashMap map = new HashMap();
        Service.Action[] createFileAction = new Service.Action[] { Service.Action.explore_write };
        map.put(FileSystem.Capability.CREATE_FILE, createFileAction);
        Service.Action[] createFolderAction = new Service.Action[] { Service.Action.explore_addFolder };
        map.put(FileSystem.Capability.CREATE_FOLDER, createFolderAction);
        Service.Action[] deleteAction = new Service.Action[] { Service.Action.explore_delete };
        map.put(FileSystem.Capability.DELETE, deleteAction);
        Service.Action[] getFileAction = new Service.Action[] { Service.Action.explore_download };
        map.put(FileSystem.Capability.GET_FILE, getFileAction);
        Service.Action[] renameAction = new Service.Action[] { Service.Action.explore_rename };
        map.put(FileSystem.Capability.RENAME, renameAction);
        Service.Action[] searchAction = new Service.Action[] { Service.Action.explore_searchFilename };
        map.put(FileSystem.Capability.SEARCH, searchAction);
        capabilityActions = map;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original exception propagate unchanged through callers that
        // declare no checked exceptions.
        throw (T) thrown;
    }
}
