/*
 * Serves one SQLite table of recently opened and widget-pinned documents through a content
 * provider. Each row keeps a bit mask in rd_status: bit 1 marks it as a recent document and bit 2
 * as pinned to the widget. Inserts set a bit and replace the row, while deletes clear a bit and
 * then drop every row whose mask has reached zero, so a document leaves the table only once both
 * lists have released it. Queries filter on the matching bit and sort by rd_last_opened or
 * rd_pinned. onCreate opens the database and table name that every other call then uses.
 */
package com.lormelio.mx.engine.recentdocs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.lormelio.mx.engine.MxFile;

import java.util.Calendar;

import unnamed.AppConfig;
import unnamed.PathOps;
import unnamed.RecentDocsDatabase;

public class RecentDocsProvider extends ContentProvider {
	/**
	 * Every URI below and every matcher entry is built from this same authority string, so they
	 * must keep using one value.
	 */
	private static String authority = "com.lormelio.mx.engine.recentdocs" + AppConfig.authoritySuffix;

    public static final Uri allUri = Uri.parse("content://" + authority + "/all");
    public static final Uri allDeleteUri = Uri.parse("content://" + authority + "/all_delete");
    public static final Uri recentsUri = Uri.parse("content://" + authority + "/recents");
    public static final Uri recentDeleteUri = Uri.parse("content://" + authority + "/recent_delete");
    public static final Uri widgetUri = Uri.parse("content://" + authority + "/widget");
    public static final Uri widgetDeleteUri = Uri.parse("content://" + authority + "/widget_delete");
    private static Uri widgetUpdateUri = Uri.parse("content://" + authority + "/widget_update");

	// Used to determine the operation the user meant to execute 
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * The recent, widget and all codes also decide which rd_status bit query filters on and delete
	 * clears.
	 */
	private static final int RECENTS = 1;//recents all
	private static final int RECENT_DELETE = 2;//recent delete
	private static final int WIDGET = 3;//widget all
	private static final int WIDGET_DELETE = 4;//widget delete
	private static final int ALL = 5;//get all docs
    private static final int ALL_DELETE = 6;//delete all docs
    private static final int WIDGET_UPDATE = 7;//update the widget entries.

	static{
		//Add the uri for recent docs
		uriMatcher.addURI(authority, "all", ALL);
		uriMatcher.addURI(authority, "all_delete", ALL_DELETE);
		uriMatcher.addURI(authority, "recents", RECENTS);
		uriMatcher.addURI(authority, "recent_delete", RECENT_DELETE);
		uriMatcher.addURI(authority, "widget", WIDGET);
		uriMatcher.addURI(authority, "widget_delete", WIDGET_DELETE);
        uriMatcher.addURI(authority, "widget_update", WIDGET_UPDATE);

    }
	// The underlying database
	private SQLiteDatabase database;
	private String tableName;

