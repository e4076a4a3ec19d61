package unnamed;

import fileutil.FileTimes;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.recentdocs.RecentDocsProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a list of recently used documents, stored through RecentDocsProvider.
 * Public modifying methods notify others about changes via notifyChanged.
 */
public class RecentDocsList {

    private static final String TAG = RecentDocsList.class.getSimpleName();

    // Content resolver for database operations.
    private ContentResolver resolver;
    
    /**
     * This cap is applied per rd_type on every add, not across the whole table.
     */
    private final int MAX_RECENT_COUNT;
    
    private Context context;

    /**
     * Migrates recents from the old list file, if it exists.
     * @param context - the Application Context
     */
    public RecentDocsList(Context context) {
        this.context = context;
        resolver = context.getContentResolver();

        // Size of recent items list
        MAX_RECENT_COUNT = 20;

        // Load & delete old list file using new style list (if old file exists)
        File oldListFile = new File(context.getFilesDir(), "recentFiles.ser");
        // The old serialized list is migrated once. The file is deleted after a load attempt, so
        // later starts skip this block.
        if (oldListFile.exists()) {
            try {
                loadFromFile (oldListFile);

                // on success delete the file
                oldListFile.delete();
            } catch (Exception e) {
                AppLog.logFailure(TAG, "Could not load recent files list from file ", e);
            }
        }

    }

    /**
     * Load recents from File.
     * Note: If the file is corrupt the Exception is caught here and the file is deleted.
     * @param saveFile The File to load recents from.
     */
    private synchronized void loadFromFile(File saveFile) {

        ArrayList<MxFile> old = new ArrayList<MxFile>();
        ObjectInputStream inputStream = null;

        // Load this into the old list
        try {
            // A corrupt or unreadable file is deleted inside the catch below, and the migration
            // continues with whatever was read.
            inputStream = new ObjectInputStream(new BufferedInputStream(
                new FileInputStream(saveFile), 8096));

            // We have the array back
            old.addAll( (ArrayList<MxFile>) inputStream.readObject() );
        } catch (Exception e) {
            AppLog.logFailure(TAG, "Could not load recent files list from file.", e);
            // If the list is corrupt we just stop trying to load
            saveFile.delete();
        } finally {
            // Always close the stream
            EscherShapeUtils.closeInputStream(inputStream);
        }

        //Migrate to a Db
        ArrayList<MxFile> updated = new ArrayList<MxFile>();

        // Add contents of the old list
        for (MxFile mxFile: old){
            // Rebuild the file
            updated.add (new MxFileBuilder(mxFile).build());

        }

        // Migrated entries keep their stored last opened time, because addFile is called with
        // updateLastOpened set to false.
        Iterator<MxFile> iter = updated.iterator();
        while (iter.hasNext()) {
            MxFile mxFile = iter.next();
            addFile(mxFile, false);
        }

    }

    /**
     * Build query URI with explicit count param.
     * @param limit Value of the count param.
     * @return URI with explicit count param.
     */
    private static Uri buildQueryUri(int limit) {
        // The count parameter tells the provider how many rows to keep. A value of 0 is what clear
        // and clearType pass to remove every row.
        return Uri.parse(RecentDocsProvider.recentDeleteUri + "?count=" + limit);
    }

