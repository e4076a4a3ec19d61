package com.lormelio.mx.engine;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.exceptions.ArchiveCreationException;
import com.lormelio.mx.exceptions.DeleteException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileCreationException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.FolderCreationException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.exceptions.NoDiskSpaceException;
import com.lormelio.mx.exceptions.RenameException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;
import com.lormelio.mx.exceptions.UnsupportedTypeException;

import java.io.InputStream;
import java.util.Date;
import java.util.EnumSet;

import unnamed.FileResultListener;
import unnamed.FileTransferRequest;
import unnamed.ProgressListener4;
import unnamed.UriNamePair;

/**
 * A file system, which may be located locally or remotely.
 */
public interface FileSystem {

    /**
     * @return The unique {@code Uri} of the root folder of the file system.
     */
    Uri getRootUri();

    /**
     * Get the parent folder of the target.
     * 
     * @param targetUri The unique {@code Uri} of a file or folder in the file system.
     * @return {@code Uri} of the parent.
     * @throws FileNotFoundException If the file or folder wasn't found.
     * @throws MxServerException When the server encounters an unexpected condition.
     */
    Uri getParentUri(final Uri targetUri) throws FileNotFoundException, MxServerException;

    /**
     * Get a set of actions the user may be able to perform in the folder.
     * 
     * @param folderUri The unique {@code Uri} of the folder the action should be performed against.
     * @return A set of actions we are allowed to perform against the folder.
     */
    EnumSet getActions(final Uri folderUri);

    /**
     * Get a set of capabilities for a folder.
     * 
     * @param folderUri The unique {@code Uri} of the folder for retrieving the capabilities on.
     */
    EnumSet getCapabilities(final Uri folderUri);

    /**
     * List the children of a folder, reporting the results to the callback.
     * 
     * @param callback
     *            A callback which receives the results of the operation.
     * @throws UnsupportedActionException
     *             If listing is not supported.
     */
    void listChildren(final Uri folderUri, final String search, final FileResultListener callback)
            throws UnsupportedActionException;

    /**
     * Refresh the file system on folderUri.
     * 
     * @param folderUri The unique {@code Uri} of the folder to refresh.
     */
    void refresh(final Uri folderUri);

    /**
     * An implementation returns a small or large variant of the file system's icon.
     */
    Bitmap getIcon(boolean smallIcon);

    /**
     * Width and height are the requested thumbnail size in pixels for the given file.
     */
    Bitmap getThumbnail(final MxFile file, int width, final int height);

    /**
     * An implementation returns the account the file system belongs to. A file system without an
     * account has nothing to return here.
     */
    Account getAccount();

    /**
     * Gets the title for the FileSystem.
     * 
     * @return The title for the FileSystem.
     */
    String getTitle();

    /**
     * Retrieve information about the file system.
     * 
     * @return The FileSystemInfo representing the file system.
     */
    FileSystemInfo getInfo();

    /**
     * Create a new file.
     * 
     * @param parentFolderUri The unique {@code Uri} of the folder to create the file in.
     * @param info Information about the file to create.
     * @param inputStream InputStream to be used by the creation code.
     * @param callback Callback to get notifications about the creation process.
     * @return URI of the file that was created.
     */
    Uri createFile(final Uri parentFolderUri, final FileInfo info, final InputStream inputStream,
            final ProgressListener4 callback);

    /**
     * Create a new file.
     * 
     * @param parentFolderUri The unique {@code Uri} of the folder to create the file in.
     * @param info Information about the file to create.
     * @param inputStream InputStream to be used by the creation code.
     * @param overwrite Flag indicating we should overwrite the destination.
     * @param callback Callback to get notifications about the creation process.
     * @param throwOnOffline Should we throw if offline.
     * @return URI of the file that was created.
     */
    Uri createFileWithFlags(final Uri parentFolderUri, final FileInfo info, final InputStream inputStream,
            final boolean overwrite, final ProgressListener4 callback, final boolean throwOnOffline);