    /**
     * Returns the rd_status of the row whose rd_uri equals uri, or 0 when there is no such row or
     * the query throws; insert ORs its own bit onto this, so a pinned row with status 2 becomes 3
     * when it is also opened as recent.
     */
    private int queryStatus(String uri){
        Cursor cur = null;
        short status = 0;
        try {
            cur = database.query(tableName, new String[]{"rd_status"}, "rd_uri = ? ", new String[]{uri}, null, null, null);
            if (cur.moveToFirst()){
                status = cur.getShort(0);
            }
        } catch (Exception e) {
            status = 0;
        }finally{
            if (cur != null){
                cur.close();
                cur = null;
            }
        }
        return status;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String order = "rd_last_opened";
        // The bit mask to clear: 1 for recent, 2 for widget, 3 for both.
        int op = 0;
        switch(uriMatcher.match(uri)){
            case RECENT_DELETE:
                op = 1;
                break;
            case WIDGET_DELETE:
                op = 2;
                order = "rd_pinned";
                break;
            case ALL_DELETE:
                op = 3;
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        // count is how many of the newest matching rows survive; without it every matching row is
        // affected, and a non-numeric value makes parseInt throw.
        String removeCount = uri.getQueryParameter("count");
        int count = removeCount == null ? 0 : Integer.parseInt(removeCount);
        // Affects every matching row except the first 'count' ones in sort order.
        if(TextUtils.isEmpty(selection)){
            // SQLite needs a LIMIT before an OFFSET, so the table's row count serves as a limit
            // that never cuts anything off; with count 5 and 12 rows ordered by rd_last_opened
            // desc, rows 6 to 12 are affected.
            selection = "_id  in (select _id from " + tableName + " order by " + order + " desc limit (select count(+_id)  from " + tableName + ") offset " + count + ")";
        } else {
            // The caller's selection appears twice, inside the subquery and after the outer AND,
            // so its arguments are doubled to give every placeholder a value.
            selection = "_id  in (select _id from " + tableName + " where " + selection + " order by " + order + " desc limit (select count(+_id)  from " + tableName + ") offset " + count + ") AND " + selection;
            if (selectionArgs != null){
                String[] _selectionArgs = new String[selectionArgs.length*2];
                System.arraycopy(selectionArgs, 0, _selectionArgs, 0, selectionArgs.length);
                System.arraycopy(selectionArgs, 0, _selectionArgs, selectionArgs.length, selectionArgs.length);
                selectionArgs = _selectionArgs;
            }
        }
        int result = 0;
        // Clearing the bit and purging emptied rows run in one transaction, so a failure leaves
        // neither half applied.
        database.beginTransaction();
        try {
            // A row with status 3 and op 1 keeps 3 & ~1 = 2 and stays pinned, while a row with
            // status 1 drops to 0 and is purged next.
            String updateStatusQuery = "UPDATE " + tableName + " SET rd_status = rd_status & ~" + op + " WHERE " + selection;
            if(selectionArgs != null){
                database.execSQL(updateStatusQuery, selectionArgs);
            } else {
                database.execSQL(updateStatusQuery);
            }
            // The purge covers the whole table, so the returned count is of rows physically
            // removed, not of rows whose bit was cleared.
            result = database.delete(tableName, "rd_status=0", null);
            database.setTransactionSuccessful();
        }finally{
            database.endTransaction();
        }
        // Unlike insert, delete notifies the authority root rather than the URI passed in.
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + authority), null);
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Only the three listing URIs have a type; the delete and update URIs throw here.
        String type = null;
        switch(uriMatcher.match(uri)){
            case RECENTS:
                type = "vnd.android.cursor.dir/vnd.com.lormelio.mx.engine.recentdocs.recent";
                break;
            case WIDGET:
                type = "vnd.android.cursor.dir/vnd.com.lormelio.mx.engine.recentdocs.widget";
                break;
            case ALL:
                type = "vnd.android.cursor.dir/vnd.com.lormelio.mx.engine.recentdocs.all";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }       
        return type;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int op = 0;
        switch(uriMatcher.match(uri)){
            case RECENTS:
                // Keeps any widget bit already stored for this document and adds the recent bit.
                op = queryStatus(values.getAsString("rd_uri")) | 1;
                break;
            case WIDGET:
                Cursor cursor = null;
                try {
                    // When the document is already stored, its row is rebuilt through PathOps and
                    // merged over the caller's values, and its status bits are kept so a recent
                    // entry stays recent.
                    cursor = database.query(tableName, null, "rd_uri =? ", new String[]{values.getAsString("rd_uri")}, null, null, null);
                    if (cursor.moveToFirst()) {
                        MxFile f = PathOps.toMxFile(cursor);
                        ContentValues mergedCV = PathOps.toContentValues(f, PathOps.getRecentType(f));
                        values.putAll(mergedCV);
                        op = cursor.getShort(cursor.getColumnIndexOrThrow("rd_status"));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
                op = op | 2;
                // The pin time is what the widget query sorts on, newest first.
                values.put("rd_pinned", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        values.put("rd_status", Integer.valueOf(op));

        getContext().getContentResolver().notifyChange(uri, null);

        // replace inserts the row, or swaps out a conflicting one, and returns -1 on failure, in
        // which case null is returned.
        long id = database.replace(tableName, "_id", values);
        if (id > 0){
            Uri returnUri = ContentUris.withAppendedId(uri, id);
            return returnUri;
        } else {
            return null;
        }
    }


    @Override
    public boolean onCreate() {
        Context context = getContext();
        RecentDocsDatabase db = new RecentDocsDatabase(context);
        database = db.getWritableDatabase();
        tableName = "recent_files";
        // Reports success only when a writable database was obtained.
        return database == null ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        sqlBuilder.setTables(tableName);
        String order = null;
        // Any non-empty exclude_widget value other than a case-insensitive "false" narrows recents
        // to status exactly 1, so documents that are also pinned are left out.
        String excludeWidget = uri.getQueryParameter("exclude_widget");
        switch(uriMatcher.match(uri)){
            case RECENTS:
                // A caller's selection is kept and joined to the status filter with AND.
                if(TextUtils.isEmpty(selection)){
                    selection = "";
                } else {
                    selection += " AND ";
                }
                if (excludeWidget != null && !excludeWidget.equals("") && !excludeWidget.equalsIgnoreCase("false")){
                    selection += "rd_status=1";
                } else {
                    selection += "rd_status&1!=0";
                }
                if(TextUtils.isEmpty(sortOrder)){
                    order = "rd_last_opened desc";
                } else {
                    order = sortOrder;
                }
                break;
            case WIDGET:
                // The widget list always sorts by pin time and ignores the caller's sortOrder.
                order = "rd_pinned desc";
                if(TextUtils.isEmpty(selection)){
                    selection = "";
                } else {
                    selection += " AND ";
                }
                selection += "rd_status&2!=0";
                break;
            case ALL:
                // The all list adds no status filter, so it returns rows from both lists.
                if(TextUtils.isEmpty(selection)){
                    selection = "";
                }
                if(TextUtils.isEmpty(sortOrder)){
                    order = "rd_last_opened desc";
                } else {
                    order = sortOrder;
                }

                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }

        Cursor c =  sqlBuilder.query(database, projection, selection, selectionArgs, null, null,order);
        // Observers of the returned cursor are tied to the exact URI that was queried.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
