/*
 * Serves search suggestions for document files found across the app's file systems. A suggestion
 * query loads the account store and file-system list, then `searchFileSystems` starts one search
 * thread per file system and blocks until every thread has reported through `onSystemSearchDone`.
 * While they run, the threads call `onFileFound`, which adds a row to the shared `resultCursor`
 * for each file whose MIME type passes the filter built in `onCreate`. Shortcut URIs get an empty
 * cursor with the same columns. Insert, delete and update are unsupported.
 */
package com.lormelio.mx.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppConfig;
import unnamed.MimeTypes;
import unnamed.BinderServiceConnection;
import unnamed.FileCache;
import unnamed.FileResultListener;
import unnamed.AccountStore;
import unnamed.FileSystemSearchTask;
import unnamed.SearchFileSystemProvider;

public class SearchProvider extends ContentProvider implements FileResultListener {
    /**
     * The authority gets the configured suffix appended, and `uriMatcher` registers its paths
     * under this same string.
     */
    private static String authority = "com.lormelio.mx.search" + AppConfig.authoritySuffix;
    private BinderServiceConnection searchSource = null;
    private FileSystem[] fileSystems;
    private static FileCache fileCache;

    private static final UriMatcher uriMatcher;
    static {
        // Code 1 is a suggestion query, with or without a trailing query segment, and code 2 is a
        // shortcut refresh; `query` and `getType` switch on these codes.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);
        uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT, 2);
        uriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", 2);
    }
    
    private AccountStore accountStore = null;
    private MatrixCursor resultCursor;
    private int finishedCount;
    private final Object queryLock = new Object();

    public static BinderServiceConnection getSearchSource() {
        return null;
    }
    
    /**
     * Creates the cache lazily in the app cache directory under "fileCache"; being static, one
     * instance is shared by every provider.
     */
    public static FileCache getFileCache(Context context) {
        if (fileCache==null) {
            File f = new File(context.getCacheDir(), "fileCache");
            fileCache = new FileCache(f);
        }
        return fileCache;
    }
    
    private static MatrixCursor createSuggestionCursor() {
        // The rows built in `onFileFound` must supply exactly these six values in this order.
        String[] columns = new String[] {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
        };
        
        return new MatrixCursor(columns);
    }
    
    // Starts one search thread per file system and blocks until all of them report completion
    private Cursor searchFileSystems(String query) {
        // A fresh cursor and a zero count keep rows and completions from an earlier query out of
        // this one; both must be set before any thread starts, since the threads write to them.
        resultCursor = createSuggestionCursor();
        finishedCount=0;
        
        for (FileSystem fs : fileSystems) {
            Thread thread = new Thread(new FileSystemSearchTask(this, fs, query));
            thread.start();
        }
        
        // Waits on the provider itself, the same monitor `onSystemSearchDone` notifies. The loop
        // rechecks the count after each wakeup: with three file systems it returns only once the
        // count reaches 3, and with none it returns the empty cursor at once. An interrupt ends
        // the wait early with whatever rows exist so far.
        synchronized (this) {
            try {
                while (finishedCount < fileSystems.length)
                    this.wait();
            } catch (InterruptedException e) {}
        }

        return resultCursor;
    }

    public static void onSystemSearchDone(SearchProvider provider) {
        // Called from search threads, so the increment is made under the provider lock; the notify
        // fires only when the count equals the number of file systems, e.g. the third call of three.
        synchronized (provider) {
            provider.finishedCount++;
            if (provider.finishedCount ==  provider.fileSystems.length)
                provider.notify();
        }
    }

    public final AccountStore getAccountStore() {
        return accountStore;
    }
    
    private MimeTypeFilter mimeFilter;

    public boolean onCreate() {
        // extra MIME type matched besides those of the document extensions
        String[] extraMime = { "application/vnd.ms-word" };
        
        // A HashSet drops duplicates when several extensions map to the same MIME type.
        ArrayList<String> exts = MimeTypes.getAllDocumentExtensions();
        HashSet<String> types = new HashSet<String>();
        for (String ext:exts) {
            types.add(MimeTypes.getMimeTypeForExtension(ext));
        }
        for (String e:extraMime) {
            types.add(e);
        }
        mimeFilter = new MimeTypeFilter(types.toArray(new String[types.size()]));
        
        return true;
    }

    @Override
    public final void onFileFound(MxFile file) {
        // Files whose type is not in the filter add no row.
        if (mimeFilter.matches(file.getMimeType())) {
            String msg = "Unknown";
            
            // The subtitle is the title of the first file system whose root URI prefixes the
            // file's URI, or "Unknown" if none does.
            for (FileSystem fs : fileSystems) {
                if (file.getUri().toString().startsWith(fs.getRootUri().toString())) {
                    msg = fs.getTitle();
                    break;
                }
            }
            
            StringBuilder sb = new StringBuilder();
            try {
                sb.append(URLEncoder.encode(file.getName(), "utf-8"));
                sb.append(File.separator);
                sb.append(URLEncoder.encode(file.getParentUri().toString(), "utf-8"));
                sb.append(File.separator);
                sb.append(URLEncoder.encode(file.getMimeType(), "utf-8"));
            } catch (UnsupportedEncodingException e) {}
            
            // Several search threads add rows concurrently, so each addRow is made under the
            // cursor's lock.
            synchronized (resultCursor) {
                // The file URI serves as the row id, the shortcut id and the intent data.
                String[] row = new String[] {
                        file.getUri().toString(),
                        file.getName(),
                        msg,
                        file.getUri().toString(),
                        file.getUri().toString(),
                        sb.toString()
                };
                resultCursor.addRow(row);
            }
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor res;
        switch (uriMatcher.match(uri)) {
            case 1: {
                // Only `selectionArgs[0]` is used, as the query text.
                if (selectionArgs==null)
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: "+uri);
                // The lock keeps concurrent queries from overwriting `fileSystems`,
                // `resultCursor`, `finishedCount` and `accountStore`, which the search threads of
                // the running query read.
                synchronized (queryLock) {
                    accountStore = new AccountStore(getContext(), new File(getContext().getFilesDir(), "accounts.txt"));
                    SearchFileSystemProvider provider = new SearchFileSystemProvider(this, (byte) 0);
                    fileSystems = provider.getFileSystems(getContext());
                    res = searchFileSystems(selectionArgs[0]);
                }
                break;
            }
            
            case 2: {
                // A shortcut request gets an empty cursor with the suggestion columns.
                res = createSuggestionCursor();
                break;
            }
            
            default:
                throw new IllegalArgumentException("Unknown Uri: "+uri);
        }
        
        return res;
    }

    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return SearchManager.SUGGEST_MIME_TYPE;
                
            case 2:
                return "vnd.android.cursor.item/vnd.android.search.suggest";
                
            default:
                throw new IllegalArgumentException("Unknown URL "+uri);
        }
    }
    

    /**
     * The provider is read-only: every write operation throws.
     */
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
