/*
 * Implements the engine's FileSystem contract over local storage, with zip archives browsed as
 * read-only folders. Listings come from java.io.File, or from zip entries turned into MxFile
 * objects for Uris that carry "pathToArchive" and "pathInArchive" query parameters; toMxFile
 * builds those Uris and getParentUri and listArchiveEntries read them back. Writes go through
 * createFileWithFlags, which validates the name, checks space and writability, copies the stream
 * into a "."- or "~.~"-prefixed working file through copyStream, and then moves it into place with
 * rename. Deletions and renames pass the affected paths to MediaFileUtils.removeFromMediaStore and
 * only log if that throws. openFile2 stores archive entries in the application file cache before
 * handing out content-provider Uris.
 */
package unnamed;

import fileutil.FileTimes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.MxContentProvider;
import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.exceptions.ArchiveCreationException;
import com.lormelio.mx.exceptions.DeleteException;
import com.lormelio.mx.exceptions.DirectoryNotWritableException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileCreationException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.FolderCreationException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.NoDiskSpaceException;
import com.lormelio.mx.exceptions.RenameException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipException;

public class LocalFileSystem implements FileSystem {

    /**
     * Log message prefix used by delete and rename when the media store update throws.
     */
    protected static final String UNABLE_UPDATE_MEDIASTORE = "Unable update mediastore ";
    private final Uri rootUri;
    /**
     * Both getTitle and getInfo test this for > 0, so it is -1 when the root was named by a
     * string, and a value of 0 also falls back to rootName.
     */
    private final int iconResId;
    private final int rootNameResId;
    private final Context context;
    /**
     * Null when the root is named by a string resource, so exactly one of this and rootNameResId
     * is in use.
     */
    private final String rootName;

    /**
     * Root named by a string resource; rootName stays null.
     */
    public LocalFileSystem(Context context, Uri rootUri, int rootNameResId, int iconResId) {
        this.context = context;
        this.rootUri = rootUri;
        this.rootNameResId = rootNameResId;
        this.rootName = null;
        this.iconResId = iconResId;
    }
    
    /**
     * Root named by a literal string; rootNameResId is set to -1 so every resource branch is
     * skipped.
     */
    public LocalFileSystem(Context context, Uri rootUri, String rootName, int iconResId) {
        this.context = context;
        this.rootUri = rootUri;
        this.rootNameResId = -1;
        this.rootName = rootName;
        this.iconResId = iconResId;
    }
    
    public static boolean isFileScheme(Uri uri) {
        // A Uri with no scheme makes getScheme return null, so this throws NullPointerException
        // rather than returning false.
        return uri.getScheme().equals("file");
    }
    