    /**
     * Create an archive from multiple files. Can only be used on FileSystems that support the
     * {@code FileSystem.Capability.CREATE_ARCHIVE}.
     * 
     * @param files Array of {@code MxFile} to insert into the archive.
     * @param archiveFolder The unique {@code Uri} of the folder to create the zip file in.
     * @param name Name to use for the zip file.
     * @param useCompatibleEncoding {@code Boolean} indicating if we should use compatible encoding for the filenames
     *            inside the archive.
     * @param callback Callback to get notifications about the creation process.
     * @throws ArchiveCreationException If the creation failed.
     * @throws DeleteException If files couldn't be deleted.
     * @throws FileAlreadyExistsException If the destination file already exists.
     * @throws FileNotFoundException If the items to be used in the archive were not found.
     * @throws InvalidFileNameCharacterException If the archive name contains invalid characters.
     * @throws InvalidNameException If the archive name isn't a valid name.
     * @throws RenameException If files couldn't be renamed.
     * @throws UnreadableZipException If a zip archive couldn't be read.
     * @throws UnsupportedActionException If the requested action is not supported.
     */
    void createArchive(MxFile[] files,
            Uri archiveFolder,
            String name,
            Boolean useCompatibleEncoding,
            ProgressListener4 callback) throws ArchiveCreationException,
            DeleteException,
            FileAlreadyExistsException,
            FileNotFoundException,
            InvalidFileNameCharacterException,
            InvalidNameException,
            RenameException,
            UnreadableZipException,
            UnsupportedActionException,
            CloneNotSupportedException;

    /**
     * Indicates if the particular MxFile refers to an archive file.
     * 
     * @param mxFile MxFile for which we should check for its archive-ness
     * @return {@code true} if it is an archive; {@code false} if it isn't an archive.
     */
    public boolean isArchive(final MxFile mxFile);

    /**
     * Open a file.
     * 
     * @param mxFile The file to retrieve.
     * @param callback Callback to get notifications about the file open.
     * @return A FileTransferRequest for the file.
     * @throws FileCreationException If the file couldn't be created.
     * @throws FileNotFoundException If the file wasn't found.
     * @throws MxServerException When the server encounters an unexpected condition.
     * @throws NoDiskSpaceException If there's not enough disk space left on the device to complete the operation.
     * @throws UnreadableZipException If it is a zip file and is unable to be read.
     * @throws UnsupportedActionException If the requested action is not supported.
     * @throws UnsupportedTypeException If the file type is not supported for reading.
     * @throws CloneNotSupportedException If cloning is not supported.
     */
    FileTransferRequest openFile2(MxFile mxFile, final ProgressListener4 callback)
            throws FileCreationException, FileNotFoundException, MxServerException, NoDiskSpaceException,
            UnreadableZipException, UnsupportedActionException, UnsupportedTypeException,
            CloneNotSupportedException;

    /**
     * Checks if the file system supports rename.
     * 
     * @return true if rename is supported.
     */
    public boolean supportsRename();

    /**
     * Renames a file.
     * 
     * @param oldName the old mxFile name.
     * @param newName the new mxFile name.
     * @param uri The unique {@code Uri} of the file or folder to be renamed.
     * @param allowOverwrite if true overwrite existing file if newName clashes, if false throw error.
     * @return the new mxFile name and uri
     * @throws FileAlreadyExistsException if the file with the new name exists.
     * @throws FileNotFoundException If the item wasn't found.
     * @throws InvalidFileNameCharacterException if the oldName or newName contains invalid characters.
     * @throws InvalidNameException If the new name isn't a valid name.
     * @throws MxServerException When the server encounters an unexpected condition.
     * @throws RenameException on renaming failure.
     * @throws UnsupportedActionException If the requested action is not supported.
     */
    UriNamePair rename(Uri uri, String oldName, String newName, boolean allowOverwrite)
            throws FileAlreadyExistsException,
            FileNotFoundException,
            InvalidFileNameCharacterException,
            InvalidNameException,
            MxServerException,
            RenameException,
            UnsupportedActionException;

    /**
     * @param uri The unique {@code Uri} of a file or folder in the file system.
     * @return {@code true} if a file or folder exists on the file system at the URI; {@code false} otherwise.
     */
    boolean exists2(Uri uri);