    /**
     * Allocates from cursor a list of files stored in content provider.
     * Closes cursor & always returns a list.
     * <p>
     * (Does not check for duplicates.)
     * <p>
     * @param cursor Cursor to load files from.
     * @return List of files.
     */
    private static ArrayList<MxFile> cursorToFiles(Cursor cursor) {

        ArrayList<MxFile> result;

        result = new ArrayList<MxFile>();
        // A null cursor gives an empty list. The cursor is closed only when iteration finishes
        // without an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(PathOps.toMxFile(cursor));
            }//while
            cursor.close();
        }//if

        return result;
    }

    /**
     * Add a file entry to the database, respecting the filtering rules.
     * <p>
     * Does not notify anybody about changes.
     * <p>
     * @param mxFile File to add to the database.
     * @param updateLastOpened Set last opened date to current time.
     */
    private synchronized void addFile(MxFile mxFile, boolean updateLastOpened) {

        // Skip archives.
        if (ArchiveStreams.isSupportedArchive(mxFile.getUri())){
            return;
        }

        // Ignore documents that are unknown to the system.
        if (!MimeTypes.isDocumentOrText (mxFile.getMimeType())) {
            return;
        }

        int type = PathOps.getRecentType(mxFile);

        // Type 4 entries are dropped before any database write.
        if (type == 4){
            return; // Entries of type 4 are not stored
        }

        ContentValues cvs = PathOps.toContentValues(mxFile, type);

        // Set last opened date to now.
        if(updateLastOpened){
            Long last_opened = Calendar.getInstance().getTimeInMillis();
            cvs.put("rd_last_opened", last_opened);
        }

        // Rows need both URIs. Otherwise the entry is only logged.
        if (mxFile.getUri() != null && mxFile.getParentUri() != null) {
            resolver.insert(RecentDocsProvider.recentsUri, cvs);

            // Trimming happens right after the insert, so each type keeps at most MAX_RECENT_COUNT
            // entries. For example, the 21st file of one type pushes out the oldest kept row of
            // that type.
            resolver.delete(buildQueryUri(MAX_RECENT_COUNT), "rd_type=?", new String[]{String.valueOf(type)});
        }
        else {
            AppLog.errorMessage("Error adding file to recents: Uri=" + mxFile.getUri() + ", ParentUri=" + mxFile.getParentUri());
        }
    }

    /**
     * Remove all files of all types.
     */
    public synchronized void clear() {
        // Clear all types.
        boolean success = resolver.delete(buildQueryUri(0), null, null) > 0;

        if(success){
            PathOps.updateWidgets(context, null);
        }//if
    }

    /**
     * Remove all files of specified type.
     * @param type
     */
    public synchronized void clearType(int type) {
        boolean success = resolver.delete(buildQueryUri(0),
            "rd_type=?", new String[]{String.valueOf(type)}) > 0;

        if(success) {
            PathOps.updateWidgets(context, null);
        }//if
    }

    /**
     * Add a new file to the recent files list, and notify others about the change.
     * <p>
     * @param mxFile File to add.
     */
    public synchronized void addAndNotify(MxFile mxFile) {

        addFile(mxFile, true);
        PathOps.updateWidgets(context, null);
    }

    /**
     * Remove all recent files with provided prefix.
     */
    public synchronized void removeByPrefix(String prefix) {
        boolean success = false;

        // This takes a snapshot from allUri so that deletes in the loop do not disturb iteration.
        // Each delete goes through removeUriUnnotified so there is one notification at the end.
        MxFile[] all = Arrays.asList(queryAll()).toArray(new MxFile[0]);
        for (MxFile mxFile : all){
            Uri uri = mxFile.getUri();
            if (uri.toString().startsWith(prefix)){
                success |= removeUriUnnotified(uri); // Not notified 
            }
        }

        if(success){
            PathOps.updateWidgets(context, null);
        }//if

    }

    /**
     * @param files
     *            Files to remove from the list.
     */
    public synchronized void removeAll(MxFile[] files) {
        boolean tmpRemoved = false;
        for (MxFile file : files) {
            tmpRemoved |= deleteByUri(file.getUri());
        }

        if(tmpRemoved) {
            PathOps.updateWidgets(context, null);
        }//if

    }

    /**
     * @param uri
     *            The Uri to remove from the list.
     * @return True if the uri was removed from the list, false otherwise.
     */
    public synchronized boolean removeUri(Uri uri) {
        boolean result = deleteByUri(uri);

        if(result) {
            PathOps.updateWidgets(context, null);
        }//if

        return result;
    }

    private boolean deleteByUri(Uri uri) {
        // Strip any vendor part from the uri.
        try {
            // The extraction is best effort. If it fails, the raw URI is used for the match.
            uri = ContentUriHelper.extractUri(uri);
        } catch (Exception ex) {
            // Do nothing... if things go wrong here it might be because we
            // are not dealing with a vendor uri.. just carry on.
        }

        // Execute delete operation
        int deleted = resolver.delete(RecentDocsProvider.recentDeleteUri, "rd_uri=?", new String[] { uri.toString() });

        // Return whether item was deleted
        return deleted != 0;
    }

    /**
     * Get all recent files.
     * @return Recent files.
     */
    public synchronized MxFile[] getAll() {
        List<MxFile> result;

        result = cursorToFiles(resolver.query(RecentDocsProvider.recentsUri, null, null, null, null /* default sorting */));

        return result.toArray(new MxFile[result.size()]);

    }

    /**
     * Remove all invalid (stale) entries from the list and update changed modification dates.
     * Notify if entries were changed.
     */
    public synchronized void refreshStale() {

        boolean anyChange = false;
        for (MxFile file : getAll()) {
            Uri uri = file.getUri();
            // Only file-scheme entries can be checked on disk. A null scheme here would throw.
            if (uri.getScheme().equals("file")) {

                File f = new File(uri.getPath());
                if (!f.exists()) {

                    anyChange |= removeUriUnnotified(uri);

                } else { // file exists
                    // A null modified date on the entry would throw here.
                    if (FileTimes.lastModified(f) != file.getModified().getTime()) {
                        // Rebuild MxFile with the new timestamp
                        MxFileBuilder builder = new MxFileBuilder(file);
                        builder.modifiedDate = new Date(FileTimes.lastModified(f));

                        // Replace DB item.
                        addFile(builder.build(), false);
                        anyChange |=  true;
                    }
                }//if
            }//if
        }//for

        if (anyChange) {
            PathOps.updateWidgets(context, null);
        }//if
    }

    /**
     * Adds item to the recents list with no notification to others.
     */
    public synchronized void addSilently(MxFile mxFile) {

        addFile(mxFile, true);
    }

    /**
     * Remove from database by exact URI, ditching any vendor URI bits.
     * Does not notify anybody about changes.
     * <p>
     * @param uri URI to delete from the database.
     * @return True if item were removed.
     */
    public boolean removeUriUnnotified(Uri uri) {
        // This method is not synchronized, unlike the other public methods. Callers already inside
        // the lock call it in a loop.
        boolean success;

        // Strip any vendor part from the uri.
        try {
            uri = ContentUriHelper.extractUri(uri);
        } catch (Exception ex) {
            // Do nothing... if things go wrong here it might be because we are
            // not dealing with a vendor uri.. 
            // just carry on. 
        }

        // Execute delete operation
        int deleted = resolver.delete(RecentDocsProvider.allDeleteUri, "rd_uri=?", new String[] {uri.toString()});

        // Return true iff item was deleted
        success = (deleted != 0);
        return success;
    }

    /**
     * Retrieve all files from the database, not checking for stale entries.
     * <p>
     * @return List of all files.
     */
    private synchronized MxFile[] queryAll() {

        List<MxFile> result;

        result = cursorToFiles(resolver.query(RecentDocsProvider.allUri, null, null, null, null));

        return result.toArray(new MxFile[result.size()]);

    }

}