    /**
     * Searches for invalid characters in a file name
     * @param name The file name to check
     * @return The index or -1 if no invalid characters.
     */
    private static int indexOfInvalidChar(String name) {
        // Returns the first control character below 32 or character from the set <>:"/\|?*, so
        // "a?b" gives 1; only after the whole scan passes is the trailing-space rule checked.
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 32 || "<>:\"/\\|?*".indexOf(c) >= 0) {
                return i; //invalid character
            }
        }
        // An empty name has no last character to check; callers reject it as an invalid name.
        if (name.length() > 0 && name.charAt(name.length() - 1) == ' ') {
            // A trailing space is reported at its own index, e.g. "ab " gives 2.
            return name.length() -1; //name cannot end with space
        }
        return -1; //valid file name
    }
    
    /**
     * Create an MxFile from a ZipEntry, whose parent is archiveFile.
     * @param archiveFile The parent file of the entry.
     * @param archivePath Path inside the archive put before the entry name, or null.
     * @param zipEntry The zip entry.
     */
    public static MxFile toMxFile(File archiveFile, String archivePath, ZipEntry zipEntry) {
        MxFileBuilder builder = new MxFileBuilder();
        String zipEntryPath = zipEntry.getName();
        // split drops trailing empty strings, so the directory entry "dd/sub/" yields "sub", and a
        // path of only "/" yields no tokens and falls back to the archive's own name.
        String[] zipPathTokens = zipEntryPath.split("/");
        String fileName = (zipPathTokens.length > 0) ? zipPathTokens[zipPathTokens.length - 1]
            : archiveFile.getName();
        builder.name = fileName;
        // A non-empty archivePath gets a "/" so it prefixes the entry path in "pathInArchive";
        // every caller in this class passes null, so the entry path is used alone.
        if (archivePath == null || archivePath.length() == 0) { archivePath = ""; }
		else { archivePath = archivePath + "/"; }
        
        // The entry Uri is the archive's file Uri with the entry path appended, plus the archive
        // location and inner path as query parameters that listArchiveEntries and getParentUri
        // read back.
        Uri.Builder ub = Uri.fromFile(archiveFile).buildUpon();
        ub.appendEncodedPath(zipEntryPath);
        ub.appendQueryParameter("pathToArchive", archiveFile.getPath());
        ub.appendQueryParameter("pathInArchive", archivePath + zipEntryPath);
        builder.uri = ub.build();
        builder.mimeType = zipEntry.isDirectory() ? "application/directory" : MimeTypes.getMimeTypeForName(fileName);
        builder.modifiedDate = new Date(zipEntry.getTime());
        // Directories carry a null size; files report the size stored in the zip entry.
        builder.size = zipEntry.isDirectory() ? null : Long.valueOf(zipEntry.getSize());
        // The parent is the archive file itself, however deep the entry sits inside it.
        builder.parentUri = Uri.fromFile(archiveFile);
        
    	return builder.build();
    }
    
    /**
     * Finds a file next to the given one whose name is not taken yet, by adding "-N"
     * before the extension.
     */
    private static File uniqueFile(File file) {
    	// A name not yet taken is returned unchanged.
    	if (file.exists()) {
    		String origName = file.toString();
    		
    		// The suffix goes before the last '.', unless that dot belongs to a folder name or is
    		// absent, in which case it goes at the end; "/sd/a.txt" becomes the template
    		// "/sd/a-%d.txt".
    		int maxNameSize = origName.lastIndexOf('.');
    		if (maxNameSize < 0 || maxNameSize < origName.lastIndexOf(File.separatorChar)) {
    			maxNameSize = origName.length();
    		}
    		
    		// Literal '%' signs in the path are doubled so String.format treats them as text and
    		// fills in only the "-%d" counter.
    		String fileTemplate = origName.substring(0, maxNameSize).replace("%", "%%") + "-%d"
    				+ origName.substring(maxNameSize, origName.length()).replace("%", "%%");
    		
    		// Suffixes start at 1, so "/sd/a.txt" tries "/sd/a-1.txt", then "/sd/a-2.txt"; if
    		// every candidate exists the original file is returned.
    		for (int i=0; i < Integer.MAX_VALUE; i++) {
    			File target = new File(String.format(fileTemplate, Integer.valueOf(i + 1)));
    			if (!target.exists()) {
    				return target;
    			}
    		}
    	}
    	
    	return file;
    }

    /**
     * Helper method to open stream for reading by checking archive params in given uri.
     */
    private static InputStream openInputStream(final Uri uri) throws FileNotFoundException, UnreadableZipException, CloneNotSupportedException {
        InputStream in;
        // Archive entries are read through ArchiveStreams; plain paths are opened directly and a
        // java.io.FileNotFoundException becomes the engine's FileNotFoundException with only the
        // file name.
        if (ArchiveStreams.hasArchiveParams(uri)) {
        	in = ArchiveStreams.openStream(uri);
        } else {
            File file = new File(uri.getPath());
            try {
            	in = new FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
            	throw new FileNotFoundException(file.getName());
            }
        }
        // Both kinds are wrapped in a 4096-byte buffer; the caller owns and must close the stream.
        return new BufferedInputStream(in, 4096);
    }
    
    @Override
    public final void refresh(Uri uri) {
        // Nothing to do locally.
    }
    
    private static void deleteFile(Uri folder, String fileName) throws DeleteException {
        File file = new File(folder.getPath(), fileName);
        // A missing file is not an error, which lets callers clear a target name whether or not it
        // exists.
        if (file.exists()) {
        	if (!file.delete()) {
        		throw new DeleteException(fileName);
        	}
        }
    }
    
    private static void deleteRecursively(File file) throws DeleteException {
        // Children are removed first because File.delete fails on a non-empty directory; if
        // listFiles returns null the final delete fails and throws, and the first failure stops
        // the walk, leaving earlier deletions done.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child:children) {
                    deleteRecursively(child);
                }
            }
        }
        if (!file.delete()) {
        	throw new DeleteException(file.getName());
        }
    }
    
    @Override
    public final void delete(MxFile file) throws DeleteException {
    	File toDelete = new File(file.getUri().getPath());
    	try {
    		deleteRecursively(toDelete);
    	} finally {
    		// Runs in finally so even a partial deletion is reported to the media store; the catch
    		// keeps a media store error from replacing a DeleteException.
    		try {
	            MediaFileUtils.removeFromMediaStore(context, toDelete.getPath());
            } catch (Exception e) {
	            Log.e(getClass().getSimpleName(), UNABLE_UPDATE_MEDIASTORE, e);
            }
    	}
    }
    
    @Override
    public final void listChildren(Uri folderUri, String filter, FileResultListener fileListener) {
        String rootFolder = folderUri.getPath();
        FileSearcher fileSearcher = new FileSearcher(this, filter, fileListener);
        // FileSearcher starts at the folder itself and reports matches through fileListener
        // instead of returning them.
        fileSearcher.searchDirectory(rootFolder, new File(rootFolder));
    }

    @Override
    public final Bitmap getThumbnail(MxFile file, int width, int height) {
        return ThumbnailLoader.getThumbnail(file, width, height);
    }

    @Override
    public final Bitmap getIcon(boolean flag) {
        // The flag is not used; the icon is always decoded from iconResId.
        return BitmapFactory.decodeResource(context.getResources(), iconResId);
    }

    @Override
    public final Uri createFile(Uri fileUri, FileInfo fileInfo, InputStream stream, ProgressListener4 progressListener) {
        File file = new File(fileUri.getPath());
        // Only the parent folder of fileUri is used; the final name comes from fileInfo, a
        // temporary file is used and reserved names are checked.
        return createFileWithFlags(Uri.fromFile(new File(file.getParent())), fileInfo, stream, true, progressListener, true);
    }
    
    private void checkUriSupported(Uri uri) {
        // exists2 already requires the root's scheme, so this throws exactly when the uri's scheme
        // differs from the root's; other paths with the same scheme pass.
        if (!exists2(uri) && !rootUri.getScheme().equals(uri.getScheme())) {
            // engine passed Uri this is not handled by this engine
        	throw new IllegalArgumentException("LocalFileSystem instance cannot handle uri=" + uri);
        }
    }

    @Override
    public final MxFile[] listFiles(Uri folderUri) throws FileNotFoundException, UnreadableZipException, CloneNotSupportedException {
        MxFile[] files;
        // A supported archive file itself and any Uri with archive parameters are listed as zip
        // contents; everything else must be an existing directory.
        if (ArchiveStreams.isSupportedArchive(folderUri) || ArchiveStreams.hasArchiveParams(folderUri)) {
            files = listArchiveEntries(folderUri);
        } else {
            File dir = new File(folderUri.getPath());
            if (!dir.isDirectory()) {
        	    throw new FileNotFoundException(dir.getName());
            }
            // Hidden files are left out of plain folder listings.
            files = listVisibleFiles(dir);
        }
        return files;
    }
    
    private static MxFile[] listArchiveEntries(Uri uri) throws FileNotFoundException, UnreadableZipException, CloneNotSupportedException {
        HashMap<String, MxFile> children = null;
        String archiveFilePath = uri.getQueryParameter("pathToArchive");
        String archivePath = uri.getQueryParameter("pathInArchive");
        
        // A Uri naming the archive file itself has no parameters, so the archive comes from the
        // Uri path and the listing starts at the archive root "".
        if (archiveFilePath == null) archiveFilePath = uri.getPath();
        if (archivePath == null) archivePath = "";
        
        File archiveFile = new File(archiveFilePath);
        if (!archiveFile.isFile()) {
        	throw new FileNotFoundException(archiveFile.getName());
        }

        // Keyed by name, so each subfolder appears once and a later entry with the same name
        // replaces an earlier one.
        children = new HashMap<String, MxFile>();
        
        // A ".zip" in the path inside the archive means a nested archive.
        boolean nestedArchive = archivePath.toLowerCase().contains(".zip");
        
        if (nestedArchive) {
            // Nested archives are handled by ArchiveStreams, which fills the same map.
            ArchiveStreams.collectZipEntries(archiveFile, archivePath, children);
        } else {
        	ZipFile zipFile = null;
        	if (archivePath.length() > 0 && !archivePath.endsWith("/")) archivePath = archivePath + "/";
	        try {
	        	try {
	        		// ZipException and any other IOException while opening are both reported as
	        		// UnreadableZipException with the archive name.
	        		zipFile = new ZipFile(archiveFile);
				} catch (ZipException e) {
					throw new UnreadableZipException(archiveFile.getName(), e);
				} catch (IOException e) {
					throw new UnreadableZipException(archiveFile.getName(), e);
				}
				
				for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
					ZipEntry zipEntry = (ZipEntry) e.nextElement();
					String path = zipEntry.getName();
					
					//prevent duplicate entries from being copied to children
					//find the last '/' before the entry name --- this ends the directory part
					//ex. dd/f.jpg will result in an index of 2 because a directory marker
					//would be placed at dd/
					int firstDirMarkerIndex = path.lastIndexOf('/', path.length() -2);
					//now use the index to separate the file path into the filename and directory location
					//(+1 includes the '/' as part of the directory path info)
					String directory = path.substring(0, firstDirMarkerIndex +1);
					
					// A Uri built for a folder inside an archive carries no trailing "/" in
					// "pathInArchive", while the directory prefix here always ends in "/". For
					// example, "dd/f.jpg" gives "dd/", so archivePath is given a trailing "/" above.
					if (directory.equals(archivePath)) {
						//entry is a direct child of the listed folder
						MxFile file = toMxFile(archiveFile, null, zipEntry);
						// A top-level directory entry "dd/" is stored under "dd", the same key the
						// subfolder branch uses, so an explicit directory entry and a placeholder
						// never both appear.
						children.put(file.getName(), file);
					}
					else if (directory.startsWith(archivePath)) { //if file is child of archive path
						//this means that there is a subdirectory in the archive
						//add this directory (folder) to the list EXACTLY ONCE
						//cut the parent folder's path out of the string then add nested folder struct.
						String subDirPath = directory.substring(archivePath.length(),
								  directory.indexOf('/', archivePath.length()));
						
						if (!children.containsKey(subDirPath)) { //prevent duplicates
							//make a directory entry for the subfolder
							String fullPath = archivePath + subDirPath + "/"; //zip standard dictates that we append the / to dir paths
							ZipEntry entry = new ZipEntry(fullPath);
							entry.setSize(0);//size of dir is 0, we just need it to detect dir
							// A placeholder has no real zip entry behind it, so its time is the
							// moment of listing.
							entry.setTime(System.currentTimeMillis());
							entry.setComment(null);
				
							// fullPath such as "x/a/" goes through toMxFile, which names it "a"
							// and puts the full inner path into "pathInArchive".
							MxFile folder = toMxFile(archiveFile, null, entry);
							children.put(subDirPath, folder);
						}
					}
				}
	        } finally {
	        	if (zipFile != null) {
	        		try {
						// Close errors are ignored because the listing is already complete.
						zipFile.close();
					} catch (IOException e) {}
	        	}
	        }
        }

        // The order follows HashMap iteration, not the order of entries in the zip.
        return children.values().toArray(new MxFile[children.size()]);
    }
    
    private static MxFile[] listVisibleFiles(File folder) {
        ArrayList<MxFile> children = new ArrayList<MxFile>();

        // listFiles returns null on an I/O error or a non-directory, which gives an empty result.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file:files) {
                if (!file.isHidden()) {
                	children.add(new MxFile(file));
                }
            }
        }
        return children.toArray(new MxFile[children.size()]);
    }
    
    @Override
    public final UriNamePair rename(Uri file, String contentType, String name, boolean checkReservedName) throws FileAlreadyExistsException, FileNotFoundException, InvalidFileNameCharacterException, InvalidNameException, RenameException {
        // All checks run before the disk is touched: a bad character, an empty name, more than 255
        // bytes in the default charset, or, when checkReservedName is set, a reserved base name.
        int invalidCharIndex = indexOfInvalidChar(name);
        if (invalidCharIndex != -1) {
        	throw new InvalidFileNameCharacterException(Character.valueOf(name.charAt(invalidCharIndex)).toString());
        }
        
		if (name.length() == 0 || name.getBytes().length > 255 || 
			(checkReservedName && FileNames.isReservedName(FileNames.stripExtension(name)))) {
			throw new InvalidNameException(name);
		}
        
        File fFile = new File(file.getPath());
        // The new name stays in the same parent folder.
        File fDest = new File(fFile.getParent(), name);
        if (!fFile.exists()) {
        	throw new FileNotFoundException(fFile.getName());
        }
        // An existing target is never overwritten, which is why createFileWithFlags clears the
        // final name before renaming.
        if (fDest.exists()) {
        	throw new FileAlreadyExistsException(fDest.getName());
        }
        if (!fFile.renameTo(fDest)) {
        	throw new RenameException(fFile.getName(), fDest.getName());
        }
        // Both the old and the new path are passed to the media store; a failure there is logged
        // and the rename still counts as done.
        try {
            MediaFileUtils.removeFromMediaStore(context, fFile.getPath());
            MediaFileUtils.removeFromMediaStore(context, fDest.getPath());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), UNABLE_UPDATE_MEDIASTORE, e);
        }
        return new UriNamePair(Uri.fromFile(fDest), name);
    }

    @Override
    public final FileSystemInfo getInfo() {
        // Same rule as getTitle: a resource id above 0 wins, otherwise the string name.
        if (rootNameResId > 0) {
            return new FileSystemInfo(rootNameResId, iconResId, getRootUri());
        }
        return new FileSystemInfo(rootName, iconResId, getRootUri());
    }

    @Override
    public final String getTitle() {
        // The resource id is used when set; the other constructor stores -1 here and a string
        // name instead.
        if (rootNameResId > 0) {
            return context.getString(rootNameResId);
        }
        return rootName;
    }

    @Override
    public final Uri getRootUri() {
        return rootUri;
    }

    @Override
    public final EnumSet<Capability> getCapabilities(Uri folderUri) {
        EnumSet<Capability> capabilities;
        // Inside an archive only reading is offered; unlike getActions, a bare archive Uri without
        // parameters gets the full set.
        if (ArchiveStreams.hasArchiveParams(folderUri)) {
            capabilities = EnumSet.of(Capability.GET_FILE);
        } else {
            capabilities = EnumSet.of(Capability.CREATE_FILE, Capability.CREATE_FOLDER,
                    Capability.DELETE, Capability.GET_FILE, Capability.RENAME, Capability.SEARCH, Capability.CREATE_ARCHIVE);
        }
        return capabilities;
    }
    
    @Override
    public final boolean isArchive(MxFile file) {
        String mimeType = file.getMimeType();
        // Returns true for any directory as well as for archive mime types.
        return file.isDirectory() || MimeTypes.isArchive(mimeType);
    }

    @Override
    public final Uri createFileWithFlags(Uri folderUri, FileInfo fileInfo, InputStream stream, boolean useTempFile, ProgressListener4 progressListener, boolean checkReservedName) {
        try {
            int invalidCharIndex = indexOfInvalidChar(fileInfo.m_name);
            if (invalidCharIndex != -1) {
            	throw new InvalidFileNameCharacterException(Character.valueOf(fileInfo.m_name.charAt(invalidCharIndex)).toString());
            }
            // The length limit counts one byte more than rename does, for the '.' prefix of the
            // working file, so a name of 255 bytes gives 256 and is rejected here.
            if (fileInfo.m_name.length() == 0 || fileInfo.m_name.getBytes().length + 1 > 255 || 
            		(checkReservedName && FileNames.isReservedName(FileNames.stripExtension(fileInfo.m_name)))) {
    			throw new InvalidNameException(fileInfo.m_name);
    		}
            
            Uri parentUri;
            String fileName;
            File parent;
            File file;
            File tempFile;
            long dateModified;
            {
                // checkUriSupported throws IllegalArgumentException, which the outer catch passes
                // on unchanged.
                checkUriSupported(folderUri);
                // Report the file size, we'll update this when we actually know it.
                if (progressListener != null) {
                    // -1 is reported when the size is unknown.
                    progressListener.onProgress(fileInfo.m_size == null ? -1 : fileInfo.m_size.longValue());
                }
                
                // If size is provided let's take the opportunity to check for enough disk space.
                if (fileInfo.m_size != null) {
                    Uri fileUri = folderUri;
                    // Space is checked only against a declared size; streams of unknown size skip
                    // this check.
                    long free = PathOps.getAvailableSpace(fileUri);
                    if (free < fileInfo.m_size.longValue()) {
                    	throw new NoDiskSpaceException();
                    }
                }
                
                parentUri = folderUri;
                fileName = fileInfo.m_name;
                parent = new File(parentUri.getPath());
                // The destination must be an existing directory.
                if (!parent.exists() || !parent.isDirectory()) {
                	throw new FileNotFoundException(parent.getName());
                }
                if (!parent.canWrite()) {
                	// When the unwritable folder is the root itself, the error names the root's
                	// display name, from the resource or rootName, instead of the folder's own
                	// name.
                	if (rootUri.getPath().equals(parent.getAbsolutePath())) {
                	    if (rootNameResId > 0) {
                		    throw new DirectoryNotWritableException(context.getString(rootNameResId));
                	    } else if (rootName != null) {
                	    	throw new DirectoryNotWritableException(rootName);
                	    }
                	}
                	throw new DirectoryNotWritableException(parent.getName());
                }
                	
                /*
                 * Save the folder's last modified date so it can be restored if the copy is
                 * cancelled.
                 */
                dateModified = FileTimes.lastModified(parent);

                // Write under a hidden or temporary name first; it is renamed once complete.
                file = new File(parent, '.' + fileName);
                // For the name "a.txt" the working file is ".a.txt", or "~.~a.txt" when
                // useTempFile is set.
                tempFile = file;
                if (useTempFile) {
                    tempFile = new File(parent, "~.~" + fileName);
                }
            }
            
            // copyStream closes the input stream in every case and, on cancellation, removes the
            // working file and restores the folder date saved above.
            copyStream(tempFile, parent, stream, fileInfo, progressListener, dateModified);
            {
            	if (fileInfo.m_modified != null) {
                 	// The date is set on the working file before it is moved into place.
                 	tempFile.setLastModified(fileInfo.m_modified.getTime());
                }
                // We want to make sure to only delete the file with the actual name
                // if things succeed.
                if (useTempFile) {
                	// deleteFile ignores a missing file, so a fresh name goes straight to rename,
                	// which would otherwise refuse an existing target.
                	deleteFile(Uri.fromFile(parent), fileInfo.m_name);
                }
                
                try {
                	// rename reapplies the name checks and the media store updates and returns the
                	// Uri under the final name.
                	return rename(Uri.fromFile(tempFile), null, fileInfo.m_name, checkReservedName).uri;
                } catch (FileAlreadyExistsException e) {
                	if (!useTempFile) {
                		// Without a temp file an existing target makes rename fail; the hidden
                		// working file is removed before the error is passed on.
                		deleteFile(Uri.fromFile(parent), tempFile.getName());
                	}
                	throw e;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions are passed on without being declared.
            throw sneakyThrow(t);
        }
    }
    
	/**
     * Copies the stream into target, reporting progress. On cancellation the partial file is
     * removed and the parent's modified date restored.
     */
    private static void copyStream(File target, File parent, InputStream in,
            FileInfo fileInfo, ProgressListener4 progressListener, long dateModified) throws FileCreationException {
        	// save stream to tmp file first
		FileOutputStream out = null;
    	// The output file is created or truncated at the target path before any byte is read.
    	try {
    		out = new FileOutputStream(target);
    		byte[] buffer = new byte[8192];
			int length;
			int bytesTransferred = 0;
			
	        // read returns -1 only at the end of the stream; a read of zero bytes just loops
	        // again.
	        while ((length = in.read(buffer, 0, buffer.length)) >= 0) {
	        	// Thread interruption is checked once per chunk and becomes a
	        	// CancellationException.
	        	if (Thread.currentThread().isInterrupted()) {
		        	throw new CancellationException();
		        }
	        	// Counts cumulative bytes, e.g. two full chunks give 16384.
	        	bytesTransferred += length;
	            out.write(buffer, 0, length);
	            
	            if (progressListener != null) {
	                // After every write the running total is reported through onItemStarted with
	                // the file name.
	                progressListener.onItemStarted(fileInfo.m_name, bytesTransferred);
	            }
	        }
		} catch (CancellationException e) {
            // Cancellation removes the partial file and restores the parent's modified date, which
            // creating the file changed, then rethrows the unchecked exception.
            target.delete();
            parent.setLastModified(dateModified);
            throw e;
		} catch (IOException e) {
			// A read or write IOException removes the partial file and is reported with the
			// target's name.
			target.delete();
			throw new FileCreationException(target.getName());
		} finally {
    		// Both streams are closed here, so callers must not use the input stream after this
    		// returns.
    		EscherShapeUtils.closeOutputStream(out);
    		EscherShapeUtils.closeInputStream(in);
		}
    }

    @Override
    public final FileTransferRequest openFile2(MxFile fileEntry, ProgressListener4 progressForwarder)
    		throws FileCreationException, FileNotFoundException, NoDiskSpaceException, UnreadableZipException, CloneNotSupportedException {
        Uri srcUri = fileEntry.getUri();
        checkUriSupported(srcUri);
        String transitoryDir = null;
        File file;
        // An archive entry is first stored in the application file cache; when a listener is
        // given, the entry's size must be non-null because it is unboxed for onProgress.
        if (ArchiveStreams.hasArchiveParams(srcUri)) {
            InputStream in = ArchiveStreams.openStream(srcUri);
        	try {
        		if (progressForwarder != null) {
                    progressForwarder.onProgress(fileEntry.getSizeLong().longValue());
            	}
            	
        		MxApplication.getFileCache(context).store(fileEntry, in, new ProgressForwarder(this, progressForwarder, fileEntry));
        	} finally {
        		EscherShapeUtils.closeInputStream(in);
        	}
            // The local name is made unique next to the archive.
    		File zipFile = new File(srcUri.getQueryParameter("pathToArchive"));
    		File destFile = new File(srcUri.getQueryParameter("pathInArchive"));
    		// For archive "/sd/x.zip" and entry "dir/p.jpg" the local file is "/sd/p.jpg", or
    		// "/sd/p-1.jpg" if that name is taken.
    		file = uniqueFile(new File(zipFile.getParentFile(), destFile.getName()));
    		// transitoryDir names the folder that holds the archive and stays null for plain
    		// files.
    		transitoryDir = zipFile.getParentFile().getName();
        } else {
        	file = new File(srcUri.getPath());
        	if (!file.exists()) {
        		throw new FileNotFoundException(fileEntry.getName());
        	}
        }
        
        Uri contentUri = MxContentProvider.toContentUri(fileEntry);
        // The content entry is a copy of fileEntry whose Uri is swapped for the content-provider
        // Uri.
        MxFileBuilder builder = new MxFileBuilder(fileEntry);
        builder.uri = contentUri;
        MxFile contentEntry = builder.build();
        Uri targetUri = MxContentProvider.toContentUri(new MxFile(file));
        return new FileTransferRequest(fileEntry, contentEntry, targetUri, transitoryDir);
    }

    @Override
    public final void copyTo(MxFile fileEntry, Uri folderUri, FileSystem destFileSystem, boolean deleteSource, boolean suppressFail, ProgressListener4 progressListener) throws DeleteException, FileNotFoundException, UnreadableZipException, CloneNotSupportedException {
    	checkUriSupported(fileEntry.getUri());
        // Only files are copied; folders are rejected.
        if (fileEntry.isDirectory()) {
        	throw new IllegalArgumentException("copyTo can only copy files");
        }
        InputStream in = null;
        Uri result;
        try {
			in = openInputStream(fileEntry.getUri());
        	result = destFileSystem.createFileWithFlags(folderUri, new FileInfo(fileEntry.getName(),
	        		fileEntry.getMimeType(), fileEntry.getModified(), fileEntry.getSizeLong()),
	        		in, suppressFail, progressListener, false);
		} finally {
			EscherShapeUtils.closeInputStream(in);
		}
        if (deleteSource && result != null) {
        	// The source is deleted only when the copy produced a Uri different from the source's,
        	// so copying a file onto itself never deletes it.
        	if (!result.equals(fileEntry.getUri())) {
        		delete(fileEntry);
        	}
        }
    }

    @Override
    public final Uri createFolder(Uri folderUri, String name, Date modified, boolean checkReservedName)
            throws FileAlreadyExistsException, FolderCreationException, InvalidFileNameCharacterException, InvalidNameException {
        int invalidCharIndex = indexOfInvalidChar(name);
        if (invalidCharIndex != -1) {
        	throw new InvalidFileNameCharacterException(Character.valueOf(name.charAt(invalidCharIndex)).toString());
        }
        
        // Uses the same name rules as rename.
        if (name.length() == 0 || name.getBytes().length > 255 || 
			(checkReservedName && FileNames.isReservedName(FileNames.stripExtension(name)))) {
			throw new InvalidNameException(name);
		}
        
        File dir = new File(folderUri.getPath(), name);
        if (dir.exists()) {
        	throw new FileAlreadyExistsException(dir.getName());
        }
    	// mkdirs also creates missing parent folders.
    	if (!dir.mkdirs()) {
    		throw new FolderCreationException(dir.getName());
    	}
    	
        if (modified != null) {
        	dir.setLastModified(modified.getTime());
        }
        return Uri.fromFile(dir);
    }

    @Override
    public final void createArchive(MxFile[] entries, Uri destinationFolder, String name, Boolean suppressFail, ProgressListener4 progressListener) throws ArchiveCreationException, DeleteException, FileAlreadyExistsException, FileNotFoundException, InvalidFileNameCharacterException, InvalidNameException, RenameException, UnreadableZipException, UnsupportedActionException, CloneNotSupportedException {
    	Uri archiveUri = Uri.withAppendedPath(destinationFolder, name);
    	String intName;
    	Boolean overwrite = false;
    	// isFolder only tests that the path exists, so any existing file or folder of that name
    	// counts; without suppressFail that is an error, otherwise the archive is written under
    	// "~.~" plus the name and swapped in afterwards.
    	if (isFolder(archiveUri)) {
    		if (!suppressFail) {
    			throw new FileAlreadyExistsException(name);
    		}
    		overwrite = true;
    		intName = "~.~" + name;
    	} else {
    		intName = name;
    	}
    	File dstFolder = new File(destinationFolder.getPath());
    	// The destination's current modified date is handed to ArchiveWriter.
    	long lastModified = FileTimes.lastModified(dstFolder);
    	ArchiveWriter.createArchive(entries, destinationFolder, intName, this, lastModified, progressListener);
    	if (overwrite) {
    		// The old file is removed before the temporary archive takes its name, with no
    		// reserved-name check.
    		deleteFile(destinationFolder, name);
    		rename(Uri.withAppendedPath(destinationFolder, "~.~" + name), null, name, false);
    	}
    	// The destination folder's modified date is set to the current time after the archive is
    	// written.
    	dstFolder.setLastModified(new Date().getTime());
    }

    @Override
    public boolean supportsRename() {
        return true;
    }

    @Override
    public final Account getAccount() {
        // Local storage returns no account.
        return null;
    }

    @Override
    public final boolean exists2(Uri file) {
    	return rootUri.getScheme().equals(file.getScheme()) &&
    			(file.toString() + File.separator).startsWith(rootUri.toString() + File.separator);
    }

    @Override
    public final boolean isFolder(Uri file) {
    	// True for any existing path, file or directory.
    	File f = new File(file.getPath());
    	return f.exists();
    }

    @Override
    public final EnumSet<Capability> getActions(Uri folderUri) {
    	// Unlike getCapabilities, a bare supported archive Uri is also treated as read-only here.
    	if (ArchiveStreams.isSupportedArchive(folderUri) || ArchiveStreams.hasArchiveParams(folderUri)) {
    		return EnumSet.of(Capability.GET_FILE);
    	} else {
    		return EnumSet.of(Capability.CREATE_FILE, Capability.CREATE_FOLDER, 
					Capability.DELETE, Capability.GET_FILE, Capability.RENAME,
					Capability.SEARCH, Capability.CREATE_ARCHIVE);
    	}
    }

    @Override
    public final Uri getParentUri(Uri file) throws FileNotFoundException {
    	if (ArchiveStreams.hasArchiveParams(file)) {
    		final String pathToArchive = file.getQueryParameter("pathToArchive");
    		final File archiveFile = new File(pathToArchive);
    		if (!archiveFile.exists()) {
    			throw new FileNotFoundException(pathToArchive);
    		}
    		final String pathInArchive = file.getQueryParameter("pathInArchive");
    		// "dir/a.jpg" gives the parent "dir" inside the same archive; a top-level entry such
    		// as "a.jpg" gives null, and the archive file itself becomes the parent.
    		final String pathToParent = new File(pathInArchive).getParent();
    		return pathToParent == null ? Uri.fromFile(archiveFile) :
    			Uri.fromFile(archiveFile).buildUpon()
    			.appendQueryParameter("pathToArchive", pathToArchive)
    			.appendQueryParameter("pathInArchive", pathToParent).build();
    	} else if (PathOps.isSameUri(file, rootUri)) {
    		// The root has no parent in this file system.
    		return null;
    	}
    	File path = new File(file.getPath());
    	// Both the path and its parent must exist.
    	if (!path.exists()) {
    		throw new FileNotFoundException(path.getName());
    	}
    	File parentPath = path.getParentFile();
    	// A path with no parent, such as "/", has no parent Uri.
    	if (parentPath == null) {
    		return null;
    	}
    	if (!parentPath.exists()) {
    		throw new FileNotFoundException(parentPath.getName());
    	}
		return Uri.fromFile(parentPath);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to an unchecked type variable lets any checked Throwable be thrown from a
        // method that does not declare it; the return type only lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }
}