    /**
     * Make a folder.
     * 
     * @param parentFolder The unique {@code Uri} of the folder that should be the parent folder.
     * @param newFolderName Name of the new folder.
     * @param modified Timestamp for when the file was last modified.
     * @param createFullPath Flag indicating that we should also create any required upper folders as necessary.
     * @return Uri of the created folder.
     * @throws FileAlreadyExistsException If the destination file already exists.
     * @throws FolderCreationException If the folder couldn't be created.
     * @throws InvalidFileNameCharacterException If the folder name contains invalid characters.
     * @throws InvalidNameException If the folder name isn't a valid name.
     * @throws UnsupportedActionException If the requested action is not supported.
     */
    Uri createFolder(
            final Uri parentFolder,
            final String newFolderName,
            final Date modified,
            final boolean createFullPath)
            throws FileAlreadyExistsException,
            FolderCreationException,
            InvalidFileNameCharacterException,
            InvalidNameException,
            UnsupportedActionException;

    /**
     * Copy a file to a destination folder, possibly on another file system.
     * 
     * @param sourceFile The file to be copied.
     * @param destinationFolderUri The unique {@code Uri} of the folder where the copy should be placed.
     * @param destinationFileSystem The destination file system to which the copy should be applied.
     * @param throwOnAlreadyExists If flags to throw if an existing file exists.
     * @param validateFilename If flags to validate the filename being created.
     * @param callback Callback to get notifications about the copy.
     * @throws DeleteException If files couldn't be deleted.
     * @throws FileNotFoundException If the item wasn't found.
     * @throws MxServerException When the server encounters an unexpected condition.
     * @throws UnreadableZipException If it is a zip file and is unable to be read.
     * @throws UnsupportedActionException If the requested action is not supported.
     * @throws UnsupportedTypeException If the file type is not supported for reading.
     * @throws CloneNotSupportedException If cloning is not supported.
     */
    void copyTo(
            MxFile sourceFile,
            Uri destinationFolderUri,
            FileSystem destinationFileSystem,
            boolean throwOnAlreadyExists,
            boolean validateFilename,
            ProgressListener4 callback)
            throws DeleteException,
            FileNotFoundException,
            MxServerException,
            UnreadableZipException,
            UnsupportedActionException,
            UnsupportedTypeException,
            CloneNotSupportedException;

    /**
     * Fetch a list of files for the specified folder.
     * 
     * @param folderUri
     *            Folder to be listed.
     * @throws FileNotFoundException
     *             If the folder wasn't found.
     * @throws UnreadableZipException
     *             If a zip archive couldn't be read.
     * @throws UnsupportedActionException
     *             If the requested action is not supported.
     * @throws CloneNotSupportedException
     *             If cloning is not supported.
     */
    MxFile[] listFiles(Uri folderUri)
            throws FileNotFoundException, UnreadableZipException, UnsupportedActionException,
            CloneNotSupportedException;

    /**
     * Delete a file.
     * 
     * @param mxFile
     *            Information about the file to delete.
     * @throws DeleteException
     *             If the deletion failed.
     * @throws UnsupportedActionException
     *             If delete is not supported.
     */
    void delete(final MxFile mxFile) throws DeleteException, UnsupportedActionException;

    /**
     * Check if the uri represents a folder.
     * 
     * @param uri Uri to get the folder status of.
     * @return {@code true} if folder; {@code false} otherwise.
     */
    boolean isFolder(final Uri uri);

    /**
     * Capabilities a file system can report through getCapabilities. Callers use them to decide which
     * operations to offer, for example CREATE_ARCHIVE before createArchive.
     */
    public static enum Capability {
        /**
         * Specifies that the file system is capable of creating files.
         */
        CREATE_FILE,

        /**
         * Specifies that the file system is capable of creating folders.
         */
        CREATE_FOLDER,

        /**
         * Specifies that the file system is capable of deleting files.
         */
        DELETE,

        /**
         * Specifies that the file system is capable of getting files.
         */
        GET_FILE,

        /**
         * Specifies that the file system is capable of renaming files.
         */
        RENAME,

        /**
         * Specifies that the file system is capable of searching files.
         */
        SEARCH,

        /**
         * Specifies that the file system is capable of creating archive.
         */
        CREATE_ARCHIVE
    }
}
