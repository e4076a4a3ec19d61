/*
 * Shares files with other apps through content URIs that carry another URI, percent-encoded, as a
 * path segment. toContentUri builds such a URI from an MxFile, and unwrapUri recovers the inner
 * URI. resolveFile maps the inner URI to a local File, first through the shared FileCache and then
 * by allowing plain file: URIs outside the app's data directory. openFile turns the caller's mode
 * string into ParcelFileDescriptor flags, and query answers with a one-row MatrixCursor of
 * MediaStore columns. The type comes from a MIME-TYPE query parameter. Insert, update and delete
 * change nothing.
 */
package com.lormelio.mx;

import fileutil.FileTimes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import unnamed.ContentUriHelper;
import unnamed.AppLog;

public class MxContentProvider extends ContentProvider
{

    private static final String TAG = MxContentProvider.class.getSimpleName();

    public static Uri unwrapUri(Uri contentUri)
    {
        if (!contentUri.toString().startsWith(ContentUriHelper.contentUri.toString()))
        {
            throw new IllegalArgumentException("contentUri must start with " + ContentUriHelper.contentUri);
        }
        List<String> pathSegments = contentUri.getPathSegments();
        if (pathSegments.size() == 0)
        {
            throw new IllegalArgumentException("contentUri must contain an non-empty path");
        }
        return Uri.parse(pathSegments.get(0));

    }

    /**
     * getType reads the type back from the MIME-TYPE query parameter, and query takes the display
     * name from the last path segment.
     */
    public static Uri toContentUri(MxFile mxFile)
    {
        Uri unwrappedUri = mxFile.getUri();
        String name = mxFile.getName();
        String mimeType = mxFile.getMimeType();
        return ContentUriHelper.buildUri(unwrappedUri, name, mimeType);
    }

    private static final Uri baseUri = ContentUriHelper.contentUri;

    /**
     * Files in the cache take priority. An inner URI that is not cached and not file: resolves to
     * null, so openFile returns null and query returns an empty cursor.
     */
    private File resolveFile(Uri contentUri)
    {
        Uri unwrappedUri = unwrapUri(contentUri);

        File file = MxApplication.getFileCache(getContext()).getCachedFile(unwrappedUri);
        if (file == null)
        {
            if ("file".equals(unwrappedUri.getScheme()))
            {
                file = new File(unwrappedUri.getPath());
                // A local file inside the app's own data directory is treated as not found, so
                // this provider never opens it.
                if (isInPrivateDir(file))
                {
                    file = null;
                }
            }
        }
        return file;
    }

    private boolean isInPrivateDir(File file)
    {
        try
        {
            // Both paths are canonicalized, so symlinks or ".." cannot hide a private file. Adding
            // the separator stops a sibling such as dataDir plus "2" from matching the prefix.
            String dataDir = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        }
        catch (IOException e)
        {
            // If the paths cannot be resolved, the file counts as private and is refused.
            return true;
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // A URI without the parameter is reported as application/octet-stream.
        String type = uri.getQueryParameter("MIME-TYPE");
        if (type == null)
        {
            type = "application/octet-stream";
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        AppLog.verboseWithTag(TAG, "onCreate called");
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        ParcelFileDescriptor pdf = null;
        File file = resolveFile(uri);

        if (file == null)
        {
            AppLog.warningWithTag(TAG, "Not in cache uri=" + uri);
        }
        else
        {
            AppLog.debugWithTag(TAG, "Opening file=" + file);

            // Any other mode opens the file read-write, creating, truncating and appending
            int fmode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_APPEND;
            // For example, "rwt" opens read-write, truncated and created if missing. "w" creates
            // the file but neither truncates nor appends.
            if (mode.equals("r"))
            {
                fmode = ParcelFileDescriptor.MODE_READ_ONLY;
            }
            else if (mode.equals("w"))
            {
                fmode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE;
            }
            else if (mode.equals("wa"))
            {
                fmode = ParcelFileDescriptor.MODE_WRITE_ONLY
                        | ParcelFileDescriptor.MODE_APPEND | ParcelFileDescriptor.MODE_CREATE;
            }
            else if (mode.equals("rw"))
            {
                fmode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
            }
            else if (mode.equals("rwt"))
            {
                fmode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE
                        | ParcelFileDescriptor.MODE_CREATE;
            }
            try
            {
                // A FileNotFoundException is only logged, so the caller receives null instead of
                // an exception.
                pdf = ParcelFileDescriptor.open(file, fmode);

            }
            catch (FileNotFoundException e)
            {
                AppLog.logFailure(TAG, e.toString(), e);
            }
        }
        return pdf;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {
        // A null or empty projection falls back to the five MediaStore columns filled in below.
        if (projection == null || projection.length == 0)
        {
            projection = new String[] {
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE };
        }
        MatrixCursor c = new MatrixCursor(projection);

        File file = resolveFile(uri);
        if (file == null)
        {
            AppLog.warningWithTag(TAG, "Not in cache uri=" + uri);
        }
        else
        {
            Object[] row = new Object[projection.length];
            for (int i = 0, n = projection.length; i < n; i++)
            {
                String column = projection[i];
                if (MediaStore.MediaColumns._ID.equals(column))
                {
                    row[i] = Math.abs(file.hashCode());
                }
                else if (MediaStore.MediaColumns.DATA.equals(column))
                {
                    // DATA holds the inner URI as a string, not a filesystem path, so a cached
                    // remote file reports its remote URI.
                    row[i] = unwrapUri(uri).toString();
                }
                else if (MediaStore.MediaColumns.DISPLAY_NAME.equals(column))
                {
                    row[i] = uri.getLastPathSegment();
                }
                else if (MediaStore.MediaColumns.SIZE.equals(column))
                {
                    // Columns this loop does not recognise stay null in the row.
                    row[i] = FileTimes.length(file);
                }
                else if (MediaStore.MediaColumns.MIME_TYPE.equals(column))
                {
                    row[i] = getType(uri);
                }
            }
            // The cursor always has the requested columns, with one row when the file resolves and
            // none otherwise.
            c.addRow(row);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
    {
        return 0;
    }
}
